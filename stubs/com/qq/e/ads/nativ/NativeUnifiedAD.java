// Stand-in for the GDT (Tencent) ad SDK (not on Maven Central): loadData reports "no ad".
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.LiteAbstractAD;

public class NativeUnifiedAD extends LiteAbstractAD {
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.listener = listener;
    }

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener, String token) {
        this(context, posId, listener);
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void setMinVideoDuration(int seconds) {
    }

    public void loadData(int count) {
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
}
