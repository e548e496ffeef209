// Stand-in for the CSJ (Pangle/GroMore) ad SDK (not on Maven Central): custom native adapter base; neither native nor express is requested, so it loads nothing.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomLoader;

import java.util.List;

public abstract class MediationCustomNativeLoader extends MediationCustomLoader {
    public boolean isNativeAd() {
        return false;
    }

    public boolean isExpressRender() {
        return false;
    }

    public String getAdm() {
        return "";
    }

    public void callLoadSuccess(List<? extends MediationCustomNativeAd> ads) {
    }
}
