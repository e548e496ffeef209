// Stand-in for the CSJ (Pangle/GroMore) ad SDK (not on Maven Central): splash ad type; StandInAds.Splash is the stand-in's.
package com.bytedance.sdk.openadsdk;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public interface CSJSplashAd extends TTClientBidding {
    View getSplashView();

    void setSplashAdListener(SplashAdListener listener);

    MediationBaseManager getMediationManager();

    interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
