// Stand-in for the GDT (Tencent) ad SDK (not on Maven Central): fetchAdOnly reports a loaded ad (valid for 30 minutes); showAd puts the
// plain placeholder into the container and fires the present/exposure callbacks and then the dismiss one. Nothing is fetched.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.StandIn;

public class SplashAD extends LiteAbstractAD {
    private static final long VALID_MILLIS = 30 * 60 * 1000L;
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
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onADLoaded(SystemClock.elapsedRealtime() + VALID_MILLIS);
            }
        });
    }

    public void showAd(ViewGroup container) {
        container.addView(StandIn.placeholder(new FrameLayout(container.getContext()), null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener == null) {
            return;
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onADPresent();
                listener.onADExposure();
                listener.onADDismissed();
            }
        });
    }

    public void setBidECPM(int price) {
        bidEcpm = price;
    }
}
