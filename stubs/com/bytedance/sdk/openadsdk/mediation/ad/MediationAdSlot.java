// Stand-in for the CSJ (Pangle/GroMore) ad SDK (not on Maven Central): mediation request settings; the mute flag and the extra objects are kept.
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationAdSlot implements IMediationAdSlot {
    private final boolean muted;
    private final java.util.Map<String, Object> extras;

    MediationAdSlot(boolean muted, java.util.Map<String, Object> extras) {
        this.muted = muted;
        this.extras = extras;
    }

    @Override
    public java.util.Map<String, Object> getExtraObject() {
        return extras;
    }

    @Override
    public boolean isMuted() {
        return muted;
    }

    public static class Builder {
        private boolean muted;
        private final java.util.Map<String, Object> extras = new java.util.HashMap<>();

        /**
         * Volume is dropped here, unlike the real SDK, which applies it to video playback.
         */
        public Builder setVolume(float volume) {
            return this;
        }

        public Builder setBidNotify(boolean bidNotify) {
            return this;
        }

        public Builder setExtraObject(String key, Object value) {
            extras.put(key, value);
            return this;
        }

        public Builder setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot(muted, extras);
        }
    }
}
