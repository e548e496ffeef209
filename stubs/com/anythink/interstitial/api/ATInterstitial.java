// Stand-in for the TopOn (AnyThink) ad SDK (not on Maven Central): load reports "no ad"; show does nothing.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.StandIn;

public class ATInterstitial {
    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
    }

    public void load() {
        final ATInterstitialListener l = listener;
        if (l == null) {
            return;
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                l.onInterstitialAdLoadFail(StandIn.noFill());
            }
        });
    }

    public void show(Activity activity) {
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(null);
    }
}
