/*
 * Adapts a Baidu express ad to the FlyweightAd lifecycle. markShown starts the request.
 * onNativeLoad keeps the first response, reports its price and renders it, and doShow later moves
 * that response's view into the given parent. The SDK callbacks send load failures, render
 * failures, clicks and exposures back through the base-class report and error methods, with the
 * ecpm level scaled by 100.
 */
package ad.baidu

import ad.cache.AdEventListener
import ad.cache.AdSlotInfo
import ad.cache.AdTag
import ad.gather.config.AppEnv
import ads.error.MissingParameterError
import ads.error.ServerBusyError
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.baidu.mobads.sdk.api.BaiduNativeManager
import com.baidu.mobads.sdk.api.ExpressResponse
import com.baidu.mobads.sdk.api.RequestParameters
import strings.StringDecoder

class BaiduExpressAd(adInfo: AdSlotInfo) : BaseAdAdapter(adInfo),
    AdTag, BaiduNativeManager.ExpressAdListener,
    ExpressResponse.ExpressInteractionListener {

    private var expressResponse: ExpressResponse? = null

    /**
     * The manager is created on first use from the application context and the slot's platform ad
     * id, so the SDK is not touched until markShown.
     */
    private val nativeManager by lazy {
        //2.创建BaiduNative
        BaiduNativeManager(AppEnv.context, adInfo.platformAdId)
    }

    override fun markShown() {
        super.markShown()
        // Policy value 2 is passed unchanged to the download-confirmation setting. Because this
        // adapter is the listener, results arrive in onNativeLoad, onNativeFail or onNoAd.
        val requestParameters = RequestParameters.Builder().downloadAppConfirmPolicy(2).build()
        nativeManager.loadExpressAd(requestParameters, this)
    }

    override fun doShow(activity: Activity, parentView: ViewGroup, showCallback: AdEventListener?) {
        AdViewUtils.checkViewArgs("", "", activity ,"","", parentView)

        val adView = expressResponse?.expressAdView
        // With no loaded response, for example when doShow runs before onNativeLoad, the show ends
        // with ServerBusyError and nothing is added.
        if (adView == null) {
            onAdError(ServerBusyError())
            return
        }
        // A view that is still attached elsewhere is detached first, because addView rejects a
        // child that already has a parent.
        if (adView?.parent != null) {
            (adView.parent as ViewGroup).removeView(adView)
        }
        parentView.addView(adView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun onAdClick() {
        // An ecpm level of "1.5" is reported as "150.0", and a null or empty level falls back to
        // the StringDecoder value.
        reportClick(expressResponse?.ecpmLevel.takeIf { !it.isNullOrEmpty() }?.let {
            ((expressResponse?.ecpmLevel?.toFloat() ?: 0f) * 100).toString()
        } ?: StringDecoder.decode("",""))
    }

    override fun onAdExposed() {
        reportExposure(expressResponse?.ecpmLevel.takeIf { !it.isNullOrEmpty() }?.let {
            ((expressResponse?.ecpmLevel?.toFloat() ?: 0f) * 100).toString()
        } ?: StringDecoder.decode("",""))
    }

    override fun onAdRenderFail(view: View?, reason: String?, code: Int) {
        onShowFailedCode(code, reason)
    }

    override fun onAdRenderSuccess(view: View?, width: Float, height: Float) {
    }

    override fun onAdUnionClick() {
    }

    override fun onLpClosed() {
    }

    override fun onNativeFail(reason: Int, message: String?, ad: ExpressResponse?) {
        onLoadFailedCode(reason, message)
    }

    override fun onNativeLoad(ads: MutableList<ExpressResponse>?) {
        if (!ads.isNullOrEmpty()) {
            // Only the first response is kept and any others in the list are ignored, and render
            // runs after the loaded price is reported.
            expressResponse = ads.first()
            reportLoaded(((expressResponse?.ecpmLevel?.toFloat() ?: 0f) * 100).toString())
            expressResponse!!.render()
        } else {
            // A null or empty list is treated the same way as onNoAd.
            onLoadFailed(MissingParameterError())
        }
    }

    override fun onNoAd(reason: Int, message: String?, ad: ExpressResponse?) {
        onLoadFailed(MissingParameterError())
    }

    override fun onVideoDownloadFailed() {
    }

    override fun onVideoDownloadSuccess() {
    }
}
