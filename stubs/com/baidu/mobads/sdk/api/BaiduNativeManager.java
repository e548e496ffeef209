// Stand-in for the Baidu Mobads ad SDK (not on Maven Central): loadExpressAd answers with one express ad whose view is the plain
// placeholder. The load listener gets the ad's render and exposure callbacks when it takes them (the app sets no other). Nothing is fetched.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.List;

public class BaiduNativeManager {
    private final Context context;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context;
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> ads);

        void onNativeFail(int code, String message, ExpressResponse ad);

        void onNoAd(int code, String message, ExpressResponse ad);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    /**
     * The request parameters are ignored and onNativeFail and onNoAd never fire, whereas the real
     * SDK can report either.
     */
    public void loadExpressAd(RequestParameters parameters, final ExpressAdListener listener) {
        if (listener == null) {
            return;
        }
        final ExpressResponse ad = new LoadedExpressAd(context,
                listener instanceof ExpressResponse.ExpressInteractionListener
                        ? (ExpressResponse.ExpressInteractionListener) listener : null);
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onNativeLoad(StandIn.listOf(ad));
            }
        });
    }

    private static final class LoadedExpressAd implements ExpressResponse {
        private final Context context;
        private final ExpressInteractionListener listener;
        private View view;

        LoadedExpressAd(Context context, ExpressInteractionListener listener) {
            this.context = context;
            this.listener = listener;
        }

        @Override
        public View getExpressAdView() {
            if (view == null) {
                view = StandIn.placeholder(context, listener == null ? null : new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdExposed();
                    }
                });
            }
            return view;
        }

        /**
         * Gives the fixed StandIn value, while the real SDK gives the level of this ad's bid.
         */
        @Override
        public String getECPMLevel() {
            return StandIn.PRICE_LEVEL;
        }

        @Override
        public void render() {
            if (listener == null) {
                return;
            }
            StandIn.post(new Runnable() {
                @Override
                public void run() {
                    // The size passed is 0 by 0, while the real SDK passes the rendered view's
                    // width and height.
                    listener.onAdRenderSuccess(getExpressAdView(), 0, 0);
                }
            });
        }
    }
}
