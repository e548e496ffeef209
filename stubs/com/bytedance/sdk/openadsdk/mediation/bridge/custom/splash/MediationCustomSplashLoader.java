// Stand-in for the CSJ (Pangle/GroMore) ad SDK (not on Maven Central): custom splash adapter base; the call* reports go nowhere.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomLoader;

public abstract class MediationCustomSplashLoader extends MediationCustomLoader {
    public abstract void showAd(ViewGroup container);

    public void callSplashAdClicked() {
    }

    public void callSplashAdDismiss() {
    }
}
