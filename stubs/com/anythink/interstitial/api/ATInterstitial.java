// Stand-in for the TopOn (AnyThink) ad SDK (not on Maven Central): load reports a loaded ad; show fires the show and then the close
// callbacks. Nothing is fetched.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.StandIn;

public class ATInterstitial {
    private ATInterstitialListener listener;
    private ATAdInfo adInfo;

    public ATInterstitial(Context context, String placementId) {
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
    }

    public void load() {
        adInfo = StandIn.adInfo();
        final ATInterstitialListener l = listener;
        if (l == null) {
            return;
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                l.onInterstitialAdLoaded();
            }
        });
    }

    public void show(Activity activity) {
        final ATInterstitialListener l = listener;
        final ATAdInfo info = adInfo;
        if (l == null || info == null) {
            return;
        }
        // Nothing is displayed and close follows show at once, while the real SDK shows the ad
        // over the activity and reports close only when the user closes it.
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                l.onInterstitialAdShow(info);
                l.onInterstitialAdClose(info);
            }
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(adInfo);
    }
}
