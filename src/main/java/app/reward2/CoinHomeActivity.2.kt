package app.reward2

import ad.cache.FlyweightAd
import ads.loader.AdLoadListener
import ads.loader.AdLoader
import app.account.AccountManager
import app.account.UserInfoActionListener
import app.base.ActivityCallback
import app.base.BaseBindingActivity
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

class CoinHomeActivity : BaseBindingActivity(),
    WithdrawItemListener, UserInfoActionListener {

    override fun onDismiss2() {

    }

    override fun onError() {

    }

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

    override val pageInfo: SplashViewModel by viewModels()

    override fun onWithdrawItemSelected(withdrawItemData: WithdrawItem) {
        if (WalletManager.amountFlow.value >= withdrawItemData.requiredCoin && withdrawItemData.adKey != null) {
            ViewUtils.hideView(binding.withdrawHint)
        } else {
            ViewUtils.showView(binding.withdrawHint)
        }
        adapter.notifyDataSetChanged()
    }

    private val loadingDialog by lazy {
        SpinnerDialogFragment()
    }

    override val binding: CoinHomeBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        CoinHomeBinding.inflate(layoutInflater)
    }
    var appWidgetManager: AppWidgetManager? = null
    private val adapter by lazy {
        WalletV2ListAdapter3(
            this,
            this
        )
    }

    override fun getScreenName(): String =
        StringDecoder.decode("", "")

    override fun initViews() {
        WindowUtils.setTransparentStatus(this, true)
        val params = binding.backButton.layoutParams as ConstraintLayout.LayoutParams
        params.setMargins(
            resources.getDimension(R.dimen.page_margin).toInt(),
            (resources.getDimension(R.dimen.page_margin) + WindowUtils.getStatusBarHeight(this))
                .toInt(),
            0,
            0
        )
        appWidgetManager = AppWidgetManager.getInstance(this)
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

        if (getSessionTag() == StringDecoder.decode("", "")
        ) {
            ViewUtils.showView(binding.progressLayout)
            binding.progressBar.max = 7
            binding.progressBar.progress = AccountManager.instance.getDailyCount()
            binding.countText.text = AccountManager.instance.getDailyCount().toString()
            binding.syncButton.setOnClickListener {
                ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
                    AccountManager.instance.bindAddress()
                }
            }
        } else {
            ViewUtils.hideView(binding.progressLayout)
        }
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

        lifecycleScope.launchWhenCreated {
            WalletManager.amountFlow.collect(ScoreCollector(this@CoinHomeActivity))
        }
        binding.coinText.text =
            (WalletManager.amountFlow.value.toFloat() / TaskRegistry.shared.localTaskManager.progress).toString()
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
        binding.recyclerView.addItemDecoration(
            GridSpacingDecoration(
                2, spacing,
                spacing, false
            )
        )

        binding.withdrawButton.setOnClickListener {
            val manager = WalletManager.instance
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
            if (adapter.selectedPosition < adapter.items.size
            ) {
                val selectedLevel = adapter.items[adapter.selectedPosition]
                // Claimed or locked levels go through the wallet withdrawal flow
                if (selectedLevel.claimed || selectedLevel.locked) {
                    val walNum = manager.walletCount()
                    if (walNum >= 5) {
                        val walletItemData = manager.getFirstConfig()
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
        observeOnLifeCycle<CoinEvent>(
            Lifecycle.State.STARTED
        ) { event ->
            lifecycleScope.launch {
                when (event.type) {
                    0 -> {
                        SoundPlayer.instance.play(R.raw.coin_sound)
                        playCoinAnimation(event.num)
                    }
                }
            }

        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        val message = WalletCloseMessage("")
        EventBus.instance.getCore(EventBusCore::class.java)
            .post(WalletCloseMessage::class.java.name, message, 0L)
    }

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
        lifecycleScope.launchWhenResumed {
            ShowDialogCoroutine(coinNum, this@CoinHomeActivity)
        }
    }

    fun showCoinDialog() {
        val manager = WalletManager.instance
        if (manager.isCoinSoundPending()) {
            SoundPlayer.instance.play(R.raw.coin_sound)
            manager.clearCoinSoundPending()
        }
        val host = createRewardAd()
        val bundle = Bundle()
        bundle.putString(
            StringDecoder.decode("", ""),
            manager.getFirstConfig()?.productEntryToJson().toString()
        )
        host.arguments = bundle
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
                        listener = DismissAdListenerHost(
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
}
