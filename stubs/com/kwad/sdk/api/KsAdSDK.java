// Stand-in for the Kuaishou ad SDK (not on Maven Central): init records the app id; getLoadManager gives a manager that answers with stand-in ads.
package com.kwad.sdk.api;

import android.content.Context;

public final class KsAdSDK {
    private static String appId;
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    private KsAdSDK() {
    }

    public static boolean init(Context context, SdkConfig config) {
        appId = config == null ? null : config.appId;
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
