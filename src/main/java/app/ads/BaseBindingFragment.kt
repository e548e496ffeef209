/*
 * Sets up the shared startup behaviour of binding-based fragments. setupViews forwards window
 * focus changes to the optional AdContainerView from getFocusListener, subscribes to five event
 * types, and picks one startup dialog path from launchSource and the reward and ad flags. The
 * hasWindowFocus field is shared by the focus flow collector and the one-second polling loop, so a
 * change forwarded by one is not forwarded again by the other. Subclasses steer startup through
 * onFallback, shouldShowAd and onDialogDismissed. onResume re-shows or refreshes the task dialog
 * each time the fragment returns.
 */
package app.ads

import ad.cache.FlyweightAd2
import ads.loader.AdLoadListener
import ads.loader.AdManager
import app.base.BaseBindingDialogFragment
import app.ad.dialog.FirstTaskStore
import app.ad.dialog.TaskDialogEvent
import app.ad.dialog.TaskRefreshEvent
import app.base.BindingFragment
import app.base.CloseDismissListener
import app.bridge.context.DateUtils
import app.bridge.context.ViewUtils
import eventbus.EventBusCore as EventBusProvider
import eventbus.EventBusCore as MyEventBus
import Ef183Efff6f.AnimatedListDialog
import Ef183Efff6f.NoviceAwardManager
import app.promo.ui.NoviceState
import app.reward.SignInPrefs
import app.reward2.NoviceLargeDialogShowMessage
import app.reward2.RewardAdDialog2
import app.reward2.WalletCloseMessage
import app.reward2.WalletManager
import app.screen.setKeepScreenOn
import strings.StringDecoder as StringPool
import app.task.ServerTask
import servertime.TimeSync
import android.content.Intent
import android.text.TextUtils
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.mob.ui.noviceaward.NoviceAwardActivity
import com.app.mobile.ui.core.ScaleTaskAdDialog
import com.app.mobile.ui.core.createDialog
import com.app.mobile.ui.core.createInfoDialog
import com.app.mobile.ui.core.createTaskAd
import com.app.mobile.ui.core.getRegionCode
import com.app.mobile.ui.core.showAdDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ads.loader.AdLoader
import androidx.fragment.app.Fragment
import com.app.mobile.ui.core.createDefaultAd as createLoadingDialog
import com.app.mobile.ui.core.createTaskAd as createRewardDialog
import com.app.mobile.ui.core.getAppVariant
import strings.StringDecoder as Strings

/**
 * Fragment基类：在 setupViews 中统一做窗口焦点监听、事件订阅，
 * 以及首页广告与各类弹窗的检查。
 */
abstract class BaseBindingFragment<VB : ViewBinding> : BindingFragment<VB>() {

    /** 上次检测到的窗口焦点状态 */
    private var hasWindowFocus = false

    /**
     * Subclasses return the view that receives onResume and onPause on focus changes and on
     * fragment pause; the default null turns every forward into a no-op.
     */
    open fun getFocusListener(): AdContainerView? = null

    /**
     * Read lazily from the host activity's intent on first access, so it must not be read before
     * the fragment is attached; it is null when the extra is absent, and the task-ad check below
     * treats null and empty alike.
     */
    val launchSource: String? by lazy {
        requireActivity().intent.getStringExtra(StringPool.lookup("", ""))
    }

    /**
     * Overrides must call super, because the subscriptions, the startup dialog choice and the
     * focus tracking happen only here.
     */
    @CallSuper
    override fun setupViews() {
        // 1. 注册窗口焦点监听
        lifecycleScope.launch {
            // If the activity or its decor view is gone, the chain yields null and nothing is
            // collected; the polling loop below still tracks focus.
            activity?.window?.decorView
                ?.let { ViewUtils.windowFocusFlow(it) }
                ?.collect { focused: Boolean ->
                    if (hasWindowFocus != focused) {
                        if (focused) {
                            getFocusListener()?.onResume()
                        } else {
                            getFocusListener()?.onPause()
                        }
                        // Stored after forwarding, so the polling loop compares against the state
                        // just delivered.
                        hasWindowFocus = focused
                    }
                }
        }

        // 2. 事件订阅
        EventBusProvider.get(MyEventBus::class.java).subscribe(
            this@BaseBindingFragment, NoviceLargeDialogShowMessage::class.java.name,
            Lifecycle.State.STARTED, Dispatchers.Main.immediate, false
        ) { _: NoviceLargeDialogShowMessage ->
            openNoviceAwardPage()
        }
        // A wallet close only starts a load of ad 1020; the listener ignores both outcomes.
        EventBusProvider.get(MyEventBus::class.java).subscribe(
            this@BaseBindingFragment, WalletCloseMessage::class.java.name,
            Lifecycle.State.STARTED, Dispatchers.Main.immediate, false
        ) { _: WalletCloseMessage ->
            AdManager.MarketingManager.get().loadAd(1020, listener = object : AdLoadListener {
                override fun onAdLoaded(adFlyweight: FlyweightAd2) {
                }

                override fun onAdError() {
                }
            }, scope = lifecycleScope)
        }
        EventBusProvider.get(MyEventBus::class.java).subscribe(
            this@BaseBindingFragment, NoviceState::class.java.name,
            Lifecycle.State.STARTED, Dispatchers.Main.immediate, false
        ) { noviceState: NoviceState ->
            AdManager.MarketingManager.get().loadAd(1020, listener = object : AdLoadListener {
                override fun onAdLoaded(adFlyweight: FlyweightAd2) {
                }

                override fun onAdError() {
                }
            }, scope = lifecycleScope)
            // In the looked-up region the info dialog goes only to novice users; in every other
            // region it shows when the user has not checked in today.
            if (getRegionCode() == StringPool.lookup("", "")){
                if (noviceState.novice){
                    createInfoDialog().show(childFragmentManager, StringPool.lookup("", ""))
                }
            }else{
                val checked = SignInPrefs.isCheckedInToday()
                if (!checked){
                    createInfoDialog().show(childFragmentManager, StringPool.lookup("", ""))
                }
            }
        }
        EventBusProvider.get(MyEventBus::class.java).subscribe(
            this@BaseBindingFragment, TaskRefreshEvent::class.java.name,
            Lifecycle.State.STARTED, Dispatchers.Main.immediate, false
        ) { _: TaskRefreshEvent ->
            lifecycleScope.launchWhenResumed {
                delay(100);
                // With payment enabled the dialog is created on every refresh event; otherwise it
                // is created only when the ad flag is set and no fragment with the looked-up tag
                // exists yet.
                if (WalletManager.payEnabled) {
                    createDialog().showNow(childFragmentManager, StringPool.lookup("", ""))
                }else{
                    if (FirstTaskStore.adEnabled){
                        val fragment = childFragmentManager.findFragmentByTag(StringPool.lookup("", ""))
                        if (fragment == null){
                            createDialog().showNow(childFragmentManager, StringPool.lookup("", ""))
                        }
                    }
                }

            }
        }
        EventBusProvider.get(MyEventBus::class.java).subscribe(
            this@BaseBindingFragment, TaskDialogEvent::class.java.name,
            Lifecycle.State.STARTED, Dispatchers.Main.immediate, false
        ) { _: TaskDialogEvent ->
            lifecycleScope.launchWhenResumed {
                delay(100);
                if (FirstTaskStore.adEnabled){
                    if (childFragmentManager.findFragmentByTag(StringPool.lookup("", "")) == null){
                        createDialog().showNow(childFragmentManager, StringPool.lookup("", ""))
                    }

                }
            }
        }

        // Runs only when the reward is not ready and the activity was started without a launch
        // source; the task-ad dialog is shown first, and the ad load then fills it.
        if(ServerTask.isRewardReady().not() && TextUtils.isEmpty(launchSource)){
            val ad = createTaskAd(StringPool.lookup("", ""), ServerTask.isRewardReady())
            AdDialogUtils.showTaskAdDialog("","",childFragmentManager,"","",ad,childFragmentManager)
            AdManager.MarketingManager.get().loadAd(1020, listener = object : AdLoadListener {
                override fun onAdLoaded(adFlyweight: FlyweightAd2){
                    // On load, cancels further work for id 1020 and, once resumed, hands the ad to
                    // the ScaleTaskAdDialog found by tag; if that dialog is gone, the as? cast
                    // yields null and the ad is dropped.
                    AdManager.MarketingManager.get().cancel(1020)
                    lifecycleScope.launchWhenResumed {
                        (childFragmentManager.findFragmentByTag(StringPool.lookup("", "")) as? ScaleTaskAdDialog)?.setAdFragmentId(adFlyweight)
                    }
                }
                override fun onAdError() {

                }
            }, scope = lifecycleScope)

        }


        // Exactly one of three paths runs. Two launch sources hand control to onFallback.
        // Otherwise the ad dialog shows when shouldShowAd holds and the first-task ad flag is off.
        // Failing both, a check-in or daily reward dialog is chosen.
        if(launchSource == StringPool.lookup("", "") || launchSource == StringPool.lookup("", "")){
            onFallback()
        }else if(shouldShowAd() && FirstTaskStore.adEnabled.not()){
            // The close callback is built only when the package name matches the looked-up value;
            // elsewhere showAdDialog gets null and onDialogDismissed is not reached from here.
            val listener: CloseDismissListener? = if(context?.packageName== StringPool.lookup("","")){
                object : CloseDismissListener{
                    override fun onClose() {
                        onDialogDismissed()
                    }
                }
            }else null
            lifecycleScope.launchWhenResumed {
                showAdDialog(childFragmentManager,requireActivity(),binding.root as ViewGroup,listener)
            }
        }else{
            // The info dialog takes priority when today is unchecked in the looked-up region.
            // Otherwise RewardAdDialog2 shows only when the task's zero time equals the start of
            // the current server day; a zero time equal to yesterday's start shows nothing.
            if (!SignInPrefs.isCheckedInToday() && getRegionCode() == StringPool.lookup("", "")){
                createInfoDialog().show(childFragmentManager,StringPool.lookup("",""))
            }else{
                val zeroTime = ServerTask.getZeroTime()
                if (zeroTime == DateUtils.startOfDay(TimeSync.getServerTime())) {
                    RewardAdDialog2().show(childFragmentManager, StringPool.lookup("", ""))
                }
            }

        }


        // Polls focus every second as a second source next to the flow collector, and also turns
        // keep-screen-on on when focus is gained. launchWhenResumed suspends the loop while the
        // fragment is paused, and lifecycleScope cancels it when the fragment is destroyed.
        lifecycleScope.launchWhenResumed {
            delay(1000)
            while (true) {
                // A missing activity counts as unfocused.
                val currentFocusState = activity?.hasWindowFocus() ?: false
                if (hasWindowFocus != currentFocusState) {
                    if (currentFocusState) {
                        setKeepScreenOn(requireActivity(), true)
                        getFocusListener()?.onResume()
                    } else {
                        getFocusListener()?.onPause()
                    }
                    hasWindowFocus = currentFocusState
                }
                delay(1000)
            }

        }
    }

    /**
     * Does nothing by default; subclasses override it to handle the two fallback launch sources.
     */
    open fun onFallback(){}
    /**
     * By default this follows reward readiness, the opposite of the task-ad condition at the top
     * of setupViews. For example, with reward ready the task-ad block is skipped and the ad dialog
     * path can run; with reward not ready it is the other way round.
     */
    open fun shouldShowAd(): Boolean {
        return ServerTask.isRewardReady()
    }

    /**
     * Reached only through the close listener built in setupViews, which exists only for the
     * matching package name.
     */
    open fun onDialogDismissed() {
    }

    /** 点击奖励入口：已完成跳页面，未完成弹弹框 */
    fun openNoviceAwardPage() {
        // The dialog goes on the activity's fragment manager via commitAllowingStateLoss, so an
        // event that arrives after state is saved does not throw.
        if (NoviceAwardManager.isCompleted()) {
            requireActivity().startActivity(Intent(context, NoviceAwardActivity::class.java))
        } else {
            requireActivity().supportFragmentManager.beginTransaction()
                .add(AnimatedListDialog(), StringPool.lookup("", ""))
                .commitAllowingStateLoss()
        }
    }

    override fun onPause() {
        super.onPause()
        // Forwards pause whatever the window focus is; hasWindowFocus is left unchanged here.
        getFocusListener()?.onPause()
    }

    override fun onResume() {
        super.onResume()
        // With payment enabled, the sticky TaskRefreshEvent reaches the subscription in
        // setupViews, which shows the dialog. Otherwise the dialog is created here when
        // FirstTaskStore.shouldShowAd allows, and any BaseBindingDialogFragment under the
        // looked-up tag is refreshed.
        if (WalletManager.payEnabled){
            EventBusProvider.get(MyEventBus::class.java)
                .postSticky(TaskRefreshEvent::class.java.name, TaskRefreshEvent(), 0L)
        }else{
            if (FirstTaskStore.adEnabled){
                val fragment = childFragmentManager.findFragmentByTag(StringPool.lookup("", ""))
                if (fragment == null){
                    if (FirstTaskStore.shouldShowAd()){
                        createDialog().showNow(childFragmentManager, StringPool.lookup("", ""))
                    }
                }
                val fragmentByTag = childFragmentManager.findFragmentByTag(StringPool.lookup("", ""))
                if (fragmentByTag != null && fragmentByTag is BaseBindingDialogFragment<*>){
                    fragmentByTag.refresh()
                }
            }
        }
    }



    /**
     * Shows the reward dialog on the activity's fragment manager, waits two seconds, then loads ad
     * 1020 and shows it in this fragment's root.
     */
    private fun showAdFragment() {

        lifecycleScope.launch {

            val dialog = createRewardDialog(Strings.text("", ""))

            val fragmentManager = requireActivity().supportFragmentManager
            AdDialogUtils.showAdDialog(
                "", "", fragmentManager,
                "", "", dialog,
                fragmentManager
            )

            delay(2000)
            AdLoader.instance.load(
                1020,
                listener = object : AdLoadListener {
                    override fun onAdError() {
                    }

                    override fun onAdLoaded(adFlyweight: FlyweightAd2) {
                        // showAd is called right away, but the view is shown only once resumed,
                        // because it needs requireActivity and the binding root.
                        AdLoader.instance.showAd(1020)
                        lifecycleScope.launchWhenResumed {
                            adFlyweight.show(requireActivity(), binding.root as ViewGroup, null)
                        }
                    }

                },
                scope = lifecycleScope
            )
        }


    }

    /**
     * Starts once the fragment is created. The loading dialog is shown first with its dismiss
     * listener set, and after a 200 ms pause only the three matching app variants go on to load
     * and show ad 1020.
     */
    fun showAdScreen() {
        lifecycleScope.launchWhenCreated {

            val dialog = createLoadingDialog()

            dialog.onDialogDismissListener = ActivityReadyCallback(dialog)
            dialog.show(childFragmentManager, Strings.text("", ""))
            delay(200)
            // Only these app variants go on to load an ad
            if (getAppVariant() == Strings.text("", "")
                || getAppVariant() == Strings.text("", "")
                || getAppVariant() == Strings.text("", "")
            ) {
                AdLoader.instance.load(
                    1020,
                    listener = object : AdLoadListener {
                        override fun onAdError() {
                        }

                        override fun onAdLoaded(adFlyweight: FlyweightAd2) {
                            AdLoader.instance.showAd(1020)
                            // The show waits for the resumed state, so a load that finishes while
                            // paused is displayed only after resume.
                            lifecycleScope.launchWhenResumed {
                                adFlyweight.show(requireActivity(), binding.root as ViewGroup, null)
                            }
                        }

                    },
                    scope = lifecycleScope
                )

            }


        }


    }
}
