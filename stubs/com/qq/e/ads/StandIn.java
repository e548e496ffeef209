// Stand-in for the GDT (Tencent) ad SDK (not on Maven Central): helpers the stand-in ad classes share. Nothing is fetched: an ad's view is a
// plain placeholder (light grey, the word "Ad"), and callbacks are posted on the main thread.
package com.qq.e.ads;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class StandIn {
    private StandIn() {
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static <T> List<T> listOf(T ad) {
        List<T> list = new ArrayList<>();
        list.add(ad);
        return list;
    }

    // Makes frame the placeholder an ad view shows (once); onShown is posted when it is first attached to a window.
    public static <T extends FrameLayout> T placeholder(T frame, final Runnable onShown) {
        if (frame.getChildCount() > 0) {
            return frame;
        }
        frame.setBackgroundColor(0xFFE0E0E0);
        TextView label = new TextView(frame.getContext());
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
