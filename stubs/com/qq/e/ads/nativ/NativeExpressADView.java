// Stand-in for the GDT (Tencent) ad SDK (not on Maven Central): express ad view type (a FrameLayout); the stand-in never creates one.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    protected NativeExpressADView(Context context) {
        super(context);
    }

    public void render() {
    }

    public int getECPM() {
        return 0;
    }
}
