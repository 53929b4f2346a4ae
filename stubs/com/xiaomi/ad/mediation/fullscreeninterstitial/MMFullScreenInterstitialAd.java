/*
 * Stand-in for the ad SDK's full-screen interstitial: a placeholder video over the activity.
 */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.Placeholder;

public class MMFullScreenInterstitialAd {
    private FullScreenInterstitialAdInteractionListener listener;

    MMFullScreenInterstitialAd() {
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (Placeholder.listed("mimo.showFail", "interstitial")) {
            listener.onAdRenderFail(this, MMAdError.RENDER_FAIL, "interstitial render failed");
            return;
        }
        Placeholder.showVideo(activity, "Interstitial", () -> listener.onAdClicked(this),
                () -> listener.onAdVideoSkipped(this), () -> listener.onAdVideoComplete(this),
                () -> listener.onAdClosed(this));
        listener.onAdShown(this);
    }

    public void onDestroy() {
        listener = null;
    }

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String msg);
    }
}
