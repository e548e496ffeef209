/*
 * Shows an ad after the user has left the screen idle for a set delay, capped per day. Each touch,
 * resume and ad close cancels any pending show message and restarts the countdown through
 * scheduleShow, and pause cancels it. When the message fires, MessageCallback either shows a held
 * ad or loads one from slot 1020, and shows it only if the view is still resumed and no newer
 * countdown is pending. onAdShow updates the stored daily count and last-show time that
 * scheduleShow checks. The context must be an Activity, since it is cast for window flags and for
 * showing the ad.
 */
package app.animation

import app.ads.EmulatorCheck
import app.base.ConfigManager as AppContext
import app.bridge.context.AppHolder
import ad.cache.AdEventListener
import ads.AdEventRecorder
import ad.cache.FlyweightAd2
import config.AdConfig
import strings.StringDecoder
import ads.error.ApiError
import events.EventNameBuilder
import ads.loader.AdLoadListener
import ads.loader.AdLoader
import logging.AdLogger
import storage.PreferenceStore
import PelteZo.EventTracker
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.FrameLayout

class HomeStayAdView @JvmOverloads constructor(
    context: Context,
    attrRes: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrRes, defStyleAttr), AdEventListener {
    companion object {
        const val MSG_SHOW_AD = 10102

        /**
         * 每天最多展示次数
         */
        const val MAX_SHOWS_PER_DAY = 10
        @JvmField
        val showCountKey = StringDecoder.decode("", "");
        @JvmField
        val showTimeKey = StringDecoder.decode("", "");
        @JvmField
        val showDelayMillis = AppContext.instance.cachedConfig?.value ?: 20000L //广告弹出的CD
    }
    private val handler:Handler = Handler(MessageCallback())
    private var ad: FlyweightAd2? = null
    var page:String = ""
    /**
     * Starts true, so a countdown can run before the first resume call.
     */
    private var resumed:Boolean = true
    fun pause(){
        AdLogger.log(StringDecoder.decode("", ""))
        handler.removeMessages(MSG_SHOW_AD)
        resumed = false
    }
    fun resume(page:String = ""){
        AdLogger.log(StringDecoder.decode("", ""))
        this.page = page
        resumed = true
        // Clearing first keeps at most one show message queued, so repeated resumes do not stack
        // several shows.
        handler.removeMessages(MSG_SHOW_AD)
        scheduleShow()
    }
    override fun onAdClick() {
        EventTracker.instance.reportAdEvent(EventNameBuilder.build(page, "home_stay_ad_click"))
    }

    fun scheduleShow() {
        val adEnabled = AdConfig.isEnabled() && !EmulatorCheck.isEmulator()
        if (!adEnabled) {
            return
        }
        val count = PreferenceStore.instance.getInt(showCountKey, 0)
        val time = PreferenceStore.instance.getLong(showTimeKey, 0)
        // Blocks only when the cap is reached and the last show happened today or later; for
        // example, a count of 10 with the last show yesterday passes, and the count is reset in
        // onAdShow.
        if (count >= MAX_SHOWS_PER_DAY && AppHolder.startOfDay(time) >= AppHolder.startOfDay(System.currentTimeMillis())) {
            // limit reached: let the screen turn off again
            (context as Activity).window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            return
        }
        (context as Activity).window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        handler.sendEmptyMessageDelayed(MSG_SHOW_AD, showDelayMillis)
    }

    override fun onAdShow() {
        EventTracker.instance.reportAdEvent(EventNameBuilder.build(page, "home_stay_ad_show"))
        val count = PreferenceStore.instance.getInt(showCountKey, 0)
        val time = PreferenceStore.instance.getLong(showTimeKey, 0)
        val now = System.currentTimeMillis()
        // A last show from today adds one, and an older one restarts at 1: a stored 3 from today
        // becomes 4, and a stored 10 from yesterday becomes 1.
        PreferenceStore.instance.putInt(showCountKey, if (AppHolder.startOfDay(time) >= AppHolder.startOfDay(now)) count + 1 else 1)
        PreferenceStore.instance.putLong(showTimeKey, now)
    }

    override fun onAdError(adError: ApiError) {
        EventTracker.instance.reportAdEvent(EventNameBuilder.build(page, "home_stay_ad_show_failure"))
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
        AdEventRecorder.record("", "", uuid, "", "", adId, "", "", requestId)
        EventTracker.instance.reportCloseEvent(EventNameBuilder.build(page, "home_stay_ad_close"))
        // Dropping the held ad makes the next trigger load a fresh one rather than reuse the
        // closed ad.
        ad?.destroy()
        ad = null
        AdLogger.log(StringDecoder.decode("", ""))
        handler.removeMessages(MSG_SHOW_AD)
        scheduleShow()
    }

    inner class MessageCallback : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            if (msg.what == MSG_SHOW_AD) {
                // Only a held ad of type 2 is shown again without loading; any other held ad is
                // replaced by a new load.
                if (ad != null && ad?.adType == 2) {
                    AdLogger.log(StringDecoder.decode("", ""))
                    ad?.show(context as Activity, this@HomeStayAdView, this@HomeStayAdView)
                    return false
                }
                AdLogger.log(StringDecoder.decode("", ""))
                EventTracker.instance.reportTriggerEvent(EventNameBuilder.build(page, "home_stay_ad_trigger"))
                AdLoader.MarketingManager.instance.load(1020, listener = object : AdLoadListener {
                    override fun onAdLoaded(adFlyweight: FlyweightAd2) {
                        EventTracker.instance.reportLoadEvent(EventNameBuilder.build(page, "home_stay_ad_load_success"))
                        ad = adFlyweight
                        AdLogger.log("handleMessage loaded,isResumed:${resumed}")
                        // A touch during loading queues a new countdown, so the ad is then only
                        // kept in ad rather than shown, and the same happens after pause.
                        if (!handler.hasMessages(MSG_SHOW_AD) && resumed) {
                            AdLogger.log(StringDecoder.decode("", ""))
                            EventTracker.instance.reportLoadEvent(EventNameBuilder.build(page, "home_stay_ad_show_start"))
                            adFlyweight.show(context as Activity, this@HomeStayAdView, this@HomeStayAdView)
                        }
                    }

                    override fun onAdError() {

                    }
                })
            }
            return false
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Every touch that reaches this view restarts the idle countdown, and the event is still
        // passed on to the children afterwards.
        handler.removeMessages(MSG_SHOW_AD)
        scheduleShow()
        AdLogger.log(StringDecoder.decode("", ""))
        return super.dispatchTouchEvent(ev)
    }
}
