// Stand-in for the CSJ (Pangle/GroMore) ad SDK (not on Maven Central): init/start succeed and record the app id and context; ad requests go to a TTAdNative that answers with stand-in ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment;

public final class TTAdSdk {
    private static String appId;
    private static Context appContext;
    private static boolean ready;
    private static final AdManager AD_MANAGER = new AdManager();
    private static final MediationSettings MEDIATION = new MediationSettings();

    private TTAdSdk() {
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static boolean init(Context context, TTAdConfig config) {
        appId = config == null ? null : config.getAppId();
        appContext = context == null ? null : context.getApplicationContext();
        return true;
    }

    static Context context() {
        return appContext;
    }

    /**
     * Readiness depends only on init having recorded a non-null app id, and a failure is always
     * reported with one fixed code and message.
     */
    public static void start(final Callback callback) {
        ready = appId != null;
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ready) {
                    callback.success();
                } else {
                    callback.fail(4000, "init not called: stand-in SDK");
                }
            }
        });
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static AdManager getAdManager() {
        return AD_MANAGER;
    }

    public static MediationSettings getMediationManager() {
        return MEDIATION;
    }

    public static final class AdManager {
        public TTAdNative createAdNative(Context context) {
            return new TTAdNative(context);
        }
    }

    public static final class MediationSettings {
        private MediationConfigUserInfoForSegment userInfo;

        /**
         * The segment info is stored but nothing reads it, while the real SDK applies it to
         * mediation requests.
         */
        public void setUserInfoForSegment(MediationConfigUserInfoForSegment userInfo) {
            this.userInfo = userInfo;
        }
    }
}
