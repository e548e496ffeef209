// Stand-in for the Baidu Mobads ad SDK (not on Maven Central): landing-page settings; recorded only.
package com.baidu.mobads.sdk.api;

public final class AppActivity {
    private static ActionBarColorTheme actionBarColorTheme;
    private static boolean lpShowWhenLocked;

    private AppActivity() {
    }

    public static void setActionBarColorTheme(ActionBarColorTheme theme) {
        actionBarColorTheme = theme;
    }

    public static void canLpShowWhenLocked(boolean show) {
        lpShowWhenLocked = show;
    }
}
