// Stand-in for the GDT (Tencent) ad SDK (not on Maven Central): loadAD reports "no ad" through onError; showAD does nothing.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.LiteAbstractAD;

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
        postMain(new Runnable() {
            @Override
            public void run() {
                listener.onError(noAd());
            }
        });
    }

    public void showAD(Activity activity) {
    }

    public int getECPM() {
        return 0;
    }

    public void setBidECPM(int price) {
        bidEcpm = price;
    }
}
