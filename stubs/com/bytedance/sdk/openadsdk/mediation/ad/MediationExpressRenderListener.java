// Stand-in for the CSJ (Pangle/GroMore) ad SDK (not on Maven Central): render callbacks of a feed ad.
package com.bytedance.sdk.openadsdk.mediation.ad;

import android.view.View;

public interface MediationExpressRenderListener {
    void onAdClick();

    void onAdShow();

    void onRenderFail(View view, String msg, int code);

    void onRenderSuccess(View view, float width, float height, boolean isExpress);
}
