// Stand-in for the TopOn (AnyThink) ad SDK (not on Maven Central): GDT splash-eye adapter type, only named by the app.
package com.anythink.network.gdt;

public class GDTATSplashEyeAd {
}
