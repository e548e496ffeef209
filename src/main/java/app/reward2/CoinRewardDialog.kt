/*
 * Runs a coin wallet dialog. It shows the balance and the withdrawable items, keeps both in step
 * with WalletManager and DAO flows, and routes taps into ad, login, exchange and withdraw
 * sub-dialogs. initViews wires the clicks, the event-bus handlers and the flow collectors, then
 * picks an opening ad from the wallet flag and the platform code. Ad loads go through AdManager
 * and report back to the nested AdEventListener classes. These close the shared spinner and may
 * open the withdraw dialog on reward. Button taps test the selected adapter item against the
 * balance to choose between exchanging, withdrawing or loading another ad, and every dismissal
 * posts a ScreenEvent.
 */
package app.reward2

import ad.cache.FlyweightAd2
import ads.loader.AdLoadListener
import ads.loader.AdManager
import app.reward2.DialogLoginListener as UserInfoActionListener
import app.account.UserInfoStore
import app.base.ActivityCallback
import app.base.BaseActivity
import app.base.BaseBindingDialogFragment
import app.base.GridSpacingDecoration as SpaceItemDecoration
import app.bridge.context.AppHolder as EventAnalytics
import app.bridge.context.windowFocusFlow as focusFlow
import app.bridge.context.hide
import app.bridge.context.show
import app.browser.BrowserActivity
import app.databinding.CoinRewardBinding
import eventbus.EventBusCore as Di
import eventbus.EventBusCore as EventManager
import app.progress.SpinnerDialogFragment
import app.report.EventReporter
import app.sound.SoundPlayer
import state.AppState
import PelteZo.EventTracker as StatsRepository
import app.task.TaskManager
import strings.StringDecoder as StringCodec
import events.CoinEvent as WalletEvent
import app.wallet.withdraw.WithdrawDialog
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.createCoinAd
import com.app.mobile.ui.core.getPlatformCode
import com.app.mobile.ui.core.getSessionTag
import ui.login.RewardState
import ui.login.WeChatLoginManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import PelteZo.EventTracker
import app.bridge.context.EventType
import DravoZa.VendorHelper
import app.text.StringFormatter
import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import androidx.fragment.app.Fragment
import app.account.UserInfoManager
import app.ads.AdDialogUtils
import app.promo.ui.AnimationUtils as TextAnimator
import app.promo.ui.AnimationUtils
import app.promo.ui.CountdownDialog
import app.promo.ui.WithdrawDialog as PromoWithdrawDialog
import app.task.TaskManagerImpl as TaskTracker
import ads.error.ApiError
import ad.cache.AdEventListener
import ad.cache.Validator
import kotlinx.coroutines.flow.FlowCollector
// The dialog's helpers under the names it calls them by
import app.reward2.FlagToastCollector as FocusStateCollector
import app.reward2.SortedItemsCollector as ServerCountCollector
import app.reward2.TaskMessageLambda as WalletEventHandler
import app.reward2.CoinRewardDialog.RewardAdDismissListener as AdLoadCallback
import app.reward2.DialogAdLoadListener as AdLoaderCallback
import app.reward2.DialogAdLoadListener as AdLoadCallbackSimple
import app.reward2.AdDismissCallback as ConfirmDialogCallback
import app.reward2.AdDismissCallback as ConfirmDialogListener
import app.reward2.LoadingDialogFragment as WithdrawErrorDialog
import app.reward2.WalletCloseMessage as ScreenEvent

/**
 * Implements WithdrawItemListener so that coinAdapter can report row selection back here. It also
 * implements the login listener interface, so its onBack and onConfirm can close the host.
 */
class CoinRewardDialog : BaseBindingDialogFragment<CoinRewardBinding>(), WithdrawItemListener,
    UserInfoActionListener {

    /**
     * One spinner instance is shared by the start-up ad path, showRewardAd, showAdForCoins and
     * both nested ad listeners. Whichever callback fires first dismisses the same dialog that
     * initViews showed. dismissAllowingStateLoss is used everywhere, so a late ad callback after
     * state saving does not throw.
     */
    private val loadingDialog by lazy { SpinnerDialogFragment() }
    /**
     * This is lazy because requireContext only works once the fragment is attached; reading
     * coinAdapter earlier throws IllegalStateException. The adapter's items and selectedPosition
     * drive the coin button and both withdraw paths.
     */
    val coinAdapter by lazy { WalletV2ListAdapter3(requireContext(), this) }
    /**
     * Cached in initViews and null until then. The "== true" check in requestWidgetPin turns that
     * null into skipping the pin request.
     */
    private var appWidgetManager: AppWidgetManager? = null
    private var hasShownIntro = false

    companion object {
        /**
         * Puts the novice flag into the fragment arguments, which the framework restores after
         * recreation, unlike a constructor field.
         */
        fun newInstance(isNovice: Boolean = false): CoinRewardDialog {
            val dialog = CoinRewardDialog()
            val args = Bundle()
            args.putBoolean(StringCodec.decode("", ""), isNovice)
            dialog.arguments = args
            return dialog
        }

        /**
         * Forwards to updateCoinCount, so a static caller also gets the wait-until-resumed
         * behaviour.
         */
        fun updateCoinCountStatic(dialog: CoinRewardDialog, coinNum: Int) = dialog.updateCoinCount(coinNum)

        /** Opens the 7-day dialog: withdraw, login or countdown (the check-in row's wallet button). */
        fun showDialogOf(dialog: CoinRewardDialog) = dialog.showDialog()
    }

    /**
     * Gives code that holds a reference to the dialog, CoinCountCollector included, access to the
     * views.
     */
    fun getBinding(): CoinRewardBinding = binding

    /**
     * An alias for the adapter; the tip-visibility logic lives in onWithdrawItemSelected.
     */
    fun onItemSelected(withdrawItemData: WithdrawItem) = onWithdrawItemSelected(withdrawItemData)

    override fun getEventPrefix(): String {
        return StringCodec.decode("", "")
    }

    /**
     * Nothing is dimmed behind the dialog. The -1 returned for width and height equals
     * ViewGroup.LayoutParams.MATCH_PARENT.
     */
    override fun getDimAmount(): Float = 0.0f
    override fun getHeight(): Int = -1
    override fun getWidth(): Int = -1

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): CoinRewardBinding {
        // attachToParent is false because the dialog framework adds the returned root view itself.
        return CoinRewardBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        lifecycleScope.launch {
            // Forwards every focus change of the ad container to FocusStateCollector. The ?. calls
            // mean nothing is collected when adContainer is absent, and collection ends when
            // lifecycleScope is cancelled at destroy.
            binding.adContainer?.focusFlow()?.collect(FocusStateCollector(this@CoinRewardDialog))
        }

        appWidgetManager = AppWidgetManager.getInstance(requireActivity())

        dialog?.window?.setType(WindowManager.LayoutParams.TYPE_BASE_APPLICATION)
        // Reports slot 2000 as soon as the views are set up; showExchangeFlow and the coin button
        // later load the same number.
        AdManager.instance.track(2000)

        binding.closeButton.setOnClickListener { onCloseClick(it) }
        binding.helpButton.setOnClickListener { onHelpClick(it) }
        binding.recordButton.setOnClickListener { onRecordClick(it) }

        // 仅在特定会话标记下显示签到进度
        if (getSessionTag() == StringCodec.decode("", "")) {
            // The check-in row is a seven-step bar: a stored progress of 3 fills three of seven
            // steps and the text reads "3". The wallet button only gets a listener in this branch,
            // so when the row is hidden it stays inert.
            binding.loadingView.show()
            binding.progressBar.max = 7

            binding.progressBar.progress = UserInfoStore.getProgressFlowValue()
            binding.countText.text = UserInfoStore.getProgressFlowValue().toString()
            binding.walletButton.setOnClickListener { onWalletClick(it) }
        } else {
            binding.loadingView.hide()
        }

        // Handles login auth results while the dialog is at least CREATED. DialogActivityCallback
        // is passed for one platform code only; otherwise WeChatLoginManager gets a null callback.
        Di.get(EventManager::class.java).bindEvent(
            this, RewardState::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { action: RewardState ->
            if (getPlatformCode() == StringCodec.decode("", "")) {
                WeChatLoginManager.handleAuthResponse(requireActivity() as BaseActivity, action, DialogActivityCallback(this))
            } else {
                WeChatLoginManager.handleAuthResponse(requireActivity() as BaseActivity, action, null)
            }
        }

        // 观察金币余额
        lifecycleScope.launchWhenCreated {
            // Every emitted balance goes through updateCoinCount, which starts its own coroutine
            // that waits for RESUMED. Balances emitted while paused are therefore applied after
            // resume rather than dropped.
            WalletManager.coinFlow.collect {
                updateCoinCount(it)
            }
        }

        // Computed once from the current values, not observed: 500 coins with a progress of 100
        // show "5.0". The division is done in floating point, so a progress of 0 gives "Infinity"
        // or "NaN" instead of throwing.
        binding.totalText.text = (WalletManager.coinFlow.value.toFloat() / TaskManager.getLocalTaskManager().getProgress()).toString()

        lifecycleScope.launchWhenCreated {
            // Pushes each list the DAO observes into ServerCountCollector for as long as the
            // dialog is at least CREATED.
            WalletRepository.dao().observe().collect(ServerCountCollector(this@CoinRewardDialog))
        }

        binding.coinRecycler.adapter = coinAdapter

        // 设置网格布局间距
        val spacing = resources.getDimension(R.dimen.AAhhh277h7h).toInt()
        binding.coinRecycler.addItemDecoration(
            SpaceItemDecoration(
                2, spacing,
                spacing, false
            )
        )
        binding.coinButton.setOnClickListener { onCoinButtonClick(it) }

        // Chooses the opening ad once per open. Without the wallet flag, it waits 1 s and then
        // calls showAdForCoins(true). With the flag, the platform code picks the branch: the
        // spinner plus showRewardAd or showAdForCoins after 1 s, or no spinner and
        // showAdForCoins(false) after 2 s.
        lifecycleScope.launch {
            val walletManager = WalletManager
            if (!walletManager.isWalletFlag()) {
                delay(1000)
                showAdForCoins(true)
            } else {
                if (getPlatformCode() != StringCodec.decode("", "")) {
                    if (getPlatformCode() == StringCodec.decode("", "")) {
                        getLoadingDialog().show(requireActivity().supportFragmentManager, StringCodec.decode("", ""))
                        delay(1000)
                        showRewardAd(true)
                    } else {
                        getLoadingDialog().show(requireActivity().supportFragmentManager, StringCodec.decode("", ""))
                        delay(1000)
                        showAdForCoins(true)
                    }
                } else {
                    delay(2000)
                    showAdForCoins(false)
                }
                // Clearing the flag here makes the flagged branch a one-off. If the dialog closes
                // during a delay, the coroutine is cancelled, no ad loads and the flag stays set
                // for the next open.
                walletManager.clearWalletFlag()
            }
        }
        // Wallet events are handled only while STARTED. Each one runs WalletEventHandler in its
        // own lifecycleScope coroutine, so the bound lambda returns at once.
        Di.get(EventManager::class.java).bindEvent(
            this, WalletEvent::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false
        ) { event: WalletEvent ->
            lifecycleScope.launch {
                WalletEventHandler(event, this@CoinRewardDialog).invoke()
            }
        }
    }

    /**
     * 请求系统添加小组件
     */
    @RequiresApi(26)
    fun requestWidgetPin() {
        // Needs API 26 because the pinning calls exist only from there. Support is read from the
        // cached manager, while the request goes through a fresh getInstance. reportCashOutFlag
        // runs whenever pinning is supported, without checking the request's result or waiting for
        // the user's answer.
        val widgetProvider = ComponentName(requireActivity(), WalletWidgetProvider::class.java)
        // 检查系统默认 Launcher 是否支持固定小组件
        if (appWidgetManager?.isRequestPinAppWidgetSupported == true) {
            AppWidgetManager.getInstance(requireActivity()).requestPinAppWidget(widgetProvider, null, null)
            WalletManager.reportCashOutFlag()
        }
    }

    @JvmName("loadingDialogOf") // the lazy property's getter has the JVM name getLoadingDialog
    fun getLoadingDialog(): SpinnerDialogFragment {
        return loadingDialog
    }

    fun getWalletAdapter(): WalletV2ListAdapter3 {
        return coinAdapter
    }

    /**
     * Updates the coin count shown in the UI once the dialog is resumed.
     */
    fun updateCoinCount(coinNum: Int) {
        // Each call starts a separate coroutine that suspends until RESUMED. Calls made in any
        // state therefore run CoinCountUpdater on the main thread after resume.
        lifecycleScope.launchWhenResumed {
            CoinCountUpdater(coinNum, this@CoinRewardDialog).invoke()
        }
    }

    /**
     * 显示奖励广告
     */
    fun showRewardAd(showAdLoading: Boolean) {
        // Uses the slot from AppState.coin and falls back to 1020 when it is null, but always
        // tracks 1020 once an ad loads. The shown ad reports to RewardAdDismissListener, which
        // carries showAdLoading into its reward handling.
        AdManager.instance.loadAd(
            AppState.coin ?: 1020,
            loadCallback = object : AdLoadListener {
                override fun onAdLoaded(ad: FlyweightAd2) {
                    AdManager.instance.track(1020)
                    ad.show(requireActivity(), binding.adContainer, AdLoadCallback(
                        this@CoinRewardDialog, showAdLoading
                    ))
                }

                // A failed load closes the spinner, as the ad listener would have done on show.
                override fun onAdError() {
                    getLoadingDialog().dismissAllowingStateLoss()
                }
            }, scope = lifecycleScope
        )
    }

    fun showCoinDialog() {
        val walletManager = WalletManager
        // The sound plays at most once per set flag, because consumeFlag follows right after it.
        if (walletManager.isFlagD()) {
            SoundPlayer.play(R.raw.AA8298ccccc)
            walletManager.consumeFlag()
        }
        val withdrawDialog = createCoinAd()
        withdrawDialog.arguments = Bundle().apply {
            // The wallet item travels as JSON text. With no item, the ?. chain yields null, and
            // toString() stores the literal "null".
            putString(StringCodec.decode("", ""), walletManager.getWalletItem()?.toJson().toString())
        }

        withdrawDialog.setWalletItemListener(object : WalletItemListener {
            override fun onWalletItemSelected(walletItemData: WalletItemData?) {
                val walletManager = WalletManager
                // All three conditions must hold: the item's coin cost is within balanceFlow,
                // remain is positive and canWithDraw is true. A cost of 300 against a balance of
                // 500, with remain 2 and canWithDraw true, starts the exchange. With remain 0, it
                // falls through to the withdraw dialog for the adapter's selected item.
                val shouldExchange = walletManager.getWalletItem()?.coin?.let { it <= WalletManager.balanceFlow.value } == true &&
                        (walletManager.getWalletItem()?.remain ?: 0) > 0 &&
                        (walletManager.getWalletItem()?.additional?.canWithDraw ?: false)
                if (shouldExchange) {
                    showExchangeFlow()
                    return
                }
                WithdrawDialog.show(withdrawDialog.childFragmentManager,
                    coinAdapter.items.get(coinAdapter.selectedPosition))
            }
        })

        withdrawDialog.setOnDialogDismissListener(object : ActivityCallback {
            override fun onActivityReady(activity: FragmentActivity) {
                val walletManager = WalletManager
                // Closing the coin dialog loads another coin ad, with no spinner, while progress
                // is below 5.
                if (walletManager.getProgressFlowValue() < 5) showAdForCoins(false)
            }
        })

        withdrawDialog.show(requireActivity().supportFragmentManager, StringCodec.decode("", ""))
    }

    /**
     * 显示广告奖励
     */
    fun showAdForCoins(isShowAdLoading: Boolean) {
        // Always uses slot 1020. If the fragment has lost its activity by the time the ad arrives,
        // activity?.let skips showing it.
        AdManager.instance.loadAd(
            1020,
            loadCallback = object : AdLoadListener {
                override fun onAdLoaded(ad: FlyweightAd2) {
                    AdManager.instance.track(1020)
                    activity?.let { activity ->
                        ad.show(
                            activity,
                            binding.adContainer,
                            AdDismissListener(
                                this@CoinRewardDialog,
                                isShowAdLoading
                            )
                        )
                    }
                }

                override fun onAdError() {
                    getLoadingDialog().dismissAllowingStateLoss()
                }
            }, scope = lifecycleScope
        )
    }

    /**
     * 处理兑换流程
     */
    fun showExchangeFlow() {
        // Logged-in users get a hint and the error dialog. That dialog's callback reports an
        // action and loads slot 2000 with DialogAdLoadListener, and track(2000) runs right after
        // the dialog is shown, before any load. Logged-out users get ConfirmDialog wired to
        // AdDismissCallback instead.
        StatsRepository.reportEvent(StringCodec.decode("", ""))
        if (UserInfoStore.isLoggedIn()) {
            showHint(StringCodec.decode("", ""))
            val callback = object : ActivityCallback {
                override fun onActivityReady(activity: FragmentActivity) {
                    StatsRepository.reportAction(StringCodec.decode("", ""))
                    AdManager.instance.loadAd(
                        2000,
                        loadCallback = AdLoadCallbackSimple(this@CoinRewardDialog), scope = lifecycleScope
                    )
                }
            }
            val errorDialog = WithdrawErrorDialog.newInstance()
            errorDialog.hintDialog = callback
            errorDialog.show(childFragmentManager, StringCodec.decode("", ""))
            AdManager.instance.track(2000)
        } else {
            val confirmDialog = ConfirmDialog()
            confirmDialog.setConfirmListener(ConfirmDialogCallback(confirmDialog))
            confirmDialog.show(requireActivity().supportFragmentManager, StringCodec.decode("", ""))
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The explicit super qualifier calls the base fragment's onDismiss first. The ScreenEvent,
        // with an empty payload and 0L, is then posted on every dismissal, including the close
        // button's dismissAllowingStateLoss.
        super<BaseBindingDialogFragment>.onDismiss(dialog)
        val event = ScreenEvent("")
        Di.get(EventManager::class.java).reportScreenEvent(ScreenEvent::class.java.name, event, 0L)
    }

    private fun onCloseClick(button: View) {
        dismissAllowingStateLoss()
    }

    private fun onHelpClick(button: View) {
        BrowserActivity.launch(requireContext(), StringCodec.decode("", ""))
    }

    private fun onRecordClick(button: View) {
        startActivity(Intent(requireActivity(), WithdrawalRecordActivity::class.java))
    }

    private fun onWalletClick(button: View) {
        // Runs on the process lifecycle scope with Dispatchers.IO. The sync therefore keeps going
        // after this dialog is destroyed and holds a reference to it until it ends.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            WalletSyncCoroutine(this@CoinRewardDialog).invoke()
        }
    }

    private fun onCoinButtonClick(button: View) {
        val walletManager = WalletManager
        // Flag C shows the guide once: the sound plays, the guide dialog opens and clearFlagC
        // runs, so the next tap goes to the item logic.
        if (walletManager.isFlagC()) {
            SoundPlayer.play(R.raw.Al673llAll)
            val guideDialog = ConfirmDialog()
            guideDialog.setConfirmListener(ConfirmDialogListener(guideDialog))
            guideDialog.show(requireActivity().supportFragmentManager, StringCodec.decode("", ""))
            walletManager.clearFlagC()
        } else {
            // With an empty list, or a selection past the end, the tap does nothing.
            if (coinAdapter.selectedPosition < coinAdapter.items.size) {
                val walletItem = coinAdapter.items.get(coinAdapter.selectedPosition)
                // Redeemed or locked items open the coin dialog while progress is below 5.
                // Otherwise they go through the same three-part exchange test as showCoinDialog,
                // and if it fails they open the withdraw dialog on this fragment's child manager.
                if (walletItem.isRedeemed || walletItem.isLocked) {
                    if (walletManager.getProgressFlowValue() < 5) {
                        showCoinDialog()
                    } else {
                        val shouldExchange = walletManager.getWalletItem()?.coin?.let { it <= WalletManager.balanceFlow.value } == true &&
                                (walletManager.getWalletItem()?.remain ?: 0) > 0 &&
                                (walletManager.getWalletItem()?.additional?.canWithDraw ?: false)
                        if (shouldExchange) {
                            showExchangeFlow()
                            return
                        }
                        WithdrawDialog.show(childFragmentManager,
                            coinAdapter.items.get(coinAdapter.selectedPosition))
                    }
                } else {
                    // 金币足够且有可执行动作时直接兑换，否则先加载广告
                    if (WalletManager.coinFlow.value >= walletItem.remain
                        && walletItem.action != null) {
                        // Reached when the balance covers remain and an action exists, for example
                        // 120 coins against a remain of 100. With 80 coins, the else branch
                        // notifies the host and loads slot 2000 with DialogAdLoadListener.
                        showExchangeFlow()
                    } else {
                        notifyHostAction()
                        AdManager.instance.loadAd(
                            2000,
                            loadCallback = AdLoaderCallback(this), scope = lifecycleScope
                        )
                    }
                }
            }
        }
    }

    /**
     * Both back and confirm from the login prompt close the host through notifyHostDismiss; only
     * confirm also reports an event.
     */
    override fun onBack() {
        notifyHostDismiss()
    }

    override fun onConfirm() {
        notifyHostDismiss()
        EventReporter.reportEvent("", "", EventAnalytics)
    }

    override fun onDismiss2() {
        // 无需处理
    }

    override fun onError() {
        // 无需处理
    }

    override fun onWithdrawItemSelected(withdrawItemData: WithdrawItem) {
        // This is the same test as the coin button's direct-exchange branch. For items that are
        // neither redeemed nor locked, the tip shows whenever a tap would take the ad path.
        // notifyDataSetChanged then rebinds every row.
        if (WalletManager.coinFlow.value >= withdrawItemData.remain && withdrawItemData.action != null) {
            binding.tipView.hide()
        } else {
            binding.tipView.show()
        }
        coinAdapter.notifyDataSetChanged()
    }


    private fun showDialog(){
        // Seven or more daily check-ins open PromoWithdrawDialog when logged in. When logged out,
        // they open ConfirmDialog, whose confirm and back both start the launcher and track an
        // event. Below seven, for example a count of 6, CountdownDialog opens with a listener that
        // ignores every callback.
        if (UserInfoManager.instance().getDailyCount() >= 7){
            if (UserInfoManager.instance().isLoggedIn()){
                PromoWithdrawDialog().apply {
                    show(requireActivity().supportFragmentManager,"")
                }
            }else{
                ConfirmDialog().apply {
                    setListener(
                        object : UserInfoActionListener {
                            override fun onConfirm() {
                                VendorHelper.startLauncher(requireActivity(), "")
                                EventTracker.track("", "", EventType.DEFAULT)
                            }

                            override fun onDismiss2() {

                            }

                            override fun onBack() {
                                VendorHelper.startLauncher(requireActivity(), "")
                                EventTracker.track("", "", EventType.DEFAULT)
                            }

                            override fun onError() {

                            }

                        }
                    )
                    show(requireActivity().supportFragmentManager,"")
                }
            }
        }else{
            CountdownDialog().apply {
                dismissListener = object : UserInfoActionListener {
                    override fun onConfirm() {
                    }

                    override fun onDismiss2() {

                    }

                    override fun onBack() {
                    }

                    override fun onError() {
                    }

                }
                show(requireActivity().supportFragmentManager,"")
            }
        }
    }



    private fun showWithdrawDialog() {
        // Private, yet reached from AdDismissListener and RewardAdDismissListener, because Kotlin
        // nested classes can use the outer class's private members.
        CoinDepositUtils.showWithdrawDialog(
            activity = requireActivity(),
            lifecycleScope = lifecycleScope
        )
    }

    /**
     * Animates the coin count text instead of setting it. Inside this class, its private
     * updateCoinCount shadows the dialog's method of the same name.
     */
    inner class CoinCountCollector : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            updateCoinCount(value)
        }

        private fun updateCoinCount(value: Int) {
            val coinCountView = (getBinding()).coinCountView
            val text = coinCountView.text
            // For the first value, the text is set directly to the value divided by the local task
            // progress; for example, 550 with an Int progress of 100 gives "5".
            if (text.isEmpty()){
                val coinNum = value  / TaskTracker.instance().localTaskManager.progress
                (getBinding()).coinCountView.text = coinNum.toString()
            }else{
                val currentCoinText = coinCountView.text.toString()
                val s1 = if (currentCoinText.contains("")){
                    currentCoinText.replace("","")
                }else{
                    currentCoinText
                }
                val target = AnimationUtils.targetValue(
                    TaskTracker.instance(),
                    value
                )
                // The text left after the replace step must parse as a float, or toFloat throws
                // NumberFormatException. The animation runs for 400 ms from that number to
                // AnimationUtils.targetValue on an accelerating curve.
                val animator = ValueAnimator.ofFloat(s1.toFloat(), target)
                animator.duration = 400
                val formatter = "%1$01."
                val formatted = StringFormatter.format(formatter,"", "")
                animator.interpolator = AccelerateInterpolator()
                animator.addUpdateListener(TextAnimator.TextUpdateListener(coinCountView, formatted))
                animator.start()
            }
        }
    }

    /**
     * Handles the coin ads from showAdForCoins. Show, error and click all close the shared
     * spinner. A reward runs Validator.checkArgs on the ids and opens the withdraw dialog only
     * when showWithdraw is true.
     */
    class AdDismissListener(
        private val dialog: CoinRewardDialog,
        private val showWithdraw: Boolean

    ) : AdEventListener {
        override fun onAdShow() {
            dialog.loadingDialog.dismissAllowingStateLoss()
        }

        override fun onAdError(adError: ApiError) {
            dialog.loadingDialog.dismissAllowingStateLoss()
        }

        override fun onAdReward(
            uuid: String,
            slotId: Int,
            platformId: Int,
            adId: String,
            price: Long,
            adActivityTime: Long,
            requestId: String
        ) {
            Validator.checkArgs("", "", uuid, "", "", adId, "", "", requestId)

            if (showWithdraw){
                dialog.showWithdrawDialog()
            }

        }

        override fun onAdClick() {
            dialog.loadingDialog.dismissAllowingStateLoss()
        }
    }

    /**
     * Confirm and back both open the launcher and track an event, while dismiss and error do
     * nothing. initViews hands this to WeChatLoginManager for one platform code only.
     */
    class DialogActivityCallback(private val dialog: CoinRewardDialog) : UserInfoActionListener{
        override fun onConfirm() {
            VendorHelper.startLauncher(dialog.requireActivity(), "")
            EventTracker.track("", "", EventType.DEFAULT)

        }

        override fun onDismiss2() {

        }

        override fun onBack() {
            VendorHelper.startLauncher(dialog.requireActivity(), "")
            EventTracker.track("", "", EventType.DEFAULT)

        }

        override fun onError() {

        }

    }

    /**
     * Handles ads from showRewardAd in the same way AdDismissListener handles coin ads.
     */
    class RewardAdDismissListener(
        private val dialog: CoinRewardDialog,
        private val showWithdraw: Boolean

    ) : AdEventListener {
        override fun onAdShow() {
            dialog.loadingDialog.dismissAllowingStateLoss()
        }

        override fun onAdError(adError: ApiError) {
            dialog.loadingDialog.dismissAllowingStateLoss()
        }

        override fun onAdReward(
            uuid: String,
            slotId: Int,
            platformId: Int,
            adId: String,
            price: Long,
            adActivityTime: Long,
            requestId: String
        ) {
            Validator.checkArgs("", "", uuid, "", "", adId, "", "", requestId)

            if (showWithdraw){
                dialog.showWithdrawDialog()
            }

        }

        override fun onAdClick() {
            dialog.loadingDialog.dismissAllowingStateLoss()
        }
    }

    /**
     * Makes a fresh SpinnerDialogFragment on each invoke, separate from the shared lazy
     * loadingDialog.
     */
    object AdsFactoryProvider: () -> SpinnerDialogFragment {
        override fun invoke(): SpinnerDialogFragment {
            return SpinnerDialogFragment()
        }
    }

    private fun showCoinAd(coinNum: Int) {
        // Shows the coin ad for coinNum through AdDialogUtils only while an activity is attached,
        // passing that activity's fragment manager in both manager positions.
        createCoinAd(
            coinNum
        ).let {
            activity?.supportFragmentManager?.let { fragmentManager ->
                AdDialogUtils.showAdDialog("", "", fragmentManager, "", "", it, fragmentManager)
            }
        }
    }
}
