// Stand-in for the Baidu Mobads ad SDK (not on Maven Central): content landing-page font sizes.
package com.baidu.mobads.sdk.api;

public enum CpuLpFontSize {
    REGULAR
}
