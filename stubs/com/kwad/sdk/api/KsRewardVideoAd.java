// Stand-in for the Kuaishou ad SDK (not on Maven Central): reward video ad type; StandInAds.Reward is the stand-in's.
package com.kwad.sdk.api;

import android.app.Activity;

import java.util.Map;

public interface KsRewardVideoAd extends BaseKSAd {
    void showRewardVideoAd(Activity activity, KsVideoPlayConfig config);

    int getECPM();

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onVideoSkipToEnd(long playDuration);

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onRewardVerify();

        void onRewardVerify(Map<String, Object> extra);

        void onExtraRewardVerify(int extraRewardType);
    }
}
