// Stand-in for the TopOn (AnyThink) ad SDK (not on Maven Central): the "no ad" error and main-thread posting shared by the ad classes.
package com.anythink.core.api;

import android.os.Handler;
import android.os.Looper;

public final class StandIn {
    private StandIn() {
    }

    public static AdError noFill() {
        return new AdError("4001", "no ad: stand-in SDK");
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
