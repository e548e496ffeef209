// Stand-in for the GDT (Tencent) ad SDK (not on Maven Central): base of the GDT ad objects; posts the stand-in's "no ad" result on the main thread.
package com.qq.e.ads;

import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public abstract class LiteAbstractAD {
    protected static AdError noAd() {
        return new AdError(5004, "no ad: stand-in SDK");
    }

    protected static void postMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
