// Stand-in for the Kuaishou ad SDK (not on Maven Central): reward video controller type, only named by the app.
package com.kwad.components.ad.reward;

public class KsRewardVideoAdControl {
}
