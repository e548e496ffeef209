// Stand-in for the CSJ (Pangle/GroMore) ad SDK (not on Maven Central): custom interstitial adapter base; the call* reports go nowhere.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomLoader;

public abstract class MediationCustomInterstitialLoader extends MediationCustomLoader {
    public abstract void showAd(Activity activity);

    public void callInterstitialAdOpened() {
    }

    public void callInterstitialShow() {
    }

    public void callInterstitialAdClick() {
    }

    public void callInterstitialAdLeftApplication() {
    }

    public void callInterstitialClosed() {
    }
}
