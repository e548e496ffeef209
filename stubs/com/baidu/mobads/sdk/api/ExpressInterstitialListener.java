// Stand-in for the Baidu Mobads ad SDK (not on Maven Central): interstitial callbacks.
package com.baidu.mobads.sdk.api;

public interface ExpressInterstitialListener {
    void onLpClosed();

    void onAdCacheSuccess();

    void onAdCacheFailed();

    void onNoAd(int code, String message);

    void onAdFailed(int code, String message);

    void onADLoaded();

    void onADExposed();

    void onADExposureFailed();

    void onAdClose();

    void onAdClick();
}
