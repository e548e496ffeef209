// Stand-in for the TopOn (AnyThink) ad SDK (not on Maven Central): per-ad-source status callbacks (no source is ever tried).
package com.anythink.core.api;

public interface ATAdSourceStatusListener {
    void onAdSourceBiddingAttempt(ATAdInfo adInfo);

    void onAdSourceBiddingFilled(ATAdInfo adInfo);

    void onAdSourceBiddingFail(ATAdInfo adInfo, AdError adError);

    void onAdSourceAttempt(ATAdInfo adInfo);

    void onAdSourceLoadFilled(ATAdInfo adInfo);

    void onAdSourceLoadFail(ATAdInfo adInfo, AdError adError);
}
