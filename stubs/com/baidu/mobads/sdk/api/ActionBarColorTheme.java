// Stand-in for the Baidu Mobads ad SDK (not on Maven Central): landing-page action bar themes.
package com.baidu.mobads.sdk.api;

public enum ActionBarColorTheme {
    ACTION_BAR_WHITE_THEME
}
