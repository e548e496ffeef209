/*
 * Runs the wallet screen. It shows a balance taken from WalletManager.amountFlow and scaled by the
 * local task progress, a grid of withdraw items and a live coin log, and a progress bar that
 * appears only while the payment flag is set. A tap on the wallet icon picks one path from the
 * selection, item flags and login day: a guide, a withdraw dialog, a confirm dialog, the wallet
 * dialog, or an ad loaded through AdManager. Ad ids 2000 and 1020 are preloaded and then loaded in
 * several places. Event bus observers for login results and coin events redraw the progress bar.
 */
package app.reward2

import app.reward2.QuietAdEventListener as AdEventListener
import ads.core.FlyweightAd
import ads.loader.AdLoadListener
import ads.loader.AdManager
import PelteZo.EventTracker
import app.account.UserInfoManager as ResourceViewModel
import app.account.UserInfoActionListener
import app.base.ActivityCallback
import app.reward2.WalletScreenActivity as BaseActivity
import app.base.GridSpacingDecoration
import app.task.TaskManager
import events.CoinEvent
import com.app.mobile.ui.core.R
import app.bridge.context.EventType
import common.hideView
import common.showView
import strings.StringDecoder as StringCipher
import databinding.WalletBinding
import app.reward2.AdDialogFragment
import eventbus.EventBusCore
import eventbus.EventBusProvider
import report.LocalEvent
import sound.SoundPlayer
import statusbar.getStatusBarHeight
import statusbar.setFullScreen
import ui.login.ActivityHolder
import ui.login.WeChatLoginManager
import DravoZa.SplashViewModel
import web.WebActivity
import withdraw.WithdrawConfirmDialog
import app.reward2.ConfirmDialog.ConfirmListener
import ad.cache.AdBaseModule
import ads.error.ApiError
import app.account.AccountManager
import app.ads.AdDialogUtils
import app.progress.SpinnerDialogFragment
import app.promo.ui.CountdownDialog
import app.promo.ui.WithdrawDialog as PromoWithdrawDialog
import strings.StringDecoder
import com.app.mobile.ui.core.createCoinAd
import com.app.mobile.ui.core.createRewardAd as WalletDialog
import app.reward2.AdDialogFragment.OptListener
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WalletActivity : BaseActivity<WalletBinding>(), WithdrawItemListener, UserInfoActionListener {
    private val pageModel: SplashViewModel by viewModels()

    override fun getPageInfo(): SplashViewModel = pageModel
    /**
     * Built lazily on first use. getBinding hands the base class this same instance, so every view
     * reference points at one inflated layout.
     */
    private val viewBinding: WalletBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { WalletBinding.inflate(layoutInflater) }

    override fun getBinding(): WalletBinding = viewBinding

    val adDialog: AdDialogFragment by lazy { AdDialogFragment() }

    /**
     * The activity is passed twice so it can serve as both context and listener.
     * onWithdrawItemSelected is then called back from the list.
     */
    val adapter: WalletV2ListAdapter by lazy { WalletV2ListAdapter(this, this) }

    /**
     * Gives code outside this class access to the adapter and to the otherwise private ad loader
     * for id 1020.
     */
    companion object {
        fun getAdapterOf(activity: WalletActivity): WalletV2ListAdapter = activity.adapter
        fun setRewardAdLoading(activity: WalletActivity, showDialog: Boolean) = activity.setRewardAdLoading(showDialog)
    }

    var appWidgetManager: AppWidgetManager? = null

    override fun getScreenName() = StringCipher.decrypt("", "")

    override fun initViews() {
        setFullScreen(true)

        // The screen is full screen, so content sits under the status bar. The back button's top
        // margin therefore adds the status bar height to the normal margin, for example 16 + 24 =
        // 40 px, while the left margin stays 16.
        val mlp = binding.backButton.layoutParams as ConstraintLayout.LayoutParams
        mlp.setMargins(resources.getDimension(R.dimen.wallet_back_margin).toInt(), (resources.getDimension(R.dimen.wallet_back_margin) + getStatusBarHeight()).toInt(), 0, 0)

        appWidgetManager = AppWidgetManager.getInstance(this)

        // Preloads ad id 2000 so the later loads of that id, from the wallet icon and the withdraw
        // dialog, can be served sooner.
        AdManager.get().preload(2000)

        binding.backButton.setOnClickListener { finish() }

        binding.helpButton.setOnClickListener { WebActivity.start(this, StringCipher.decrypt("", "")) }

        binding.recordButton.setOnClickListener { startActivity(Intent(this, WithdrawRecordActivity::class.java)) }

        // Login results arrive as ActivityHolder events from CREATED onward. After the auth
        // response is handled, the progress bar is rebuilt because the payment state may have
        // changed.
        EventBusProvider.get(EventBusCore::class.java).observeEvent(
            this,
            ActivityHolder::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { event: ActivityHolder ->
            WeChatLoginManager.handleAuthResponse(this, event) { setupProgressBar() }
        }

        // launchWhenCreated suspends this collector while the lifecycle is below CREATED. The
        // balance is amount divided by progress in float math, so 250 / 100 shows "2.5". A
        // progress of 0 gives Infinity or NaN instead of an exception.
        lifecycleScope.launchWhenCreated {
            WalletManager.amountFlow.collect {
                binding.balanceText.text = (it.toFloat() / TaskManager.localTaskManager.progress).toString()
            }
        }

        // Fills the balance at once from the current value with the same formula, so the text is
        // set before the collector first runs.
        binding.balanceText.text = (WalletManager.amountFlow.value.toFloat()/TaskManager.localTaskManager.progress).toString()

        lifecycleScope.launchWhenCreated {
            CoinLog.store().stateFlow().collect {
                // New log entries go in at index 0, and the list scrolls back to the top so the
                // newest entry stays visible.
                adapter.addLogItem(it, 0)
                binding.rewardList.scrollToPosition(0)
            }
        }

        binding.rewardList.adapter = adapter
        val spacing = resources.getDimension(R.dimen.wallet_item_spacing).toInt()
        binding.rewardList.addItemDecoration(GridSpacingDecoration(2, spacing, spacing, false))

        binding.walletIcon.setOnClickListener {
            // A selectedPosition of -1 means no item is chosen. In that case the tap is only
            // reported as an event.
            if (adapter.selectedPosition != -1) {
                val wallet = WalletManager
                // The guide is shown first and only once: markGuideShown runs right after the
                // dialog is shown, so later taps skip this branch.
                if (wallet.shouldShowGuide()) {
                    SoundPlayer.play(R.raw.guide_sound)
                    val dialog = ConfirmDialog().apply { confirmListener = object : ConfirmListener {
                        override fun onConfirm() {
                            dismiss()
                        }
                    } }
                    dialog.show(supportFragmentManager, StringCipher.decrypt("", ""))
                    wallet.markGuideShown()
                } else if (adapter.selectedPosition < adapter.items.size) {
                    val item = adapter.items[adapter.selectedPosition]
                    if (!item.isSpecial && !item.isLimited) {
                        // For an ordinary item, the withdraw dialog opens directly only if the
                        // amount covers remain and additional is set. Otherwise an ad for id 2000
                        // is loaded behind a loading indicator, and the indicator is hidden on
                        // both success and error.
                        if (WalletManager.amountFlow.value.toInt() >= item.remain && item.additional != null) {
                            showWithdrawDialog()
                        } else {
                            showLoading()
                            AdManager.get().load(2000, listener = object : AdLoadListener {
                                override fun onAdLoaded(adFlyweight: FlyweightAd) {
                                    hideLoading()
                                    adFlyweight.show(this@WalletActivity, binding.adLayout, WalletAdEventListener(this@WalletActivity, this@WalletActivity))
                                }

                                override fun onAdError() {
                                    hideLoading()
                                }
                            }, scope = lifecycleScope)
                        }
                    } else if (wallet.getLoginDay() >= 5) {
                        val firstConfig = wallet.getFirstConfig()
                        // The withdraw dialog needs three things: a balance of at least coin, a
                        // remain above 0 and canWithDraw true. Only then does the click end early.
                        // Otherwise control falls through to the confirm dialog for the selected
                        // item.
                        if (firstConfig != null && WalletManager.balanceFlow.value.toInt() >= firstConfig.coin) {
                            if ((wallet.getFirstConfig()?.remain ?: 0) > 0) {
                                if (wallet.getFirstConfig()?.additional?.canWithDraw == true) {
                                    showWithdrawDialog()
                                    return@setOnClickListener
                                }
                            }
                        }
                        WithdrawConfirmDialog.show(supportFragmentManager, adapter.items[adapter.selectedPosition])
                    } else {
                        showWalletDialog()
                    }
                }
            } else {
                LocalEvent.reportEvent("", "", EventType.DEFAULT)
            }
        }
        // payEnabled acts as a one-shot request. The wallet dialog opens once and the flag is
        // cleared so a later creation does not reopen it. Without it, ad 1020 loads after 2000 ms,
        // and the delay is cancelled if the lifecycle scope ends first.
        if (WalletManager.payEnabled) {
            showWalletDialog()
            WalletManager.payEnabled = false
        } else {
            lifecycleScope.launch {
                delay(2000)
                setRewardAdLoading(false)
            }
        }
        setupProgressBar()

        // Coin events are only delivered from STARTED on. Each one rebuilds the progress bar from
        // the latest level.
        EventBusProvider.get(EventBusCore::class.java).observeEvent(
            this,
            CoinEvent::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { event: CoinEvent ->
            lifecycleScope.launch {
                setupProgressBar()
            }
        }
    }

    override fun onBack() {
        finishLogic()
    }

    /**
     * Both callbacks from the user info listener end with finishLogic. Confirm also reports an
     * event.
     */
    override fun onConfirm() {
        finishLogic()
        LocalEvent.reportEvent("", "", EventType.DEFAULT)
    }

    /**
     * Updates the status row for the chosen item. When the amount falls short, the gap is shown in
     * hundredths, so remain 500 and amount 320 give 180 / 100.0f = "1.8". The whole adapter is
     * then redrawn so the new selection's look shows.
     */
    override fun onWithdrawItemSelected(withdrawItemData: WithdrawItem) {
        if (WalletManager.amountFlow.value.toInt() >= withdrawItemData.remain && withdrawItemData.additional != null) {
            binding.coinIcon.setImageResource(R.drawable.ic_withdraw_available)
            binding.statusText.text = StringCipher.decrypt("", "")
            binding.statusText.setTextColor(Color.parseColor(StringCipher.decrypt("", "")))
        } else {
            binding.coinIcon.setImageResource(R.drawable.ic_withdraw_unavailable)
            binding.statusText.setTextColor(Color.parseColor(StringCipher.decrypt("", "")))
            binding.statusText.text = "" + (withdrawItemData.remain - WalletManager.amountFlow.value.toInt()) / 100.0f + ""
        }

        // Redraws the whole list, not a single row, so both the old and the new selected items
        // refresh.
        adapter.notifyDataSetChanged()
        binding.adContainer.showView()

        binding.walletIcon.setImageResource(R.drawable.btn_withdraw)
    }

    override fun onDismiss2() {

    }

    override fun onError() {

    }

    /**
     * Requires API 26. If appWidgetManager is null or pinning is unsupported, nothing happens, and
     * the notice is marked shown only when a pin request is actually made.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun requestPinWidget() {
        val myProvider = ComponentName(this, WalletWidgetProvider::class.java)
        if (appWidgetManager?.isRequestPinAppWidgetSupported == true) {
            AppWidgetManager.getInstance(this).requestPinAppWidget(myProvider, null, null)
            WalletManager.setNoticeShown()
        }

    }

    /**
     * Shows the progress group only while the payment flag is set. The bar runs from 0 to 7 and is
     * set from the user level. The button's click listener is replaced on every call.
     */
    private fun setupProgressBar() {
        if (WalletManager.isPaymentFlag()) {
            binding.progressGroup.showView()
            binding.progressBar.max = 7
            binding.progressBar.progress = ResourceViewModel.userLevel.value
            binding.progressText.text = ResourceViewModel.userLevel.value.toString()
            binding.progressButton.setOnClickListener {
                // Runs on the process-wide scope, so the refresh outlives this activity's
                // lifecycle scope. It switches back to Main before touching views.
                ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
                    withContext(Dispatchers.Main) { setupProgressBar() }
                }
            }
        } else {
            binding.progressGroup.hideView()
        }
    }
    private fun showWalletDialog() {
        val bq = WalletManager

        // The wallet sound plays once, gated by the same should/mark pair as the guide.
        if (bq.shouldPlayWalletSound()) {
            SoundPlayer.play(R.raw.wallet_sound)
            bq.markWalletSoundPlayed()
        }

        val dialog = WalletDialog().apply {
            // The first config is passed as JSON under the dialog argument key. If there is no
            // config, the null result turns into the text "null" rather than an empty value.
            arguments = Bundle().apply { putString(StringCipher.decrypt("", ""), bq.getFirstConfig()?.toJson().toString()) }
            task = object : OnWalletWithdrawListener {
                override fun onWalletItemSelected(walletItemData: WalletItemData?) {
                    val firstConfig = bq.getFirstConfig()
                    // Applies the same three checks as the icon tap, using the balance and first
                    // config.
                    if (firstConfig != null && bq.balanceFlow.value.toInt() >= firstConfig.coin) {
                        if ((bq.getFirstConfig()?.remain ?: 0) > 0) {
                            if (bq.getFirstConfig()?.additional?.canWithDraw == true) {
                                showWithdrawDialog()
                                return
                            }
                        }
                    }
                    // Shown on the dialog's own child manager. When nothing is selected, it falls
                    // back to the first item.
                    WithdrawConfirmDialog.show(
                        this@apply.childFragmentManager,
                        adapter.items[if (adapter.selectedPosition != -1) adapter.selectedPosition else 0]
                    )
                }
            }
            onActivityReady = object : ActivityCallback {
                override fun onActivityReady(activity: FragmentActivity) {
                    // Before login day 5, a reward dialog is stacked on top once the wallet dialog
                    // reports its activity is ready. Choosing the option opens the withdraw
                    // dialog.
                    if (bq.getLoginDay() < 5) {
                        RewardDialog().newInstance(2).apply {
                            optListener = object : OptListener {
                                override fun onOptionSelected() {
                                    showWithdrawDialog()
                                }

                                override fun cancel() {
                                    dismissAllowingStateLoss()
                                }
                            }

                        }.show(supportFragmentManager, StringCipher.decrypt("", ""))
                    }
                }
            }

        }
        dialog.show(supportFragmentManager, StringCipher.decrypt("", ""))
    }

    /**
     * Loads ad id 1020. On success it preloads the same id again for the next request. On error it
     * dismisses adDialog with dismissAllowingStateLoss, so this is safe after state is saved.
     */
    private fun setRewardAdLoading(showDialog: Boolean) {
        AdManager.get().load(1020, listener = object : AdLoadListener {
            override fun onAdLoaded(adFlyweight: FlyweightAd) {
                AdManager.get().preload(1020)
                adFlyweight.show(this@WalletActivity, binding.adLayout, object : AdEventListener {
                    override fun onAdShow() {
                    }

                    override fun onAdClick() {
                    }
                })
            }

            override fun onAdError() {
                adDialog.dismissAllowingStateLoss()
            }
        }, scope = lifecycleScope)
    }

    /**
     * Called from RewardDialogListener when the reward option is taken. The loading indicator is
     * hidden on both outcomes, and a failure is also reported.
     */
    fun loadAndShowAd() {
        EventTracker.reportScreenEvent(StringCipher.decrypt("", ""))
        showLoading()
        AdManager.get().load(2000, listener = object : AdLoadListener {
            override fun onAdLoaded(adFlyweight: FlyweightAd) {
                hideLoading()
                adFlyweight.show(this@WalletActivity, binding.adLayout, object : AdEventListener {
                    override fun onAdShow() {
                    }

                    override fun onAdClick() {
                    }
                })
            }

            override fun onAdError() {
                hideLoading()
                LocalEvent.reportEvent("", "", EventType.DEFAULT)
            }
        }, scope = lifecycleScope)
    }

    private fun showWithdrawDialog() {
        EventTracker.reportScreenEvent(StringCipher.decrypt("", ""))
        // First-time users get a hint and the withdraw dialog, whose ready callback loads ad 2000
        // into the ad layout. Id 2000 is preloaded right after the dialog is shown. Other users
        // only see a confirm dialog that closes itself.
        if (ResourceViewModel.isFirstTime()) {
            showHint(StringCipher.decrypt("", ""))
            val listener = object : ActivityCallback {
                override fun onActivityReady(activity: FragmentActivity) {
                    EventTracker.reportClickEvent(StringCipher.decrypt("", ""))
                    AdManager.get().load(2000, listener = object : AdLoadListener {
                        override fun onAdLoaded(adFlyweight: FlyweightAd) {
                            adFlyweight.show(activity, binding.adLayout, WalletWithdrawAdListener(this@WalletActivity))
                        }

                        override fun onAdError() {
                        }
                    }, scope = lifecycleScope)
                }
            }
            val withdrawDialog = WithdrawDialog().apply { onActivityReady = listener }
            withdrawDialog.show(supportFragmentManager, StringCipher.decrypt("", ""))

            AdManager.get().preload(2000)
        } else {
            val dialog = ConfirmDialog().apply { confirmListener = object: ConfirmListener {
                override fun onConfirm() {
                    dismiss()
                }
            } }
            dialog.show(supportFragmentManager, StringCipher.decrypt("", ""))
        }
    }

    /**
     * After the default back handling, a close message is posted with a 0 ms delay so other
     * screens can react.
     */
    override fun onBackPressed() {
        super.onBackPressed()

        val message = WalletCloseMessage("")
        EventBusProvider.get(EventBusCore::class.java).postEvent(WalletCloseMessage::class.java.name, message, 0L)
    }


    private fun taskCompletedCoroutine( taskCompletedMessage: CoinEvent) {
        if (taskCompletedMessage.type == StringDecoder.decode("","")) {
            showCoinDialogCoroutine(taskCompletedMessage.amount)
        }
    }

    object AdServiceFactory : (() -> SpinnerDialogFragment) {
        override fun invoke(): SpinnerDialogFragment {
            return SpinnerDialogFragment()
        }
    }

    /**
     * Ad listener used to close adDialog when the ad is clicked. When the ad completes, it records
     * the ad ids and, if asked, reopens the wallet dialog. As a nested class it can call the
     * activity's private showWalletDialog.
     */
    class WalletDialogAdListener(
        private val wallet: WalletActivity,
        private val showWalletDialog: Boolean
    ): AdEventListener {
        override fun onAdShow() {}
        override fun onAdClick() {
            wallet.adDialog.dismissAllowingStateLoss()
        }

        override fun onAdError(adError: ApiError) {}
        override fun onAdComplete(
            uuid: String,
            slotId: Int,
            platformId: Int,
            adId: String,
            price: Long,
            adActivityTime: Long,
            requestId: String
        ) {
            AdBaseModule.args("", "", uuid, "", "", adId, "", "", requestId)
            if (showWalletDialog) {
                wallet.showWalletDialog()
            }
        }
    }

    private fun showCoinDialogCoroutine(coinNum: Int) {
        createCoinAd(coinNum).also { dialog ->
            AdDialogUtils.showAdDialog("", "", supportFragmentManager, "", "", dialog, supportFragmentManager)
        }
    }

    /**
     * Choosing the option shows an ad before the dialog closes. Cancelling sets the payment flag
     * before setupProgressBar runs, so the progress group is redrawn from the updated flag.
     */
    class RewardDialogListener(
        private val wallet: WalletActivity,
        private val dialog: RewardDialog
    ) : OptListener {
        override fun onOptionSelected() {
            wallet.loadAndShowAd()
            dialog.dismissAllowingStateLoss()
        }

        override fun cancel() {
            WalletManager.setPaymentFlag()
            wallet.setupProgressBar()
            dialog.dismissAllowingStateLoss()
        }
    }

    private fun showAdDialogCoroutine() {
        val inst = AccountManager
        // From a count of 7 on, offer withdrawal or login; below that, show the countdown.
        if (inst.getDailyCount() >= 7) {
            if (inst.canWithdraw()) {
                PromoWithdrawDialog().also { d ->
                    d.show(supportFragmentManager, StringDecoder.decode("",""))
                }
            } else {
                val confirmDialog = ConfirmDialog()
                confirmDialog.setConfirmListener(object : ConfirmDialog.ConfirmListener {
                    override fun onConfirm() {
                        EventTracker.reportPurchaseEvent(StringDecoder.decode("",""))
                        WeChatLoginManager.startWeChatLogin(confirmDialog.requireActivity() as BaseActivity<*>)
                        confirmDialog.dismissAllowingStateLoss()
                    }

                    override fun cancel() {
                        confirmDialog.dismissAllowingStateLoss()
                    }
                })
                confirmDialog.show(supportFragmentManager, StringDecoder.decode("",""))
            }
        } else {
            CountdownDialog().also { d ->
                d.dismissListener = object: ActivityCallback {
                    @RequiresApi(Build.VERSION_CODES.O)
                    override fun onActivityReady(activity: FragmentActivity) {
                        if (!WalletManager.hasNotice()) {
                            requestPinWidget()
                        }
                    }
                }
                d.show(supportFragmentManager, StringDecoder.decode("",""))
            }
        }
    }

}

/**
 * Lets this file refer to the record screen as WithdrawRecordActivity.
 */
typealias WithdrawRecordActivity = WithdrawalRecordActivity
