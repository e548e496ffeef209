// Stand-in for the Baidu Mobads ad SDK (not on Maven Central): permission switches; recorded only.
package com.baidu.mobads.sdk.api;

public final class MobadsPermissionSettings {
    private static boolean readDeviceId;
    private static boolean appList;
    private static boolean location;
    private static boolean storage;

    private MobadsPermissionSettings() {
    }

    public static void setPermissionReadDeviceID(boolean allowed) {
        readDeviceId = allowed;
    }

    public static void setPermissionAppList(boolean allowed) {
        appList = allowed;
    }

    public static void setPermissionLocation(boolean allowed) {
        location = allowed;
    }

    public static void setPermissionStorage(boolean allowed) {
        storage = allowed;
    }
}
