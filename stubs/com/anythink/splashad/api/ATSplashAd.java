// Stand-in for the TopOn (AnyThink) ad SDK (not on Maven Central): loadAd reports a loaded ad; show puts the plain placeholder into the
// container and fires the show and then the dismiss callbacks. Nothing is fetched.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.StandIn;

import java.util.Map;

public class ATSplashAd {
    private final ATSplashAdListener listener;
    private ATAdInfo adInfo;

    /**
     * The timeout is ignored, so onAdLoadTimeout never fires, unlike the real SDK.
     */
    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int timeout, String defaultAdSourceConfig) {
        this.listener = listener;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void loadAd() {
        adInfo = StandIn.adInfo();
        if (listener == null) {
            return;
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded(false);
            }
        });
    }

    public void show(Activity activity, ViewGroup container) {
        final ATAdInfo info = adInfo;
        if (info == null) {
            return;
        }
        container.addView(StandIn.placeholder(new FrameLayout(container.getContext()), null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener == null) {
            return;
        }
        // The splash is dismissed at once, whereas the real SDK dismisses it when the user skips
        // or its countdown ends.
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(info);
                listener.onAdDismiss(info, new ATSplashAdExtraInfo());
            }
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(adInfo);
    }
}
