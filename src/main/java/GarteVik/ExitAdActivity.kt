/*
 * Shows an exit screen that asks AdManager for an ad, places it in the screen's ad container, and
 * reports each stage of loading, showing, clicking, failing and closing as a tracking event. Every
 * event name is the screen name plus a suffix. The base activity receives the view model and the
 * lazily inflated binding through the getPageInfo and getBinding overrides. All four buttons share
 * one click handler, and each one reports its own event and then finishes the activity.
 */
package GarteVik

import ad.cache.ArgChecker as AdBaseModule
import ad.cache.AdEventListener
import ad.cache.FlyweightAd2
import ads.error.ApiError
import ads.loader.AdLoadListener
import ads.loader.AdManager
import PelteZo.EventTracker
import app.base.AppContext
import app.base.ResourceViewModel
import app.bridge.context.AppHolder
import app.share.ShareHelper
import strings.StringDecoder
import databinding.ExitAdBinding as PluginInfoProvider
import events.EventNames
import display.WindowUtils
import android.graphics.Color
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

class ExitAdActivity : AppContext(), View.OnClickListener {

    private val viewModel: ResourceViewModel by viewModels()

    /**
     * Every event name built in this class starts with this value, so changing it renames all
     * reported events.
     */
    override fun getScreenName(): String {
        return StringDecoder.decode("", "")
    }

    override fun getPageInfo(): ResourceViewModel {
        return viewModel
    }

    @get:JvmName("screenBinding")
    private val binding: PluginInfoProvider by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        PluginInfoProvider.inflate(layoutInflater)
    }

    override fun getBinding() = binding

    override fun initViews() {
        WindowUtils.setStatusBarColor(this, Color.parseColor(StringDecoder.decode("", "")), true)
        // The cast assumes topBar's parent is a ConstraintLayout, and any other parent would throw
        // ClassCastException here.
        val layoutParams = binding.topBar.layoutParams as ConstraintLayout.LayoutParams
        // A top margin equal to the status bar height moves the top bar down by exactly that
        // height.
        layoutParams.setMargins(0, WindowUtils.getStatusBarHeight(this), 0, 0)
        binding.topBar.setup()

        binding.exploreButton.setOnClickListener(this)
        binding.feedbackButton.setOnClickListener(this)
        binding.notRequiredButton.setOnClickListener(this)
        binding.requiredButton.setOnClickListener(this)
        // The trigger event is reported before the load starts, so it is counted even when the
        // load later fails.
        EventTracker.reportAdEvent(EventNames.EventNameBuilder.build(getScreenName(), "_ad_trigger"))
        AdManager.getInstance().load(1020, listener = object : AdLoadListener {
            override fun onAdLoaded(adFlyweight: FlyweightAd2) {
                EventTracker.reportLoadEvent(EventNames.EventNameBuilder.build(getScreenName(), "_ad_load_success"))
                // The ad is rendered into adContainer only after a successful load, and on a load
                // failure the container is left as it was inflated.
                adFlyweight.show(this@ExitAdActivity, binding.adContainer, object : AdEventListener {
                    override fun onAdClick() {
                        EventTracker.reportClickEvent(EventNames.EventNameBuilder.build(getScreenName(), "_ad_click"))
                    }

                    override fun onAdShow() {
                        EventTracker.reportShowEvent(EventNames.EventNameBuilder.build(getScreenName(), "_ad_show"))
                    }

                    // A display failure goes through reportShowEvent with the _ad_show_fail
                    // suffix, which keeps it apart from _ad_load_fail below, reported when the
                    // load itself fails.
                    override fun onAdError(adError: ApiError) {
                        EventTracker.reportShowEvent(
                            EventNames.EventNameBuilder.build(
                                getScreenName(),
                                "_ad_show_fail"
                            )
                        )
                    }

                    override fun onAdClose(
                        uuid: String,
                        slotId: Int,
                        platformId: Int,
                        adId: String,
                        price: Long,
                        adActivityTime: Long,
                        requestId: String
                    ) {
                        // Only uuid, adId and requestId from the close callback are passed to
                        // checkArgs, while slotId, platformId, price and adActivityTime are not
                        // used.
                        AdBaseModule.checkArgs(
                            "",
                            "",
                            uuid,
                            "",
                            "",
                            adId,
                            "",
                            "",
                            requestId
                        )
                        EventTracker.reportCloseEvent(EventNames.EventNameBuilder.build(getScreenName(), "_ad_close"))
                    }
                })
            }

            override fun onAdError() {
                EventTracker.reportLoadEvent(EventNames.EventNameBuilder.build(getScreenName(), "_ad_load_fail"))
            }
        }, scope = lifecycleScope)
    }

    /**
     * The clicked view is compared against each button in turn, and a view matching none of them
     * produces no event and no finish.
     */
    override fun onClick(v: View?) {
        if (v == binding.exploreButton) {
            EventTracker.reportActionEvent(EventNames.EventNameBuilder.build(getScreenName(), "_explore"))
            finish()
        } else if (v == binding.feedbackButton) {
            // The share helper is called while this activity is still alive and is passed as its
            // context, before finish closes the screen.
            ShareHelper.share(this)
            EventTracker.reportActionEvent(EventNames.EventNameBuilder.build(getScreenName(), "_feedback"))
            finish()
        } else if (v == binding.notRequiredButton) {
            EventTracker.reportActionEvent(EventNames.EventNameBuilder.build(getScreenName(), "_not_required"))
            finish()
        } else if (v == binding.requiredButton) {
            EventTracker.reportActionEvent(EventNames.EventNameBuilder.build(getScreenName(), "_required"))
            // The app is launched with this activity as context before finish runs, so the launch
            // is not started from a finished activity.
            AppHolder.AppUtils.launchApp(this)
            finish()
        }
    }
}
