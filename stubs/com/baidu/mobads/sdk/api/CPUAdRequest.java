// Stand-in for the Baidu Mobads ad SDK (not on Maven Central): content feed request settings; accepted and ignored.
package com.baidu.mobads.sdk.api;

public class CPUAdRequest {
    CPUAdRequest() {
    }

    public static class Builder {
        public Builder setDownloadAppConfirmPolicy(int policy) {
            return this;
        }

        public Builder setCustomUserId(String userId) {
            return this;
        }

        public Builder setLpDarkMode(boolean darkMode) {
            return this;
        }

        public Builder setLpFontSize(CpuLpFontSize size) {
            return this;
        }

        public CPUAdRequest build() {
            return new CPUAdRequest();
        }
    }
}
