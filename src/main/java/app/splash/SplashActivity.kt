/*
 * Runs the splash screen: it inflates the layout, reports an enter event, starts the container
 * animation and the preload jobs, then requests both the extra splash ad and the splash ad. The
 * splash ad load callback stores the loaded FlyweightAd in flyweightAd and records the outcome in
 * adLoadingState. A collector on the view model's extraSplashState decides what happens next: true
 * shows the stored ad in adLayout, and false goes to main at once. Ad close and ad error both end
 * in jumpToMain. A separate coroutine watches the app-wide jump signal and records its first true
 * value.
 */
package app.splash

import ad.cache.AdEventListener
import ad.ClosableAd
import ad.FlyweightAd
import events.EventNameBuilder
import events.EventNameBuilder as EventNames
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.bridge.context.AppHolder
import com.app.mobile.ui.core.adMode
import dagger.hilt.android.AndroidEntryPoint
import ads.error.ApiError
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import ads.loader.AdLoadListener
import logging.Logger
import storage.MMKVStore as PrefStore
import strings.StringDecoder
import PelteZo.EventTracker
import views.hideView
import views.showView

@AndroidEntryPoint
class SplashActivity : AppCompatActivity(), AdEventListener {

    /**
     * Created through viewModels(), so the instance is scoped to this activity and survives
     * configuration changes.
     */
    private val viewModel: SplashViewModel by viewModels()
    lateinit var binding: ActivitySplashBinding
    /**
     * Set to true only by listenJumpToMainSignal, after the first true value on the app-wide
     * signal.
     */
    private var jumpToMainSignalReceived: Boolean = false
    private var isLargeDisplay: Boolean = false
    lateinit var splashAdController: SplashAdController
    /**
     * Stays null until the splash ad load succeeds, so a true extra splash state that arrives
     * earlier shows adLayout but skips the ad show call.
     */
    private var flyweightAd: FlyweightAd? = null
    /**
     * Lazy, so the store is opened on first access and not during construction.
     */
    private val prefStore by lazy {
        PrefStore.of(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
    }
    var activityEventPrefix: String = ""
    var enterAnimDurationMs: Long = 600L
    var exitAnimDurationMs: Long = 400L
    /**
     * True after a successful load and false after a failure. Because it starts as false, a false
     * value can mean either "not loaded yet" or "failed".
     */
    var adLoadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated before setupAnimation and the collectors, which all read
        // its views.
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        isLargeDisplay = resources.configuration.isLargeDisplay()
        activityEventPrefix = EventNameBuilder.build(EventNames.KEY_SPLASH_SCREEN)
        // Must follow the line above so the view model uses the same event prefix as the
        // activity's own events.
        viewModel.eventPrefix = activityEventPrefix
        viewModel.showContent(false)
        trackEnterEvent()
        setupAnimation()
        lifecycleScope.launch {
            viewModel.extraSplashState.collect { state ->
                Logger.tag(StringDecoder.decode("", "")).d("extraSplashState:$state")
                // State is compared with true and false explicitly, so any other value, such as
                // null, does nothing.
                if (state == true) {
                    binding.adLayout.showView()
                    // This listener is separate from the activity's own AdEventListener, so extra
                    // splash callbacks do not reach the activity's overrides.
                    flyweightAd?.show(this@SplashActivity, binding.adLayout, object : AdEventListener {
                        override fun onAdClick() {
                            EventTracker.reportClickEvent(
                                EventNameBuilder.build(activityEventPrefix, "_extra_splash_ad_click")
                            )
                            setAdClicked(true)
                        }

                        override fun onAdShow() {
                            binding.splashContainer.hideView()
                            binding.fallbackView.hideView()
                            EventTracker.reportShowEvent(
                                EventNameBuilder.build(activityEventPrefix, "_extra_splash_ad_show")
                            )
                            // Only ClosableAd instances close on their own. The delay runs in
                            // lifecycleScope, so it is cancelled if the activity is destroyed
                            // first.
                            if (flyweightAd is ClosableAd) {
                                // Close the ad on its own after five seconds
                                lifecycleScope.launch {
                                    delay(5000L)
                                    (flyweightAd as ClosableAd?)?.close()
                                }
                            }
                        }

                        override fun onAdClose(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                            binding.adLayout.hideView()
                            EventTracker.reportCloseEvent(
                                EventNameBuilder.build(activityEventPrefix, "_extra_splash_ad_close")
                            )
                            jumpToMain()
                        }

                        // A show failure still moves on to main, so the user is never stuck on the
                        // splash.
                        override fun onAdError(adError: ApiError) {
                            binding.fallbackView.hideView()
                            jumpToMain()
                        }
                    })
                } else if (state == false) {
                    binding.fallbackView.hideView()
                    jumpToMain()
                }
            }
        }
        // The collector above is launched before the extra splash load is requested, and the
        // signal listener is in place before either ad is loaded.
        setupPreloadJobs()
        listenJumpToMainSignal()
        viewModel.loadExtraSplashAd()
        loadSplashAd()
    }

    private fun setupAnimation() {
        // Uses the current enter and exit durations, 600 ms and 400 ms unless changed before
        // onCreate reaches this call.
        this.customAnimationController(
            containerView = binding.splashContainer,
            isLargeWidth = resources.configuration.isLargeWidth,
            enterDurationMs = enterAnimDurationMs,
            exitDurationMs = exitAnimDurationMs
        )
    }

    private fun trackEnterEvent() {
        EventTracker.reportEnterEvent(activityEventPrefix)
    }

    private fun setupPreloadJobs() {
        this.preloadJobs(
            lifecycle = lifecycle,
            firebaseInitAction = { app -> viewModel.initializeFirebase(app) },
            wrapperRetrieveAction = { app -> viewModel.retrieveWrapperConfig(app) },
            fetchOrderFreeConfigAction = { app -> viewModel.fetchOrderFreeConfig(app) },
            extraSplashAction = { app -> viewModel.preloadExtraSplash(app) }
        )
    }

    private fun listenJumpToMainSignal() {
        lifecycleScope.launch {
            // take(1) stops the collection after the first true value, so this coroutine completes
            // instead of collecting for the activity's whole life.
            AppHolder.jumpToMainSignal.filter { it }.onEach { jumpToMainSignalReceived = true }.take(1).collect()
        }
    }

    /**
     * onLoadFinished runs on success and on failure alike, so a caller can rely on it firing once
     * the load settles.
     */
    private fun loadSplashAd(onLoadFinished: () -> Unit = {}) {
        // If sortAdBySlots returns null, the safe call passes a null adInterface to
        // findAdInterface.
        val adInterface = adManager().findAdInterface(
            sortAdBySlots(
                List(viewModel.splashSlots(), prefix = activityEventPrefix),
                isLargeDisplay
            )?.adInterface,
            adRetryEnabled()
        )
        val callback = object : AdLoadListener {
            override fun onAdLoaded(adFlyweight: FlyweightAd) {
                EventTracker.reportLoadEvent(
                    EventNameBuilder.build(activityEventPrefix, "_extra_splash_ad_load_success")
                )
                flyweightAd = adFlyweight
                adLoadingState.value = true
                onLoadFinished()
            }

            override fun onAdError() {
                EventTracker.reportLoadEvent(
                    EventNameBuilder.build(activityEventPrefix, "_extra_splash_ad_load_fail")
                )
                adLoadingState.value = false
                onLoadFinished()
            }
        }
        adManager().loadSplashAd(this, this, adInterface, null, isLargeDisplay, callback)
    }

    private fun showSplashAd(adFlyweight: FlyweightAd) {
        lifecycleScope.launch {
            // Picks CREATED when adMode() equals the decoded value, and STARTED otherwise.
            val state = if (adMode() == StringDecoder.decode("", "")) Lifecycle.State.CREATED else Lifecycle.State.STARTED
            // repeatOnLifecycle reruns this block each time the lifecycle reaches the state again.
            // The fade, the controller start and the show can therefore run more than once.
            lifecycle.repeatOnLifecycle(state) {
                // Fades the container to full opacity over 400 ms.
                ViewCompat.animate(binding.splashContainer).alpha(1.0f).setDuration(400L).start()
                // splashAdController is lateinit, so it must be assigned before this runs, or the
                // access throws.
                splashAdController.start()
                val splashContainer = binding.splashContainer
                // The activity itself is passed as the listener, so its own AdEventListener
                // overrides receive this ad's events.
                adFlyweight.show(this@SplashActivity, splashContainer, this@SplashActivity)
            }
        }
    }
}
