// Stand-in for the CSJ (Pangle/GroMore) ad SDK (not on Maven Central): user segment info; holds the custom infos the app sets.
package com.bytedance.sdk.openadsdk.mediation.init;

import java.util.Map;

public class MediationConfigUserInfoForSegment {
    private Map<String, String> customInfos;

    public void setCustomInfos(Map<String, String> customInfos) {
        this.customInfos = customInfos;
    }

    public Map<String, String> getCustomInfos() {
        return customInfos;
    }

    public String getUserId() {
        return "";
    }

    public String getChannel() {
        return "";
    }

    public String getSubChannel() {
        return "";
    }

    public String getUserValueGroup() {
        return "";
    }

    public int getAge() {
        return 0;
    }

    public String getGender() {
        return "";
    }
}
