/*
 * Shows a full-screen withdrawal dialog for one WithdrawItem. Tapping confirm either runs an
 * ad-then-withdraw flow (logged in) or starts WeChat login (logged out). newInstance stores the
 * item as JSON in the arguments, and initViews parses it back and sets up views, animations and
 * click handlers. When logged in, confirm shows a loading dialog whose ActivityCallback loads an
 * ad. The ad's reward callback calls WalletManager.withdraw, and a successful result opens a cash
 * dialog. RewardState events go to WeChatLoginManager with this fragment as the
 * UserInfoActionListener, so the onConfirm and onBack overrides handle the results of that login
 * path.
 */
package app.wallet.withdraw

import ad.cache.ArgChecker as AdBaseModule
import ad.cache.AdEventListener
import ad.cache.FlyweightAd2
import ads.error.ApiError
import ads.loader.AdLoadListener
import ads.loader.AdLoader
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.account.AccountManager
import app.account.UserInfoActionListener
import PelteZo.EventTracker
import app.audio.SoundPlayer
import app.base.ActivityCallback
import app.base.BaseActivity
import app.base.BaseBindingDialogFragment
import app.bridge.context.ToastHelper
import app.bridge.context.roundDouble
import app.bus.ObservableEnvelope
import app.reward2.ConfirmDialog
import app.reward2.LoadingDialogFragment
import app.reward2.WalletManager
import app.reward2.WithdrawCallback
import app.reward2.WithdrawErrorCode
import app.reward2.WithdrawItem
import app.reward2.fromJson
import app.reward2.toJson
import app.task.TaskManager
import app.task.progress
import app.task.shared
import app.toast.showErrorToast
import app.wallet.withdraw.databinding.WithdrawDialogBinding
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.createCashAd
import com.app.mobile.ui.core.getAdSlot
import kotlinx.coroutines.Dispatchers
import ui.login.RewardState
import ui.login.WeChatLoginManager

class WithdrawDialogFragment : BaseBindingDialogFragment<WithdrawDialogBinding>(),
    UserInfoActionListener {
    companion object {
        /**
         * The item travels as a JSON string under the same argument key that initViews reads, so
         * both places must use the same key.
         */
        fun newInstance(walletItemData: WithdrawItem): WithdrawDialogFragment {
            val fragment = WithdrawDialogFragment()
            fragment.arguments = Bundle().apply {
                putString("", walletItemData.toJson().toString())
            }
            return fragment
        }
    }

    /**
     * Null until initViews parses the arguments. The reward callback dereferences it with !!, so
     * the withdraw path assumes a parsed item.
     */
    private var walletItem: WithdrawItem? = null

    override fun initViews() {
        walletItem = arguments?.getString("").fromJson()

        // If walletItem is null, the null amount still passes this check and 30f is used. For
        // example, an amount of 300 with a progress of 100 displays "3.0".
        if (walletItem?.amount != 0) {
            binding.amountText.text =
                ((walletItem?.amount?.toFloat() ?: 30f) / TaskManager.shared.localTaskManager.progress).toString()
        }

        // Only handles events while the fragment is at least CREATED, delivered on Main.immediate.
        // The host activity is cast to BaseActivity, so this assumes the host is one.
        ObservableEnvelope.registerReactiveCallback<RewardState>(
            this,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate
        ) { state ->
            activity?.let {
                WeChatLoginManager.instance.handleAuthResponse(it as BaseActivity, state, this@WithdrawDialogFragment)
            }
        }
        // 创建呼吸效果
        val breathingAnimator = ValueAnimator.ofFloat(1f, 0.9f).apply {
            addUpdateListener { animation ->
                val scale = animation.animatedValue as Float
                binding.confirmButton.scaleX = scale
                binding.confirmButton.scaleY = scale
            }
            // INFINITE together with REVERSE makes the scale swing 1 → 0.9 → 1 with no end.
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
        }

        // 创建光环动画
        val glowAnimator = ValueAnimator.ofFloat(0.3f, 1f).apply {
            addUpdateListener { animation ->
                val alpha = animation.animatedValue as Float
                binding.glowView.scaleX = alpha
                binding.glowView.scaleY = alpha
                binding.glowView.alpha = alpha
            }
            // OvershootInterpolator carries the value past 1 before it settles at 1. The glow
            // therefore briefly scales larger than its final size during the 300 ms run.
            interpolator = OvershootInterpolator()
            duration = 300
        }

        // 初始化动画
        glowAnimator.start()

        binding.closeButton.setOnClickListener {
            // Allowing state loss lets the close button dismiss the dialog even after the activity
            // has saved its state.
            dismissAllowingStateLoss()
        }

        // Icon, title, button art and sound are chosen once, from the login state at setup. The
        // click handler below checks login again, so the action stays correct even if these
        // visuals are stale.
        if (AccountManager.instance.isLoggedIn()) {
            binding.iconView.setImageResource(R.drawable.withdraw_icon_logged_in)
            binding.titleImage.setImageResource(R.drawable.withdraw_title_logged_in)
            binding.confirmButton.background =
                resources.getDrawable(R.drawable.withdraw_button_logged_in, null)
            SoundPlayer.instance.play(R.raw.withdraw_sound_logged_in)
        } else {
            binding.iconView.setImageResource(R.drawable.withdraw_icon_logged_out)
            binding.titleImage.setImageResource(R.drawable.withdraw_title_logged_out)
            binding.confirmButton.background =
                resources.getDrawable(R.drawable.withdraw_button_logged_out, null)
            SoundPlayer.instance.play(R.raw.withdraw_sound_logged_out)
        }
        binding.confirmButton.setOnClickListener {
            if (AccountManager.instance.isLoggedIn()) {
                showHint("")
                // The ad is not requested here. It is loaded inside the loading dialog's
                // ActivityCallback, using the FragmentActivity that callback supplies for showing
                // the ad.
                val loadingDialog = LoadingDialogFragment().also {
                    it.dismissListener = object : ActivityCallback {
                        override fun onActivityReady(fragmentActivity: FragmentActivity) {
                            // The fragment's lifecycleScope is passed in, and it is cancelled when
                            // the fragment is destroyed.
                            AdLoader.instance.loadAd(
                                2000,
                                listener = object : AdLoadListener {
                                    override fun onAdLoaded(ad: FlyweightAd2) {
                                        // The ad is rendered into this dialog's contentLayout,
                                        // with the activity from the loading dialog callback.
                                        ad.show(
                                            fragmentActivity, binding.contentLayout, object : AdEventListener {
                                                override fun onAdShow() {
                                                }

                                                override fun onAdClick() {
                                                }

                                                // A show error notifies the host and shows a toast
                                                // but does not dismiss, so the withdrawal dialog
                                                // stays open.
                                                override fun onAdError(error: ApiError) {
                                                    notifyHostDismiss()
                                                    showErrorToast("", "", ToastHelper.instance)
                                                }

                                                // The withdrawal is triggered only from the reward
                                                // callback. onAdShow and onAdClick do nothing.
                                                override fun onReward(
                                                    uuid: String,
                                                    slotId: Int,
                                                    platformId: Int,
                                                    thirdAdid: String,
                                                    biddingPrice: Long,
                                                    adActivityTime: Long,
                                                    requestId: String
                                                ) {
                                                    // Of the reward values, only uuid, thirdAdid and
                                                    // requestId are forwarded to checkArgs. slotId,
                                                    // platformId, biddingPrice and adActivityTime are
                                                    // not used.
                                                    AdBaseModule.checkArgs("",
                                                        "",
                                                        uuid,
                                                        "",
                                                        "",
                                                        thirdAdid,
                                                        "",
                                                        "",
                                                        requestId)
                                                    WalletManager.instance.withdraw(walletItem!!,
                                                        object : WithdrawCallback {
                                                            override fun onWithdrawResult(
                                                                errorCode: WithdrawErrorCode,
                                                                withdrawItemData: WithdrawItem
                                                            ) {
                                                                // On success, the amount shown comes from the
                                                                // withdrawItemData in the callback, not from
                                                                // walletItem. It is divided by progress and rounded
                                                                // to one decimal.
                                                                if (errorCode == WithdrawErrorCode.SUCCESS) {
                                                                    notifyHostDismiss()
                                                                    activity?.let {
                                                                        // The cash dialog goes on the activity's fragment
                                                                        // manager, so it outlives the
                                                                        // dismissAllowingStateLoss that follows.
                                                                        createCashAd(
                                                                            (withdrawItemData.amount / TaskManager.shared.localTaskManager.progress).roundDouble(
                                                                                1).toString()
                                                                        ).show(it.supportFragmentManager,
                                                                            "")
                                                                    }
                                                                    dismissAllowingStateLoss()

                                                                } else {
                                                                    // Every non-success error code is handled the same
                                                                    // way: notify the host, show a toast, close the
                                                                    // dialog.
                                                                    notifyHostDismiss()
                                                                    showErrorToast("",
                                                                        "",
                                                                        ToastHelper.instance)
                                                                    dismissAllowingStateLoss()
                                                                }
                                                            }
                                                        })
                                                }
                                            })
                                    }

                                    // A load failure notifies the host and shows a toast but does
                                    // not dismiss, so the user can tap confirm again.
                                    override fun onAdError() {
                                        notifyHostDismiss()
                                        showErrorToast("", "", ToastHelper.instance)

                                    }
                                },
                                scope = lifecycleScope)
                        }
                    }
                }
                // The loading dialog is attached to the activity's fragment manager rather than
                // this fragment's child manager.
                loadingDialog.show(requireActivity().supportFragmentManager, "")
                AdLoader.instance.preloadAd(2000)
            } else {
                // When getAdSlot returns a non-empty value, a ConfirmDialog is shown before login.
                // Otherwise login starts directly.
                if (getAdSlot() != "") {
                    val confirmDialog = ConfirmDialog().apply {
                        setConfirmListener(object : ConfirmDialog.ConfirmListener {
                            override fun onConfirmed() {
                                // The click is reported before login starts. The confirm dialog
                                // then closes itself through this@apply.
                                EventTracker.instance.reportClickEvent("")
                                WeChatLoginManager.instance.startWeChatLogin(requireActivity() as BaseActivity)
                                this@apply.dismissAllowingStateLoss()
                            }

                            override fun cancel() {
                                // Cancel only closes the confirm dialog. This withdrawal dialog
                                // stays open.
                                this@apply.dismissAllowingStateLoss()
                            }
                        })
                    }
                    confirmDialog.show(requireActivity().supportFragmentManager, "")
                } else {
                    WeChatLoginManager.instance.startWeChatLogin(requireActivity() as BaseActivity)
                }

            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): WithdrawDialogBinding {
        // attachToRoot is false because the dialog framework attaches the returned view itself.
        return WithdrawDialogBinding.inflate(inflater, container,  false)
    }

    override fun getWidth(): Int {
        // Width and height both use MATCH_PARENT, so the dialog fills the window.
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * A dim amount of zero leaves the content behind the dialog undimmed.
     */
    override fun getDimAmount(): Float = 0f

    /**
     * Left empty, so this callback causes no reaction in the dialog.
     */
    override fun onError() {

    }

    override fun onConfirm() {
        // Notifies the host and shows a toast without dismissing the dialog.
        notifyHostDismiss()
        showErrorToast("", "", ToastHelper.instance)
    }

    override fun getEventPrefix(): String {
        // Returns an empty prefix.
        return ""
    }

    override fun onBack() {
        // Only notifies the host. The dialog itself is not dismissed here.
        notifyHostDismiss()
    }

    /**
     * Left empty, so this callback causes no reaction.
     */
    override fun onDismiss2() {

    }
}
