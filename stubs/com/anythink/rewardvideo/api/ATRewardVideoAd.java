// Stand-in for the TopOn (AnyThink) ad SDK (not on Maven Central): load reports a loaded ad; show fires the play-start, play-end and
// reward callbacks and then the close one. Nothing is fetched.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.StandIn;

import java.util.Map;

public class ATRewardVideoAd {
    private ATRewardVideoListener listener;
    private ATAdInfo adInfo;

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
        adInfo = StandIn.adInfo();
        final ATRewardVideoListener l = listener;
        if (l == null) {
            return;
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                l.onRewardedVideoAdLoaded();
            }
        });
    }

    public void show(Activity activity) {
        final ATRewardVideoListener l = listener;
        final ATAdInfo info = adInfo;
        if (l == null || info == null) {
            return;
        }
        // Every show grants the reward at once with no video played, while the real SDK plays the
        // video and calls onReward only when it is earned.
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                l.onRewardedVideoAdPlayStart(info);
                l.onRewardedVideoAdPlayEnd(info);
                l.onReward(info);
                l.onRewardedVideoAdClosed(info);
            }
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(adInfo);
    }
}
