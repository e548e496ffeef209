// Stand-in for the GDT (Tencent) ad SDK (not on Maven Central): fetchAdOnly reports "no ad"; showAd does nothing.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.ads.LiteAbstractAD;

public class SplashAD extends LiteAbstractAD {
    private final SplashADListener listener;
    private int bidEcpm;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay, String token) {
        this(context, posId, listener, fetchDelay);
    }

    public void fetchAdOnly() {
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

    public void showAd(ViewGroup container) {
    }

    public void setBidECPM(int price) {
        bidEcpm = price;
    }
}
