/*
 * Runs the wallet reward screen: an undimmed full-screen window with the coin total, a
 * three-column grid of withdraw levels and a pulsing withdraw button, all wired in initViews. The
 * coin text follows WalletManager.amountFlow divided by the local task manager's progress. The
 * grid redraws on coin events, on the repository's flow and after a login on one channel. The
 * withdraw button picks between the withdraw flow, a withdraw dialog and a rewarded ad, depending
 * on the selected level, the daily withdraw count and the balance. Ads load through AdManager on
 * lifecycleScope. On a first visit the ad leads into a guide, and closing the guide opens the
 * withdraw dialog.
 */
package app.reward2

import ad.cache.AdFlyweight
import app.reward2.AdFailedListener as AdLoadListener
import ads.loader.AdManager
import app.account.AccountManager
import app.account.UserInfoActionListener
import app.anim.AnimUtils
import app.reward2.DismissCallback as ActivityCallback
import app.reward2.ConfirmDialog.ConfirmListener
import app.base.BaseActivity
import app.task.ConfigProvider
import app.base.GridSpacingDecoration
import app.bridge.context.ContextHolder
import app.bridge.context.hide
import app.bridge.context.isVisible
import app.bridge.context.show
import events.CoinEvent
import app.task.TaskManager
import app.wallet.withdraw.WithdrawDialog
import app.browser.BrowserActivity
import app.databinding.WalletBindings
import eventbus.EventBusCore as EventBus
import eventbus.EventBusCore as EventBusProvider
import app.media.SoundPlayer
import app.report.reportEvent
import strings.StringDecoder
import app.tracker.PageTracker
import display.WindowUtils
import ui.login.WeChatLoginManager
import ui.login.LoginEvent
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.createDefaultAd
import com.app.mobile.ui.core.getChannel
import com.binioter.guideview.GuideBuilder
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import android.appwidget.AppWidgetManager
import android.os.Bundle
import android.view.ViewGroup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WalletRewardActivity : BaseActivity(), OnWalletV2ClickListener, UserInfoActionListener {
    /**
     * Started in initViews, then cancelled and cleared in onDestroy.
     */
    private var withdrawPulseAnimator: android.animation.Animator? = null
    private var appWidgetManager: AppWidgetManager? = null

    override fun getScreenName(): String {
        return StringDecoder.decode("", "")
    }

    /**
     * viewModels returns a Lazy, so the ConfigProvider is created on the first read of value,
     * which getPageInfo does.
     */
    private val viewModel = this.viewModels<ConfigProvider>()
    override fun getPageInfo() = viewModel.value

    override fun initViews() {
        WindowUtils.applyOrientation(this, true)
        // A dim of 0 and a MATCH_PARENT layout make the window cover the screen without darkening
        // what lies behind it.
        window.setDimAmount(0F)
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )

        lifecycleScope.launch {
            binding.layout?.isVisible()?.collect {

            }
        }

        appWidgetManager = AppWidgetManager.getInstance(this)
        // Preloads id 2000, the same id the withdraw button's ad and openWithdraw's follow-up ad
        // load later.
        AdManager.instance().preloadAd(2000)
        binding.ivBack.setOnClickListener { onRewardClick(this) }

        binding.btnClose.setOnClickListener { onCloseClick(this) }
        withdrawPulseAnimator = AnimUtils.pulse(binding.btnWithdraw).apply { start() }
        // The handler gets each LoginEvent, keyed by its class name, on Dispatchers.Main.immediate
        // with this activity as owner.
        EventBusProvider.get(EventBus::class.java).register(
            this, LoginEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { event: LoginEvent ->
            // Only one channel gets a callback once the login result is handled
            if (getChannel() == StringDecoder.decode("", "")) {
                WeChatLoginManager.handleLogin(this, event) { walletItems.notifyDataSetChanged() }
            } else {
                // On the other channels null is passed, so nothing extra runs after the login.
                WeChatLoginManager.handleLogin(this, event, null)
            }
        }
        lifecycleScope.launchWhenCreated {
            // Each new balance goes to animateCoins, which writes the text only while the screen
            // is resumed.
            WalletManager.amountFlow.collect { animateCoins(it) }
        }

        // Fills the text at once from the current balance, before the flow's first value arrives.
        // For example, 5000 coins over a progress of 100 shows "50.0".
        binding.tvCoin.text = (WalletManager.amountFlow.value / TaskManager.getConfig().getProgress()).toString()
        lifecycleScope.launchWhenCreated {
            AdBaseModule.getRepository().getCoins().collect {
                walletItems.notifyDataSetChanged()
            }
        }
        binding.rvWallet.adapter = walletItems
        binding.rvWallet.layoutManager = gridLayoutManager
        // The span of 3 matches gridLayoutManager, and the same spacing dimension is given for
        // both gaps.
        val spacing = resources.getDimension(R.dimen.wallet_item_spacing).toInt()
        binding.rvWallet.addItemDecoration(
            GridSpacingDecoration(3, spacing, spacing, false)
        )

        binding.btnWithdraw.setOnClickListener { onCollectClick(this) }

        lifecycleScope.launch {
            // Only when the guide has not been shown: after one second, ad 1020 loads with the
            // guide attached.
            if (!WalletManager.isGuideShown()) {
                delay(1000)
                setAdEnabled(true)
            }
        }
        // At STARTED, each CoinEvent redraws the grid from a coroutine on lifecycleScope.
        EventBusProvider.get(EventBus::class.java).register(
            this, CoinEvent::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false
        ) { _: CoinEvent ->
            lifecycleScope.launch {
                walletItems.notifyDataSetChanged()
            }
        }

    }

    /**
     * Lazy, so it is first built in initViews, where it is set on the grid.
     */
    private val walletItems by lazy {
        WalletV2ListAdapter2(this, this)
    }

    override fun onWithdrawItemSelected(withdrawItemData: WithdrawItem) {
        // The tip is hidden only when the balance covers the item's remain and the item has
        // additional data. For example, a balance of 300 with remain 300 hides it, and 299 shows
        // it.
        if (WalletManager.amountFlow.value >= withdrawItemData.remain && withdrawItemData.additional != null) {
            binding.layoutTip.hide()
        } else {
            binding.layoutTip.show()
        }
        walletItems.notifyDataSetChanged()
    }

    /**
     * Shared by the grid and by showGuide, which reads the views at positions 0 to 3 from it.
     */
    private val gridLayoutManager by lazy {
        GridLayoutManager(this, 3)
    }

    /**
     * The JVM name keeps this property's getter from clashing with the getBinding override below.
     */
    @get:JvmName("viewBinding")
    private val binding by lazy {
        WalletBindings.inflate(layoutInflater)
    }


    override fun getBinding(): WalletBindings {
        return binding
    }

    private fun onCloseClick(activity: WalletRewardActivity) {
        activity.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posts a WalletCloseMessage under its class name so observers learn the screen closed.
        EventBusProvider.get(EventBus::class.java)
            .post(WalletCloseMessage::class.java.name, WalletCloseMessage(""), 0L)
        setAdEnabled(false)
        // Cancelling and nulling it leaves the animator no hold on the destroyed screen's button.
        withdrawPulseAnimator?.cancel()
        withdrawPulseAnimator = null
    }

    private fun onRewardClick(activity: WalletRewardActivity) {
        BrowserActivity.start(activity, StringDecoder.decode("", ""))
    }

    /**
     * Does nothing when the selected index lies past the list. For a done or locked level, 5 or
     * more withdrawals lead to the withdraw flow when WalletManager.canWithdraw allows it, and
     * otherwise to WithdrawDialog for that level. Fewer than 5 lead to showWithdrawDialog. For any
     * other level, a balance that covers remain, with additional data present, opens the withdraw
     * flow. Otherwise a progress dialog shows while ad 2000 loads.
     */
    private fun onCollectClick(activity: WalletRewardActivity) {
        val item = walletItems.list
        if (walletItems.selectedIndex < item.size) {
            val current = item[walletItems.selectedIndex]
            if (current.isCanWithDraw || current.locked) {
                // For example, a count of 4 goes to showWithdrawDialog, and a count of 5 goes on
                // to the canWithdraw check.
                if (WalletManager.dailyCount >= 5) {
                    if (WalletManager.canWithdraw()) {
                        activity.openWithdraw()
                        return
                    }
                    WithdrawDialog.show(
                        activity.supportFragmentManager, walletItems.list[walletItems.selectedIndex]
                    )
                } else {
                    activity.showWithdrawDialog()
                }
            } else {
                val count = WalletManager.amountFlow.value
                if (count >= current.remain && current.additional != null) {
                    activity.openWithdraw()
                } else {
                    activity.showProgressDialog()
                    // The progress dialog closes on both success and failure, and the shown ad's
                    // report does nothing further here.
                    AdManager.instance().loadAd(2000, listener = object : AdLoadListener {
                        override fun onAdLoaded(adFlyweight: AdFlyweight) {
                            activity.dismissProgressDialog()
                            adFlyweight.show(activity, activity.binding.layout) {}
                        }

                        override fun onAdFailed() {
                            activity.dismissProgressDialog()
                        }
                    }, scope = activity.lifecycleScope)
                }

            }
        }

    }

    private fun animateCoins(coinNum: Int) {
        // launchWhenResumed holds the write until the screen is resumed, so balances sent while it
        // is paused land once it returns.
        lifecycleScope.launchWhenResumed {
            binding.tvCoin.text = (coinNum / TaskManager.getConfig().getProgress()).toString()
        }
    }

    fun showWithdrawDialog() {
        val dialog = createDefaultAd()
        val arguments = Bundle()
        val key = StringDecoder.decode("", "")
        // Passes the first level's config as JSON. A null config becomes the string "null" through
        // toString.
        arguments.putString(key, WalletManager.getWalletItems()?.toJson().toString())
        dialog.arguments = arguments
        dialog.setOnWalletItemListener(object : OnWalletWithdrawListener {
            // Picking an item opens the withdraw flow when allowed. Otherwise it shows
            // WithdrawDialog on this dialog's child fragment manager for the grid's selected
            // level.
            override fun onWalletItemSelected(walletItemData: WalletItemData?) {
                if (WalletManager.canWithdraw()) {
                    openWithdraw()
                    return
                }
                WithdrawDialog.show(
                    dialog.childFragmentManager, walletItems.list[walletItems.selectedIndex]
                )
            }
        })
        dialog.setOnDialogDismissListener(object : ActivityCallback {
            override fun onDismiss(
                activity: FragmentActivity
            ) {
                // With fewer than 5 withdrawals, closing the dialog loads ad 1020 again, without
                // the guide.
                if (WalletManager.dailyCount < 5) {
                    setAdEnabled(false)
                }
            }
        })
        dialog.show(supportFragmentManager, StringDecoder.decode("", ""))
    }

    /**
     * Loads ad 1020 into the screen's layout and preloads the next one as soon as it loads. With
     * withGuide, the lambda given to show opens the guide. A failed load is ignored.
     */
    private fun setAdEnabled(withGuide: Boolean) {
        AdManager.instance().loadAd(1020, listener = object : AdLoadListener {
            override fun onAdLoaded(adFlyweight: AdFlyweight) {
                AdManager.instance().preloadAd(1020)
                adFlyweight.show(this@WalletRewardActivity, binding.layout) {
                    if (withGuide) {
                        showGuide()
                    }
                }
            }

            override fun onAdFailed() {}
        }, scope = lifecycleScope)
    }

    override fun onError() {

    }

    private fun showGuide() {
        SoundPlayer.play(R.raw.guide_sound)
        // Highlights the first four grid cells. findViewByPosition returns null for any cell not
        // laid out.
        val guide = GuideBuilder()
            .Ahh410A5hhh(
                gridLayoutManager.findViewByPosition(0), gridLayoutManager.findViewByPosition(1),
                gridLayoutManager.findViewByPosition(2), gridLayoutManager.findViewByPosition(3)
            )
            .A5139jjAjjj(216)
            .A7ww677Awww(20)
            .AAl860lll8l(false)
            .setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
                override fun onShown() {}

                // Closing the guide leads straight into the withdraw dialog.
                override fun onDismiss() {
                    showWithdrawDialog()
                }
            })
            .addComponent(FirstGuideComponent())
            .addComponent(SecondGuideComponent())
            .createGuide()
        // createGuide may return null; then nothing shows, yet clearFlagB still runs.
        guide?.show(this)
        WalletManager.clearFlagB()
    }

    /**
     * When logged in, it shows a coin hint and a LoadingDialogFragment, preloading id 2000 while
     * that dialog is open. The dialog's dismissal reports a screen event, then loads and shows ad
     * 2000. When not logged in, it shows a ConfirmDialog that only closes itself on confirm.
     */
    private fun openWithdraw() {
        PageTracker.dismissOnClick(StringDecoder.decode("", ""))
        if (AccountManager.isLogin()) {
            showCoinToast(StringDecoder.decode("", ""))
            val action = object : ActivityCallback {
                override fun onDismiss(
                    activity: FragmentActivity
                ) {
                    PageTracker.reportScreenEvent(StringDecoder.decode("", ""))
                    AdManager.instance().loadAd(2000, listener = object : AdLoadListener {
                        override fun onAdLoaded(adFlyweight: AdFlyweight) {
                            adFlyweight.show(this@WalletRewardActivity, binding.layout) {}
                        }

                        override fun onAdFailed() {}
                    }, scope = lifecycleScope)
                }
            }
            val dialog = LoadingDialogFragment()
            dialog.dismissListener = action
            dialog.show(supportFragmentManager, StringDecoder.decode("", ""))
            AdManager.instance().preloadAd(2000)
        } else {
            val dialog = ConfirmDialog()
            dialog.setConfirmListener(object : ConfirmListener {
                override fun onConfirm() {
                    dialog.dismiss()
                }
            })
            dialog.show(supportFragmentManager, StringDecoder.decode("", ""))
        }
    }

    /**
     * These callbacks close the progress dialog; onConfirm also reports an event through
     * ContextHolder.
     */
    override fun onConfirm() {
        dismissProgressDialog()
        reportEvent("", "", ContextHolder)
    }

    override fun onDismiss2() {

    }

    override fun onBack() {
        dismissProgressDialog()
    }


}
