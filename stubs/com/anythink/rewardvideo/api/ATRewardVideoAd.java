// Stand-in for the TopOn (AnyThink) ad SDK (not on Maven Central): load reports "no ad"; show does nothing.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.StandIn;

import java.util.Map;

public class ATRewardVideoAd {
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
    }

    public void load() {
        final ATRewardVideoListener l = listener;
        if (l == null) {
            return;
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                l.onRewardedVideoAdFailed(StandIn.noFill());
            }
        });
    }

    public void show(Activity activity) {
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(null);
    }
}
