// Stand-in for the Kuaishou ad SDK (not on Maven Central): the loaded ads a KsLoadManager load hands back. Nothing is fetched: an ad's
// view is a plain placeholder (light grey, the word "Ad"), its price is 0 (the app passes none), and showing it fires the show callbacks
// and then the close ones on the main thread.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * No ad here ever calls an error callback such as onVideoPlayError or onAdShowError, which the
 * real SDK sends when playback or display fails.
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

    // The placeholder view; onShown is posted when it is first attached to a window.
    static View placeholder(Context context, final Runnable onShown) {
        FrameLayout frame = new FrameLayout(context);
        frame.setBackgroundColor(0xFFE0E0E0);
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setTextColor(0xFF424242);
        frame.addView(label, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The placeholder handles no taps, so onAdClicked is never sent, while a real ad reports
        // each click.
        frame.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                post(onShown);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return frame;
    }

    static final class Feed implements KsFeedAd {
        private AdInteractionListener listener;
        private View view;

        @Override
        public View getFeedView(Context context) {
            if (view == null) {
                view = placeholder(context, new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onAdShow();
                        }
                    }
                });
            }
            return view;
        }

        @Override
        public int getECPM() {
            return 0;
        }

        @Override
        public void setAdInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }
    }

    static final class FullScreen implements KsFullScreenVideoAd {
        private FullScreenVideoAdInteractionListener listener;

        @Override
        public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
            // Showing with no listener set does nothing, and the activity and config are ignored,
            // whereas the real SDK opens its full-screen video page either way.
            final FullScreenVideoAdInteractionListener l = listener;
            if (l == null) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    l.onVideoPlayStart();
                    l.onVideoPlayEnd();
                    l.onPageDismiss();
                }
            });
        }

        @Override
        public int getECPM() {
            return 0;
        }

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            this.listener = listener;
        }
    }

    static final class Interstitial implements KsInterstitialAd {
        private AdInteractionListener listener;

        @Override
        public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
            final AdInteractionListener l = listener;
            if (l == null) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    l.onAdShow();
                    l.onAdClosed();
                }
            });
        }

        @Override
        public int getECPM() {
            return 0;
        }

        @Override
        public void setAdInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }
    }

    static final class Reward implements KsRewardVideoAd {
        private RewardAdInteractionListener listener;

        @Override
        public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
            final RewardAdInteractionListener l = listener;
            if (l == null) {
                return;
            }
            // The reward is granted at once with an empty map and no video is played, unlike the
            // real SDK, which verifies the reward after playback.
            post(new Runnable() {
                @Override
                public void run() {
                    l.onVideoPlayStart();
                    l.onVideoPlayEnd();
                    l.onRewardVerify(new HashMap<String, Object>());
                    l.onPageDismiss();
                }
            });
        }

        @Override
        public int getECPM() {
            return 0;
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }
    }

    // Splash ad: the app adds the view from getView; once that is on screen the ad starts and then ends.
    static final class Splash implements KsSplashScreenAd {
        private View view;

        @Override
        public View getView(Context context, final SplashScreenAdInteractionListener listener) {
            if (view == null) {
                view = placeholder(context, new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onAdShowStart();
                            listener.onAdShowEnd();
                        }
                    }
                });
            }
            return view;
        }

        @Override
        public int getECPM() {
            return 0;
        }
    }
}
