// Stand-in for the Kuaishou ad SDK (not on Maven Central): splash ad type; StandInAds.Splash is the stand-in's.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public interface KsSplashScreenAd extends BaseKSAd {
    View getView(Context context, SplashScreenAdInteractionListener listener);

    int getECPM();

    interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowStart();

        void onAdShowError(int code, String msg);

        void onAdShowEnd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();

        void onSkippedAd();
    }
}
