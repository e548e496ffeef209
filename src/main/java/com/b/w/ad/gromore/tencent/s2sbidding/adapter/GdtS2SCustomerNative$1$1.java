/*
 * Turns the unified native loader's callbacks into mediation native ads. Each loaded item is
 * wrapped in a GdtS2SNativeAd that is bound to the owning task's context and slot, given extra
 * media info and, under client bidding, a price. The whole batch then goes to the adapter's
 * load-success callback. A no-ad callback goes to the adapter's load-fail path.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter;

import strings.StringDecoder;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class GdtS2SCustomerNative$1$1 implements NativeADUnifiedListener {
    /**
     * The load task that created this listener, which supplies the context, the slot and the
     * adapter used for reporting.
     */
    public final GdtS2SCustomerNative$1 this$1;

    public GdtS2SCustomerNative$1$1(GdtS2SCustomerNative$1 task) {
        this.this$1 = task;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        ArrayList ads = new ArrayList();
        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            NativeUnifiedADData adData = (NativeUnifiedADData) iterator.next();
            MediationCustomNativeAd nativeAd = new GdtS2SNativeAd(this.this$1.context, adData, this.this$1.slot);
            // A new map is built for each ad, so no two ads share one extra-info map.
            Map<String, Object> extraRet = new HashMap<>();
            extraRet.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            extraRet.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            extraRet.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            nativeAd.setMediaExtraInfo(extraRet);

            // Under client bidding the ad's eCPM becomes its bid price, and a negative eCPM such
            // as -1 is clamped to 0.
            if (this.this$1.adapter.isClientBidding()) {
                double price = adData.getECPM();
                if (price < 0) {
                    price = 0;
                }
                nativeAd.setBiddingPrice(price);
            }

            ads.add(nativeAd);
        }

        // All ads are reported in one call, and an empty list still goes through load success.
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
}
