// Stand-in for the CSJ (Pangle/GroMore) ad SDK (not on Maven Central): mediation init settings; accepted and ignored.
package com.bytedance.sdk.openadsdk.mediation.init;

import org.json.JSONObject;

public final class MediationConfig {
    MediationConfig() {
    }

    public static final class Builder {
        public Builder setPublisherDid(String publisherDid) {
            return this;
        }

        public Builder setOpenAdnTest(boolean openAdnTest) {
            return this;
        }

        public Builder setCustomLocalConfig(JSONObject config) {
            return this;
        }

        public MediationConfig build() {
            return new MediationConfig();
        }
    }
}
