// Stand-in for the CSJ (Pangle/GroMore) ad SDK (not on Maven Central): feed ad type; StandInAds.Feed is the stand-in's.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public interface TTFeedAd extends TTClientBidding {
    void destroy();

    View getAdView();

    void setExpressRenderListener(MediationExpressRenderListener listener);

    void render();

    void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);

    MediationBaseManager getMediationManager();
}
