// Stand-in for the CSJ (Pangle/GroMore) ad SDK (not on Maven Central): the loaded ads a TTAdNative load hands back. Nothing is fetched:
// an ad's view is a plain placeholder (light grey, the word "Ad"), its price is "0" (the app passes none), and showing it fires the
// show callbacks and then the close callbacks on the main thread.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdLoadInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The banner, feed and splash ads report being shown once their placeholder is first attached to a
 * window. The full-screen and reward ads fire their whole callback run from the show call.
 */
final class StandInAds {
    private StandInAds() {
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static <T> List<T> listOf(T ad) {
        List<T> list = new ArrayList<>();
        list.add(ad);
        return list;
    }

    // Mediation info of a stand-in ad: no ad network answered, so names are empty and the price is "0".
    static final class Mediation implements MediationBaseManager, MediationAdEcpmInfo {
        @Override
        public MediationAdEcpmInfo getShowEcpm() {
            return this;
        }

        @Override
        public List<MediationAdLoadInfo> getAdLoadInfo() {
            return new ArrayList<>();
        }

        @Override
        public boolean isExpress() {
            return true;
        }

        @Override
        public void destroy() {
        }

        @Override
        public String getSdkName() {
            return "";
        }

        @Override
        public String getCustomSdkName() {
            return "";
        }

        @Override
        public String getSlotId() {
            return "";
        }

        @Override
        public String getEcpm() {
            return "0";
        }

        @Override
        public int getReqBiddingType() {
            return 0;
        }

        @Override
        public String getErrorMsg() {
            return "";
        }

        @Override
        public String getRequestId() {
            return "";
        }

        @Override
        public String getRitType() {
            return "";
        }

        @Override
        public String getAbTestId() {
            return "";
        }

        @Override
        public String getScenarioId() {
            return "";
        }

        @Override
        public String getSegmentId() {
            return "";
        }

        @Override
        public String getChannel() {
            return "";
        }

        @Override
        public String getSubChannel() {
            return "";
        }

        @Override
        public Map<String, String> getCustomData() {
            return Collections.emptyMap();
        }
    }

    // Base of the stand-in ads: the placeholder view, made on first use; shown() runs when it is first attached to a window.
    abstract static class Ad implements TTClientBidding {
        private final Context context;
        private final Mediation mediation = new Mediation();
        private View view;

        Ad(Context context) {
            this.context = context;
        }

        public MediationBaseManager getMediationManager() {
            return mediation;
        }

        View view() {
            if (view == null) {
                FrameLayout frame = new FrameLayout(context);
                frame.setBackgroundColor(0xFFE0E0E0);
                TextView label = new TextView(context);
                label.setText("Ad");
                label.setTextColor(0xFF424242);
                frame.addView(label, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                frame.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        v.removeOnAttachStateChangeListener(this);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                shown();
                            }
                        });
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
                view = frame;
            }
            return view;
        }

        void shown() {
        }
    }

    // Banner (express) ad; render reports its success, and its show, to the interaction listener the app set.
    static final class Express extends Ad implements TTNativeExpressAd {
        private TTNativeExpressAd.ExpressAdInteractionListener listener;

        Express(Context context) {
            super(context);
        }

        @Override
        public View getExpressAdView() {
            return view();
        }

        /**
         * The callback is dropped, so no dislike dialog or callback ever runs, unlike the SDK.
         */
        @Override
        public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        }

        @Override
        public void destroy() {
        }

        @Override
        public void setExpressInteractionListener(TTNativeExpressAd.ExpressAdInteractionListener listener) {
            this.listener = listener;
        }

        /**
         * Render always succeeds with a size of 0 by 0; the SDK can also report a render failure.
         */
        @Override
        public void render() {
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onRenderSuccess(view(), 0, 0);
                    }
                }
            });
        }

        /**
         * Fires on the first attach to a window, with type 0, whether or not the view is visible.
         */
        @Override
        void shown() {
            if (listener != null) {
                listener.onAdShow(view(), 0);
            }
        }
    }

    static final class Feed extends Ad implements TTFeedAd {
        private MediationExpressRenderListener listener;

        Feed(Context context) {
            super(context);
        }

        @Override
        public void destroy() {
        }

        @Override
        public View getAdView() {
            return view();
        }

        @Override
        public void setExpressRenderListener(MediationExpressRenderListener listener) {
            this.listener = listener;
        }

        @Override
        public void render() {
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onRenderSuccess(view(), 0, 0, true);
                    }
                }
            });
        }

        @Override
        public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        }

        @Override
        void shown() {
            if (listener != null) {
                listener.onAdShow();
            }
        }
    }

    // Splash ad: the app adds its view; once that is on screen it is shown and then closed.
    static final class Splash extends Ad implements CSJSplashAd {
        private SplashAdListener listener;

        Splash(Context context) {
            super(context);
        }

        @Override
        public View getSplashView() {
            return view();
        }

        @Override
        public void setSplashAdListener(SplashAdListener listener) {
            this.listener = listener;
        }

        /**
         * Close follows show at once, with close type 0, rather than after a skip or the countdown
         * as in the SDK.
         */
        @Override
        void shown() {
            if (listener != null) {
                listener.onSplashAdShow(this);
                listener.onSplashAdClose(this, 0);
            }
        }
    }

    static final class FullScreen extends Ad implements TTFullScreenVideoAd {
        private FullScreenVideoAdInteractionListener listener;

        FullScreen(Context context) {
            super(context);
        }

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            this.listener = listener;
        }

        /**
         * The activity is ignored and no ad screen opens; the callbacks simply run in order.
         */
        @Override
        public void showFullScreenVideoAd(Activity activity) {
            final FullScreenVideoAdInteractionListener l = listener;
            if (l == null) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    l.onAdShow();
                    l.onVideoComplete();
                    l.onAdClose();
                }
            });
        }
    }

    static final class Reward extends Ad implements TTRewardVideoAd {
        private RewardAdInteractionListener listener;

        Reward(Context context) {
            super(context);
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            final RewardAdInteractionListener l = listener;
            if (l == null) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    l.onAdShow();
                    l.onVideoComplete();
                    // The reward always arrives as verified, with reward type 0 and an empty
                    // Bundle.
                    l.onRewardArrived(true, 0, new Bundle());
                    l.onAdClose();
                }
            });
        }
    }
}
