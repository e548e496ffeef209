// Stand-in for the CSJ (Pangle/GroMore) ad SDK (not on Maven Central): holds the app id for TTAdSdk.init; the other settings are accepted and ignored.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig;

public final class TTAdConfig {
    private final String appId;

    TTAdConfig(String appId) {
        this.appId = appId;
    }

    String getAppId() {
        return appId;
    }

    public static final class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        /**
         * The privacy controller is dropped, so nothing here consults it; the real SDK asks it
         * before reading device identifiers or location.
         */
        public Builder customController(TTCustomController controller) {
            return this;
        }

        public Builder useMediation(boolean useMediation) {
            return this;
        }

        public Builder setMediationConfig(MediationConfig config) {
            return this;
        }

        public Builder themeStatus(int themeStatus) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(appId);
        }
    }
}
