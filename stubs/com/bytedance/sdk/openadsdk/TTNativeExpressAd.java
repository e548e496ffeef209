// Stand-in for the CSJ (Pangle/GroMore) ad SDK (not on Maven Central): express (banner) ad type; StandInAds.Express is the stand-in's.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public interface TTNativeExpressAd extends TTClientBidding {
    View getExpressAdView();

    void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);

    void destroy();

    MediationBaseManager getMediationManager();

    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    void render();

    interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
