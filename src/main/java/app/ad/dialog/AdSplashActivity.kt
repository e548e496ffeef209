package app.ad.dialog

import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import ad.cache.FlyweightAd2 as AdBaseModule
import app.ad.dialog.AdLoadAdapter as AdLoadListenerAdapter
import ads.loader.AdManager
import app.base.AppContext
import base.ModelScreenActivity as BaseActivity
import app.base.ResourceViewModel
import app.bridge.context.AppHolder
import app.databinding.AdSplashBinding
import eventbus.EventBusCore as EventBus
import eventbus.EventBusCore as ServiceRegistry
import app.ad.dialog.ActionBuilder
import app.progress.SpinnerDialogFragment
import app.promo.ui.AdRequests
import app.reward2.WalletPlaceholder
import PelteZo.EventTracker
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Splash screen that opens a spinner dialog, requests an express ad at once and an interstitial
 * one second later, and posts two bus events when it is destroyed.
 */
class AdSplashActivity : BaseActivity<ResourceViewModel, AdSplashBinding>() {

    override val pageInfo: String get() = ValviRel.A923Arrr5rr_2.A121zAzz9zz("", "")

    override val viewModel: ResourceViewModel by viewModels()

    override val binding: AdSplashBinding by lazy { AdSplashBinding.inflate(layoutInflater) }

    val adDialog by lazy { SpinnerDialogFragment() }

    override fun initViews() {
        app.util.WindowUtils.setImmersive(this, true)

        // The label shows the config's numerator divided by its denominator as a float, so 3 and 4
        // show "0.75"; because the division is in float, a zero denominator gives Infinity or NaN
        // rather than throwing.
        binding.priceText.text =
            (AppContext.instance.getConfigOrDefault().numerator.toFloat() /
                    AppContext.instance.getConfigOrDefault().denominator).toString()

        // Close and skip both just finish the activity, which leads to the events posted in
        // onDestroy.
        binding.closeButton.setOnClickListener { onCloseClick(it) }
        binding.skipButton.setOnClickListener { onSkipClick(it) }

        binding.countdownView.show()
        // The dialog stays up until the interstitial request either loads or fails, since both
        // callbacks dismiss it.
        adDialog.show(supportFragmentManager, ValviRel.A923Arrr5rr_2.A121zAzz9zz("", ""))

        // Show the full-screen ad once the splash has been visible for a second
        lifecycleScope.launch {
            // The delay runs in lifecycleScope, so if the activity is destroyed within the second,
            // the coroutine is cancelled and no interstitial is requested.
            delay(1_000)
            onDelayElapsed()
        }

        showExpressAd()
    }

    private fun onDelayElapsed() {
        showInterstitialAd()
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    private fun onSkipClick(view: View) {
        finish()
    }

    fun showInterstitialAd() {
        AdManager.get().load(
            1020,
            listener = object : AdLoadListenerAdapter {
                override fun onAdLoaded(adFlyweight: AdBaseModule) {
                    adFlyweight.showIn(this@AdSplashActivity, binding.rootLayout, null)
                    // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss
                    // can throw if the callback arrives after the activity state has been saved.
                    adDialog.dismissAllowingStateLoss()
                }

                override fun onAdFailed() {
                    adDialog.dismissAllowingStateLoss()
                }
            },
            scope = lifecycleScope,
        )
    }

    fun showExpressAd() {
        EventTracker.instance.reportScreenEvent(ActionBuilder.build(pageInfo, "_showExpressAd"))
        AdManager.get().loadExpress(
            1040,
            resources.getDimension(com.app.mobile.ui.core.R.dimen.HuuH892uu6u).toInt(),
            0,
            object : AdLoadListenerAdapter {
                override fun onAdLoaded(adFlyweight: AdBaseModule) {
                    // The express container is made visible only on a successful load; on failure
                    // it keeps whatever visibility the layout gives it.
                    AppHolder.showView(binding.expressContainer)
                    adFlyweight.showIn(this@AdSplashActivity, binding.expressContainer, null)
                }

                override fun onAdFailed() {}
            },
            scope = lifecycleScope,
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        val splashEvent = SplashEvent()
        val registry = ServiceRegistry.instance
        // SplashEvent is posted under its class name, taken from the bus registered in
        // ServiceRegistry.
        registry.get(EventBus::class.java).post(SplashEvent::class.java.name, splashEvent, 0L)

        val event = WalletPlaceholder()
        val eventBus = registry.get(EventBus::class.java)
        val name = WalletPlaceholder::class.java.name
        // The WalletPlaceholder class name is passed twice, with the same bus instance fetched
        // again.
        AdRequests.loadAd("", "", name, eventBus, name, event, 0L)
    }
}
