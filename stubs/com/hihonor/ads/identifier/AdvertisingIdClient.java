// Stand-in for the Honor advertising-id client (a device service, not on Maven Central): there is no such service here, so no
// advertising id is available: getAdvertisingIdInfo answers null and isAdvertisingIdAvailable false.
package com.hihonor.ads.identifier;

import android.content.Context;

public final class AdvertisingIdClient {
    private AdvertisingIdClient() {
    }

    public abstract static class Info {
        public abstract String getId();

        public abstract boolean isLimit();
    }

    public static Info getAdvertisingIdInfo(Context context) {
        return null;
    }

    public static boolean isAdvertisingIdAvailable(Context context) {
        return false;
    }
}
