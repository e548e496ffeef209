/*
 * Runs a full-screen daily reward and withdraw dialog that shows the coin balance, progress toward
 * a five-step daily target and a grid of withdraw levels, and routes each tap into rewarded ads,
 * login or withdrawal. initViews wires the views, flows and event subscriptions once the binding
 * exists. The nested collectors and listeners hold the dialog and reach its binding and adapter
 * through bindingOf and adapterOf. The withdraw path runs in a fixed chain: WithdrawAdLoadListener
 * shows the ad, WithdrawAdShowListener withdraws on reward, and WithdrawResultListener reports the
 * outcome. The looping animators may only run while the view exists, so onDestroyView cancels
 * them.
 */
package app.reward2

import android.animation.ValueAnimator
import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.BounceInterpolator
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.account.UserInfoActionListener
import app.account.UserInfoFlags
import app.base.ActivityCallback
import app.base.BaseActivity
import app.base.BaseBindingDialogFragment
import app.base.GridSpacingDecoration
import app.bridge.context.AppHolder
import app.bridge.context.TimeFormats
import app.bridge.context.hideView
import app.bridge.context.showView
import app.browser.BrowserActivity
import servertime.TimeSync as ClockSync
import app.task.TaskCounters
import events.CoinEvent
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.createRewardAd
import databinding.RewardBinding
import display.WindowUtils
import eventbus.EventBusCore as EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import PelteZo.EventTracker
import ads.loader.AdLoader
import stats.StatReporter
import strings.StringDecoder as StringCipher
import ui.login.RewardState
import ui.login.WeChatLoginManager
import withdraw.LoginRewardAdDialog
import ads.core.AdArgs
import ad.cache.AdEventListener
import ad.cache.FlyweightAd2
import ads.error.ApiError
import ads.loader.AdLoadListener
import ads.loader.AdManager
import app.analytics.Analytics
import app.bridge.context.DateUtils
import app.bridge.context.MILLIS_PER_DAY
import app.bridge.context.ToastHelper
import eventbus.EventBusCore as ServiceLocator
import app.format.StringFormatter
import app.promo.ui.AnimationUtils
import app.runner.TaskRunner
import app.runner.toTarget
import strings.StringDecoder as Strings
import app.task.TaskManagerImpl
import servertime.TimeSync as ServerTimeSync
import android.app.AlarmManager
import android.view.animation.AccelerateInterpolator
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlinx.coroutines.flow.FlowCollector
import app.reward2.AdShownListener as AdShowListener
import adcore.LoadedAd
import aderror.AdError
import app.bridge.context.formatScaled
import com.app.mobile.ui.core.createCashAd
import config.AppConfig
import eventbus.EventBusProvider
import strings.StringDecoder
import app.promo.ui.showLoading
import app.promo.ui.hideLoading

/**
 * Acts as the list adapter's WithdrawItemListener and as the login listener. Its confirm and back
 * callbacks close it through the host, because taps outside the dialog and the back key are turned
 * off.
 */
class DailyRewardDialog : BaseBindingDialogFragment<RewardBinding>(), UserInfoActionListener,
    WithdrawItemListener {

    companion object {
        /**
         * The flag goes into the fragment arguments rather than a field, so it survives fragment
         * recreation; isNovice reads it back under the same key.
         */
        fun newInstance(isNovice: Boolean = false): DailyRewardDialog {
            return DailyRewardDialog().apply {
                arguments = Bundle().apply {
                    putBoolean(StringCipher.decode("", ""), isNovice)
                }
            }
        }
    }

    /**
     * Used only to pick the reward item in the adapter each time the stats flow emits.
     */
    private val viewModel: ListViewModel by viewModels()

    /** The dialog's rewarded-ad load listener: shows the ad here; each button says what happens once it closed. */
    abstract inner class AdShowCallback : DailyAdShowCallback(this@DailyRewardDialog)

    /**
     * These accessors let the nested, non-inner classes below reach the binding and adapter of the
     * dialog instance they were given.
     */
    fun bindingOf(dialog: DailyRewardDialog) = dialog.binding
    fun adapterOf(dialog: DailyRewardDialog) = dialog.adapter

    /**
     * Lazy because requireContext only works once the fragment is attached; passing this routes
     * item selections back into onWithdrawItemSelected.
     */
    internal val adapter by lazy { WalletListAdapter(requireContext(), this) }

    /**
     * Falls back to false when the dialog was created without arguments.
     */
    private val isNovice: Boolean by lazy { arguments?.getBoolean(StringCipher.decode("", "")) ?: false }
    /**
     * Holds the three looping animators started in initViews, so onDestroyView can cancel them.
     */
    private var loopAnimators: List<ValueAnimator> = emptyList()

    /**
     * Built at construction, but its update listener touches binding, so it may only run between
     * initViews and onDestroyView. It scales 1 → 1.1 → 1 over 1300 ms and restarts forever until
     * it is ended.
     */
    internal val pulseAnimator: ValueAnimator = ValueAnimator.ofFloat(1f, 1.1f, 1f).apply {
        duration = 1300
        interpolator = BounceInterpolator()
        addUpdateListener {
            binding.rewardButton.scaleX = it.animatedValue as Float
            binding.rewardButton.scaleY = it.animatedValue as Float
        }
        repeatMode = ValueAnimator.RESTART
        repeatCount = ValueAnimator.INFINITE
    }

    override fun getEventPrefix(): String = StringCipher.decode("", "")

    /**
     * No dim behind the window; with MATCH_PARENT in both directions the dialog covers the whole
     * screen.
     */
    override fun getDimAmount(): Float = 0f

    override fun getHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RewardBinding = RewardBinding.inflate(inflater, container, false)

    override fun initViews() {

        val window = dialog?.window
        // Puts the dialog window on the base application layer.
        window?.setType(WindowManager.LayoutParams.TYPE_BASE_APPLICATION)

        // With both turned off, the dialog closes only through its buttons or the callbacks below.
        setCancelableOnTouchOutside(false)
        setCancelable(false)

        binding.helpButton.setOnClickListener {
            BrowserActivity.launch(requireContext(), StringCipher.decode("", ""))
        }

        binding.noticeButton.setOnClickListener {
            // Uses the start of the current day in server time, so the check does not depend on
            // the device clock.
            val today = TimeFormats.startOfDay(ClockSync.serverTime)

            // The next reset lies a day ahead once today's reward has been taken
            if (TaskCounters.shared.zeroTime == today + MILLIS_PER_DAY) {
                dismissAllowingStateLoss()
            } else {
                // Otherwise opens RewardAdDialog2 with a true flag; when that dialog fires its
                // dismiss callback, this dialog closes as well.
                RewardAdDialog2().apply {
                    arguments = bundleOf(StringCipher.decode("", "") to true)
                    dismissListener = object : ActivityCallback {
                        override fun onActivityReady(activity: FragmentActivity) {
                            this@DailyRewardDialog.dismissAllowingStateLoss()
                        }
                    }
                }.show(requireActivity().supportFragmentManager, StringCipher.decode("", ""))
            }
        }

        // RewardState events go to the login manager, together with this dialog as the listener,
        // while the lifecycle is at least CREATED.
        EventBus.subscribe<RewardState>(this, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false) {
            WeChatLoginManager.handleLoginState(requireActivity() as BaseActivity, it, this@DailyRewardDialog)
        }

        lifecycleScope.launchWhenCreated {
            WalletManager.amountFlow.collect {
                // The shown figure is the raw amount divided by the task progress unit; for
                // example, 2500 coins with a unit of 1000 shows "2.5".
                binding.coinCount.text = (it.toFloat() / TaskCounters.shared.localTaskManager.progress).toString()
            }
        }

        // Renders the current value at once, so the label is filled before the flow collector
        // first runs.
        val stats = WalletManager.amountFlow.value.toFloat()
        binding.coinCount.text = (stats / TaskCounters.shared.localTaskManager.progress).toString()

        val progress = WalletManager.dailyProgress()
        // The target is five steps, so a progress of 3 fills the bar to 3 * 100 / 5 = 60.
        binding.progressBar.progress = progress * 100 / 5
        binding.progressLabel.text = getString(R.string.AoooA5676oo, progress, 5)
        binding.targetLabel.text = getString(R.string.Dc224Dccc6c, 5)

        lifecycleScope.launchWhenCreated {
            AppDatabase.instance.statsDao().observeStats().collect {
                // Re-selects the reward item whenever the stats table emits, so the selection
                // follows database changes.
                viewModel.selectReward(adapter, isNovice)
            }
        }
        binding.recyclerView.adapter = adapter
        val spacing = resources.getDimension(R.dimen.A5mAmmmm789).toInt()
        // Three columns, with the same spacing horizontally and vertically.
        binding.recyclerView.addItemDecoration(GridSpacingDecoration(3, spacing, spacing, false))

        // Shows the loading indicator, then asks for a rewarded ad with 2000 as the first
        // argument. AdShowCallback presents the ad, and this override stops the pulse once the ad
        // closes.
        binding.rewardButton.setOnClickListener {
            showLoading()
            AdLoader.instance.loadAd(2000, adCallback = object : AdShowCallback() {
                override fun onAdClosed(activity: Activity?) {
                    pulseAnimator.end()
                }
            }, scope = lifecycleScope)
        }

        // The claim button shrinks to 0.9 and grows back every 350 ms until it is cancelled.
        val scaleAnimator = ValueAnimator.ofFloat(1f, 0.9f)
        scaleAnimator.addUpdateListener {
            val scale = it.animatedValue as Float
            binding.claimButton.scaleX = scale
            binding.claimButton.scaleY = scale
        }
        scaleAnimator.repeatMode = ValueAnimator.REVERSE
        scaleAnimator.repeatCount = ValueAnimator.INFINITE
        scaleAnimator.duration = 350
        scaleAnimator.start()

        val alphaAnimator = ValueAnimator.ofFloat(1f,0f)
        alphaAnimator.addUpdateListener {
            val alpha = it.animatedValue as Float
            binding.claimGuide.scaleX = alpha
            binding.claimGuide.scaleY = alpha
        }
        alphaAnimator.repeatMode = ValueAnimator.REVERSE
        alphaAnimator.repeatCount = ValueAnimator.INFINITE
        alphaAnimator.duration = 350
        alphaAnimator.start()

        // With only one value given, the badge moves toward an offset of 50 on both axes and back.
        val transAnimator = ValueAnimator.ofFloat(50f)
        transAnimator.addUpdateListener {
            val translate = it.animatedValue as Float
            binding.rewardBadge.translationX = translate
            binding.rewardBadge.translationY = translate
        }
        transAnimator.repeatMode = ValueAnimator.REVERSE
        transAnimator.repeatCount = ValueAnimator.INFINITE
        transAnimator.duration = 350
        transAnimator.start()
        loopAnimators = listOf(scaleAnimator, alphaAnimator, transAnimator)

        // Same already-claimed test as the notice button. When it holds, the reward button shows
        // its disabled image and stops pulsing; otherwise the button is enabled and pulses.
        if (TaskCounters.shared.zeroTime == TimeFormats.startOfDay(ClockSync.serverTime) + MILLIS_PER_DAY) {
            binding.rewardButton.setImageResource(R.drawable.FrrrFrr1665)
            binding.rewardButton.isEnabled = false

            pulseAnimator.end()
        } else {
            binding.rewardButton.setImageResource(R.drawable.Fss18s8sFs)
            binding.rewardButton.isEnabled = true

            pulseAnimator.start()
        }

        // After the ad closes, the list is redrawn so item states reflect what the ad granted.
        binding.watchAdButton.setOnClickListener {
            showLoading()
            AdLoader.instance.loadAd(2000, adCallback = object : AdShowCallback() {
                override fun onAdClosed(activity: Activity?) {
                    adapter.notifyDataSetChanged()
                }
            }, scope = lifecycleScope)
        }

        binding.claimButton.setOnClickListener {
            // Guards against a selection index past the end of the list, for example when the list
            // is still empty.
            if (adapter.selectedPosition < adapter.items.size) {
                val item = adapter.items[adapter.selectedPosition]

                // An item that is claimed or locked goes down the daily-progress path; any other
                // item is checked against the coin balance.
                if (item.claimed || item.locked) {
                    val progress = WalletManager.dailyProgress()

                    // Five completed steps unlock a withdrawal.
                    if (progress >= 5) {
                        val firstConfig = WalletManager.firstConfig()
                        // Withdrawable right away: skip the ad dialog
                        if (firstConfig != null && WalletManager.progressFlow.value >= firstConfig.coin) {
                            // Both conditions must hold: remaining count above 0 and canWithDraw
                            // true. If either fails, LoginRewardAdDialog opens instead.
                            if ((WalletManager.firstConfig()?.remain ?: 0) > 0 &&
                                WalletManager.firstConfig()?.additional?.canWithDraw == true
                            ) {
                                showNextDialog()
                                return@setOnClickListener
                            }
                        }
                        LoginRewardAdDialog.Launcher.show(childFragmentManager, adapter.items[adapter.selectedPosition])
                    } else {
                        // Below five steps, the reward ad dialog opens with the first config as
                        // JSON. If there is no config, the null-safe chain turns the argument into
                        // the text "null".
                        createRewardAd().apply {
                            arguments = bundleOf(StringCipher.decode("", "") to WalletManager.firstConfig()?.toJson().toString())
                            listener = object : RewardClickHandler2 {
                                override fun onDismiss() {
                                }
                            }
                        }.show(childFragmentManager, StringCipher.decode("", ""))
                    }
                } else {
                    // The item is affordable and has an ad requirement, so the withdraw step runs;
                    // otherwise the user is sent to an ad to earn more.
                    if (WalletManager.amountFlow.value >= item.requiredCoins && item.adRequirement != null) {
                        showNextDialog()
                    } else {
                        showLoading()
                        AdLoader.instance.loadAd(2000, adCallback = object : AdShowCallback() {
                            override fun onAdClosed(activity: Activity?) {
                                adapter.notifyDataSetChanged()
                            }
                        }, scope = lifecycleScope)
                    }
                }
            }
        }

        // CoinEvent is handled while the dialog is at least STARTED. The redraw is launched on
        // lifecycleScope, so it stops with the fragment.
        EventBus.subscribe<CoinEvent>(this, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) {
            lifecycleScope.launch {
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onWithdrawItemSelected(withdrawItemData: WithdrawItem) {
        // Same test as the unclaimed branch of the claim click, so the button image and status
        // view match what a tap will do.
        if (WalletManager.amountFlow.value >= withdrawItemData.requiredCoins && withdrawItemData.adRequirement != null) {
            binding.statusView.hideView()
            binding.claimButton.setImageResource(R.drawable.FwFw989ww5w)
        } else {
            binding.claimButton.setImageResource(R.drawable.Ft6927Ftttt)
            binding.statusView.showView()
        }
        adapter.notifyDataSetChanged()
    }

    override fun onConfirm() {
        // The host is told to dismiss first, then the event is reported.
        notifyHostDismiss()
        StatReporter.report("", "", AppHolder)
    }

    override fun onError() {

    }

    override fun onDismiss2() {

    }

    override fun onBack() {
        notifyHostDismiss()
    }

    /** The withdraw step for a level that can be withdrawn, as the wallet item click handler starts it. */
    fun showNextStep() = showNextDialog()

    private fun showNextDialog() {
        // If the user is logged in, this shows a hint and a loading dialog; once that dialog
        // closes, a rewarded ad is loaded. Otherwise it starts the login flow.
        EventTracker.reportSuccess(StringCipher.decode("", ""))

        if (UserInfoFlags.instance.isLoggedIn()) {
            showHint(StringCipher.decode("", ""))

            val callback = object : ActivityCallback {
                override fun onActivityReady(activity: FragmentActivity) {
                    EventTracker.reportClick(StringCipher.decode("", ""))

                    AdLoader.instance.loadAd(2000, adCallback = object : AdShowCallback() {
                        override fun onAdClosed(activity: Activity?) {

                        }
                    }, scope = lifecycleScope)
                }
            }

            LoadingDialogFragment().apply {
                dismissListener = callback
            }.show(childFragmentManager, StringCipher.decode("", ""))

            // Preloads while the loading dialog is visible, so the load started on its dismiss may
            // already have an ad ready.
            AdLoader.instance.preloadAd(2000)
        } else {
            EventTracker.reportSuccess(StringCipher.decode("", ""))

            WeChatLoginManager.startWeChatLogin(requireActivity() as BaseActivity)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // After the base dismiss, a WalletCloseMessage is posted with no delay, so other screens
        // can react to the wallet closing.
        super<BaseBindingDialogFragment>.onDismiss(dialog)

        EventBus.post(WalletCloseMessage(""), 0L)
    }

    override fun onResume() {
        super.onResume()
        // Immersive mode is applied again on each resume, because other screens or system UI may
        // have changed it.
        WindowUtils.setImmersive(requireActivity(), true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        pulseAnimator.cancel()
        // Cancelling is required here because every animator's update listener writes to binding
        // views that no longer exist after this point.
        loopAnimators.forEach { it.cancel() }
    }


    /**
     * This class and the three below are Function0 wrappers for the producers that the viewModels
     * delegate needs: fragment, store owner, store and creation extras.
     */
    class FragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
        override fun invoke(): Fragment = fragment
    }

    class ViewModelOwnerProducer(private val ownerProducer: Function0<ViewModelStoreOwner>) : Function0<ViewModelStoreOwner> {
        override fun invoke(): ViewModelStoreOwner = ownerProducer()
    }

    class ViewModelStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
    }

    class ViewModelExtrasProducer(
        private val extrasProducer: Function0<CreationExtras>?,
        private val ownerDelegate: Lazy<ViewModelStoreOwner>
    ) : Function0<CreationExtras> {
        override fun invoke(): CreationExtras {
            // Extras come from the explicit producer first, then from the owner's defaults if the
            // owner has a default factory, and otherwise are empty.
            return extrasProducer?.invoke()
                ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }
    }

    /**
     * Animates the counter text toward each newly emitted value. The first emission, when the text
     * is still empty, writes the scaled value directly.
     */
    class AnimatedTextCollector(private val dialog: DailyRewardDialog) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            updateText(value)
        }

        suspend fun updateText(value: Int) {
            if (dialog.bindingOf(dialog).counterText.text.isEmpty()) {
                dialog.bindingOf(dialog).counterText.text = (value / TaskManagerImpl.getConfig().progress).toString()
                return
            }
            val textView = dialog.bindingOf(dialog).counterText
            val text = textView.text.toString()
            // A marker is stripped before parsing. toFloat needs the remaining text to be a plain
            // number, or it throws NumberFormatException.
            val currentValue = if (text.contains(Strings.decode("", ""))) {
                text.replace(Strings.decode("", ""), Strings.decode("", ""))
            } else {
                text
            }
            // Animates from the number currently shown to the target that TaskManagerImpl derives
            // from the emitted value, over 400 ms with an accelerating curve.
            val animator = ValueAnimator
                .ofFloat(currentValue.toFloat(), TaskManagerImpl.toTarget(value))
                .setDuration(400)
            animator.interpolator = AccelerateInterpolator()
            // The format string passed to the listener, which rewrites the text on every animation
            // frame.
            val format = StringFormatter.concat("%1$01.", Strings.decode("", ""), "")
            animator.addUpdateListener(AnimationUtils.TextUpdateListener(textView, format))
            animator.start()
        }
    }

    class SortedListCollector(private val dialog: DailyRewardDialog) : FlowCollector<List<WithdrawItem>> {
        override suspend fun emit(value: List<WithdrawItem>) {
            sortAndShow(value)
        }

        suspend fun sortAndShow(items: List<WithdrawItem>) {
            // Sorts by amount in ascending order, so the smallest level comes first and is
            // selected by default.
            val sortedList = items.sortedBy { it.amount }
            val adapter = dialog.adapterOf(dialog)
            adapter.setItems(sortedList, true)
            // On an empty list the adapter is still updated, but no item is selected and the claim
            // button keeps its previous state.
            if (sortedList.isNotEmpty()) {
                dialog.onWithdrawItemSelected(sortedList.first())
            }
        }
    }

    class AdLoadCallback(private val dialog: DailyRewardDialog) : AdLoadListener {
        /**
         * The host is told to cancel before the ad is shown into the dialog's ad container.
         */
        override fun onAdLoaded(ad: FlyweightAd2) {
            dialog.notifyHostCancel()
            ad.show(dialog.requireActivity(), dialog.bindingOf(dialog).adContainer, object : AdEventListener {
                override fun onAdShow() {}
                override fun onAdClick() {}

                override fun onAdError(error: ApiError) {
                    Analytics.logEvent("", "", ToastHelper.DEFAULT)
                }

                // On reward, the arguments are checked and the next reset time is set to one day
                // after the start of today in server time. The wallet placeholder runs through
                // TaskRunner, the watch button is disabled, the pulse stops and AdResultDialog is
                // shown.
                override fun onReward(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                    AdArgs.checkArgs("", "", uuid, "", "", adId, "", "", requestId)
                    dialog.notifyHostCancel()
                    TaskManagerImpl.setZeroTime(DateUtils.startOfDay(ServerTimeSync.getServerTime()) + AlarmManager.INTERVAL_DAY)
                    val placeholder = WalletPlaceholder()
                    val eventBus = ServiceLocator.getProvider(EventBus::class.java)
                    val name = WalletPlaceholder::class.java.name
                    TaskRunner.execute("", "", name, eventBus, name, placeholder, 0L)
                    dialog.bindingOf(dialog).watchAdButton.setImageResource(R.drawable.btn_watch_ad_disabled)
                    dialog.bindingOf(dialog).watchAdButton.setEnabled(false)
                    dialog.pulseAnimator.end()
                    val fragment = AdResultDialog()
                    fragment.dismissListener = object : ActivityCallback {
                        override fun onActivityReady(activity: FragmentActivity) {
                            // the second and third refresh parameters keep their defaults
                            AdManager.getInstance().refresh(
                                1020,
                                listener = object : AdLoadListener {
                                    override fun onAdLoaded(ad: FlyweightAd2) {
                                        ad.show(fragment.requireActivity(), dialog.bindingOf(dialog).adContainer, null)
                                    }

                                    override fun onAdError() {}
                                },
                                scope = fragment.lifecycleScope
                            )
                        }
                    }
                    fragment.show(dialog.requireActivity().supportFragmentManager, Strings.decode("", ""))
                }
            })
        }

        /**
         * A failed load is logged, and the host is told to cancel, as on the success path.
         */
        override fun onAdError() {
            Analytics.logEvent("", "", ToastHelper.DEFAULT)
            dialog.notifyHostCancel()
        }
    }


    private val walletAdapter = WalletAdapter()

    /**
     * 钱包 ViewModel 委托属性
     */
    val walletViewModel: WalletViewModel by viewModels()

    /**
     * 广告回调包装类：广告加载成功后展示到广告容器中
     */
    class WithdrawAdLoadListener(@JvmField val dialog: DailyRewardDialog) : AdLoadFailedListener {

        // The first step of the withdraw chain: shows the loaded ad, and WithdrawAdShowListener
        // starts the withdrawal once the reward is granted.
        override fun onAdLoaded(adFlyweight: LoadedAd) {
            EventTracker.trackAdEvent(StringDecoder.decode("", ""))
            val activity = dialog.requireActivity()
            val layout = dialog.binding.adContainer
            adFlyweight.show(activity, layout, WithdrawAdShowListener(dialog))
        }

        // On load failure the loading indicator is hidden, so the user is not left waiting; then a
        // toast is shown.
        override fun onAdLoadFailed() {
            EventTracker.trackAdEvent(StringDecoder.decode("", ""))
            dialog.hideLoading()
            ToastHelper.show("", "", AppHolder.context)
        }
    }

    /**
     * 广告展示回调：获得奖励后发起提现
     */
    class WithdrawAdShowListener(@JvmField val dialog: DailyRewardDialog) : AdShowListener {

        override fun onAdShown() {}

        override fun onAdClicked() {}

        /**
         * A show error also ends the loading state, because no reward, and so no withdrawal, will
         * follow.
         */
        override fun onAdError(adError: AdError) {
            dialog.hideLoading()
            ToastHelper.show("", "", AppHolder.context)
        }

        override fun onRewarded(
            uuid: String,
            slotId: Int,
            platformId: Int,
            adId: String,
            price: Long,
            adActivityTime: Long,
            requestId: String
        ) {
            EventTracker.trackRewardEvent(StringDecoder.decode("", ""))
            // Withdraws the view model's selected item only when its index is within the list.
            // Otherwise the event is tracked, loading is hidden and a toast is shown.
            if (dialog.walletViewModel.selectedIndex < dialog.walletViewModel.items.size) {
                WalletManager.instance.withdraw(
                    dialog.walletViewModel.items[dialog.walletViewModel.selectedIndex],
                    WithdrawResultListener(dialog)
                )
            } else {
                EventTracker.trackEvent(StringDecoder.decode("", ""))
                dialog.hideLoading()
                ToastHelper.show("", "", AppHolder.context)
            }
        }
    }

    /**
     * 提现结果回调
     */
    class WithdrawResultListener(@JvmField val dialog: DailyRewardDialog) : WithdrawCallback {

        /**
         * WithdrawErrorCode.SUCCESS is the only success case; every other code tracks an event,
         * hides loading and shows a toast.
         */
        override fun onWithdrawResult(withdrawErrorCode: WithdrawErrorCode, withdrawItemData: WithdrawItemData) {
            EventTracker.trackEvent(StringDecoder.decode("", ""))
            if (withdrawErrorCode == WithdrawErrorCode.SUCCESS) {
                dialog.hideLoading()
                val activity = dialog.activity
                // The cash dialog is shown only if the fragment is still attached to an activity.
                if (activity != null) {
                    // 按金币汇率换算后展示提现到账弹窗
                    val cashDialog = createCashAd(
                        formatScaled(withdrawItemData.amount / AppConfig.instance.currentConfig().coinRate(), 1).toString()
                    )
                    cashDialog.show(activity.supportFragmentManager, StringDecoder.decode("", ""))
                }
                // For levels marked refreshAfterWithdraw, the wallet is reloaded and a CoinEvent
                // and a WalletRefreshEvent are posted with no delay, so balance views can update.
                if (dialog.walletViewModel.items[dialog.walletViewModel.selectedIndex].refreshAfterWithdraw) {
                    WalletManager.instance.refresh()
                    val coinEvent = CoinEvent("", 0)
                    val provider = EventBusProvider.instance
                    provider.get(EventBus::class.java).post(CoinEvent::class.java.name, coinEvent, 0L)
                    val refreshEvent = WalletRefreshEvent()
                    provider.get(EventBus::class.java).post(WalletRefreshEvent::class.java.name, refreshEvent, 0L)
                }
            } else {
                EventTracker.trackEvent(StringDecoder.decode("", ""))
                dialog.hideLoading()
                ToastHelper.show("", "", AppHolder.context)
            }
        }
    }
}
