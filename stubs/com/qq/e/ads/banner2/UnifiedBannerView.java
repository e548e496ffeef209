// Stand-in for the GDT (Tencent) ad SDK (not on Maven Central): a FrameLayout whose loadAD makes it the plain placeholder and reports it
// received; it reports its exposure when first attached to a window. Nothing is fetched.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.ads.StandIn;

public class UnifiedBannerView extends FrameLayout {
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void loadAD() {
        if (listener == null) {
            return;
        }
        StandIn.placeholder(this, new Runnable() {
            @Override
            public void run() {
                listener.onADExposure();
            }
        });
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onADReceive();
            }
        });
    }

    public void destroy() {
    }
}
