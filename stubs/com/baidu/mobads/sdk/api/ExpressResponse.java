// Stand-in for the Baidu Mobads ad SDK (not on Maven Central): express ad type; BaiduNativeManager.LoadedExpressAd is the stand-in's.
package com.baidu.mobads.sdk.api;

import android.view.View;

public interface ExpressResponse {
    View getExpressAdView();

    String getECPMLevel();

    void render();

    interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdRenderFail(View view, String reason, int code);

        void onAdRenderSuccess(View view, float width, float height);

        void onAdUnionClick();
    }
}
