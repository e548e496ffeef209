// Stand-in for the GDT (Tencent) ad SDK (not on Maven Central): loadAD reports a loaded, cached ad; showAD fires the show, video-complete
// and reward callbacks and then the close one; the price is the one set with setBidECPM (else 0). Nothing is fetched.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.StandIn;

import java.util.HashMap;

public class RewardVideoAD extends LiteAbstractAD {
    private final RewardVideoADListener listener;
    private int bidEcpm;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn, String token) {
        this(context, posId, listener);
    }

    public void loadAD() {
        if (listener == null) {
            return;
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public void showAD(Activity activity) {
        if (listener == null) {
            return;
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
                listener.onADExpose();
                listener.onVideoComplete();
                listener.onReward(new HashMap<String, Object>());
                listener.onADClose();
            }
        });
    }

    public int getECPM() {
        return bidEcpm;
    }

    public void setBidECPM(int price) {
        bidEcpm = price;
    }
}
