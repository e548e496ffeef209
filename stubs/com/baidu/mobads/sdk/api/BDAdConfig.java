// Stand-in for the Baidu Mobads ad SDK (not on Maven Central): init records the app sid.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {
    private static String initializedAppSid;
    private final String appSid;

    BDAdConfig(String appSid) {
        this.appSid = appSid;
    }

    public void init() {
        initializedAppSid = appSid;
    }

    public static class Builder {
        private String appSid;

        public Builder setAppsid(String appSid) {
            this.appSid = appSid;
            return this;
        }

        public Builder putExtraParam(String key, String value) {
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(appSid);
        }
    }
}
