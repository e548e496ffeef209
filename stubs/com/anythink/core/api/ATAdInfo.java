// Stand-in for the TopOn (AnyThink) ad SDK (not on Maven Central): info of a loaded ad; a stand-in ad's (StandIn.adInfo) names no network and has price 0.
package com.anythink.core.api;

import java.util.Collections;
import java.util.Map;

public class ATAdInfo {
    protected ATAdInfo() {
    }

    public int getNetworkFirmId() {
        return 0;
    }

    public String getNetworkPlacementId() {
        return "";
    }

    public double getEcpm() {
        return 0;
    }

    public Map<String, Object> getExtInfoMap() {
        return Collections.emptyMap();
    }

    public int getAdSourceAdType() {
        return 0;
    }
}
