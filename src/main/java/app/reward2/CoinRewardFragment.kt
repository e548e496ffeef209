/*
 * Runs a full-screen coin wallet dialog. It shows the balance and a grid of withdraw options, and
 * reacts to item selection and to the withdraw button by chaining rewarded ads, confirm dialogs
 * and a wallet sheet. initViews wires everything. It subscribes to the amount and stats flows and
 * to reward-login and coin events, preloads an ad, and then either opens the wallet sheet or
 * schedules a reward ad. Most decisions read shared singleton state in WalletManager (amountFlow,
 * progressFlow, firstConfig and one-shot flags) and UserInfoManager, so what a click does depends
 * on what earlier flows and callbacks have set. The companion exposes binding, adapter and a few
 * actions to code outside the class.
 */
package app.reward2

import ad.cache.AdFlyweight
import app.reward2.AdFailedListener as AdLoadListener
import ads.loader.AdLoader
import analytics.FevUtils
import app.reward2.LoginActionListener as UserInfoActionListener
import app.promo.ui.showLoading
import app.promo.ui.hideLoading
import app.account.UserInfoManager
import app.base.ActivityCallback
import app.base.BaseActivity
import app.base.BaseBindingDialogFragment
import app.base.CoroutineLauncher
import app.base.GridSpacingDecoration
import app.bridge.context.ToastHelper
import app.bridge.context.ViewUtils
import app.browser.BrowserActivity
import app.progress.SpinnerDialogFragment
import app.wallet.withdraw.WithdrawDialog
import audio.SoundPlayer
import events.CoinEvent
import config.RemoteConfigManager
import databinding.CoinRewardBinding
import eventbus.EventBus
import eventbus.EventBusProvider
import strings.StringDecoder as StringCipher
import PelteZo.EventTracker
import ui.login.RewardState
import ui.login.WeChatLoginManager
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.getBrandCode
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements ItemSelectListener for grid selection, and the login action listener so the WeChat
 * auth handling in initViews can report back here.
 */
class CoinRewardFragment : BaseBindingDialogFragment<CoinRewardBinding>(), ItemSelectListener,
    UserInfoActionListener {

    /**
     * Static-style accessors that take the fragment as a parameter; each forwards to the matching
     * member.
     */
    companion object {
        fun bindingOf(fragment: CoinRewardFragment) = fragment.binding
        fun adapterOf(fragment: CoinRewardFragment) = fragment.adapter
        fun animateCoinsOf(fragment: CoinRewardFragment, coinNum: Int) = fragment.animateCoins(coinNum)
        fun showRewardAdOf(fragment: CoinRewardFragment, userTriggered: Boolean) = fragment.showRewardAd(userTriggered)
        fun updateTaskProgressOf(fragment: CoinRewardFragment) = fragment.updateTaskProgress()
    }

    /**
     * Instance form of the binding accessor.
     */
    fun bindingOf() = binding

    /** The rewarded ad of the wallet page has paid out: the wallet sheet opens. */
    fun bottomHideOut() = showWalletSheet()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): CoinRewardBinding {
        return CoinRewardBinding.inflate(inflater, container, false)
    }

    override fun getEventPrefix(): String = StringCipher.decode("", "")

    /**
     * No background dim, and the dialog fills the whole window in both directions.
     */
    override fun getDimAmount(): Float = 0f

    override fun getHeight(): Int = WindowManager.LayoutParams.MATCH_PARENT

    override fun getWidth(): Int = WindowManager.LayoutParams.MATCH_PARENT

    /**
     * Set in initViews; requestPinWidget returns early while it is still null.
     */
    var appWidgetManager: AppWidgetManager? = null

    /**
     * Lazily created; in this class it is only dismissed, when a reward ad fails to load in
     * showRewardAd.
     */
    val rewardDialog: SpinnerDialogFragment by lazy {
        SpinnerDialogFragment()
    }

    /**
     * Lazy because requireActivity throws before the fragment is attached; first use must come
     * after attach, as in initViews.
     */
    val adapter by lazy {
        WalletV2ListAdapter(requireActivity(), this)
    }

    override fun onActionSuccess() {
        dismissProgress()
    }

    /**
     * Besides closing the progress UI, a failed action logs an event through the toast helper.
     */
    override fun onActionFailed() {
        dismissProgress()
        EventTracker.logEvent("", "", ToastHelper.instance)
    }

    /**
     * Item counts as ready only when the balance covers requiredAmount and extra is non-null.
     * Otherwise the hint shows the shortfall: requiredAmount 500 with balance 320 gives (500 -
     * 320) / 100.0f = 1.8.
     */
    override fun onItemSelected(withdrawItemData: WithdrawItemData) {
        val event = WalletManager.instance
        val flow = event.amountFlow
        if (flow.value >= withdrawItemData.requiredAmount && withdrawItemData.extra != null) {
            binding.withdrawStateIcon.setImageResource(R.drawable.withdraw_ready)
            binding.withdrawHintText.text = StringCipher.decode("", "")
            binding.withdrawHintText.setTextColor(Color.parseColor(StringCipher.decode("", "")))
        } else {
            binding.withdrawStateIcon.setImageResource(R.drawable.withdraw_locked)
            binding.withdrawHintText.setTextColor(Color.parseColor(StringCipher.decode("", "")))
            val view = binding.withdrawHintText
            // Remaining coins shown as a decimal amount.
            view.text = "" + (withdrawItemData.requiredAmount - flow.value) / 100.0f + ""
        }
        // Whole list is refreshed so the selection state redraws; the info panel and active button
        // below are applied in both branches.
        adapter.notifyDataSetChanged()
        ViewUtils.showView(binding.withdrawInfoLayout)
        binding.withdrawButton.setImageResource(R.drawable.withdraw_button_active)
    }

    override fun onActionStart() {}

    override fun onActionCancel() {}

    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onRedeemClick(view: View) {
        BrowserActivity.launch(requireActivity(), StringCipher.decode("", ""))
    }

    private fun onWalletClick(view: View) {
        val intent = Intent(requireActivity(), WithdrawalRecordActivity::class.java)
        startActivity(intent)
    }

    private fun onWithdrawClick(view: View) {
        // -1 means nothing is selected, and that case only logs a toast event.
        if (adapter.selectedPosition != -1) {
            val event = WalletManager.instance
            // Flag C is one-shot: the confirm dialog is shown once and the flag cleared, so the
            // next click falls through to the normal path.
            if (event.isFlagC()) {
                SoundPlayer.instance.play(R.raw.withdraw_click)
                val tag = ConfirmDialog()
                tag.setConfirmListener(ExitDialogListenerImpl(
                    dialog = tag,
                    fragment = this@CoinRewardFragment
                ))
                val manager: FragmentManager = requireActivity().supportFragmentManager
                tag.show(manager, StringCipher.decode("", ""))
                event.clearFlagC()
            } else {
                // Bounds guard, since selectedPosition may outlive a list that has shrunk.
                if (adapter.selectedPosition < adapter.items.size) {
                    val selectedItem = adapter.items[adapter.selectedPosition]
                    // For claimed or disabled items, at least 5 counted ads leads to the withdraw
                    // flow; fewer reopens the wallet sheet.
                    if (selectedItem.claimed || selectedItem.disabled) {
                        val tag = event.countAds()
                        if (tag >= 5) {
                            val config = event.firstConfig
                            // Same eligibility test as in the wallet sheet: progress reaches
                            // firstConfig.coin, remain is above 0 and canWithDraw is true. Only
                            // then does the ad-or-dialog path run instead of WithdrawDialog.
                            if (config != null && event.progressFlow.value >= config.coin
                                && (event.firstConfig?.remain ?: 0) > 0) {
                                if (event.firstConfig?.additional?.canWithDraw == true) {
                                    showAdOrDialog()
                                    return
                                }
                            }
                            val manager: FragmentManager = requireActivity().supportFragmentManager

                            WithdrawDialog.launcher.show(manager, adapter.items[adapter.selectedPosition])
                        } else {
                            showWalletSheet()
                        }
                    } else {
                        // Affordable items go to showAdOrDialog. Otherwise an ad is loaded with
                        // 2000 behind a loading indicator, and AdShowCallback handles the result.
                        if (event.amountFlow.value >= selectedItem.requiredAmount && selectedItem.extra != null) {
                            showAdOrDialog()
                        } else {
                            showLoading()
                            val scope = lifecycleScope
                            val priority = AdLoader.instance
                            val listener = AdShowCallback(this@CoinRewardFragment)
                            priority.load(2000, listener = listener, scope = scope)
                        }
                    }
                }
            }
        } else {
            EventTracker.logEvent("", "", ToastHelper.instance)
        }
    }

    /**
     * Launches on IO in a scope obtained from the process lifecycle owner rather than the
     * fragment's lifecycleScope.
     */
    private fun onStartTaskClick(view: View) {
        val owner = ProcessLifecycleOwner.get()
        CoroutineLauncher.scopeOf("", "", owner, owner).launch(
            Dispatchers.IO,
            block = AdDialogLauncher(this@CoinRewardFragment)
        )
    }

    /**
     * launchWhenResumed suspends the block until the fragment is resumed, so the coin animation
     * waits for the screen to be visible.
     */
    fun animateCoins(coinNum: Int) {
        lifecycleScope.launchWhenResumed(
            CoinDialogLauncher(coinNum, this@CoinRewardFragment)
        )
    }

    /**
     * The task row is visible only while the payment flag is set. The bar is out of 7: a
     * dailyCount of 3 fills 3/7 and shows "3", and ProgressBar clamps values above 7.
     */
    fun updateTaskProgress() {
        val it = WalletManager.instance.isPaymentFlag()
        if (it) {
            ViewUtils.showView(binding.taskContainer)
            val event = binding.taskProgress
            event.max = 7
            val userInfo = UserInfoManager.instance
            event.progress = userInfo.dailyCount
            binding.progressText.text = "${userInfo.dailyCount}"
            // Re-assigning the listener on every call replaces the previous one, so repeated calls
            // do not stack handlers.
            binding.startTaskButton.setOnClickListener(this::onStartTaskClick)
        } else {
            ViewUtils.hideView(binding.taskContainer)
        }
    }

    /**
     * requestPinAppWidget requires API 26, hence the annotation.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun requestPinWidget() {
        val data = ComponentName(requireActivity(), WalletWidgetProvider::class.java)
        // Returns when initViews has not yet set the manager, or when the launcher cannot pin
        // widgets.
        val flag = appWidgetManager?.isRequestPinAppWidgetSupported ?: return
        if (!flag) return
        val tag = AppWidgetManager.getInstance(requireActivity())
        tag.requestPinAppWidget(data, null, null)
        val event = WalletManager.instance
        // Marked as shown right after the request, without waiting for the user to accept the pin.
        event.setNoticeShown()
    }

    /**
     * Order matters here: the ad is preloaded and listeners are set before the delayed reward ad
     * or the wallet sheet can fire.
     */
    override fun initViews() {
        appWidgetManager = AppWidgetManager.getInstance(requireActivity())

        run {
            val scope = lifecycleScope
            scope.launch {
                // When adContainer is null the chain yields null and nothing is collected;
                // otherwise focus changes feed ThemeColorCollector.
                binding.adContainer?.let { ViewUtils.windowFocusFlow(it) }
                    ?.collect(ThemeColorCollector(this@CoinRewardFragment))
            }
        }
        val loader = AdLoader.instance
        val role = 2000
        // Warms the 2000 placement that onWithdrawClick, loadRewardVideo and showAdOrDialog later
        // load.
        loader.preload(role)
        binding.closeButton.setOnClickListener(this::onCloseClick)
        binding.redeemButton.setOnClickListener(this::onRedeemClick)
        binding.walletButton.setOnClickListener(this::onWalletClick)
        val data = RewardState::class.java
        val event1 = EventBusProvider
        val result = data.name
        val socketBus = event1.get(EventBus::class.java)
        val channel = Lifecycle.State.CREATED
        val event2 = Dispatchers.Main.immediate
        // Casts the host to BaseActivity, so this fragment must be hosted by one or the cast
        // throws.
        val event3 = { it: RewardState ->
            val preference = WeChatLoginManager.instance
            val instance = requireActivity()
            val event4 = ActionListenerImpl(this@CoinRewardFragment)
            preference.handleAuthResponse(instance as BaseActivity, it, event4)
            Unit
        }
        // Bound to this fragment's lifecycle at CREATED, and delivered on Main.immediate.
        socketBus.subscribe(this@CoinRewardFragment, result, channel, event2, false, event3)
        val scope = lifecycleScope
        scope.launchWhenCreated {
            WalletManager.instance.amountFlow.collect(CounterTextCollector(this@CoinRewardFragment))
        }
        // Initial text before the flow emits: amount 500 with rate 100 shows "5.0".
        binding.balanceText.text =
            "${WalletManager.instance.amountFlow.value.toFloat() / RemoteConfigManager.instance.exchangeConfig.rate}"
        val scope1 = lifecycleScope
        scope1.launchWhenCreated {
            AppDatabase.instance.statsDao().flow().collect(SortedListCollector(this@CoinRewardFragment))
        }
        binding.recyclerView.adapter = adapter
        val spacing = resources.getDimension(R.dimen.wallet_grid_spacing).toInt()
        // Two-column grid using the same spacing on both axes.
        binding.recyclerView.addItemDecoration(
            GridSpacingDecoration(
                2,
                spacing,
                spacing,
                false
            )
        )
        binding.withdrawButton.setOnClickListener(this::onWithdrawClick)
        val wallet = WalletManager.instance
        val it = wallet.payEnabled
        // payEnabled is consumed: the sheet opens once and the flag is reset. Otherwise a reward
        // ad is shown 2000 ms later, and lifecycleScope cancels it if the fragment goes away
        // first.
        if (it) {
            showWalletSheet()
            wallet.payEnabled = false
        } else {
            lifecycleScope.launch {
                delay(2000)
                showRewardAd(false)
            }
        }
        updateTaskProgress()
        // Each CoinEvent starts TaskCompletedLambda in lifecycleScope; delivery begins at STARTED.
        val coinEvent = { it: CoinEvent ->
            lifecycleScope.launch(block = TaskCompletedLambda(it, this@CoinRewardFragment))
            Unit
        }
        val startedDispatcher = Dispatchers.Main.immediate
        val startedState = Lifecycle.State.STARTED
        val coinBus = event1.get(EventBus::class.java)
        val coinEventName = CoinEvent::class.java.name
        coinBus.subscribe(this@CoinRewardFragment, coinEventName, startedState, startedDispatcher, false, coinEvent)
    }

    /**
     * The open sound plays only until markWalletSoundPlayed records it.
     */
    fun showWalletSheet() {
        val event = WalletManager.instance
        if (event.shouldPlayWalletSound()) {
            SoundPlayer.instance.play(R.raw.wallet_open)
            event.markWalletSoundPlayed()
        }
        val dialog = WalletSheetDialog()
        val bundle = Bundle()
        val key = StringCipher.decode("", "")
        // When firstConfig is null, Kotlin's null.toString() stores the literal string "null" in
        // the bundle.
        bundle.putString(key, event.firstConfig?.toJsonString().toString())
        dialog.arguments = bundle
        dialog.walletItemListener = object : WalletItemClick {
            // When the eligibility test fails, WithdrawDialog opens in the sheet's child manager
            // for the selected item, or item 0 when none is selected; the items list must then be
            // non-empty.
            override fun onWalletItemClick(walletItemData: WalletItemData?) {
                val manager = WalletManager.instance
                val config = manager.firstConfig
                if (config != null && manager.progressFlow.value >= config.coin
                    && (manager.firstConfig?.remain ?: 0) > 0
                    && manager.firstConfig?.additional?.canWithDraw == true
                ) {
                    showAdOrDialog()
                    return
                }
                val childManager: FragmentManager = dialog.childFragmentManager
                WithdrawDialog.launcher.show(
                    childManager,
                    adapter.items[if (adapter.selectedPosition != -1) adapter.selectedPosition else 0]
                )
            }
        }
        // WalletSheetCallback gets both the sheet and this fragment.
        dialog.activityCallback = WalletSheetCallback(dialog, this@CoinRewardFragment)
        val manager: FragmentManager = requireActivity().supportFragmentManager
        dialog.show(manager, StringCipher.decode("", ""))
    }

    /**
     * Placement defaults to 1020. It becomes 1022 only when the brand code matches and
     * shouldUseAltPlacement is true, and markRewardAdRequested runs only in the brand-matching
     * case.
     */
    fun showRewardAd(userTriggered: Boolean) {
        val sameBrand = getBrandCode() == StringCipher.decode("", "")
        var placement = 1020
        if (sameBrand) {
            val event = WalletManager.instance
            if (event.shouldUseAltPlacement()) {
                placement = 1022
            }
            event.markRewardAdRequested()
        }
        AdLoader.instance.load(placement, listener = object : AdLoadListener {
            override fun onAdLoaded(adFlyweight: AdFlyweight) {
                // Preloads 1020 for the next request, then shows the ad in adContainer;
                // RewardAdShowListener receives userTriggered.
                AdLoader.instance.preload(1020)
                val activity = requireActivity()
                val layout = binding.adContainer
                adFlyweight.show(activity, layout, RewardAdShowListener(this@CoinRewardFragment, userTriggered))
            }

            override fun onAdFailed() {
                rewardDialog.dismissAllowingStateLoss()
            }
        }, scope = lifecycleScope)
    }

    /**
     * Loading is shown before the request and hidden in both callbacks; a failed load logs a toast
     * event.
     */
    fun loadRewardVideo() {
        FevUtils.report(StringCipher.decode("", ""))
        showLoading()
        AdLoader.instance.load(2000, listener = object : AdLoadListener {
            override fun onAdLoaded(adFlyweight: AdFlyweight) {
                requireActivity()?.let { activity ->
                    hideLoading()
                    val layout = binding.adContainer
                    adFlyweight.show(activity, layout, CustomAdShowListener(this@CoinRewardFragment, activity))
                }
            }

            override fun onAdFailed() {
                hideLoading()
                EventTracker.logEvent("", "", ToastHelper.instance)
            }
        }, scope = lifecycleScope)
    }

    fun showAdOrDialog() {
        FevUtils.report(StringCipher.decode("", ""))
        // When a bind is required, a tips dialog opens and the 2000 ad is loaded only once its
        // activity callback fires. The preload right after show warms that load. Otherwise a plain
        // confirm dialog appears, and its listener dismisses it.
        if (UserInfoManager.instance.isBindRequired()) {
            showLoadingText(StringCipher.decode("", ""))
            val callback = object : ActivityCallback {
                override fun onActivityReady(activity: FragmentActivity) {
                    FevUtils.reportResult(StringCipher.decode("", ""))
                    AdLoader.instance.load(
                        2000,
                        listener = TipsAdLoadListener(this@CoinRewardFragment),
                        scope = this@CoinRewardFragment.lifecycleScope
                    )
                }
            }
            val dialog: BaseBindingDialogFragment<*> = RewardTipsDialog()
            dialog.activityCallback = callback
            val manager: FragmentManager = requireActivity().supportFragmentManager
            dialog.show(manager, StringCipher.decode("", ""))
            AdLoader.instance.preload(2000)
        } else {
            val dialog = ConfirmDialog()
            dialog.setConfirmListener(ConfirmDismissListener(dialog))
            val manager: FragmentManager = requireActivity().supportFragmentManager
            dialog.show(manager, StringCipher.decode("", ""))
        }
    }
}
