// Stand-in for the CSJ (Pangle/GroMore) ad SDK (not on Maven Central): ad request parameters.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.IMediationAdSlot;

/**
 * Only the image width and the mediation slot are kept; the code ID, express size, ad count,
 * orientation and image height are dropped, though the SDK's slot carries them.
 */
public class AdSlot {
    private final int imgAcceptedWidth;
    private final IMediationAdSlot mediationAdSlot;

    AdSlot(int imgAcceptedWidth, IMediationAdSlot mediationAdSlot) {
        this.imgAcceptedWidth = imgAcceptedWidth;
        this.mediationAdSlot = mediationAdSlot;
    }

    public int getImgAcceptedWidth() {
        return imgAcceptedWidth;
    }

    public IMediationAdSlot getMediationAdSlot() {
        return mediationAdSlot;
    }

    public static class Builder {
        private int imgAcceptedWidth;
        private IMediationAdSlot mediationAdSlot;

        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setAdCount(int adCount) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            this.imgAcceptedWidth = width;
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setMediationAdSlot(IMediationAdSlot mediationAdSlot) {
            this.mediationAdSlot = mediationAdSlot;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(imgAcceptedWidth, mediationAdSlot);
        }
    }
}
