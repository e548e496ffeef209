// Stand-in for the Kuaishou ad SDK (not on Maven Central): common type of the loaded ad objects.
package com.kwad.sdk.api;

public interface BaseKSAd {
}
