/*
 * Hosts the main tabbed screen: a pager whose pages come from the view model's feature list, with
 * one custom tab view per page whose title, icon and adornment are restyled on every selection
 * change. Each tab selection after the first can load and show an ad for slot 1020. An app-wide
 * lifecycle observer works with onResume to pause and restart a five-second countdown on the
 * main-thread handler, and when that countdown fires the handler shows a tip popup. Bus events can
 * switch tabs by function name. Permission results either schedule calendar reminders or start the
 * foreground service.
 */
package neo.android.ctscroge.tjb.main

import ad.cache.AdEventListener
import ad.cache.FlyweightAd2
import ads.config.AdConfig
import ads.error.ApiError
import ads.loader.AdLoadListener
import ads.loader.AdLoader
import analytics.Analytics
import app.ads.EmulatorCheck
import app.base.ActivityTracker
import app.base.BaseActivity
import app.base.FunctionName
import app.bridge.context.ViewUtils
import app.notify.ForegroundService
import app.poi.FeatureListViewModel
import app.poi.FeaturePagerAdapter
import app.poi.TabAdorn
import app.promo.module.DeviceCheckModule
import app.promo.ui.AdEligibility
import app.reward2.RewardActivity2
import app.reward2.TipPopup
import app.share.ShareHelper
import app.task.TaskStore
import app.ui.binding2.ActivityMainBinding
import app.ui.binding2.ItemTabBinding
import calendar.CalendarHelper
import logging.Logger as DebugLog
import eventbus.EventBus
import eventbus.EventBusCore
import events.EventNameBuilder as KeyFormatter
import events.EventNameBuilder as EventNames
import neo.android.ctscroge.tjb.R
import strings.StringDecoder as Decoder
import com.google.android.material.tabs.TabLayout
import tabs.TabLayoutMediator
import tabs.setup
import PelteZo.EventTracker
import display.WindowUtils
import androidx.activity.viewModels
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainActivity : BaseActivity(), TabLayout.OnTabSelectedListener {

    /**
     * Created on first use and shared by getBinding and every view lookup, so all callers see the
     * same inflated layout.
     */
    private val mainBinding by lazy {
        ActivityMainBinding.inflate(layoutInflater)
    }

    /**
     * updateTabState reads this list's current value by tab position, so the list must cover every
     * tab index the layout shows.
     */
    private val viewModel: FeatureListViewModel by viewModels()
    /**
     * Its items are replaced on each view-model emission; back handling and bus events look up
     * pages through this list.
     */
    val tabAdapter by lazy { FeaturePagerAdapter(this) }

    /**
     * configureTab compares positions against this value; starting at 0 means tab 0 is styled as
     * selected before any selection callback arrives.
     */
    private var currentTabIndex = 0
    /**
     * Counts onTabSelected calls; the ad path requires a count above zero, so the very first
     * selection never loads an ad.
     */
    private var tabSelectCount = 0
    /**
     * Set only when the app stops while the tip message is still pending; cleared only by
     * startAdCountdown.
     */
    var adTimerPaused = false
    var resumedFromBackground = false
    /**
     * Stays true after a countdown is posted, even after it fires, so startAdCountdown posts no
     * second countdown until onResume resets it after an interrupted one.
     */
    var adCountdownActive = false

    /**
     * Cleared on the first onResume, so the process ON_START that comes before it is not taken as
     * a return from background.
     */
    var isFirstLaunch = true

    /**
     * Runs on the main looper; the lifecycle observer and startAdCountdown check and remove the
     * TIME_TASK_CODE message through this same instance.
     */
    val handler: Handler = TipHandler(Looper.getMainLooper())
    /**
     * Kept so onDestroy can remove exactly this observer from the process lifecycle.
     */
    private var appLifecycleObserver: LifecycleEventObserver? = null

    override fun getBinding(): ActivityMainBinding = mainBinding

    override fun getPageInfo(): FeatureListViewModel = viewModel

    override fun getScreenName(): String = Decoder.decode("", "")

    override fun isAnalyticsEnabled(): Boolean = false

    override fun initViews() {
        if (AdConfig.isEnabled() && !EmulatorCheck.isEmulator() && !AdEligibility.isEligible()) {
            TaskStore.shared.isRewardReady()
        }

        WindowUtils.setFullScreen(this, true)

        mainBinding.fab.setOnClickListener { onFabClick(this, it) }

        mainBinding.tabLayout.setup(this)

        Analytics.getInstance().report()

        // The dark drawable is used only when DeviceCheckModule reports a dark theme and the
        // device is not an emulator; every other case gets the default background.
        if (DeviceCheckModule.isDarkTheme() && !EmulatorCheck.isEmulator()) {
            mainBinding.tabLayout.background = AppCompatResources.getDrawable(this, R.drawable.bg_tab_layout_dark)
        } else {
            mainBinding.tabLayout.background = AppCompatResources.getDrawable(this, R.drawable.bg_tab_layout)
        }

        mainBinding.viewPager.adapter = tabAdapter
        // With swiping off, pages change only through tabs, the back button or bus events.
        mainBinding.viewPager.isUserInputEnabled = false
        // Keeps up to five pages on each side of the current page alive, so switching tabs does
        // not recreate their fragments.
        mainBinding.viewPager.offscreenPageLimit = 5

        TabLayoutMediator(mainBinding.tabLayout, mainBinding.viewPager, true, false) { tab, position ->
            configureTab(this, tab, position)
        }.attach()

        // The collector is started before loadFeatures is called, so the emission from that load
        // is received; each emission replaces the whole list and refreshes every page.
        lifecycleScope.launchWhenCreated {
            viewModel.items.collect { items ->
                tabAdapter.items = items
                tabAdapter.notifyDataSetChanged()
            }
        }

        viewModel.loadFeatures()

        EventBus.getViewModel(EventBusCore::class.java).subscribe(
            this,
            FunctionName::class.java.getName(),
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false,
        ) { functionName: FunctionName ->
            tabAdapter.items.find { it.functionName == functionName.functionName }?.let {
                // Jumps without animation to the first item whose functionName matches; if nothing
                // matches, the event is ignored.
                mainBinding.viewPager.setCurrentItem(tabAdapter.items.indexOf(it), false)
            }
        }

        // A static weak reference that onDestroy clears, so any holder must cope with null or with
        // a cleared reference.
        instance = WeakReference(this)

        // Each call to initViews adds another process observer, and only the last one is stored
        // for removal.
        observeAppLifecycle()
    }

	companion object {
		/**
		 * The single message code shared by the handler, startAdCountdown and the lifecycle
		 * observer.
		 */
		const val TIME_TASK_CODE = 1

		fun onFabClick(activity: MainActivity, view: View) {
			ShareHelper.share(activity)
		}

		/**
		 * A custom view is inflated only when the tab has none, so later calls reuse it; for
		 * example position 2 is styled as selected only while currentTabIndex is 2.
		 */
		fun configureTab(activity: MainActivity, tab: TabLayout.Tab, position: Int) {
			if (tab.customView == null) {
				val itemTabBinding = ItemTabBinding.inflate(activity.layoutInflater, null, false)
				tab.customView = itemTabBinding.root
			}
			activity.updateTabState(tab, position == activity.currentTabIndex, position)
		}

		var instance: WeakReference<MainActivity>? = null

		/**
		 * Only TIME_TASK_CODE messages open the popup; any other what value is ignored.
		 */
		private class TipHandler(looper: Looper) : Handler(looper) {
			override fun handleMessage(msg: Message) {
				val icon = 2131492866
				val title = 0
				val negative = com.app.mobile.ui.core.R.string.tip_negative
				val positive = com.app.mobile.ui.core.R.string.tip_positive
				val callback: (View) -> Unit = ::showTipDialog
				if (msg.what == TIME_TASK_CODE) {
					TipPopup.show(
						icon,
						title,
						negative,
						positive,
						callback,
					)
				}
			}

			companion object {
				/**
				 * Opens the reward screen from the activity that ActivityTracker reports as
				 * current, which may not be MainActivity; the clicked view is not used.
				 */
				private fun showTipDialog(v: View) {
					RewardActivity2.start(
						ActivityTracker.getInstance().currentActivity,
						false,
						0,
						Decoder.decode("", ""),
						true,
					)
				}
			}
		}
	}
    /**
     * Observes the whole process, so events fire when the app as a whole goes to the background or
     * returns, not when this activity alone stops.
     */
    fun observeAppLifecycle() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_STOP -> {
                        // A countdown is marked paused only if it had not fired yet; if it already
                        // fired, the flags are left as they are and no new countdown is started
                        // later.
                        if (handler.hasMessages(TIME_TASK_CODE)) {
                            adTimerPaused = true
                            handler.removeMessages(TIME_TASK_CODE)
                        }
                    }
                    Lifecycle.Event.ON_START -> {
                        if (!isFirstLaunch) {
                            resumedFromBackground = true
                        }
                    }
                    else -> {}
                }
            }
        }.also { appLifecycleObserver = it })
    }

    /**
     * Example: on the first onResume both guards pass, the flags become false and true, and the
     * message is posted; a second call before it fires returns early.
     */
    fun startAdCountdown() {
        if (!handler.hasMessages(TIME_TASK_CODE) && !adCountdownActive) {
            adTimerPaused = false
            adCountdownActive = true
            // The popup appears 5,000 ms after the countdown starts, unless the app stops first
            // and removes the message.
            handler.sendEmptyMessageDelayed(TIME_TASK_CODE, 5_000)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result to every attached fragment; null entries are skipped.
        supportFragmentManager.fragments.forEach { it?.onActivityResult(requestCode, resultCode, data) }
    }

    override fun onBackPressed() {
        if (mainBinding.viewPager.currentItem != 0) {
            val baseBindingFragment = tabAdapter.items.get(mainBinding.viewPager.currentItem).tabFragment
            // For example, on tab 2 the fragment handles back through onAfterBinding only when
            // both checks pass; otherwise back returns to tab 0.
            if (Constants.TabExitChecker.check(packageName, mainBinding.viewPager.currentItem) && baseBindingFragment.shouldSkipTracking()) {
                baseBindingFragment.onAfterBinding()
            } else {
                mainBinding.viewPager.setCurrentItem(0, false)
            }
        } else {
            // On tab 0, back falls through to the default behaviour.
            super.onBackPressed()
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        tab?.let {
            // Reselecting restyles the tab as selected without touching currentTabIndex or the ad
            // path.
            it.also { updateTabState(it, true, it.position) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        appLifecycleObserver?.let { ProcessLifecycleOwner.get().lifecycle.removeObserver(it) }
        instance?.clear()
        instance = null
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab?.let { it.position.also { pos -> updateTabState(it, false, pos) } }
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        if (tab != null) {
            // Updated before restyling, so configureTab calls made during later rebinding agree
            // with the visible selection.
            currentTabIndex = tab.position
            updateTabState(tab, true, tab.position)
        }

        // display ad
        val hasSelectedBefore = tabSelectCount > 0
        // Example: the first call has count 0 and skips the ad; the second has count 1 and
        // proceeds if ads are enabled, the device is not an emulator and AdEligibility returns
        // false.
        val shouldShowTabAd = hasSelectedBefore && AdConfig.isEnabled() && !EmulatorCheck.isEmulator() && !AdEligibility.isEligible()
        if (shouldShowTabAd) {
            val canShow = AdLoader.getInstance().canShow(1020, 0, 0)
            if (canShow) {
                val adLoadListener = object : AdLoadListener {
                    override fun onAdLoaded(adFlyweight: FlyweightAd2) {

                        EventTracker.reportAdEvent(EventNames.EventNameBuilder.build(getScreenName(), "_internal_fallout"))

                        // The slot is released as soon as the ad arrives, before it is shown.
                        AdLoader.getInstance().release(1020, 0, 0)
                        //显示广告
                        val adEventListener = object : AdEventListener {
                            override fun onAdClick() {
                                EventTracker.reportAdClick(EventNames.EventNameBuilder.build(getScreenName(), "_internal_click"))
                            }

                            override fun onAdShow() {
                                EventTracker.reportAdShow(EventNames.EventNameBuilder.build(getScreenName(), "_internal_show"))
                            }

                            override fun onAdError(adError: ApiError) {
                                EventTracker.reportAdFailure(EventNames.EventNameBuilder.build(getScreenName(), "_internal_failure"))
                            }

                            override fun onAdClose(
                                uuid: String,
                                slotId: Int,
                                platformId: Int,
                                adId: String,
                                price: Long,
                                adActivityTime: Long,
                                requestId: String,
                            ) {
                                EventTracker.reportAdClose(EventNames.EventNameBuilder.build(getScreenName(), "_internal_close"))
                            }
                        }
                        // Shown over the activity root; each callback reports its own event name
                        // built from the screen name.
                        adFlyweight.show(this@MainActivity, mainBinding.root, adEventListener)

                    }

                    override fun onAdError() {
                        EventTracker.reportAdEvent(EventNames.EventNameBuilder.build(getScreenName(), "_internal_failed"))
                    }
                }

                // The load is tied to the activity's lifecycleScope.
                AdLoader.getInstance().load(1020, 0, 0, adLoadListener, lifecycleScope)
            } else {
                // When canShow is false the slot is released and no load starts.
                AdLoader.getInstance().release(1020, 0, 0)
            }
        }
        // increase counter regardless
        tabSelectCount++
    }

    /**
     * Restyles a tab's custom view from the view model's item at the given position; tabs without
     * a custom view are left unchanged.
     */
    fun updateTabState(tab: TabLayout.Tab, isSelected: Boolean, position: Int) {
        DebugLog.Logger.log("setTabItemState，position：$position，isSelected：$isSelected")
        val customView = tab.customView
        customView?.let {
            // Turns off clipping on the parent and grandparent so content inside the tab view can
            // draw beyond its bounds.
            val parent1 = it.parent
            (parent1 as ViewGroup).setClipChildren(false)
            val parent2 = it.parent
            (parent2 as ViewGroup).setClipToPadding(false)
            val grandParent = (it.parent as ViewGroup).parent
            (grandParent as ViewGroup?)?.setClipChildren(false)
            (grandParent as ViewGroup?)?.setClipToPadding(false)

            // Indexing the current list throws if the position is outside it.
            val item = viewModel.items.value[position]
            val tvTitle = it.findViewById<TextView>(R.id.tv_tab_title)
            tvTitle.setText(item.tabTextResId)
            val colorRes = if (isSelected) R.color.tab_text_selected else R.color.tab_text_normal
            tvTitle.setTextColor(it.resources.getColor(colorRes))

            val tabIcon = it.findViewById<ImageView>(R.id.iv_tab_icon)
            val iconRes = if (isSelected) item.tabSelectedIconResId else item.tabNormalIconResId
            tabIcon.setImageResource(iconRes)

            val tabAdorn = it.findViewById<ImageView>(R.id.iv_tab_adorn)
            // NORMAL hides the adornment; NEW and HOT show their drawables, and any other value is
            // shown with whatever image the view already holds.
            if (item.tabAdorn == TabAdorn.NORMAL) {
                ViewUtils.hideView(tabAdorn)
            } else {
                ViewUtils.showView(tabAdorn)
                when (item.tabAdorn) {
                    TabAdorn.NEW -> tabAdorn.setImageResource(com.b.w.mob.ui.home.R.drawable.ic_tab_new)
                    TabAdorn.HOT -> tabAdorn.setImageResource(com.b.w.mob.ui.home.R.drawable.ic_tab_hot)
                    else -> {}
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        DebugLog.Logger.withTag(Decoder.decode("", "")).log(Decoder.decode("", ""))
    }

    override fun onStop() {
        super.onStop()
        DebugLog.Logger.withTag(Decoder.decode("", "")).log(Decoder.decode("", ""))
    }

    override fun onResume() {
        super.onResume()
        if (isFirstLaunch) {
            isFirstLaunch = false
        }
        // A countdown that was removed at ON_STOP is reset here, so the startAdCountdown call
        // below posts a fresh five-second countdown.
        if (resumedFromBackground && adTimerPaused) {
            resumedFromBackground = false
            adCountdownActive = false
        }
        startAdCountdown()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Request 12345: reminders are scheduled only if calendar permission is now held,
            // whatever the grantResults say.
            12345 -> {
                if (CalendarHelper.hasCalendarPermission(this)) {
                    EventTracker.reportEventByName(Decoder.decode("", ""))
                    val owner = ProcessLifecycleOwner.get()
                    // Runs on the process scope on the IO dispatcher, so the work outlives this
                    // activity.
                    owner.lifecycleScope.launch(Dispatchers.IO) {
                        CalendarHelper.scheduleReminders(this@MainActivity, true)
                    }
                }
            }
            111 -> {
                // An empty grantResults array, such as a cancelled request, is ignored.
                if (grantResults.isNotEmpty()) {
                    // The first result code is appended to the event name.
                    EventTracker.reportSystemEvent(KeyFormatter.format("request_notification_result_", grantResults[0]))
                    // 0 is PackageManager.PERMISSION_GRANTED; a denial only reports the event.
                    if (grantResults[0] == 0) {// 已授权
                        val intent = Intent(this, ForegroundService::class.java)
                        // From API 26 (Android 8.0) the service is started with
                        // startForegroundService; older releases use startService.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            EventTracker.reportSystemEvent(EventNames.EventNameBuilder.build(getScreenName(), "_start_foreground_service"))
                            startForegroundService(intent)// 启动前台服务
                        } else {
                            EventTracker.reportSystemEvent(EventNames.EventNameBuilder.build(getScreenName(), "_start_service"))
                            startService(intent)// 启动服务
                        }
                    }
                }
            }
        }
    }
}
