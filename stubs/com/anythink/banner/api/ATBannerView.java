// Stand-in for the TopOn (AnyThink) ad SDK (not on Maven Central): an empty FrameLayout whose loadAd reports "no ad".
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.StandIn;

public class ATBannerView extends FrameLayout {
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final ATBannerListener l = listener;
        if (l == null) {
            return;
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                l.onBannerFailed(StandIn.noFill());
            }
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(null);
    }

    public void destroy() {
    }
}
