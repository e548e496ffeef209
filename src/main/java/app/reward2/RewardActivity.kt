/*
 * Drives the reward wallet screen. It lays out a three-column grid of withdraw items, mirrors the
 * wallet balance and item list from flows into the views, and routes the claim and watch-ad
 * buttons to ad loading, the withdraw sheet or the withdraw flow. Balance, item-list and
 * page-state flows are collected in lifecycle-bound coroutines started from initViews. Login
 * results arrive on the event bus and are handed to WeChatLoginManager. Looping animators start in
 * initViews and are cancelled in onDestroy, which also posts a WalletCloseMessage.
 */
package app.reward2

import ads.loader.AdLoader
import app.account.UserInfoActionListener
import app.account.UserInfoManager
import app.base.ActivityCallback
import app.reward2.WalletScreenActivity as BaseBindingActivity
import app.base.GridSpacingDecoration
import app.bridge.context.AppHolder
import app.bridge.context.startOfDay
import app.browser.BrowserActivity
import app.databinding.ActivityRewardBinding
import eventbus.EventBusCore as EventBus
import strings.StringDecoder
import app.task.TaskManagerImpl
import servertime.TimeSync as ServerClock
import app.toast.showToast
import PelteZo.EventTracker
import app.wallet.withdraw.WithdrawSheet
import display.WindowUtils
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.createRewardAd
import ui.login.RewardState
import ui.login.WeChatLoginManager

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.animation.BounceInterpolator

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers

/**
 * Serves as both the adapter's WithdrawItemListener and the UserInfoActionListener passed to the
 * login manager, so both receive this activity itself.
 */
class RewardActivity : BaseBindingActivity<ActivityRewardBinding>(), WithdrawItemListener,
    UserInfoActionListener {

    private val watchAdButton
        get() = binding.watchAdButton
    /**
     * Holds the three looping animators created in initViews so that onDestroy can cancel them; it
     * stays empty if initViews never ran.
     */
    private var loopAnimators: List<ValueAnimator> = emptyList()

    override fun getScreenName(): String {
        return StringDecoder.decode("", "")
    }

    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun onError() {
    }

    override fun onDismiss2() {

    }

    /**
     * The claim image is chosen by comparing the balance, converted to Int, with the item's
     * requiredCount, and the item must also carry a reward. For example, a balance of 120 against
     * a requiredCount of 150 gives the second image. The full refresh lets the adapter redraw its
     * selection.
     */
    override fun onWithdrawItemSelected(withdrawItemData: WithdrawItem) {
        if (WalletManager.amountFlow.value.toInt() >= withdrawItemData.requiredCount && withdrawItemData.reward != null) {
            binding.claimButton.setImageResource(R.drawable.FwFw989ww5w)
        } else {
            binding.claimButton.setImageResource(R.drawable.Ft6927Ftttt)
        }
        walletAdapter.notifyDataSetChanged()
    }

    /**
     * Confirm and back both end in exitFlow; only confirm also shows a toast.
     */
    override fun onConfirm() {
        exitFlow()
        "".showToast("", AppHolder.context)
    }

    override fun onBack() {
        exitFlow()
    }

    /**
     * Built on first use, after the activity exists; the activity is passed as both constructor
     * arguments.
     */
    private val walletAdapter: WalletListAdapter by lazy {
        WalletListAdapter(this, this)
    }

    /**
     * Gives code that holds a RewardActivity access to its private adapter.
     */
    companion object {
        fun peekAdapter(activity: RewardActivity): WalletListAdapter = activity.walletAdapter
    }

    fun getAdapter(): WalletListAdapter {
        return walletAdapter
    }


    /**
     * The coroutines use launchWhenResumed and launchWhenCreated, so each collection suspends
     * while the activity is below that lifecycle state.
     */
    override fun initViews() {
        WindowUtils.applySystemBars(this, Color.WHITE, 255, true)
        // A zero dim amount and -1 (MATCH_PARENT) width and height make the window fill the screen
        // with no dimmed backdrop.
        window.setDimAmount(0f)
        window.setLayout(-1, -1)

        // Moves the title bar down by the status bar height so it sits below the system bar set up
        // above.
        val layoutParams = binding.titleBar.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.setMargins(0, WindowUtils.statusBarHeight(this), 0, 0)

        binding.titleBar.setTitle(R.string.EE993ff8fff)
        binding.titleBar.showBackButton()

        binding.historyButton.setOnClickListener {
            EventTracker.track(StringDecoder.decode("", ""))
            startActivity(Intent(this, WithdrawalRecordActivity::class.java))
        }

        binding.infoButton.setOnClickListener {
            BrowserActivity.start(this, StringDecoder.decode("", ""))
        }

        lifecycleScope.launchWhenResumed {
            pageInfo.itemsState.collect(TickerTextCollector(this@RewardActivity))
        }

        // Login results are delivered on the main thread immediately once the activity is at least
        // CREATED. This activity is passed as both the host and the UserInfoActionListener.
        EventBus.observe<RewardState>(
            this@RewardActivity,
            state = Lifecycle.State.CREATED,
            context = Dispatchers.Main.immediate
        ) {
            WeChatLoginManager.instance.handleAuthResponse(this@RewardActivity, it, this@RewardActivity)

        }

        lifecycleScope.launchWhenCreated {
            WalletManager.amountFlow.collect(BalanceCollector(this@RewardActivity))
        }

        // The count text is set once here, to the balance divided by the local task progress. For
        // example, a balance of 300 and a progress of 3 give "100.0".
        binding.countText.text =
            (WalletManager.amountFlow.value.toFloat() / TaskManagerImpl.instance.getLocalTaskManager().getProgress()).toString()

        lifecycleScope.launchWhenCreated {
            AppDatabase.instance.dao().itemsFlow().collect(WalletItemsCollector(this@RewardActivity))
        }

        val recyclerView = binding.recyclerView
        recyclerView.adapter = walletAdapter
        val dimension = resources.getDimension(R.dimen.A5mAmmmm789).toInt()
        recyclerView.addItemDecoration(
            GridSpacingDecoration(3, dimension, dimension, false)
        )
        // Shows a progress dialog before requesting the ad; RewardAdViewListener receives the load
        // outcome.
        watchAdButton.setOnClickListener {
            showProgressDialog()
            AdLoader.getInstance().loadAd(2000, listener = RewardAdViewListener(this), scope = lifecycleScope)
        }

        // Three loops of 350 ms each repeat forever in reverse. The claim button pulses between
        // full and 90% size, the icon shrinks to nothing and back, and the translate view moves
        // diagonally because the same value is written to X and Y.
        val animator = ValueAnimator.ofFloat(1.0f, 0.9f)
        animator.addUpdateListener {
            val value = it.animatedValue as Float
            binding.claimButton.scaleX = value
            binding.claimButton.scaleY = value
        }
        animator.repeatMode = ValueAnimator.REVERSE
        animator.repeatCount = ValueAnimator.INFINITE
        animator.duration = 350
        animator.start()

        val scaleOutAnimator = ValueAnimator.ofFloat(1.0f, 0f)
        scaleOutAnimator.addUpdateListener {
            val value = it.animatedValue as Float
            binding.iconView.scaleX = value
            binding.iconView.scaleY = value
        }
        scaleOutAnimator.repeatMode = ValueAnimator.REVERSE
        scaleOutAnimator.repeatCount = ValueAnimator.INFINITE
        scaleOutAnimator.duration = 350
        scaleOutAnimator.start()

        val translateXAnimator = ValueAnimator.ofFloat(50f)
        translateXAnimator.addUpdateListener {
            val value = it.animatedValue as Float
            binding.translateView.translationX = value
            binding.translateView.translationY = value
        }
        translateXAnimator.repeatMode = ValueAnimator.REVERSE
        translateXAnimator.repeatCount = ValueAnimator.INFINITE
        translateXAnimator.duration = 350
        translateXAnimator.start()
        loopAnimators = listOf(animator, scaleOutAnimator, translateXAnimator)

        val taskManagerImpl = TaskManagerImpl.instance
        // The button is disabled only when the zero time equals exactly the next server day's
        // start, that is, start of day plus 86,400,000 ms. Any other value leaves it enabled and
        // pulsing.
        if (taskManagerImpl.getZeroTime() == ServerClock.getServerTime()
                .startOfDay() + 24 * TimeUnit.HOURS.toMillis(1)
        ) {
            watchAdButton.setImageResource(R.drawable.FrrrFrr1665)
            watchAdButton.isEnabled = false
            pulseAnimator.end()
        } else {
            watchAdButton.setImageResource(R.drawable.Fss18s8sFs)
            watchAdButton.isEnabled = true
            pulseAnimator.start()
        }

        // Locked or claimed items go through the withdraw-count branch. Other items withdraw when
        // the balance covers requiredCount and a reward exists; otherwise a rewarded ad is loaded
        // first.
        binding.claimButton.setOnClickListener {
            val item = walletAdapter.items[walletAdapter.selectedPosition]
            if (item.locked || item.claimed) {
                val walletManager = WalletManager.instance
                var withdrawCount = walletManager.getWithdrawCount()
                // With five or more withdrawals, the withdraw flow starts only if a first config
                // exists, progress reaches its coin, remain is above zero and
                // additional.canWithDraw is true. Otherwise the sheet opens; for example, a
                // progress of 80 against a coin of 100 shows the sheet.
                if (withdrawCount >= 5) {
                    if (!(walletManager.getFirstConfig() != null && WalletManager.progressFlow.value.toInt() >= walletManager.getFirstConfig()!!.coin) || (walletManager.getFirstConfig()?.remain ?: 0) <= 0 ||
                        walletManager.getFirstConfig()?.additional == null || walletManager.getFirstConfig()?.additional?.canWithDraw != true
                    ) {
                        WithdrawSheet.show(
                            supportFragmentManager,
                            walletAdapter.items[walletAdapter.selectedPosition]
                        )
                    } else {
                        showWithdrawFlow()
                    }
                } else {
                    // With fewer than five withdrawals, the reward dialog gets the first config as
                    // JSON. With no config, the stored string is "null", because toString is
                    // applied to the null result of let.
                    val dialogFragment = createRewardAd()
                    val bundle = Bundle()
                    bundle.putString(
                        StringDecoder.decode("", ""),
                        walletManager.getFirstConfig()?.let { productEntryToJson(it) }.toString()
                    )
                    dialogFragment.arguments = bundle
                    dialogFragment.setNavigator(WalletItemClickListener(this))
                    dialogFragment.show(supportFragmentManager, StringDecoder.decode("", ""))
                }
                // Returning here keeps locked or claimed items out of the balance check below.
                return@setOnClickListener
            }

            if (WalletManager.amountFlow.value.toInt() >= item.requiredCount && item.reward != null) {
                showWithdrawFlow()
            } else {
                showProgressDialog()
                AdLoader.getInstance().loadAd(2000, listener = AdShowListener(this), scope = lifecycleScope)
            }
        }
    }

    /**
     * Synchronized lazy inflation means getBinding returns the same binding object on every call.
     */
    private val viewBinding: ActivityRewardBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityRewardBinding.inflate(layoutInflater)
    }

    override fun getBinding(): ActivityRewardBinding {
        return viewBinding
    }

    /**
     * A logged-in user sees a hint and an AdTipDialog whose callback loads the withdraw ad once
     * the dialog reports that its activity is ready. The preload starts immediately, so the ad may
     * already be loaded by then. A user who is not logged in is sent to WeChat login instead.
     */
    fun showWithdrawFlow() {
        if (UserInfoManager.Instance.isLoggedIn()) {
            showHint(StringDecoder.decode("", ""))
            val callback = object : ActivityCallback {
                override fun onActivityReady(activity: FragmentActivity) {
                    AdLoader.getInstance().loadAd(
                        2000,
                        listener = WithdrawAdListener(this@RewardActivity),
                        scope = this@RewardActivity.lifecycleScope
                    )
                }
            }
            val dialog = AdTipDialog()
            dialog.activityCallback = callback
            dialog.show(supportFragmentManager, StringDecoder.decode("", ""))
            AdLoader.getInstance().preloadAd(2000)

        } else {
            WeChatLoginManager.instance.startWeChatLogin(this)
        }
    }

    override fun getPageInfo(): ListViewModel {
        return viewModel
    }

    /**
     * This back press does not call super; it shows RewardAdDialog2 with a boolean argument set to
     * true.
     */
    override fun onBackPressed() {
        val dialog = RewardAdDialog2()
        val bundle = Bundle()
        bundle.putBoolean(StringDecoder.decode("", ""), true)
        dialog.arguments = bundle
        dialog.show(supportFragmentManager, StringDecoder.decode("", ""))
    }

    private val viewModel: ListViewModel by viewModels()
    /**
     * Built in the init block before any view exists. The update listener reads watchAdButton only
     * when the animator runs, so the binding is touched only after initViews starts or ends the
     * animator, depending on the button state.
     */
    val pulseAnimator: ValueAnimator

    init {
        pulseAnimator = ValueAnimator.ofFloat(1.0f, 1.1f, 1.0f).apply {
            duration = 1300
            interpolator = BounceInterpolator()
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                watchAdButton.scaleX = value
                watchAdButton.scaleY = value
            }
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
        }

    }

    /**
     * Cancelling every animator keeps them from updating views after the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.post(WalletCloseMessage(""))
        pulseAnimator.cancel()
        loopAnimators.forEach { it.cancel() }
    }

    override fun onResume() {
        super.onResume()
    }

}

/** The reward screen's page model, read as a property. */
val RewardActivity.pageInfo: ListViewModel get() = getPageInfo()

/**
 * Extension aliases that return exactly what getAdapter, showWithdrawFlow and selectedPosition
 * return.
 */
fun RewardActivity.peekAdapter(): WalletListAdapter = getAdapter()

val RewardActivity.adapter: WalletListAdapter get() = getAdapter()
fun RewardActivity.triggerWithdrawFlow() = showWithdrawFlow()
/**
 * Both properties read the adapter's current selectedPosition, the index the claim handler uses
 * into items.
 */
val WalletListAdapter.position: Int get() = selectedPosition
val WalletListAdapter.selectedIndex: Int get() = selectedPosition
