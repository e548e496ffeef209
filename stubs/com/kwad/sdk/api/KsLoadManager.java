// Stand-in for the Kuaishou ad SDK (not on Maven Central): every load answers the listener on the main thread with one loaded stand-in
// ad (see StandInAds); nothing is fetched.
package com.kwad.sdk.api;

import java.util.List;

public class KsLoadManager {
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

    /**
     * The scene is not read and onError is never called: the real SDK requests ads for the scene's
     * slot and calls onError when a request fails.
     */
    public void loadConfigFeedAd(KsScene scene, final FeedAdListener listener) {
        if (listener != null) {
            StandInAds.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFeedAdLoad(StandInAds.<KsFeedAd>listOf(new StandInAds.Feed()));
                }
            });
        }
    }

    public void loadFullScreenVideoAd(KsScene scene, final FullScreenVideoAdListener listener) {
        if (listener != null) {
            StandInAds.post(new Runnable() {
                @Override
                public void run() {
                    List<KsFullScreenVideoAd> ads = StandInAds.<KsFullScreenVideoAd>listOf(new StandInAds.FullScreen());
                    listener.onFullScreenVideoResult(ads);
                    listener.onFullScreenVideoAdLoad(ads);
                }
            });
        }
    }

    public void loadInterstitialAd(KsScene scene, final InterstitialAdListener listener) {
        if (listener != null) {
            StandInAds.post(new Runnable() {
                @Override
                public void run() {
                    // Always reports one ad, where the real SDK reports how many the request
                    // returned.
                    listener.onRequestResult(1);
                    listener.onInterstitialAdLoad(StandInAds.<KsInterstitialAd>listOf(new StandInAds.Interstitial()));
                }
            });
        }
    }

    public void loadRewardVideoAd(KsScene scene, final RewardVideoAdListener listener) {
        if (listener != null) {
            StandInAds.post(new Runnable() {
                @Override
                public void run() {
                    List<KsRewardVideoAd> ads = StandInAds.<KsRewardVideoAd>listOf(new StandInAds.Reward());
                    listener.onRewardVideoResult(ads);
                    listener.onRewardVideoAdLoad(ads);
                }
            });
        }
    }

    public void loadSplashScreenAd(KsScene scene, final SplashScreenAdListener listener) {
        if (listener != null) {
            StandInAds.post(new Runnable() {
                @Override
                public void run() {
                    listener.onRequestResult(1);
                    listener.onSplashScreenAdLoad(new StandInAds.Splash());
                }
            });
        }
    }
}
