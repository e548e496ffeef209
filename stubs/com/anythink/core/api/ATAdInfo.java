// Stand-in for the TopOn (AnyThink) ad SDK (not on Maven Central): info of a filled ad; the stand-in never fills, so it never creates one.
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
