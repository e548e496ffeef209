// Stand-in for the Kuaishou ad SDK (not on Maven Central): every load reports "no ad" through onError on the main thread.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class KsLoadManager {
    private static final int NO_AD_CODE = 40003;
    private static final String NO_AD_MSG = "no ad: stand-in SDK";

    KsLoadManager() {
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);

        void onRewardVideoResult(List<KsRewardVideoAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public void loadConfigFeedAd(KsScene scene, final FeedAdListener listener) {
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(NO_AD_CODE, NO_AD_MSG);
                }
            });
        }
    }

    public void loadFullScreenVideoAd(KsScene scene, final FullScreenVideoAdListener listener) {
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(NO_AD_CODE, NO_AD_MSG);
                }
            });
        }
    }

    public void loadInterstitialAd(KsScene scene, final InterstitialAdListener listener) {
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(NO_AD_CODE, NO_AD_MSG);
                }
            });
        }
    }

    public void loadRewardVideoAd(KsScene scene, final RewardVideoAdListener listener) {
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(NO_AD_CODE, NO_AD_MSG);
                }
            });
        }
    }

    public void loadSplashScreenAd(KsScene scene, final SplashScreenAdListener listener) {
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
