// Stand-in for the TopOn (AnyThink) ad SDK (not on Maven Central): privacy data the app supplies.
package com.anythink.core.api;

public interface ATPrivacyConfig {
    String getDevImei();

    String getDevOaid();

    String getDevGaid();
}
