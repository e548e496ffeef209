// Stand-in for the Kuaishou ad SDK (not on Maven Central): init settings; keeps the app id.
package com.kwad.sdk.api;

public class SdkConfig {
    final String appId;

    SdkConfig(String appId) {
        this.appId = appId;
    }

    public static class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(appId);
        }
    }
}
