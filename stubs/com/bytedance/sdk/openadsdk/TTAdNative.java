// Stand-in for the CSJ (Pangle/GroMore) ad SDK (not on Maven Central): every load reports "no ad" to the listener on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class TTAdNative {
    static final int NO_AD_CODE = 20001;
    static final String NO_AD_MSG = "no ad: stand-in SDK";

    TTAdNative(Context context) {
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        @Deprecated
        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        @Deprecated
        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public void loadBannerExpressAd(AdSlot slot, final NativeExpressAdListener listener) {
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(NO_AD_CODE, NO_AD_MSG);
                }
            });
        }
    }

    public void loadSplashAd(AdSlot slot, final CSJSplashAdListener listener, int timeout) {
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onSplashLoadFail(new CSJAdError(NO_AD_CODE, NO_AD_MSG));
                }
            });
        }
    }

    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(NO_AD_CODE, NO_AD_MSG);
                }
            });
        }
    }

    public void loadRewardVideoAd(AdSlot slot, final RewardVideoAdListener listener) {
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(NO_AD_CODE, NO_AD_MSG);
                }
            });
        }
    }

    public void loadFeedAd(AdSlot slot, final FeedAdListener listener) {
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(NO_AD_CODE, NO_AD_MSG);
                }
            });
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
