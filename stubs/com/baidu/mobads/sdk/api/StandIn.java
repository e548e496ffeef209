// Stand-in for the Baidu Mobads ad SDK (not on Maven Central): helpers the stand-in ad classes share. Nothing is fetched: an ad's view is
// a plain placeholder (light grey, the word "Ad"), its price level is "0" (the app passes none), and callbacks are posted on the main thread.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

final class StandIn {
    static final String PRICE_LEVEL = "0";

    private StandIn() {
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static <T> List<T> listOf(T ad) {
        List<T> list = new ArrayList<>();
        list.add(ad);
        return list;
    }

    // The placeholder view; onShown (if any) is posted when it is first attached to a window.
    static View placeholder(Context context, final Runnable onShown) {
        FrameLayout frame = new FrameLayout(context);
        frame.setBackgroundColor(0xFFE0E0E0);
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setTextColor(0xFF424242);
        frame.addView(label, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (onShown != null) {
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
        }
        return frame;
    }
}
