// Stand-in for the TopOn (AnyThink) ad SDK (not on Maven Central): native ad close-button callback.
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

public abstract class ATNativeDislikeListener {
    public abstract void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo adInfo);
}
