// Stand-in for the Baidu Mobads ad SDK (not on Maven Central): splash callbacks.
package com.baidu.mobads.sdk.api;

public interface SplashInteractionListener {
    void onAdPresent();

    void onLpClosed();

    void onAdSkip();

    void onAdClick();

    void onAdFailed(String message);

    void onAdDismissed();

    void onAdExposed();

    void onAdCacheSuccess();

    void onAdCacheFailed();

    void onADLoaded();
}
