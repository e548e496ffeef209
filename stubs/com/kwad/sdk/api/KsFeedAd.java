// Stand-in for the Kuaishou ad SDK (not on Maven Central): feed ad type; StandInAds.Feed is the stand-in's.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public interface KsFeedAd extends BaseKSAd {
    View getFeedView(Context context);

    int getECPM();

    void setAdInteractionListener(AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
