// Stand-in for the CSJ (Pangle/GroMore) ad SDK (not on Maven Central): native ad a custom adapter hands back; the call* reports go nowhere.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad;

import android.view.View;

import java.util.Map;

public class MediationCustomNativeAd {
    private Map<String, Object> mediaExtraInfo;
    private double biddingPrice;

    public void setMediaExtraInfo(Map<String, Object> mediaExtraInfo) {
        this.mediaExtraInfo = mediaExtraInfo;
    }

    public void setBiddingPrice(double biddingPrice) {
        this.biddingPrice = biddingPrice;
    }

    public void callAdClick() {
    }

    public void callAdShow() {
    }

    public void callRenderFail(View view, int code, String message) {
    }

    public void callRenderSuccess(float width, float height) {
    }

    public void onDestroy() {
    }
}
