// Stand-in for the TopOn (AnyThink) ad SDK (not on Maven Central): a FrameLayout whose loadAd makes it the plain placeholder and reports
// it loaded; it reports its show when first attached to a window. Nothing is fetched.
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.StandIn;

public class ATBannerView extends FrameLayout {
    private ATBannerListener listener;
    private ATAdInfo adInfo;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (adInfo == null) {
            adInfo = StandIn.adInfo();
        }
        StandIn.placeholder(this, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onBannerShow(adInfo);
                }
            }
        });
        final ATBannerListener l = listener;
        if (l == null) {
            return;
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                l.onBannerLoaded();
            }
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(adInfo);
    }

    public void destroy() {
    }
}
