// Stand-in for the Kuaishou ad SDK (not on Maven Central): interstitial ad type; StandInAds.Interstitial is the stand-in's.
package com.kwad.sdk.api;

import android.app.Activity;

public interface KsInterstitialAd extends BaseKSAd {
    void showInterstitialAd(Activity activity, KsVideoPlayConfig config);

    int getECPM();

    void setAdInteractionListener(AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onSkippedAd();
    }
}
