// Stand-in for the Baidu Mobads ad SDK (not on Maven Central): loadExpressAd reports "no ad".
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.List;

public class BaiduNativeManager {
    public BaiduNativeManager(Context context, String adPlaceId) {
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> ads);

        void onNativeFail(int code, String message, ExpressResponse ad);

        void onNoAd(int code, String message, ExpressResponse ad);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public void loadExpressAd(RequestParameters parameters, final ExpressAdListener listener) {
        if (listener == null) {
            return;
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAd(StandIn.NO_AD_CODE, StandIn.NO_AD_MSG, null);
            }
        });
    }
}
