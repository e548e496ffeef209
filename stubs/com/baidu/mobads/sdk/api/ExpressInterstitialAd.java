// Stand-in for the Baidu Mobads ad SDK (not on Maven Central): load reports "no ad"; show does nothing.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

public class ExpressInterstitialAd {
    // read by the app as a field; no ad is ever loaded, so there is no price level
    public final String eCPMLevel = "";
    private ExpressInterstitialListener listener;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        final ExpressInterstitialListener l = listener;
        if (l == null) {
            return;
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                l.onNoAd(StandIn.NO_AD_CODE, StandIn.NO_AD_MSG);
            }
        });
    }

    public void show(Activity activity) {
    }
}
