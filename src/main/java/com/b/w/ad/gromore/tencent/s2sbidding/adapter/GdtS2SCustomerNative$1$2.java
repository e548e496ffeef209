/*
 * Express-render counterpart of the unified listener. onADLoaded wraps each loaded view in a
 * GdtS2SNativeExpressAd, sets its extra info and, under client bidding, its price, records it in a
 * view-to-wrapper map and reports the batch to the adapter. Later view-level events use that map
 * to reach the matching wrapper: click and exposure are forwarded, render results are reported,
 * and close destroys the wrapper. Any event for a view missing from the map is ignored, and no-ad
 * failures go to the adapter's load-fail path.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter;

import strings.StringDecoder;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class GdtS2SCustomerNative$1$2 implements NativeExpressAD.NativeExpressADListener {
    public final GdtS2SCustomerNative$1 this$1;
    /**
     * Entries are added in onADLoaded and removed in onADClosed, so a view that was never loaded
     * or is already closed has no entry.
     */
    public Map<NativeExpressADView, GdtS2SNativeExpressAd> expressAdMap;

    public GdtS2SCustomerNative$1$2(GdtS2SCustomerNative$1 task) {
        this.this$1 = task;
        this.expressAdMap = new HashMap();
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        GdtS2SNativeExpressAd ad = (GdtS2SNativeExpressAd) this.expressAdMap.get(adView);
        if (ad != null) {
            ad.callAdClick();
        }

    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        // On close the wrapper is destroyed before its entry is dropped.
        GdtS2SNativeExpressAd ad = (GdtS2SNativeExpressAd) this.expressAdMap.get(adView);
        if (ad != null) {
            ad.onDestroy();
        }

        // The entry is removed even when no wrapper was found, so any later click or exposure for
        // this view does nothing.
        this.expressAdMap.remove(adView);
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        GdtS2SNativeExpressAd ad = (GdtS2SNativeExpressAd) this.expressAdMap.get(adView);
        if (ad != null) {
            ad.callAdShow();
        }

    }

    /**
     * Leaving the application is not forwarded to the wrapper.
     */
    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        ArrayList ads = new ArrayList();
        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            NativeExpressADView adView = (NativeExpressADView) iterator.next();
            MediationCustomNativeAd nativeAd = new GdtS2SNativeExpressAd(adView, this.this$1.slot);
            Map<String, Object> extraRet = new HashMap<>();
            extraRet.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            extraRet.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            extraRet.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            nativeAd.setMediaExtraInfo(extraRet);

            // Same rule as the unified path: under client bidding a negative eCPM is clamped to 0
            // before it becomes the bid price.
            if (this.this$1.adapter.isClientBidding()) {
                double price = adView.getECPM();
                if (price < 0) {
                    price = 0;
                }
                nativeAd.setBiddingPrice(price);
            }

            // The view is registered before the batch is reported, so render, click and exposure
            // callbacks for it can find its wrapper.
            this.expressAdMap.put(adView, (GdtS2SNativeExpressAd) nativeAd);
            ads.add(nativeAd);
        }

        this.this$1.adapter.callLoadSuccess(ads);
    }

    @Override
    public void onNoAD(AdError adError) {
        if (adError != null) {
            this.this$1.adapter.callLoadFail(adError.getErrorCode(), adError.getErrorMsg());
        } else {
            // With no error object, the failure is reported with the fixed code 40000.
            this.this$1.adapter.callLoadFail(40000, StringDecoder.decode("", ""));
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        GdtS2SNativeExpressAd ad = (GdtS2SNativeExpressAd) this.expressAdMap.get(adView);
        if (ad != null) {
            // A render failure is reported with the fixed code 99999.
            ad.callRenderFail(adView, 99999, StringDecoder.decode("", ""));
        }

    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        GdtS2SNativeExpressAd ad = (GdtS2SNativeExpressAd) this.expressAdMap.get(adView);
        if (ad != null) {
            // Success is reported with the fixed arguments shown, not the view's measured size.
            ad.callRenderSuccess(-1.0F, -2.0F);
        }
    }

}
