// Stand-in for the GDT (Tencent) ad SDK (not on Maven Central): both loads report "no ad"; show/close/destroy do nothing.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.cfg.VideoOption;

import java.util.Map;

public class UnifiedInterstitialAD extends LiteAbstractAD {
    private final UnifiedInterstitialADListener listener;
    private int bidEcpm;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener,
            Map<String, String> extra, String token) {
        this(activity, posId, listener);
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
    }

    public void setVideoOption(VideoOption option) {
    }

    public void loadAD() {
        reportNoAd();
    }

    public void loadFullScreenAD() {
        reportNoAd();
    }

    private void reportNoAd() {
        if (listener == null) {
            return;
        }
        postMain(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(noAd());
            }
        });
    }

    public void show(Activity activity) {
    }

    public void showFullScreenAD(Activity activity) {
    }

    public void close() {
    }

    public void destroy() {
    }

    public int getECPM() {
        return 0;
    }

    public void setBidECPM(int price) {
        bidEcpm = price;
    }
}
