// Stand-in for the Baidu Mobads ad SDK (not on Maven Central): load reports "no ad" through onAdFailed; show/destroy do nothing.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;

public class SplashAd {
    // read by the app as a field; no ad is ever loaded, so there is no price level
    public final String eCPMLevel = "";
    private final SplashInteractionListener listener;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashInteractionListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (listener == null) {
            return;
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed(StandIn.NO_AD_MSG);
            }
        });
    }

    public void show(ViewGroup container) {
    }

    public void destroy() {
    }
}
