// Stand-in for the CSJ (Pangle/GroMore) ad SDK (not on Maven Central): network-type constants passed to TTAdConfig.
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    public static final int NETWORK_STATE_2G = 2;
    public static final int NETWORK_STATE_3G = 3;
    public static final int NETWORK_STATE_WIFI = 4;
    public static final int NETWORK_STATE_4G = 5;

    private TTAdConstant() {
    }
}
