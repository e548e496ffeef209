/*
 * Shows the user's coin balance and a two-column grid of withdrawal levels, and turns a press on
 * the withdraw button into a reward ad, a confirm or login dialog, a coin dialog or a withdrawal
 * confirm dialog. Which one it shows depends on pending flags, login state, wallet count and
 * balance. initViews must run first, because it wires every click handler, attaches the adapter
 * and starts the flow collectors that keep the balance and list current. Ad loads go through
 * AdLoader.MarketingManager with the ids 2000 and 1020. The nested listener classes hold the
 * activity so they can close its progress or loading dialog and react to rewards.
 */
package app.reward2

import ad.cache.FlyweightAd2 as FlyweightAd
import ads.loader.AdLoadListener
import ads.loader.AdLoader
import app.account.AccountManager
import app.account.UserInfoActionListener
import app.base.ActivityCallback
import app.reward2.WalletScreenActivity as BaseBindingActivity
import app.base.GridSpacingDecoration
import app.bridge.context.AppHolder
import app.bridge.context.ViewUtils
import app.browser.BrowserActivity
import app.progress.SpinnerDialogFragment
import app.task.TaskRegistry
import app.wallet.withdraw.WithdrawConfirmDialog
import ui.login.RewardState
import ui.login.WeChatLoginManager
import bindings.CoinHomeBinding
import strings.StringDecoder
import DravoZa.SplashViewModel
import eventbus.EventBus
import eventbus.EventBusCore
import eventbus.observeOnLifeCycle
import tracking.EventTracker as CoinEventTracker
import PelteZo.EventTracker
import sound.SoundPlayer
import display.WindowUtils
import events.CoinEvent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.createRewardAd
import com.app.mobile.ui.core.getPlatformTag
import com.app.mobile.ui.core.getSessionTag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ad.AdBaseModule
import ad.cache.AdEventListener
import ad.cache.FlyweightAd2
import ads.error.ApiError
import base.BaseActivity
import app.ads.AdDialogUtils
import eventbus.EventBusCore as ServiceLocator
import app.promo.ui.AdRequests
import app.bridge.context.ToastHelper
import stats.StatsReporter
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewbinding.ViewBinding
import bindings.CoinHomeBinding as ActivityCoinHomeBinding
import records.AdRecords
import servertask.ServerTaskHolder
import com.app.mobile.ui.core.createCoinAd as createRewardDialog

/**
 * The adapter calls back through onWithdrawItemSelected. The UserInfoActionListener callbacks
 * (onConfirm, onBack and the rest) close and refresh the page.
 */
class CoinHomeActivity : BaseBindingActivity<CoinHomeBinding>(),
    WithdrawItemListener, UserInfoActionListener {

    override fun onDismiss2() {

    }

    override fun onError() {

    }

    /**
     * Both onConfirm and onBack run closeAndRefresh; only onConfirm also sends a tracking event
     * with the application instance.
     */
    override fun onConfirm() {
        closeAndRefresh()
        CoinEventTracker.track(
            "",
            "",
            AppHolder.instance
        )
    }

    override fun onBack() {
        closeAndRefresh()
    }

    /**
     * Scoped to this activity through viewModels(), so it survives configuration changes and is
     * what getPageInfo hands to the base class.
     */
    private val pageModel: SplashViewModel by viewModels()

    override fun getPageInfo(): SplashViewModel = pageModel

    /**
     * The hint is hidden only when the balance covers the level's requiredCoin and the level has
     * an adKey. With a balance of 500 and requiredCoin 300 it hides; at a balance of 200, or with
     * a null adKey, it shows. The whole grid is then redrawn so the selection highlight moves.
     */
    override fun onWithdrawItemSelected(withdrawItemData: WithdrawItem) {
        if (WalletManager.amountFlow.value >= withdrawItemData.requiredCoin && withdrawItemData.adKey != null) {
            ViewUtils.hideView(binding.withdrawHint)
        } else {
            ViewUtils.showView(binding.withdrawHint)
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * One shared instance, shown by the startup coroutine and closed by loadBannerAd's error path
     * and DismissAdListener. They close it with dismissAllowingStateLoss, so a late ad callback
     * after the state is saved does not throw.
     */
    private val loadingDialog by lazy {
        SpinnerDialogFragment()
    }

    override fun getBinding(): CoinHomeBinding = viewBinding

    /**
     * Inflated once under a lock; getBinding returns this same object, so the base class and this
     * class work on the same views.
     */
    private val viewBinding: CoinHomeBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        CoinHomeBinding.inflate(layoutInflater)
    }
    /**
     * Stays null until initViews runs; pinWidget only requests a pin when it has been set and
     * pinning is supported.
     */
    var appWidgetManager: AppWidgetManager? = null
    /**
     * Created on first use; initViews attaches this instance to recyclerView, and getAdapterOf
     * exposes the same instance to outside code.
     */
    private val adapter by lazy {
        WalletV2ListAdapter3(
            this,
            this
        )
    }

    companion object {
        /**
         * Gives code outside the activity the private adapter, and with it the current items and
         * selectedPosition.
         */
        fun getAdapterOf(activity: CoinHomeActivity): WalletV2ListAdapter3 = activity.adapter
    }

    override fun getScreenName(): String =
        StringDecoder.decode("", "")

    override fun initViews() {
        // With a transparent status bar the content draws beneath it, so the back button's top
        // margin is page_margin plus the status bar height. For example, 16px plus a 24px bar
        // gives 40px.
        WindowUtils.setTransparentStatus(this, true)
        val params = binding.backButton.layoutParams as ConstraintLayout.LayoutParams
        params.setMargins(
            resources.getDimension(R.dimen.page_margin).toInt(),
            (resources.getDimension(R.dimen.page_margin) + WindowUtils.getStatusBarHeight(this))
                .toInt(),
            0,
            0
        )
        // Kept for pinWidget, which checks isRequestPinAppWidgetSupported on it.
        appWidgetManager = AppWidgetManager.getInstance(this)
        // Cancels any load pending on id 2000 before this screen starts its own loads on that id.
        AdLoader.MarketingManager.slotId().cancel(2000)
        binding.backButton.setOnClickListener {
            finish()
        }
        binding.helpButton.setOnClickListener {
            BrowserActivity.launch(
                this@CoinHomeActivity,
                StringDecoder.decode("", "")
            )
        }

        binding.historyButton.setOnClickListener {
            startActivity(Intent(this, WithdrawalRecordActivity::class.java))
        }

        // Only sessions matching the decoded tag see the daily progress. The bar's maximum is 7
        // and ProgressBar clamps progress to that maximum, so a daily count of 9 shows a full bar
        // while the text reads 9.
        if (getSessionTag() == StringDecoder.decode("", "")
        ) {
            ViewUtils.showView(binding.progressLayout)
            binding.progressBar.max = 7
            binding.progressBar.progress = AccountManager.instance.getDailyCount()
            binding.countText.text = AccountManager.instance.getDailyCount().toString()
            binding.syncButton.setOnClickListener {
                // Runs on the process lifecycle scope with Dispatchers.IO, so bindAddress keeps
                // running even if this activity finishes while it is in flight.
                ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
                    AccountManager.instance.bindAddress()
                }
            }
        } else {
            ViewUtils.hideView(binding.progressLayout)
        }
        // RewardState events are handled from CREATED onwards. The platform tag decides whether
        // the auth handler gets an ActionListener tied to this activity or null.
        this.observeOnLifeCycle<RewardState>(
            Lifecycle.State.CREATED
        ) { rewardState ->
            if (getPlatformTag() == StringDecoder.decode("", "")
            ) {
                WeChatLoginManager.instance.handleAuthResponse(
                    this@CoinHomeActivity,
                    rewardState,
                    ActionListener(
                        this@CoinHomeActivity
                    )
                )
            } else {
                WeChatLoginManager.instance.handleAuthResponse(
                    this@CoinHomeActivity,
                    rewardState,
                    null
                )
            }
        }

        // Balance changes after the first frame reach the UI through ScoreCollector, while the
        // activity is at least created.
        lifecycleScope.launchWhenCreated {
            WalletManager.amountFlow.collect(ScoreCollector(this@CoinHomeActivity))
        }
        // Initial text before the collector emits: the balance divided by the task progress,
        // computed in Float. For example, 1500 / 100 shows "15.0"; Float division does not throw
        // on a zero divisor.
        binding.coinText.text =
            (WalletManager.amountFlow.value.toFloat() / TaskRegistry.shared.localTaskManager.progress).toString()
        // The withdrawal level list comes from the database flow; ListCollector feeds each
        // emission to the screen.
        lifecycleScope.launchWhenCreated {
            AppDatabase
                .instance
                .withdrawDao()
                .getAllFlow()
                .collect(
                    ListCollector(this@CoinHomeActivity)
                )
        }
        binding.recyclerView.adapter = adapter
        val spacing = resources.getDimension(R.dimen.grid_spacing).toInt()
        // A 2-column grid, using the same spacing horizontally and vertically.
        binding.recyclerView.addItemDecoration(
            GridSpacingDecoration(
                2, spacing,
                spacing, false
            )
        )

        binding.withdrawButton.setOnClickListener {
            val manager = WalletManager.instance
            // A pending confirmation takes priority over everything else. It plays the notice
            // sound, shows ConfirmDialog once, clears the flag so the next press takes the normal
            // path, and stops there.
            if (manager.isConfirmPending()) {
                SoundPlayer.instance.play(R.raw.notice_sound)
                val dialog = ConfirmDialog()
                dialog.setListener(DismissListener(dialog))
                dialog.show(
                    supportFragmentManager,
                    StringDecoder.decode("", "")
                )
                manager.clearConfirmPending()
                return@setOnClickListener
            }
            // If the position is not below the item count, for example on an empty list, the press
            // does nothing.
            if (adapter.selectedPosition < adapter.items.size
            ) {
                val selectedLevel = adapter.items[adapter.selectedPosition]
                // Claimed or locked levels go through the wallet withdrawal flow
                if (selectedLevel.claimed || selectedLevel.locked) {
                    // At least 5 wallets are needed before a claimed or locked level can go
                    // straight to withdrawal; with 4, the coin dialog opens instead.
                    val walNum = manager.walletCount()
                    if (walNum >= 5) {
                        val walletItemData = manager.getFirstConfig()
                        // All four must hold for a reward ad: the first config exists,
                        // progressFlow is at least its coin value, remain is above 0 and
                        // canWithDraw is true. For example, progress 80 against coin 100 fails and
                        // falls through to the withdrawal confirm dialog.
                        if (walletItemData != null
                            && WalletManager.progressFlow.value >= walletItemData.coin
                            && (manager.getFirstConfig()?.remain ?: 0) > 0
                            && manager.getFirstConfig()?.additional?.canWithDraw == true
                        ) {
                            showRewardAd()
                            return@setOnClickListener
                        }
                        val item = adapter.items[adapter.selectedPosition]
                        WithdrawConfirmDialog.launcher.show(
                            supportFragmentManager, item
                        )
                    } else {
                        showCoinDialog()
                    }
                } else {
                    // Same test as onWithdrawItemSelected. When the balance covers the level and
                    // an adKey exists, the reward ad is shown. Otherwise a progress dialog appears
                    // and an ad loads on id 2000; AdShowCallback closes that dialog when the ad
                    // loads or fails.
                    if (WalletManager.amountFlow.value >= selectedLevel.requiredCoin && selectedLevel.adKey != null) {
                        showRewardAd()
                    } else {
                        showProgressDialog()

                        AdLoader.MarketingManager.slotId().load(
                            2000,
                            listener = AdShowCallback(this@CoinHomeActivity),
                            scope = lifecycleScope
                        )
                    }
                }
            }
        }
        // Startup path. If the wallet flag is unset, the banner loads after 1s with allowDismiss
        // true. If it is set, one platform waits 2s and loads with false, while the others show
        // the loading dialog, wait 1s and load with true. The flag is then cleared, so later
        // visits take the first branch.
        lifecycleScope.launch {
            val manager = WalletManager.instance

            if (!manager.isWalletFlag()) {
                delay(1000L)
                loadBannerAd(true)
            } else {
                if (getPlatformTag() != StringDecoder.decode("", "")
                ) {
                    loadingDialog.show(
                        supportFragmentManager,
                        StringDecoder.decode("", "")
                    )
                    delay(1000L)
                    loadBannerAd(true)
                } else {
                    delay(2000L)
                    loadBannerAd(false)
                }
                manager.clearWalletFlag()
            }
        }
        // Observed from STARTED. Only an event whose name matches the decoded value plays the coin
        // sound and queues the animation; any other name is ignored.
        observeOnLifeCycle<CoinEvent>(
            Lifecycle.State.STARTED
        ) { event ->
            lifecycleScope.launch {
                when (event.name) {
                    StringDecoder.decode("", "") -> {
                        SoundPlayer.instance.play(R.raw.coin_sound)
                        playCoinAnimation(event.num)
                    }
                }
            }

        }
    }

    override fun onBackPressed() {
        // super runs first, so the activity is already finishing when the close message goes out
        // on the bus with a 0 delay.
        super.onBackPressed()
        val message = WalletCloseMessage("")
        EventBus.instance.getCore(EventBusCore::class.java)
            .post(WalletCloseMessage::class.java.name, message, 0L)
    }

    /**
     * requestPinAppWidget needs API 26. The notice is marked shown as soon as the request is made,
     * whether or not the user accepts it.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun pinWidget() {
        val myProvider = ComponentName(this, WalletWidgetProvider::class.java)
        if (appWidgetManager?.isRequestPinAppWidgetSupported == true) {
            AppWidgetManager.getInstance(this)
                .requestPinAppWidget(myProvider, null, null)
            WalletManager.instance.setNoticeShown()
        }
    }

    fun playCoinAnimation(coinNum: Int) {
        // Waits until the activity is resumed, so the dialog's fragment transaction is not
        // committed while the activity is stopped.
        lifecycleScope.launchWhenResumed {
            showDialogCoroutine(coinNum)
        }
    }

    fun showCoinDialog() {
        val manager = WalletManager.instance
        // The coin sound plays only while its pending flag is set, and the flag is cleared, so
        // repeated opens stay silent.
        if (manager.isCoinSoundPending()) {
            SoundPlayer.instance.play(R.raw.coin_sound)
            manager.clearCoinSoundPending()
        }
        val host = createRewardAd()
        val bundle = Bundle()
        // Passes the first config as JSON. If there is no config, the safe call yields null and
        // toString turns it into the text "null".
        bundle.putString(
            StringDecoder.decode("", ""),
            manager.getFirstConfig()?.productEntryToJson().toString()
        )
        host.arguments = bundle
        // The host's navigator applies the same four-part reward-ad test as the withdraw button.
        // Otherwise it opens the withdrawal confirm dialog in the host's child fragment manager,
        // so the new dialog stacks over the host.
        host.setNavigator(object : WalletItemListener {
            override fun onWalletItemSelected(walletItemData: WalletItemData?) {
                val manager = WalletManager.instance
                val walletItemData = manager.getFirstConfig()
                if (walletItemData != null
                    && WalletManager.progressFlow.value >= walletItemData.coin
                    && (manager.getFirstConfig()?.remain ?: 0) > 0
                    && manager.getFirstConfig()?.additional?.canWithDraw == true
                ) {
                    showRewardAd()
                    return
                }
                val item = adapter.items[adapter.selectedPosition]
                WithdrawConfirmDialog.launcher.show(
                    host.childFragmentManager, item
                )
            }
        })
        // When the coin dialog goes away with fewer than 5 wallets, a banner loads with
        // allowDismiss false, so its reward does not reopen the coin dialog.
        host.setOnDialogDismissListener(object : ActivityCallback {
            override fun onActivityReady(activity: FragmentActivity) {
                val manager = WalletManager.instance
                val walNum = manager.walletCount()
                if (walNum < 5) {
                    loadBannerAd(false)
                }
            }
        })
        host.show(
            supportFragmentManager,
            StringDecoder.decode("", "")
        )

    }

    /**
     * Loads on id 1020 and cancels that id once an ad arrives, so a second delivery on the same id
     * does not reach this screen. allowDismiss becomes DismissAdListener's showCoin flag. A load
     * error only closes the loading dialog.
     */
    fun loadBannerAd(allowDismiss: Boolean) {
        AdLoader.MarketingManager.slotId().load(
            1020,
            listener = object : AdLoadListener {
                override fun onAdLoaded(adFlyweight: FlyweightAd) {
                    AdLoader.MarketingManager.slotId().cancel(1020)
                    val layout = binding.adContainer
                    adFlyweight.showIn(
                        this@CoinHomeActivity,
                        layout, DismissAdListener(
                            this@CoinHomeActivity, allowDismiss
                        )

                    )
                }

                override fun onAdError() {
                    loadingDialog.dismissAllowingStateLoss()
                }
            },
            scope = lifecycleScope
        )
    }

    /**
     * Every call reports a page event first. A logged-in user gets a hint and a loading dialog
     * whose dismiss callback starts the ad load on id 2000; anyone else gets a ConfirmDialog that
     * leads to WeChat login.
     */
    fun showRewardAd() {
        EventTracker.instance.reportPageEvent(
            StringDecoder.decode("", "")
        )
        if (AccountManager.instance.isLoggedIn()
        ) {
            showHint(StringDecoder.decode("", ""))
            val callback: ActivityCallback = object : ActivityCallback {
                override fun onActivityReady(activity: FragmentActivity) {
                    EventTracker.instance.reportDialogEvent(
                        StringDecoder.decode("", "")
                    )
                    AdLoader.MarketingManager.slotId().load(
                        2000,
                        listener = AdShowCallback(
                            this@CoinHomeActivity,
                        ),
                        scope = lifecycleScope
                    )

                }
            }
            val dialog = LoadingDialogFragment()
            dialog.dismissListener = callback
            dialog.show(
                supportFragmentManager,
                StringDecoder.decode("", "")
            )
            // This cancel runs right after the dialog is shown and before its dismiss callback
            // fires. It drops any load already pending on 2000, so the only delivery is the load
            // the callback starts.
            AdLoader.MarketingManager.slotId().cancel(2000)
        } else {
            val dialog = ConfirmDialog()
            dialog.setListener(
                DialogCallback(dialog)
            )
            dialog.show(
                supportFragmentManager,
                StringDecoder.decode("", "")
            )
        }
    }

    class AdShowCallback(private val activity: CoinHomeActivity) :
        AdLoadListener {
        /**
         * Closes the progress dialog before showing the ad in adContainer. RewardAdListener then
         * handles the reward.
         */
        override fun onAdLoaded(adFlyweight: FlyweightAd2) {
            activity.dismissProgressDialog()
            val binding = activity.binding
            adFlyweight.show(activity, binding.adContainer, RewardAdListener(activity))
        }

        /**
         * A failed load is reported and the progress dialog is closed, so the user is not left
         * waiting.
         */
        override fun onAdError() {
            EventTracker.reportError(
                "", "",
                ToastHelper
            )
            activity.dismissProgressDialog()
        }
    }

    /**
     * Ad event listener.
     */
    class RewardAdListener(private val activity: CoinHomeActivity) :
        AdEventListener {
        override fun onAdShow() {}
        override fun onAdClick() {}
        /**
         * Only errors are reported; show and click need no action on this path.
         */
        override fun onAdError(adError: ApiError) {
            EventTracker.reportError(
                "", "",
                ToastHelper
            )
        }

        /**
         * The reward is checked first, then the progress dialog closes and a hint appears. An
         * AdRecords built from the reward fields (requestId is not part of it) starts a server
         * task. Finally a WalletPlaceholder is sent through AdRequests, keyed by its class name.
         */
        override fun onAdReward(
            uuid: String,
            slotId: Int,
            platformId: Int,
            adId: String,
            price: Long,
            adActivityTime: Long,
            requestId: String
        ) {
            AdBaseModule.checkArgs(
                "", "", uuid, "", "", adId,
                "", "", requestId
            )
            activity.dismissProgressDialog()
            activity.showHint(StringDecoder.decode("", ""))
            val task: AdRecords = AdRecords(
                uuid, slotId,
                platformId, adId, price, adActivityTime
            )
            ServerTaskHolder.startTask(StringDecoder.decode("", ""), task)
            val placeholder = WalletPlaceholder()
            val bus = ServiceLocator.getService(EventBus::class.java)
            val name = WalletPlaceholder::class.java.name
            AdRequests.loadAd(
                "", "",
                name, bus,
                name, placeholder, 0L
            )
        }
    }

    object CoinDialogFactory : Function0<SpinnerDialogFragment> {
        /**
         * Returns a new SpinnerDialogFragment on each call, unlike the single lazily created
         * loadingDialog.
         */
        override fun invoke(): SpinnerDialogFragment {
            return SpinnerDialogFragment()
        }
    }

    /**
     * Ad event listener that dismisses the loading dialog on show, show error or click and,
     * when requested, shows the coin dialog on reward.
     */
    class DismissAdListener(
        private val activity: CoinHomeActivity,
        private val showCoin: Boolean
    ) : AdEventListener {
        /**
         * Show, click and error all close the loading dialog, so whichever comes first removes it.
         */
        override fun onAdShow() {
            activity.loadingDialog.dismissAllowingStateLoss()
        }

        override fun onAdClick() {
            activity.loadingDialog.dismissAllowingStateLoss()
        }

        override fun onAdError(adError: ApiError) {
            activity.loadingDialog.dismissAllowingStateLoss()
        }

        /**
         * The reward is checked before the coin dialog is considered; the coin dialog opens only
         * when this listener was created with showCoin true.
         */
        override fun onAdReward(
            uuid: String,
            slotId: Int,
            platformId: Int,
            adId: String,
            price: Long,
            adActivityTime: Long,
            requestId: String
        ) {
            AdBaseModule.checkArgs(
                "", "", uuid, "", "", adId,
                "", "", requestId
            )
            if (showCoin) {
                activity.showCoinDialog()
            }
        }
    }

    /**
     * Inflates the activity's view binding.
     */

    class ViewBindingLambda(private val activity: AppCompatActivity) :
        Function0<ViewBinding> {
        /**
         * Each call inflates a new binding from the activity's inflater, separate from the lazily
         * held viewBinding.
         */
        override fun invoke(): ViewBinding {
            val inflater = activity.getLayoutInflater()
            return ActivityCoinHomeBinding.inflate(inflater)
        }
    }

    class ViewModelFactoryLambda(private val activity: ComponentActivity) :
        Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory {
            // Hands back the activity's default factory, so view models are built the same way
            // viewModels() builds them.
            return activity.defaultViewModelProviderFactory
        }
    }

    class ViewModelStoreLambda(private val activity: ComponentActivity) :
        Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore {
            // View models live in the activity's own store and are cleared with it.
            return activity.viewModelStore
        }
    }

    class CreationExtrasLambda(
        private val extrasProducer: (() -> CreationExtras)?,
        private val activity: ComponentActivity
    ) : Function0<CreationExtras> {
        /**
         * Extras from the producer win. When there is no producer, or it returns null, the
         * activity's default creation extras are used.
         */
        override fun invoke(): CreationExtras {
            val producedExtras = extrasProducer?.invoke()
            if (producedExtras != null) {
                return producedExtras
            }
            return activity.defaultViewModelCreationExtras
        }
    }

    class DialogCallback(private val dialog: ConfirmDialog) :
        ConfirmDialog.ConfirmListener {
        override fun onConfirm() {
            StatsReporter.reportEvent(
                StringDecoder.decode("", "")
            )
            // requireActivity throws if the dialog is not attached, and the cast expects the host
            // to be a BaseActivity. The dialog closes only after login has been started.
            WeChatLoginManager.startWeChatLogin(
                dialog.requireActivity() as BaseActivity
            )
            dialog.dismissAllowingStateLoss()
        }

        override fun cancel() {
            // Cancel just closes the dialog, without reporting or logging in.
            dialog.dismissAllowingStateLoss()
        }
    }

    private fun showDialogCoroutine(coinNum: Int) {
        // Builds the reward dialog for the given coin count and passes it, with the support
        // fragment manager, to AdDialogUtils for display.
        val dialog = createRewardDialog(coinNum)
        val manager = supportFragmentManager
        AdDialogUtils.showAdDialog(
            "", "", manager, "",
            "", dialog, manager
        )
    }
}
