// Stand-in for the CSJ (Pangle/GroMore) ad SDK (not on Maven Central): mediation part of an AdSlot.
package com.bytedance.sdk.openadsdk.mediation.ad;

public interface IMediationAdSlot {
    boolean isMuted();

    java.util.Map<String, Object> getExtraObject();
}
