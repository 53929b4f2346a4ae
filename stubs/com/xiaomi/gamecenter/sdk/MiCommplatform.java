/*
 * Stand-in for the channel's sign-in SDK, which can't be had here; no sign-in service is rebuilt.
 * Its answers come on the main thread from settings (system properties): mi.login.code (0),
 * mi.login.uid (10001001), mi.login.session (session-10001001) and mi.exit.code (10001, the user
 * confirming the exit). A login that fails or is cancelled answers with no account.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public class MiCommplatform {
    private static MiCommplatform instance;
    private boolean userAgreed;

    public static MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    public void onUserAgreed(Application application) {
        userAgreed = true;
        Log.d("MiCommplatform", "user agreed for " + application.getPackageName());
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        int code = Integer.getInteger("mi.login.code", 0);
        MiAccountInfo account = code == 0
                ? new MiAccountInfo(System.getProperty("mi.login.uid", "10001001"),
                        System.getProperty("mi.login.session", "session-10001001"))
                : null;
        Log.d("MiCommplatform", "login on " + activity + " (agreed: " + userAgreed + ") answers " + code);
        new Handler(Looper.getMainLooper()).post(() -> listener.finishLoginProcess(code, account));
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        int code = Integer.getInteger("mi.exit.code", 10001);
        Log.d("MiCommplatform", "exit prompt on " + activity + " answers " + code);
        new Handler(Looper.getMainLooper()).post(() -> listener.onExit(code));
    }
}
