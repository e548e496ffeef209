// Stand-in for the Baidu Mobads ad SDK (not on Maven Central): load reports a loaded, cached ad; show puts the plain placeholder into the
// container and fires the present/exposure callbacks and then the dismiss one; destroy does nothing. Nothing is fetched.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;

public class SplashAd {
    // read by the app as a field; the app passes no price
    public final String eCPMLevel = StandIn.PRICE_LEVEL;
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
                listener.onADLoaded();
                listener.onAdCacheSuccess();
            }
        });
    }

    public void show(ViewGroup container) {
        container.addView(StandIn.placeholder(container.getContext(), null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener == null) {
            return;
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdPresent();
                listener.onAdExposed();
                listener.onAdDismissed();
            }
        });
    }

    public void destroy() {
    }
}
