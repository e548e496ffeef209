// Stand-in for the Kuaishou ad SDK (not on Maven Central): video play settings; none are used.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    KsVideoPlayConfig() {
    }

    public static class Builder {
        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
