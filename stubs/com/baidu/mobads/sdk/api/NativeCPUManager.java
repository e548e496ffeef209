// Stand-in for the Baidu Mobads ad SDK (not on Maven Central): a content feed load answers onAdLoaded with an empty page: nothing is
// fetched and no feed item is made up.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NativeCPUManager {
    private final CPUAdListener listener;

    public NativeCPUManager(Context context, String appSid, CPUAdListener listener) {
        this.listener = listener;
    }

    public interface DataPostBackListener {
    }

    public interface CPUAdListener {
        void onAdError(String message, int code);

        void onAdLoaded(List<IBasicCPUData> data);

        void onDisLikeAdClick(int position, String reason);

        void onLpCustomEventCallBack(HashMap<String, Object> data, DataPostBackListener callback);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onExitLp();
    }

    public void setRequestParameter(CPUAdRequest request) {
    }

    public void setRequestTimeoutMillis(int millis) {
    }

    public void loadAd(int pageIndex, int channelId, boolean showAd) {
        if (listener == null) {
            return;
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded(new ArrayList<IBasicCPUData>());
            }
        });
    }
}
