/*
 * Shows a full-screen dialog where the user picks a withdrawal item from a three-column grid, sees
 * the coin balance divided by the task progress value, and confirms a withdrawal. Confirming
 * either opens a cash-out or reward dialog, opens the withdraw prompt, or loads an ad whose
 * completion leads through WithdrawAdListener to WalletManager.withdraw and then
 * WithdrawResultCallback. The adapter's items and selected index, the AccountSession flows and the
 * withdraw count are read by several of these paths, so they must stay consistent between
 * selection and the callbacks. Event bus subscriptions and coroutine collectors are bound to the
 * fragment's lifecycle and stop with it.
 */
package app.reward2

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.reward2.LoginStepListener as UserInfoActionListener
import account.UserSession
import ads.loader.AdLoadListener
import ads.loader.AdLoader
import NortaNia.ViewAnimations
import app.base.ActivityCallback
import base.BaseActivity
import app.base.BaseBindingDialogFragment
import app.base.GridSpacingDecoration
import app.browser.BrowserActivity
import strings.StringDecoder as StringCipher
import events.CoinEvent
import com.app.mobile.ui.core.AdDialogs
import com.app.mobile.ui.core.R
import com.binioter.guideview.Guide
import com.binioter.guideview.GuideBuilder
import databinding.FragmentIdFormatBinding
import databinding.InflateGuideBinding
import events.EventNameBuilder as EventNames
import eventbus.EventBusInternal
import eventbus.EventBusProvider
import ad.cache.FlyweightAd2
import guide.GuideComponent
import logging.Logger
import ui.login.RewardState
import ui.login.WeChatLoginManager
import monitor.MonitorManager
import sound.SoundPlayer
import task.TaskConfig
import util.LogLevel
import util.gone
import util.show
import withdraw.CashOutDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ad.cache.AdEventListener
import ads.error.ApiError
import base.ThemedActivity
import context.NumberFormatter
import app.bridge.context.ToastHelper
import databinding.LayoutBinding
import eventbus.EventBus
import eventbus.ServiceLocator
import guide.PopupLayout
import strings.StringDecoder
import config.AppConfig as TaskConfigHolder
import app.bridge.context.ToastHelper as ToastNotifier
import PelteZo.EventTracker
import com.app.mobile.ui.core.InteractionWindowAdapter

class CoinWithdrawFragment : BaseBindingDialogFragment<FragmentIdFormatBinding>(),
    WithdrawItemListener,
    UserInfoActionListener {

    /**
     * Three columns here must match the span count of 3 given to GridSpacingDecoration; lazy so
     * requireActivity runs only once the fragment is attached, and showGuide reads cells 0 to 3
     * from this manager.
     */
    val layoutManager by lazy {
        GridLayoutManager(requireActivity(), 3)
    }
    /**
     * Passing this as the listener routes item selection back to onWithdrawItemSelected.
     */
    val adapter by lazy {
        WalletV2ListAdapter2(requireActivity(), this)
    }
    var widgetManager: AppWidgetManager? = null
    /**
     * Kept so onDestroyView can cancel the pulse; otherwise the animator would keep running
     * against a destroyed confirm button.
     */
    private var growAnimator: android.animation.Animator? = null

    override fun initViews() {

        widgetManager = AppWidgetManager.getInstance(requireActivity())

        // Drops any pending 2000 request before the screen is set up; onConfirmClick and
        // showWithdrawPrompt start and cancel requests with the same value.
        AdLoader.instance.cancelLoad(2000)

        // 提现规则按钮
        binding.withdrawRuleButton.setOnClickListener { onWithdrawClick(it) }

        // 关闭按钮
        binding.closeButton.setOnClickListener { onCloseClick(it) }

        growAnimator = ViewAnimations.createGrowAnimator(binding.confirmButton).apply { start() }

        // Active from CREATED on; the ShowAdActionListener is passed only when the ad key equals
        // the decrypted string, otherwise the auth response is handled with null.
        EventBusProvider.get(EventBusInternal::class.java)
            .register(this, RewardState::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false) { msg: RewardState ->
                WeChatLoginManager.handleAuthResponse(requireActivity() as BaseActivity, msg, if (
                    AdDialogs.getAdKey() == StringCipher.decrypt("", "")
                ) {
                    ShowAdActionListener(this)
                } else{
                    null
                })
            }

        // Every balance emission goes through updateCoinNum, which waits for RESUMED before
        // writing the text.
        lifecycleScope.launchWhenCreated {
            AccountSession.amountFlow
                .collect { coin ->
                    updateCoinNum(coin)
                }
        }

        // Sets the text at once so it is not empty before the flow collector runs; for example
        // 2500 coins with a progress of 1000 shows "2.5".
        binding.coinCountText.text =
            (AccountSession.amountFlow.value.toFloat() / TaskConfig.localTaskManager.progress).toString()

        // Each emitted record list replaces the adapter's list, so the grid follows the stored
        // records.
        lifecycleScope.launchWhenCreated {
            (AppDatabase.getDao().observeRecords().collect { list ->
                adapter.submitList(list, true)
                adapter.notifyDataSetChanged()
            })
        }

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = layoutManager
        // The same spacing is used for both gaps passed to the decoration.
        val spacing = resources.getDimension(R.dimen.withdraw_grid_spacing).toInt()
        val itemDecoration = GridSpacingDecoration(3,
            spacing,
            spacing,
            false)
        binding.recyclerView.addItemDecoration(itemDecoration)

        binding.confirmButton.setOnClickListener {
            onConfirmClick(it)
        }

        // After a one-second wait, loads an ad with force true only when flag B is not set; true
        // makes RewardAdListener open the wallet dialog once the ad completes.
        lifecycleScope.launch {
            if (!AccountSession.isFlagB()) {
                delay(1000)
                loadAd(true)
            }
        }

        // Registered from STARTED, so coin updates arriving while stopped are not applied through
        // this handler.
        EventBusProvider.get(EventBusInternal::class.java)
            .register(this,
                CoinEvent::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false) { it: CoinEvent ->
                lifecycleScope.launch {
                    // A coin value of zero or less is ignored, so a CoinEvent posted with 0 leaves
                    // the shown balance unchanged here.
                    if (it.coin > 0) {
                        updateCoinNum(it.coin)
                    }
                }
            }
    }

    /**
     * Background behind the dialog is dimmed to 85 percent.
     */
    override fun getDimAmount(): Float {
        return 0.85f
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getEventPrefix(): String {
        return StringCipher.decrypt("", "")
    }

    /**
     * An out-of-range selected index makes the click do nothing; otherwise withdrawn or locked
     * items, items whose coins and unlock task are ready, and all other items take separate paths,
     * each ending with a return or an ad request.
     */
    private fun onConfirmClick(it: View) {
        if (adapter.selectedIndex < adapter.items.size) {

            val item = adapter.items[adapter.selectedIndex]

            if (item.isWithdrawn || item.isLocked) {
                // With 5 or more past withdrawals the first config is checked, then the cash-out
                // dialog opens; for example a count of 4 opens the reward dialog instead.
                if (AccountSession.getWithdrawCount() >= 5) {
                    val firstConfig = AccountSession.getFirstConfig()

                    // All three must hold: progress reaches the config coin value, remain is above
                    // zero (a null remain counts as 0), and canWithDraw is exactly true.
                    if (firstConfig != null && AccountSession.progressFlow.value >= firstConfig.coin
                        && (AccountSession.getFirstConfig()?.remain ?: 0) > 0
                        && AccountSession.getFirstConfig()?.additional?.canWithDraw == true) {
                        showWithdrawPrompt()
                        return
                    }

                    CashOutDialog.show(requireActivity().supportFragmentManager,
                        adapter.items[adapter.selectedIndex])
                } else {
                    showWithdrawDialog()
                }
                return
            }

            // Same condition that hides the hint in onWithdrawItemSelected, so a hidden hint means
            // the confirm leads to the withdraw prompt.
            if (AccountSession.amountFlow.value >= item.requiredCoin && item.unlockTask != null) {

                showWithdrawPrompt()
                return
            }

            // The host is notified before the 2000 request, whose result is handled by
            // WithdrawAdCallback.
            notifyHostAction()

            AdLoader.instance.loadAd(2000,
                                    adLoadListener = WithdrawAdCallback(this),
                                    lifecycleScope = lifecycleScope)
        }
    }

    private fun onCloseClick(it: View) {
        dismissAllowingStateLoss()
    }

    /**
     * Dismisses the dialog in both cases; on confirm it opens the system settings page for this
     * app's own package.
     */
    class ConfirmListener(private val ddd: ConfirmDialog) : ConfirmCallback {
        override fun onBack() {
            ddd.dismissAllowingStateLoss()
        }

        override fun onConfirm() {
            ddd.dismissAllowingStateLoss()
            val intent = Intent()
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // NEW_TASK lets the settings screen start as its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Builds a "package:<name>" URI, the form the application details settings action
            // expects.
            val uri = Uri.fromParts("package", ddd.requireActivity().packageName, null as String?)
            intent.setData(uri)
            ddd.requireActivity().startActivity(intent)
        }
    }

    override fun onWithdrawItemSelected(withdrawItemData: WithdrawItem) {
        // Hint is hidden only when the balance covers the required coins and the item has an
        // unlock task; the full refresh redraws the selection in every cell.
        if (AccountSession.amountFlow.value >= withdrawItemData.requiredCoin && withdrawItemData.unlockTask != null) {
            binding.hintView.gone()
        } else {
            binding.hintView.show()
        }
        adapter.notifyDataSetChanged()
    }

    private fun onWithdrawClick(it: View) {
        BrowserActivity.launch(requireActivity(), StringCipher.decrypt("", ""))
    }

    /**
     * Set by showGuide and read by GuideOnClickListener when the guide button is tapped.
     */
    var guideView: Guide? = null


    /**
     * Inner class so its click handler can reach getEventPrefix and guideView; it supplies the
     * guide's button view and fixed placement values.
     */
    private inner class GuideOnClickListener : GuideComponent {
        override fun getView(inflater: LayoutInflater): View {

            val viewBinding = InflateGuideBinding.inflate(inflater)
            viewBinding.guideButton.setOnClickListener{
                onGuideClick()
            }
            return viewBinding.rootLayout
        }

        override fun getPosition(): Int {
            return 4
        }

        override fun getGravity(): Int {
            return 32
        }

        override fun getXOffset(): Int {
            return 0
        }

        override fun getYOffset(): Int {
            return 30
        }

        /**
         * Logs the click under the fragment's event prefix, then calls A5mAmmmm789 on the current
         * guide, which does nothing if none was built.
         */
        fun onGuideClick() {
            MonitorManager.onUseEvent(EventNames.build(
        getEventPrefix(), "_guide_click"))

            guideView?.A5mAmmmm789()
        }
    }

    /**
     * Highlights the first four grid cells; findViewByPosition returns null for any cell not laid
     * out yet. Dismissing the guide logs the event and opens showWithdrawDialog, and flag B is
     * removed once the guide is shown.
     */
    fun showGuide() {
        MonitorManager.onUseEvent(EventNames.build(getEventPrefix(), "_guide_show"))
        SoundPlayer.play(R.raw.guide_sound)
        guideView = GuideBuilder()
            .Ahh410A5hhh(layoutManager.findViewByPosition(
                0
            ), layoutManager.findViewByPosition(
                1
            ), layoutManager.findViewByPosition(
                2
            ), layoutManager.findViewByPosition(
                3
            ))
            .A5139jjAjjj(216)
            .A7ww677Awww(20).AAl860lll8l(false)
            .setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
                override fun onShown() {

                }

                override fun onDismiss() {
                    MonitorManager.onUseEvent(EventNames.build(getEventPrefix(), "_guide_onDismiss"))
                    showWithdrawDialog()
                }

            })
            .A121zAzz9zz(GuideDismissListener())
            .A121zAzz9zz(GuideOnClickListener()).createGuide()
        guideView?.show(requireActivity(), binding.adContainer)

        AccountSession.removeFlagB()
    }

    /**
     * Passes the first config as JSON in the arguments; when there is no config the string "null"
     * is stored, since toString on a null value yields that text.
     */
    fun showWithdrawDialog() {
        val dialog = AdDialogs.createRewardAd()
        val bundle = Bundle()
        val firstConfig = AccountSession.getFirstConfig()
        bundle.putString(StringCipher.decrypt("", ""),
            (firstConfig?.let { productEntryToJson(it) }).toString())
        dialog.arguments = bundle
        dialog.navigator = object : WalletItemListener {
            override fun onWalletItemSelected(walletItemData: WalletItemData?) {

                // Repeats the three-condition check from onConfirmClick; if it fails the cash-out
                // dialog opens for the currently selected item inside the reward dialog's own
                // child fragment manager.
                val config = AccountSession.getFirstConfig()
                if (config != null && AccountSession.progressFlow.value >= config.coin
                    && (AccountSession.getFirstConfig()?.remain ?: 0) > 0
                    && AccountSession.getFirstConfig()?.additional?.canWithDraw == true) {
                    showWithdrawPrompt()
                    return
                }

                CashOutDialog.show(dialog.childFragmentManager, adapter.items[adapter.selectedIndex])
            }
        }
        dialog.setOnDialogDismissListener(object : ActivityCallback {
            override fun onActivityReady(activity: FragmentActivity) {
                // When the reward dialog closes and fewer than 5 withdrawals have been made, an ad
                // is loaded without opening the wallet afterwards.
                if (AccountSession.getWithdrawCount() < 5) {
                    loadAd(false)
                }
            }
        })

        dialog.show(requireActivity().supportFragmentManager, StringCipher.decrypt("", ""))
    }

    /**
     * Both login outcomes close this dialog; the error case also logs at error level.
     */
    override fun onSuccess() {
        dismissSafely()
    }

    override fun onError() {
        dismissSafely()
        Logger.log("", "", LogLevel.ERROR)
    }

    /**
     * The animator targets the view, so it is cancelled with the view rather than with the
     * fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        growAnimator?.cancel()
        growAnimator = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tells subscribers the wallet closed, with no delay, before loading another ad.
        EventBusProvider.get(EventBusInternal::class.java).post(WalletCloseMessage::class.java.name, WalletCloseMessage(""), 0L)

        loadAd(false)
    }

    override fun onDismiss2() {
    }

    override fun onLoading() {
    }

    /**
     * The update waits until RESUMED, so values arriving while paused are written on resume; the
     * text is the coin count divided by progress as a float.
     */
    fun updateCoinNum(coinNum: Int) {
        lifecycleScope.launchWhenResumed {
            binding.coinCountText.text =
                (coinNum.toFloat() / TaskConfig.localTaskManager.progress).toString()
        }
    }

    /**
     * On load the pending 1020 request is cancelled and the ad is shown in adContainer; force
     * travels into RewardAdListener and decides whether the wallet dialog follows. Load errors are
     * ignored.
     */
    fun loadAd(force: Boolean) {
        AdLoader.instance.loadAd(1020,
            adLoadListener = object : AdLoadListener {
                override fun onAdLoaded(adFlyweight: FlyweightAd2) {
                    AdLoader.instance.cancelLoad(1020)
                    adFlyweight.showIn(requireActivity(), binding.adContainer,
                        RewardAdListener(force, this@CoinWithdrawFragment))
                }

                override fun onAdError() {

                }
            },
            lifecycleScope = lifecycleScope)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentIdFormatBinding {
        return FragmentIdFormatBinding.inflate(inflater, container, false)
    }

    /**
     * A logged-in user gets a hint and a loading dialog whose dismissal starts the 2000 request
     * handled by WithdrawPromptAdListener; any earlier 2000 request is cancelled right after the
     * dialog is shown. Otherwise a confirm dialog offers the app settings page.
     */
    fun showWithdrawPrompt() {
        MonitorManager.onEvent(StringCipher.decrypt("", ""))


        if (UserSession.isLoggedIn()) {
            showHint(StringCipher.decrypt("", ""))

            val callback = object : ActivityCallback {
                override fun onActivityReady(activity: FragmentActivity) {

                    MonitorManager.onStageEvent(StringCipher.decrypt("", ""))
                    AdLoader.instance.loadAd(2000,
                                        adLoadListener = WithdrawPromptAdListener(this@CoinWithdrawFragment),
                                        lifecycleScope = lifecycleScope)
                }
            }

            val loadingDialog = LoadingDialogFragment()
            loadingDialog.dismissListener = callback
            loadingDialog.show(requireActivity().supportFragmentManager, StringCipher.decrypt("", ""))
            AdLoader.instance.cancelLoad(2000)
        } else {
            val confirmDialog = ConfirmDialog()
            confirmDialog.setConfirmListener(ConfirmListener(
                confirmDialog
            ))
            confirmDialog.show(requireActivity().supportFragmentManager, StringCipher.decrypt("", ""))
        }
    }



    /**
     * Operator invoke lets a coroutine run it as job(); it needs an attached activity and shows
     * the coin dialog for coinNum.
     */
    inner class ShowCoinDialogJob(val coinNum: Int) {
        suspend operator fun invoke() {
            val coinDialog = InteractionWindowAdapter.createCoinAd(coinNum)
            val manager = requireActivity().supportFragmentManager
            coinDialog.show(manager, StringDecoder.decode("", ""))
        }
    }

    /**
     * Fixed popup placement with a fixed inflated layout; its Y offset is the negative of the
     * guide component's.
     */
    class CoinPopupLayout : PopupLayout {
        override fun getAnchor(): Int = 2

        override fun getFlags(): Int = 32

        override fun getXOffset(): Int = 0

        override fun getYOffset(): Int = -30

        override fun createView(inflater: LayoutInflater): View {
            val binding = LayoutBinding.inflate(inflater)
            return binding.rootView
        }
    }

    /**
     * Only completion acts: when showWallet is true the fragment's wallet dialog is opened; show,
     * click and error are ignored.
     */
    class RewardAdListener(
        val showWallet: Boolean,
        val fragment: CoinWithdrawFragment
    ) : AdEventListener {

        override fun onAdShow() {
        }

        override fun onAdComplete(
            uuid: String,
            slotId: Int,
            platformId: Int,
            adId: String,
            price: Long,
            adActivityTime: Long,
            requestId: String
        ) {
            if (showWallet) {
                fragment.apply {
                    accessShowWalletDialog()
                }
            }
        }

        override fun onAdError(error: ApiError) {
        }

        override fun onAdClick() {
        }

    }

    /**
     * Confirm reports the event, starts login with the host activity, then dismisses; the activity
     * must be a ThemedActivity or the cast throws. Cancel only dismisses.
     */
    class DialogActionListener(
        val dialog: ConfirmDialog,
    ) : ConfirmDialog.ConfirmListener {
        override fun onConfirm() {

            EventTracker.instance.reportConfirmEvent(StringDecoder.decode("", ""))
            dialog.requireActivity().let { activity ->
                WeChatLoginManager.instance.startWeChatLogin(activity as ThemedActivity)
            }
            dialog.dismissAllowingStateLoss()
        }

        override fun cancel() {
            dialog.dismissAllowingStateLoss()
        }
    }

    /**
     * After the ad completes, withdraws the item at adapter.index if it is in range; an
     * out-of-range index or an ad error dismisses the host and shows a toast instead.
     */
    class WithdrawAdListener(
        val fragment: CoinWithdrawFragment,
    ) : AdEventListener {
        override fun onAdClick() {

        }

        override fun onAdShow() {

        }

        override fun onAdComplete(
            uuid: String,
            slotId: Int,
            platformId: Int,
            adId: String,
            price: Long,
            adActivityTime: Long,
            requestId: String,
        ) {
            EventTracker.instance.reportLoadingEvent(StringDecoder.decode("", ""))
            if (fragment.adapter.index < fragment.adapter.items.size) {
                WalletManager.instance.withdraw(
                    fragment.adapter.items[fragment.adapter.index],
                    WithdrawResultCallback(
                        fragment = fragment,
                    )
                )
            } else {
                EventTracker.instance.reportResultEvent(StringDecoder.decode("", ""))
                fragment.notifyHostDismiss()
                ToastNotifier.show("", "", ToastHelper.instance)
            }
        }

        override fun onAdError(error: ApiError) {
            fragment.notifyHostDismiss()
            ToastNotifier.show("", "", ToastHelper.instance)
        }

        /**
         * On success the host is dismissed and a cash dialog shows the amount divided by the
         * configured coin rate; for example 3000 with a rate of 10000 gives 0.3 before formatting.
         * Any other code reports, dismisses and shows a toast.
         */
        class WithdrawResultCallback(
            val fragment: CoinWithdrawFragment,
        ) : WithdrawCallback {
            override fun onWithdrawResult(
                code: WithdrawErrorCode,
                item: WithdrawItem
            ) {
                EventTracker.instance.reportResultEvent(StringDecoder.decode("", ""))
                if (code == WithdrawErrorCode.SUCCESS) {
                    fragment.notifyHostDismiss()
                    fragment.requireActivity().let { activity ->
                        // 金额按配置的比例换算后展示
                        InteractionWindowAdapter.createCashAd(
                            NumberFormatter.formatAmount(
                                item.amount / TaskConfigHolder.instance.getConfig().getCoinRate(),
                                1
                            ).toString()
                        ).show(
                            activity.supportFragmentManager,
                            StringDecoder.decode("", "")
                        )
                    }
                    // Reads the adapter's item at index again rather than the item passed in; when
                    // it requires a task the ad count is reduced and CoinEvent and
                    // WalletPlaceholder are posted.
                    if (fragment.adapter.items[(fragment.adapter.index)].requiresTask) {
                        WalletManager.instance.reduceAdCount()
                        val coinEvent = CoinEvent("", 0)
                        ServiceLocator.EventBusProvider.getService(EventBus::class.java).post(
                            CoinEvent::class.java.name,
                            coinEvent,
                            0L,
                        )
                        val walletPlaceholder = WalletPlaceholder()
                        ServiceLocator.EventBusProvider.getService(EventBus::class.java).post(
                            WalletPlaceholder::class.java.name,
                            walletPlaceholder,
                            0L,
                        )
                    }
                } else {
                    EventTracker.instance.reportResultEvent(StringDecoder.decode("", ""))
                    fragment.notifyHostDismiss()
                    ToastNotifier.show("", "", ToastHelper.instance)
                }
            }

        }
    }
}

/**
 * 金币提现界面使用的广告回调、弹窗布局和提现结果处理
 */
