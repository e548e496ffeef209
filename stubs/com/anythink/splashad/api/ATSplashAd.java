// Stand-in for the TopOn (AnyThink) ad SDK (not on Maven Central): loadAd reports "no ad"; show does nothing.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.StandIn;

import java.util.Map;

public class ATSplashAd {
    private final ATSplashAdListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int timeout, String defaultAdSourceConfig) {
        this.listener = listener;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void loadAd() {
        if (listener == null) {
            return;
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAdError(StandIn.noFill());
            }
        });
    }

    public void show(Activity activity, ViewGroup container) {
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(null);
    }
}
