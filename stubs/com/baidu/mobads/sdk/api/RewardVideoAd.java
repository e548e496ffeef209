// Stand-in for the Baidu Mobads ad SDK (not on Maven Central): load reports a loaded ad; show fires the show, play-completion and
// reward-verify callbacks and then the close one. Nothing is fetched.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class RewardVideoAd {
    // read by the app as a field; the app passes no price
    public final String eCPMLevel = StandIn.PRICE_LEVEL;
    private final RewardVideoAdListener listener;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        this.listener = listener;
    }

    public interface RewardVideoAdListener {
        void onAdShow();

        void onRewardVerify(boolean rewardVerify);

        void onAdLoaded();

        void onAdClick();

        void onAdFailed(String message);

        void onAdClose(float playScale);

        void onAdSkip(float playScale);

        void playCompletion();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }

    public void load() {
        if (listener == null) {
            return;
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded();
                listener.onVideoDownloadSuccess();
            }
        });
    }

    public void show() {
        if (listener == null) {
            return;
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                listener.playCompletion();
                listener.onRewardVerify(true);
                listener.onAdClose(1f);
            }
        });
    }
}
