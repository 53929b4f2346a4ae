/*
 * Stand-in for the ad SDK's start-up, which can't be had here; no ad service is rebuilt. It answers
 * on the main thread: onSuccess, or onFailed with the code that the setting mimo.init.fail names.
 */
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.util.Log;

import com.xiaomi.ad.mediation.internal.Placeholder;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config, IMediationConfigInitListener listener) {
        Integer failure = Integer.getInteger("mimo.init.fail");
        Log.d("MiMoNewSdk", "init " + appId + " (" + appName + ") debug:" + config.debug + " staging:" + config.staging);
        Placeholder.post(() -> {
            if (failure != null) {
                listener.onFailed(failure);
            } else {
                listener.onSuccess();
            }
        }, 0);
    }
}
