/*
 * Stand-in for the ad SDK's splash ad: a placeholder in the config's splash container with a Skip
 * control; it closes by itself after mimo.splash.ms (3000).
 */
package com.xiaomi.ad.mediation.splash;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;
import com.xiaomi.ad.mediation.internal.Placeholder;

public class MMAdSplash extends MMAdLoader {
    private View view;
    private Handler handler;
    private Runnable dismiss;

    public MMAdSplash(Context context, String positionId) {
        super(positionId);
    }

    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        answer("splash", () -> {
            listener.onAdLoaded();
            Context context = config.getContainer().getContext();
            dismiss = () -> {
                Placeholder.remove(view);
                listener.onAdDismissed();
            };
            view = Placeholder.panel(context, true,
                    Placeholder.control(context, "Splash", Placeholder.BODY, v -> listener.onAdClicked()),
                    Placeholder.control(context, "Skip", Placeholder.SKIP, v -> {
                        handler.removeCallbacks(dismiss);
                        Placeholder.remove(view);
                        listener.onAdSkip();
                    }));
            config.getContainer().addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onAdShow();
            handler = Placeholder.post(dismiss, Long.getLong("mimo.splash.ms", 3000));
        }, listener::onError);
    }

    public interface SplashAdInteractionListener {
        void onAdLoaded();

        void onAdShow();

        void onAdClicked();

        void onAdSkip();

        void onAdDismissed();

        void onError(MMAdError error);
    }
}
