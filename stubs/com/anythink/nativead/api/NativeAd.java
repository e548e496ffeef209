// Stand-in for the TopOn (AnyThink) ad SDK (not on Maven Central): loaded native ad type; ATNative.LoadedNativeAd is the stand-in's.
package com.anythink.nativead.api;

import android.view.View;

public interface NativeAd {
    void prepare(ATNativeAdView view, Object prepareInfo);

    void renderAdContainer(ATNativeAdView view, View selfRenderView);

    void setNativeEventListener(ATNativeEventListener listener);

    void setDislikeCallbackListener(ATNativeDislikeListener listener);

    void destory();
}
