// Stand-in for the Baidu Mobads ad SDK (not on Maven Central): load reports "no ad" through onAdFailed; show does nothing.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class FullScreenVideoAd {
    private final FullScreenVideoAdListener listener;

    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener) {
        this.listener = listener;
    }

    public interface FullScreenVideoAdListener {
        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String message);

        void onAdLoaded();

        void onAdShow();

        void onAdSkip(float playScale);

        void onVideoDownloadFailed();

        void onVideoDownloadSuccess();

        void playCompletion();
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

    public String getECPMLevel() {
        return "";
    }
}
