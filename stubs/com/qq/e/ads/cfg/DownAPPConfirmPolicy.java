// Stand-in for the GDT (Tencent) ad SDK (not on Maven Central): download confirm policy values.
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    NOConfirm
}
