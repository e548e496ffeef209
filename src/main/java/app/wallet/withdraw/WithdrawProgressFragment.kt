/*
 * Shows a full-screen withdrawal dialog with animations and runs the withdrawal when the user taps
 * the button. The dialog opens with a short bounce, then runs looping button, ring and fade
 * animations. A logged-in user first sees a loading dialog and a rewarded ad from slot 2000, and
 * only that ad's reward callback calls WalletManager.claimWithdraw; a successful withdrawal opens
 * a cash dialog on the host activity. A logged-out user is sent to WeChat login, sometimes after a
 * confirm dialog, and the login result comes back through the event-bus subscription made in
 * initViews. The withdraw item travels as JSON in the fragment arguments, so instances should come
 * from newInstance.
 */
package app.wallet.withdraw

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import ad.cache.AdEventListener
import ad.cache.FlyweightAd2
import ads.core.checkArgs
import ads.error.ApiError
import ads.loader.AdLoadListener
import ads.loader.AdManager
import app.account.UserAccount
import app.account.UserInfoActionListener
import app.base.ActivityCallback
import app.base.AppActivity
import app.base.BaseBindingDialogFragment
import app.bridge.context.ToastHelper
import app.bridge.context.formatDecimal
import eventbus.EventBusCore as EventBus
import eventbus.EventBusCore as EventBusProvider
import app.report.EventReporter
import app.reward2.ConfirmDialog
import app.reward2.LoadingDialogFragment
import app.reward2.WalletManager
import app.reward2.WithdrawCallback
import app.reward2.WithdrawErrorCode
import app.reward2.WithdrawItem
import app.reward2.fromJson
import app.reward2.toJson
import app.task.TaskCore
import strings.StringDecoder as Strings
import PelteZo.EventTracker
import com.app.mobile.ui.core.createCashAd
import com.app.mobile.ui.core.getUserTier
import ui.login.RewardState
import ui.login.WeChatLoginManager
import databinding.WithdrawProgressBinding

/**
 * Withdraw progress dialog
 * 提现进度弹窗
 */
class WithdrawProgressFragment : BaseBindingDialogFragment<WithdrawProgressBinding>(), UserInfoActionListener {

    /**
     * Filled in initViews from the JSON argument. It stays null before then, or if the argument is
     * missing or fails to parse; the reward path dereferences it with !!, so it must be set by the
     * time an ad reward arrives.
     */
    private var walletItem: WithdrawItem? = null
    /**
     * Holds the three infinite animators so onDestroyView can cancel them. It is empty until
     * startAnimations has run.
     */
    private var loopAnimators: List<ValueAnimator> = emptyList()

    companion object {
        // Serializes the item with toJson and stores it as a string argument. That way the item
        // survives fragment re-creation and is parsed back in initViews.
        fun newInstance(walletItemData: WithdrawItem): WithdrawProgressFragment {
            val fragment = WithdrawProgressFragment()
            val args = Bundle()
            // The key must match the one read in initViews; both come from the same Strings.decode
            // call.
            args.putString(Strings.decode("", ""), toJson(walletItemData).toString())
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * Left empty, so this dialog does nothing extra when dismissed.
     */
    override fun onDismiss2() {
    }


    /**
     * Together with getWidth, MATCH_PARENT makes the dialog cover the whole window.
     */
    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * A dim amount of 0 leaves the screen behind the full-screen dialog undimmed.
     */
    override fun getDimAmount(): Float {
        return 0f
    }

    /**
     * Order matters here: walletItem is parsed before any click can reach onWithdrawClick. The
     * login subscription is tied to this fragment's lifecycle at CREATED and delivered on the main
     * dispatcher. The host is cast to AppActivity, so hosting this in any other activity type
     * would throw. Passing this as the listener routes the login outcome to onBack and onConfirm.
     */
    override fun initViews() {
        // Parse withdraw item from arguments
        walletItem = fromJson(arguments?.getString(Strings.decode("", "")))

        // Subscribe to login events
        EventBusProvider.get(EventBus::class.java).subscribe(
            this,
            RewardState::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { event: RewardState ->
            activity?.let { host ->
                WeChatLoginManager.handleAuthResponse(
                    host as AppActivity,
                    event,
                    this
                )
            }
        }

        // Start animations
        startAnimations()

        // Button listeners
        binding.closeButton.setOnClickListener { onCloseClick(it) }
        binding.withdrawButton.setOnClickListener { onWithdrawClick(it) }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): WithdrawProgressBinding {
        return WithdrawProgressBinding.inflate(inflater, container, false)
    }

    /**
     * Intentionally empty, so errors reported through this hook are ignored here.
     */
    override fun onError() {
    }

    /**
     * The event prefix comes from the same decoder as the other keys.
     */
    override fun getEventPrefix(): String {
        return Strings.decode("", "")
    }

    /**
     * Start all animations
     */
    private fun startAnimations() {
        // Breathing button effect
        val breathingAnimator = ValueAnimator.ofFloat(1f, 0.9f).apply {
            // Pulses the withdraw button between full size and 90 percent, reversing forever. No
            // duration is set, so it uses the ValueAnimator default.
            addUpdateListener { animator ->
                val scaleValue = animator.getAnimatedValue() as Float
                binding.withdrawButton.scaleX = scaleValue
                binding.withdrawButton.scaleY = scaleValue
            }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
        }

        // Rotating ring animation
        val ringsAnimator = ValueAnimator.ofFloat(360f).apply {
            // Turns the ring linearly toward 360 degrees over 3000 ms and restarts each cycle, so
            // the spin looks continuous.
            addUpdateListener { animator ->
                val rotation = animator.getAnimatedValue() as Float
                binding.rotatingRing.setRotation(rotation)
            }
            interpolator = LinearInterpolator()
            duration = 3000
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
        }

        // Ring fade animation
        val ringFadeAnimator = ValueAnimator.ofFloat(0.2f, 1f).apply {
            // All three rings share one alpha value, fading between 0.2 and 1 every 800 ms in both
            // directions.
            addUpdateListener { animator ->
                val alpha = animator.getAnimatedValue() as Float
                binding.ring1.setAlpha(alpha)
                binding.ring2.setAlpha(alpha)
                binding.ring3.setAlpha(alpha)
            }
            duration = 800
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
        }

        // Icon bounce animation
        val bounceAnimator = ValueAnimator.ofFloat(0.3f, 1f).apply {
            // Scale and alpha move together from 0.3 to 1 in 300 ms. The overshoot interpolator
            // pushes the icon briefly past full size before it settles.
            addUpdateListener { animator ->
                val scale = animator.getAnimatedValue() as Float
                binding.bounceIcon.scaleX = scale
                binding.bounceIcon.scaleY = scale
                binding.bounceIcon.alpha = scale
            }
            interpolator = OvershootInterpolator()
            duration = 300
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // If the dialog was closed during the 300 ms bounce, the view is gone, so the
                    // looping animators are never started against a destroyed binding.
                    if (view == null) return
                    // Start other animations after bounce
                    breathingAnimator.start()
                    ringsAnimator.start()
                    ringFadeAnimator.start()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }

        // Start bounce immediately
        bounceAnimator.start()
        // Stored only so onDestroyView can cancel the loops. The loops themselves are started by
        // the bounce end listener, not from this list.
        loopAnimators = listOf(breathingAnimator, ringsAnimator, ringFadeAnimator)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The loops repeat infinitely and would keep touching the binding after the view is
        // destroyed, so they are cancelled here.
        loopAnimators.forEach { it.cancel() }
    }

    /**
     * Close button click handler
     */
    private fun onCloseClick(view: View) {
        // Closes without notifying the host, unlike the withdraw outcomes below, which call
        // notifyHostDismiss first.
        dismissAllowingStateLoss()
    }

    /**
     * Called after a login handled through the RewardState subscription; it only asks the host to
     * dismiss.
     */
    override fun onBack() {
        notifyHostDismiss()
    }

    /**
     * Also notifies the host, then shows an error toast through EventTracker.
     */
    override fun onConfirm() {
        notifyHostDismiss()
        EventTracker.showError("", "", ToastHelper)
    }

    /**
     * Withdraw button click handler
     */
    private fun onWithdrawClick(view: View) {
        // A logged-in user goes through the ad-then-withdraw flow. Anyone else is sent to WeChat
        // login.
        if (UserAccount.isLoggedIn()) {
            showHint(Strings.decode("", ""))
            // This callback is not run here. It is registered below as the loading dialog's
            // dismissListener, and it loads slot 2000 in this fragment's lifecycleScope.
            val adLoadRequest = ActivityCallback { activity ->
                val adLoadListener: AdLoadListener = object : AdLoadListener {
                    override fun onAdLoaded(adFlyweight: FlyweightAd2) {
                        // If no activity is provided, the loaded ad is simply not shown. In that
                        // case there is no error toast and no host notification.
                        if (activity != null) {
                            adFlyweight.show(
                                activity,
                                binding.rootLayout,
                                object : AdEventListener {
                                    override fun onAdShow() {
                                    }

                                    override fun onAdClick() {
                                    }


                                    override fun onReward(
                                        uuid: String,
                                        slotId: Int,
                                        platformId: Int,
                                        adId: String,
                                        price: Long,
                                        adActivityTime: Long,
                                        requestId: String
                                    ) {
                                        // Passes the reward's uuid, adId and requestId to
                                        // checkArgs before the withdrawal is claimed. The
                                        // withdrawal is tied to the reward callback, not to the ad
                                        // being shown or clicked.
                                        checkArgs(
                                            "",
                                            "",
                                            uuid,
                                            "",
                                            "",
                                            adId,
                                            "",
                                            "",
                                            requestId
                                        )

                                        // 执行提现
                                        WalletManager.claimWithdraw(
                                            walletItem!!,
                                            object : WithdrawCallback {
                                                // Both branches notify the host and dismiss this
                                                // dialog. Success also opens the cash dialog, and
                                                // failure shows an error toast.
                                                override fun onWithdrawResult(
                                                    withdrawErrorCode: WithdrawErrorCode,
                                                    withdrawItemData: WithdrawItem
                                                ) {
                                                    if (withdrawErrorCode == WithdrawErrorCode.SUCCESS) {
                                                        notifyHostDismiss()
                                                        val host = this@WithdrawProgressFragment.activity
                                                        if (host != null) {
                                                            // The displayed amount is the item's amount divided
                                                            // by the local task manager's progress, formatted
                                                            // with 1 decimal place. For example, an amount of
                                                            // 300 with a progress of 100 gives 3.
                                                            val amount = formatDecimal(
                                                                withdrawItemData.amount / TaskCore
                                                                    .getLocalTaskManager()
                                                                    .getProgress(),
                                                                1
                                                            ).toString()
                                                            val withdrawAdDialog: BaseBindingDialogFragment<*> =
                                                                createCashAd(amount)

                                                            // The cash dialog goes on the host activity's
                                                            // fragment manager, not on this fragment's child
                                                            // manager. That lets it stay open after this dialog
                                                            // is dismissed just below.
                                                            withdrawAdDialog.show(
                                                                host.getSupportFragmentManager(),
                                                                Strings.decode("", "")
                                                            )
                                                        }
                                                        // Uses dismissAllowingStateLoss because the callback
                                                        // may arrive after the activity has saved its state.
                                                        this@WithdrawProgressFragment.dismissAllowingStateLoss()
                                                    } else {
                                                        notifyHostDismiss()
                                                        EventTracker.showError(
                                                            "",
                                                            "",
                                                            ToastHelper
                                                        )
                                                        this@WithdrawProgressFragment.dismissAllowingStateLoss()
                                                    }
                                                }
                                            })
                                    }

                                    // An ad that loaded but failed while showing notifies the host
                                    // and shows a toast, but leaves this dialog open.
                                    override fun onAdError(adError: ApiError) {
                                        notifyHostDismiss()
                                        EventTracker.showError(
                                            "",
                                            "",
                                            ToastHelper
                                        )
                                    }
                                })
                        }
                    }

                    // A load failure is handled the same way: the host is notified, a toast
                    // appears, and this dialog stays open.
                    override fun onAdError() {
                        notifyHostDismiss()
                        EventTracker.showError(
                            "",
                            "",
                            ToastHelper
                        )
                    }
                }

                AdManager.getInstance().loadAd(
                    2000,
                    listener = adLoadListener,
                    scope = lifecycleScope
                )
            }

            // The loading dialog carries the ad request as its dismissListener, so the ad load is
            // linked to that dialog being dismissed.
            val dialog = LoadingDialogFragment()
            dialog.dismissListener = adLoadRequest
            dialog.show(
                requireActivity().getSupportFragmentManager(),
                Strings.decode("", "")
            )
            // Preloads the same slot 2000 while the loading dialog is visible, so the later loadAd
            // call can pick up an ad that is already loading.
            AdManager.getInstance().preloadAd(2000)
        } else {
            // 未登录
            val needsConfirm = getUserTier() != Strings.decode("", "")

            // Users whose tier differs from the decoded value must confirm first. Users with a
            // matching tier go straight to WeChat login.
            if (needsConfirm) {
                // 先弹确认框
                val confirmDialog = ConfirmDialog()
                confirmDialog.setListener(object : ConfirmDialog.ConfirmListener {
                    override fun onConfirm() {
                        // The click is reported before login starts, so it is counted even if
                        // login fails.
                        EventReporter.reportClick(Strings.decode("", ""))

                        // 用户确认后调用微信登录
                        WeChatLoginManager
                            .startWeChatLogin(confirmDialog.requireActivity() as AppActivity)
                        // Login is started from the confirm dialog's activity before that dialog
                        // is dismissed, while requireActivity still has a host to return.
                        confirmDialog.dismissAllowingStateLoss()
                    }

                    override fun cancel() {
                        confirmDialog.dismissAllowingStateLoss()
                    }
                })
                confirmDialog.show(
                    requireActivity().getSupportFragmentManager(),
                    Strings.decode("", "")
                )
            } else {
                // 直接调用微信登录
                WeChatLoginManager
                    .startWeChatLogin(requireActivity() as AppActivity)
            }
        }
    }
}
