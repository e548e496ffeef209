// Stand-in for the Baidu Mobads ad SDK (not on Maven Central): load reports "no ad" through onAdFailed; show does nothing.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class RewardVideoAd {
    // read by the app as a field; no ad is ever loaded, so there is no price level
    public final String eCPMLevel = "";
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
                listener.onAdFailed(StandIn.NO_AD_MSG);
            }
        });
    }

    public void show() {
    }
}
