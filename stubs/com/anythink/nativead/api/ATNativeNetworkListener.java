// Stand-in for the TopOn (AnyThink) ad SDK (not on Maven Central): native load callbacks.
package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

public interface ATNativeNetworkListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError error);
}
