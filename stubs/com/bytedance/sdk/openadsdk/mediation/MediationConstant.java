// Stand-in for the CSJ (Pangle/GroMore) ad SDK (not on Maven Central): mediation constants.
package com.bytedance.sdk.openadsdk.mediation;

public final class MediationConstant {
    private MediationConstant() {
    }

    public enum AdIsReadyStatus {
        AD_IS_READY,
        AD_IS_NOT_READY
    }
}
