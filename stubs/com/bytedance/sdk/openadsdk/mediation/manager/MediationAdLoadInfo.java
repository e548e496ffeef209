// Stand-in for the CSJ (Pangle/GroMore) ad SDK (not on Maven Central): one ad-network result inside a mediation load.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationAdLoadInfo {
    String getMediationRit();

    String getAdnName();

    String getAdType();

    int getErrCode();

    String getErrMsg();
}
