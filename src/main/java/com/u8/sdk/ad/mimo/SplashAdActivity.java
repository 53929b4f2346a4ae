/*
 * Full-screen splash opened by MimoAdSDK.showSplashAd. It shows the ad of the splash position
 * through the ad SDK's splash loader and reports each event to the listener that showSplashAd
 * stored. It finishes when the ad closes, is skipped or fails; with no splash position configured
 * it reports a failure and finishes at once.
 */
package com.u8.sdk.ad.mimo;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.game.x6.sdk.bx.IAdListener;
import com.u8.sdk.log.Log;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splash.MMAdSplash;

/**
 * Reads its listener and position ID from the MimoAdSDK singleton, so both must be stored there
 * before this activity starts.
 */
public class SplashAdActivity extends Activity {

    private final String TAG = "U8SDKSplashAd";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container is built in code and passed to the ad config, so the splash ad fills this
        // activity's whole content.
        FrameLayout splashContainer = new FrameLayout(this);
        setContentView(splashContainer);

        final IAdListener listener = MimoAdSDK.getInstance().getSplashListener();
        String splashPosID = MimoAdSDK.getInstance().getSplashPosID();
        // A null or empty position ID reports code 56 and finishes without creating the loader.
        if (TextUtils.isEmpty(splashPosID)) {
            Log.e(TAG, "showSplashAd failed. the ad pos id not configed or init failed.");
            if (listener != null) {
                listener.onFailed(56, "splashid未设置");
            }
            finish();
            return;
        }

        MMAdSplash splashAd = new MMAdSplash(this, splashPosID);
        // The loader's onCreate runs before load is called.
        splashAd.onCreate();
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.setSplashContainer(splashContainer);
        // Only skip, dismissal and error finish the activity; load, show and click just report.
        // Each callback checks for a missing listener, so the ad can run without one.
        splashAd.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdLoaded() {
                Log.d(TAG, "splash ad loaded");
                if (listener != null) {
                    listener.onLoaded();
                }
            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "splash ad onAdShow");
                if (listener != null) {
                    listener.onShow();
                }
            }

            @Override
            public void onAdClicked() {
                Log.d(TAG, "splash ad onAdClicked");
                if (listener != null) {
                    listener.onClicked();
                }
            }

            @Override
            public void onAdSkip() {
                Log.d(TAG, "splash ad onAdSkip");
                if (listener != null) {
                    listener.onSkip();
                }
                finish();
            }

            @Override
            public void onAdDismissed() {
                Log.d(TAG, "splash ad onAdDismissed");
                if (listener != null) {
                    listener.onClosed();
                }
                finish();
            }

            @Override
            public void onError(MMAdError mmAdError) {
                Log.e(TAG, "splash ad onError. code: " + mmAdError.errorCode + "; msg:" + mmAdError.errorMessage);
                if (listener != null) {
                    // A load error is reported with the same code 56 as a missing position ID. The
                    // SDK's own code and message go only to the log.
                    listener.onFailed(56, "splash ad load failed");
                }
                finish();
            }
        });
    }
}
