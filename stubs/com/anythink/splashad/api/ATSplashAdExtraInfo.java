// Stand-in for the TopOn (AnyThink) ad SDK (not on Maven Central): extra info passed on splash dismiss.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
