// Stand-in for the GDT (Tencent) ad SDK (not on Maven Central): init records the app id; the bidding helpers return empty strings.
package com.qq.e.comm.managers;

import android.content.Context;

import java.util.Map;

public final class GDTAdSdk {
    private static String appId;
    private static final Manager MANAGER = new Manager();

    private GDTAdSdk() {
    }

    public static void init(Context context, String id) {
        appId = id;
    }

    public static Manager getGDTAdManger() {
        return MANAGER;
    }

    public static final class Manager {
        public String getBuyerId(Map<String, Object> extra) {
            return "";
        }

        public String getSDKInfo(String posId) {
            return "";
        }
    }
}
