// Stand-in for the GDT (Tencent) ad SDK (not on Maven Central): video play options; accepted and ignored.
package com.qq.e.ads.cfg;

public class VideoOption {
    VideoOption() {
    }

    public static final class AutoPlayPolicy {
        public static final int ALWAYS = 1;

        private AutoPlayPolicy() {
        }
    }

    public static final class Builder {
        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
