// Stand-in for the CSJ (Pangle/GroMore) ad SDK (not on Maven Central): mediation info of a loaded ad; a stand-in ad's is StandInAds.Mediation.
package com.bytedance.sdk.openadsdk.mediation.manager;

import java.util.List;

public interface MediationBaseManager {
    MediationAdEcpmInfo getShowEcpm();

    List<MediationAdLoadInfo> getAdLoadInfo();

    boolean isExpress();

    void destroy();
}
