// Stand-in for the TopOn (AnyThink) ad SDK (not on Maven Central): makeAdRequest reports a loaded native ad, which renders the plain
// placeholder into its ATNativeAdView and reports its impression when that view is first attached to a window. Nothing is fetched.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.StandIn;

import java.util.Map;

public class ATNative {
    private final ATNativeNetworkListener listener;
    private LoadedNativeAd nativeAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
    }

    public void makeAdRequest() {
        nativeAd = new LoadedNativeAd();
        if (listener == null) {
            return;
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onNativeAdLoaded();
            }
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(nativeAd == null ? null : nativeAd.adInfo);
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    private static final class LoadedNativeAd implements NativeAd {
        private final ATAdInfo adInfo = StandIn.adInfo();
        private ATNativeEventListener listener;

        /**
         * Nothing is bound, so onAdClicked is never called, unlike the real SDK's prepare.
         */
        @Override
        public void prepare(ATNativeAdView view, Object prepareInfo) {
        }

        /**
         * The selfRenderView is ignored and the placeholder shown instead, while the real SDK puts
         * the app's own rendered view into the ad view.
         */
        @Override
        public void renderAdContainer(final ATNativeAdView view, View selfRenderView) {
            StandIn.placeholder(view, new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdImpressed(view, adInfo);
                    }
                }
            });
        }

        @Override
        public void setNativeEventListener(ATNativeEventListener listener) {
            this.listener = listener;
        }

        @Override
        public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        }

        @Override
        public void destory() {
        }
    }
}
