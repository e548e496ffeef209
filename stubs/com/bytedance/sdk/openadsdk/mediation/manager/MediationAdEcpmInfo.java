// Stand-in for the CSJ (Pangle/GroMore) ad SDK (not on Maven Central): price info of a shown ad.
package com.bytedance.sdk.openadsdk.mediation.manager;

import java.util.Map;

public interface MediationAdEcpmInfo {
    String getSdkName();

    String getCustomSdkName();

    String getSlotId();

    String getEcpm();

    int getReqBiddingType();

    String getErrorMsg();

    String getRequestId();

    String getRitType();

    String getAbTestId();

    String getScenarioId();

    String getSegmentId();

    String getChannel();

    String getSubChannel();

    Map<String, String> getCustomData();
}
