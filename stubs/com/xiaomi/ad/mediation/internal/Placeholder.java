/*
 * The ad SDK stand-in's own helpers: its settings, its main-thread answers and the plain
 * placeholder views that stand for ads. Settings (system properties, comma lists of the kinds
 * banner, interstitial, reward, template, feed, splash): mimo.nofill (a load answers no fill) and
 * mimo.showFail (a show answers its render-failure callback); mimo.video.ms (3000), how long a
 * video runs before it completes.
 */
package com.xiaomi.ad.mediation.internal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

public final class Placeholder {
    public static final int BODY = 0xFF1565C0;
    public static final int CLOSE = 0xFFC62828;
    public static final int SKIP = 0xFF616161;

    private Placeholder() {
    }

    public static boolean listed(String setting, String kind) {
        return Arrays.asList(System.getProperty(setting, "").split(",")).contains(kind);
    }

    public static Handler post(Runnable runnable, long delayMillis) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(runnable, delayMillis);
        return handler;
    }

    /** A word on a solid colour, white for readability; tapping it runs the listener. */
    public static TextView control(Context context, String word, int color, View.OnClickListener listener) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(listener);
        return view;
    }

    /** The first view (the ad's body) takes the room that the controls after it leave. */
    public static LinearLayout panel(Context context, boolean vertical, View... views) {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        for (View view : views) {
            panel.addView(view, vertical
                    ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, view == views[0] ? 1 : 0));
        }
        return panel;
    }

    public static void remove(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** A full-screen video ad over the activity: its body, Skip and Close; it completes by itself. */
    public static void showVideo(Activity activity, String word, Runnable onClick, Runnable onSkip, Runnable onComplete, Runnable onClose) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        Handler handler = post(onComplete, Long.getLong("mimo.video.ms", 3000));
        TextView body = control(activity, word, BODY, v -> onClick.run());
        body.setMinHeight(activity.getResources().getDisplayMetrics().heightPixels / 2);
        dialog.setContentView(panel(activity, true, body,
                control(activity, "Skip", SKIP, v -> {
                    handler.removeCallbacks(onComplete);
                    onSkip.run();
                }),
                control(activity, "Close", CLOSE, v -> {
                    handler.removeCallbacks(onComplete);
                    dialog.dismiss();
                    onClose.run();
                })));
        dialog.setCancelable(false);
        dialog.show();
    }
}
