// Stand-in for the TopOn (AnyThink) ad SDK (not on Maven Central): init records the app id and keys; the settings are only recorded.
package com.anythink.core.api;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ATSDK {
    private static String appId;
    private static String appKey;
    private static boolean networkLogDebug;
    private static ATPrivacyConfig privacyConfig;
    private static Map<String, Object> customMap;
    private static List<String> forbidNetworkFirmIds;
    private static final Map<String, List<String>> FILTER_NETWORK_FIRM_IDS = new HashMap<>();

    private ATSDK() {
    }

    public interface DeviceInfoCallback {
        void deviceInfo(String info);
    }

    public static void init(Context context, String id, String key) {
        appId = id;
        appKey = key;
    }

    public static void initCustomMap(Map<String, Object> map) {
        customMap = map;
    }

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    /**
     * Nothing is checked or printed here, whereas the real SDK logs the result of its integration
     * check.
     */
    public static void integrationChecking(Context context) {
    }

    /**
     * The callback is never called here, whereas the real SDK passes it the device's info string.
     */
    public static void testModeDeviceInfo(Context context, DeviceInfoCallback callback) {
    }

    public static void setATPrivacyConfig(ATPrivacyConfig config) {
        privacyConfig = config;
    }

    public static void setFilterNetworkFirmIdList(String placementId, List<String> firmIds) {
        FILTER_NETWORK_FIRM_IDS.put(placementId, firmIds);
    }

    public static void setForbidNetworkFirmIdList(List<String> firmIds) {
        forbidNetworkFirmIds = firmIds;
    }
}
