// Stand-in for the CSJ (Pangle/GroMore) ad SDK (not on Maven Central): custom reward video adapter base; the call* reports go nowhere.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;

public abstract class MediationCustomRewardVideoLoader extends MediationCustomLoader {
    public abstract void showAd(Activity activity);

    public void callRewardVideoAdClick() {
    }

    public void callRewardVideoAdClosed() {
    }

    public void callRewardVideoAdShow() {
    }

    public void callRewardVideoRewardVerify(MediationRewardItem item) {
    }

    public void callAdVideoCache() {
    }

    public void callRewardVideoComplete() {
    }
}
