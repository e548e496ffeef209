// Stand-in for the CSJ (Pangle/GroMore) ad SDK (not on Maven Central): dislike callback type.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
