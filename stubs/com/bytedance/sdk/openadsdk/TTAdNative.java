// Stand-in for the CSJ (Pangle/GroMore) ad SDK (not on Maven Central): every load answers the listener on the main thread with one
// loaded stand-in ad (see StandInAds); nothing is fetched.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.List;

public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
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

    /**
     * The slot is not read and onError is never called, unlike the real SDK, which requests the
     * slot's ad and calls onError when that fails.
     */
    public void loadBannerExpressAd(AdSlot slot, final NativeExpressAdListener listener) {
        if (listener != null) {
            final TTNativeExpressAd ad = new StandInAds.Express(context());
            StandInAds.post(new Runnable() {
                @Override
                public void run() {
                    listener.onNativeExpressAdLoad(StandInAds.listOf(ad));
                }
            });
        }
    }

    /**
     * The timeout is not read, and load and render both always succeed; the real SDK reports
     * onSplashLoadFail or onSplashRenderFail on failure, including when the timeout runs out.
     */
    public void loadSplashAd(AdSlot slot, final CSJSplashAdListener listener, int timeout) {
        if (listener != null) {
            final CSJSplashAd ad = new StandInAds.Splash(context());
            StandInAds.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSplashLoadSuccess(ad);
                    listener.onSplashRenderSuccess(ad);
                }
            });
        }
    }

    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        if (listener != null) {
            final TTFullScreenVideoAd ad = new StandInAds.FullScreen(context());
            StandInAds.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFullScreenVideoAdLoad(ad);
                    listener.onFullScreenVideoCached(ad);
                }
            });
        }
    }

    public void loadRewardVideoAd(AdSlot slot, final RewardVideoAdListener listener) {
        if (listener != null) {
            final TTRewardVideoAd ad = new StandInAds.Reward(context());
            StandInAds.post(new Runnable() {
                @Override
                public void run() {
                    listener.onRewardVideoAdLoad(ad);
                    listener.onRewardVideoCached(ad);
                }
            });
        }
    }

    public void loadFeedAd(AdSlot slot, final FeedAdListener listener) {
        if (listener != null) {
            final TTFeedAd ad = new StandInAds.Feed(context());
            StandInAds.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFeedAdLoad(StandInAds.listOf(ad));
                }
            });
        }
    }

    // the context the app gave, else the one it initialised the SDK with
    private Context context() {
        return context != null ? context : TTAdSdk.context();
    }
}
