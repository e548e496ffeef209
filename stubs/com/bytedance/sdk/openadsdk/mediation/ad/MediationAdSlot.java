// Stand-in for the CSJ (Pangle/GroMore) ad SDK (not on Maven Central): mediation request settings; only the mute flag is kept.
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationAdSlot implements IMediationAdSlot {
    private final boolean muted;

    MediationAdSlot(boolean muted) {
        this.muted = muted;
    }

    @Override
    public boolean isMuted() {
        return muted;
    }

    public static class Builder {
        private boolean muted;

        public Builder setVolume(float volume) {
            return this;
        }

        public Builder setBidNotify(boolean bidNotify) {
            return this;
        }

        public Builder setExtraObject(String key, Object value) {
            return this;
        }

        public Builder setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot(muted);
        }
    }
}
