/*
 * Stand-in for the ad SDK's banner: a placeholder strip in the config's banner container.
 */
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.Placeholder;

public class MMBannerAd {
    private final MMAdConfig config;
    private View view;

    MMBannerAd(MMAdConfig config) {
        this.config = config;
    }

    public void show(AdBannerActionListener listener) {
        if (Placeholder.listed("mimo.showFail", "banner")) {
            listener.onAdRenderFail(MMAdError.RENDER_FAIL, "banner render failed");
            return;
        }
        Context context = config.getContainer().getContext();
        view = Placeholder.panel(context, false,
                Placeholder.control(context, "Banner", Placeholder.BODY, v -> listener.onAdClicked()),
                Placeholder.control(context, "Close", Placeholder.CLOSE, v -> {
                    destroy();
                    listener.onAdDismissed();
                }));
        config.getContainer().addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listener.onAdShow();
    }

    public void destroy() {
        Placeholder.remove(view);
        view = null;
    }

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String msg);
    }
}
