// Stand-in for the GDT (Tencent) ad SDK (not on Maven Central): loadData answers with one native ad data (no content, price 0; the app
// renders it). Nothing is fetched.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.StandIn;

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
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onADLoaded(StandIn.<NativeUnifiedADData>listOf(new LoadedData()));
            }
        });
    }

    private static final class LoadedData implements NativeUnifiedADData {
        @Override
        public void setNativeAdEventListener(NativeADEventListener listener) {
        }

        @Override
        public void destroy() {
        }

        @Override
        public void resume() {
        }

        @Override
        public int getECPM() {
            return 0;
        }
    }
}
