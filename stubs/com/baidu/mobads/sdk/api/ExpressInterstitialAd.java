// Stand-in for the Baidu Mobads ad SDK (not on Maven Central): load reports a loaded, cached ad; show fires the exposure and then the
// close callbacks. Nothing is fetched.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

public class ExpressInterstitialAd {
    // read by the app as a field; the app passes no price
    public final String eCPMLevel = StandIn.PRICE_LEVEL;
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
                l.onADLoaded();
                l.onAdCacheSuccess();
            }
        });
    }

    public void show(Activity activity) {
        final ExpressInterstitialListener l = listener;
        if (l == null) {
            return;
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                l.onADExposed();
                l.onAdClose();
            }
        });
    }
}
