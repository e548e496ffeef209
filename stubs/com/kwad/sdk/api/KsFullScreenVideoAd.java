// Stand-in for the Kuaishou ad SDK (not on Maven Central): full-screen video ad type; StandInAds.FullScreen is the stand-in's.
package com.kwad.sdk.api;

import android.app.Activity;

public interface KsFullScreenVideoAd extends BaseKSAd {
    void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config);

    int getECPM();

    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onSkippedVideo();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();
    }
}
