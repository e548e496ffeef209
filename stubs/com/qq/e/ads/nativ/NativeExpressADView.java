// Stand-in for the GDT (Tencent) ad SDK (not on Maven Central): express ad view, the plain placeholder (a FrameLayout); render reports
// success, and it reports its exposure when first attached to a window; destroy takes the placeholder out. Its price is 0
// (the app passes none).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.ads.StandIn;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, final NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        StandIn.placeholder(this, new Runnable() {
            @Override
            public void run() {
                listener.onADExposure(NativeExpressADView.this);
            }
        });
    }

    public void render() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onRenderSuccess(NativeExpressADView.this);
            }
        });
    }

    /** Frees the ad: its placeholder is taken out of this view. */
    public void destroy() {
        removeAllViews();
    }

    public int getECPM() {
        return 0;
    }
}
