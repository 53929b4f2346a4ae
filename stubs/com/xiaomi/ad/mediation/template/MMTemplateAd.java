/*
 * Stand-in for the ad SDK's template ad: a placeholder rendered into the config's template
 * container. It expires mimo.ad.ttl.ms (1800000) after its load; an expired ad answers onError.
 */
package com.xiaomi.ad.mediation.template;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.Placeholder;

public class MMTemplateAd {
    private final MMAdConfig config;
    private final long loadedAt = SystemClock.elapsedRealtime();
    private View view;

    MMTemplateAd(MMAdConfig config) {
        this.config = config;
    }

    public boolean isExpired() {
        return SystemClock.elapsedRealtime() - loadedAt >= Long.getLong("mimo.ad.ttl.ms", 1800000);
    }

    public void showAd(TemplateAdInteractionListener listener) {
        if (isExpired()) {
            listener.onError(new MMAdError(MMAdError.EXPIRED, "template ad expired"));
            return;
        }
        if (Placeholder.listed("mimo.showFail", "template")) {
            listener.onAdRenderFailed();
            return;
        }
        Context context = config.getContainer().getContext();
        view = Placeholder.panel(context, true,
                Placeholder.control(context, "Template", Placeholder.BODY, v -> listener.onAdClicked()),
                Placeholder.control(context, "Close", Placeholder.CLOSE, v -> {
                    Placeholder.remove(view);
                    listener.onAdDismissed();
                }));
        config.getContainer().addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listener.onAdLoaded();
        listener.onAdShow();
    }

    public interface TemplateAdInteractionListener {
        void onAdLoaded();

        void onAdRenderFailed();

        void onAdShow();

        void onAdDismissed();

        void onAdClicked();

        void onError(MMAdError error);
    }
}
