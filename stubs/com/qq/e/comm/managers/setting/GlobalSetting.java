// Stand-in for the GDT (Tencent) ad SDK (not on Maven Central): records the global switches the app sets.
package com.qq.e.comm.managers.setting;

public final class GlobalSetting {
    private static int personalizedState;
    private static boolean collectAppInstallStatus = true;

    private GlobalSetting() {
    }

    public static void setPersonalizedState(int state) {
        personalizedState = state;
    }

    public static void setEnableCollectAppInstallStatus(boolean enable) {
        collectAppInstallStatus = enable;
    }
}
