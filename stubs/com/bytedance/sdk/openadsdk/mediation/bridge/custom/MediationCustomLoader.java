// Stand-in for the CSJ (Pangle/GroMore) ad SDK (not on Maven Central): base of the custom adapter loaders; there is no mediation host, so results go nowhere.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.Map;

public abstract class MediationCustomLoader {
    public abstract void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig);

    public void onDestroy() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
    }

    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    public int getBiddingType() {
        return 0;
    }

    public void callLoadSuccess(double price) {
    }

    public void callLoadFail(int code, String message) {
    }
}
