// Stand-in for the Baidu Mobads ad SDK (not on Maven Central): request parameters; accepted and ignored.
package com.baidu.mobads.sdk.api;

public class RequestParameters {
    RequestParameters() {
    }

    public static class Builder {
        public Builder downloadAppConfirmPolicy(int policy) {
            return this;
        }

        public Builder setWidth(int width) {
            return this;
        }

        public Builder setHeight(int height) {
            return this;
        }

        public Builder addExtra(String key, String value) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
