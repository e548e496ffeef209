// Stand-in for the TopOn (AnyThink) ad SDK (not on Maven Central): makeAdRequest reports "no ad"; there is never a native ad to get.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.StandIn;

import java.util.Map;

public class ATNative {
    private final ATNativeNetworkListener listener;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
    }

    public void makeAdRequest() {
        if (listener == null) {
            return;
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onNativeAdLoadFail(StandIn.noFill());
            }
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(null);
    }

    public NativeAd getNativeAd() {
        return null;
    }
}
