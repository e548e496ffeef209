// Stand-in for the GDT (Tencent) ad SDK (not on Maven Central): both loads report a received, rendered ad; show fires the exposure and
// then the close callbacks; the price is the one set with setBidECPM (else 0). Nothing is fetched.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.StandIn;
import com.qq.e.ads.cfg.VideoOption;

import java.util.Map;

/**
 * Loads always succeed and show opens no ad page; the activity, position id, media listener and
 * video option are ignored, and close and destroy do nothing, unlike the real SDK.
 */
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
        reportLoaded();
    }

    public void loadFullScreenAD() {
        reportLoaded();
    }

    private void reportLoaded() {
        if (listener == null) {
            return;
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onADReceive();
                listener.onRenderSuccess();
                listener.onVideoCached();
            }
        });
    }

    public void show(Activity activity) {
        if (listener == null) {
            return;
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onADOpened();
                listener.onADExposure();
                listener.onADClosed();
            }
        });
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
    }

    public void close() {
    }

    public void destroy() {
    }

    public int getECPM() {
        return bidEcpm;
    }

    public void setBidECPM(int price) {
        bidEcpm = price;
    }
}
