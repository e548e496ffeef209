// Stand-in for the CSJ (Pangle/GroMore) ad SDK (not on Maven Central): privacy controller the app subclasses; defaults share nothing.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
    public String getMacAddress() {
        return null;
    }

    public String getDevImei() {
        return null;
    }

    public String getDevOaid() {
        return null;
    }

    public String getAndroidId() {
        return null;
    }

    public boolean isCanUseLocation() {
        return false;
    }

    public boolean isCanUsePhoneState() {
        return false;
    }

    public boolean isCanUseWifiState() {
        return false;
    }

    public boolean isCanUseWriteExternal() {
        return false;
    }

    public boolean alist() {
        return false;
    }
}
