// Stand-in for the TopOn (AnyThink) ad SDK (not on Maven Central): container a native ad renders into (a FrameLayout; the stand-in ad puts its placeholder there).
package com.anythink.nativead.api;

import android.content.Context;
import android.widget.FrameLayout;

public class ATNativeAdView extends FrameLayout {
    public ATNativeAdView(Context context) {
        super(context);
    }
}
