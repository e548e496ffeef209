// Stand-in for the Baidu Mobads ad SDK (not on Maven Central): load reports a loaded ad; show fires the show and play-completion callbacks
// and then the close one. Nothing is fetched.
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
                listener.onAdClose(1f);
            }
        });
    }

    public String getECPMLevel() {
        return StandIn.PRICE_LEVEL;
    }
}
