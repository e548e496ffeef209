// Stand-in for the GDT (Tencent) ad SDK (not on Maven Central): loadAD answers with one NativeExpressADView (a plain placeholder).
// Nothing is fetched.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.StandIn;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * loadAD ignores count and size, so one view comes back even when more are asked for, unlike the
 * real SDK, which can return several ads.
 */
public class NativeExpressAD extends LiteAbstractAD {
    private final Context context;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener, String token) {
        this(context, size, posId, listener);
    }

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> views);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);
    }

    public void setVideoOption(VideoOption option) {
    }

    public void loadAD(int count) {
        if (listener == null) {
            return;
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onADLoaded(StandIn.listOf(new NativeExpressADView(context, listener)));
            }
        });
    }
}
