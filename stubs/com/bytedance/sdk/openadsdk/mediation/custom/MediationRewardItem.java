// Stand-in for the CSJ (Pangle/GroMore) ad SDK (not on Maven Central): reward item a custom adapter reports.
package com.bytedance.sdk.openadsdk.mediation.custom;

import java.util.Map;

public interface MediationRewardItem {
    float getAmount();

    String getRewardName();

    boolean rewardVerify();

    Map<String, Object> getCustomData();
}
