// Stand-in for the CSJ (Pangle/GroMore) ad SDK (not on Maven Central): common type of the loaded ad objects.
package com.bytedance.sdk.openadsdk;

public interface TTClientBidding {
}
