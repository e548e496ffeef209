// Stand-in for the TopOn (AnyThink) ad SDK (not on Maven Central): container the native ad renders into (an empty FrameLayout).
package com.anythink.nativead.api;

import android.content.Context;
import android.widget.FrameLayout;

public class ATNativeAdView extends FrameLayout {
    public ATNativeAdView(Context context) {
        super(context);
    }
}
