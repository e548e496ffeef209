// Stand-in for the Baidu Mobads ad SDK (not on Maven Central): shared "no ad" result and main-thread posting.
package com.baidu.mobads.sdk.api;

import android.os.Handler;
import android.os.Looper;

final class StandIn {
    static final int NO_AD_CODE = 200000;
    static final String NO_AD_MSG = "no ad: stand-in SDK";

    private StandIn() {
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
