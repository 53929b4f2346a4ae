/*
 * Links the channel SDK to the application proxy lifecycle. On proxy creation it registers an
 * activity callback. That callback's onCreate first forwards the user's agreement to
 * MiCommplatform, only if the user has already agreed, and then starts XMSDK initialization. The
 * other lifecycle hooks do nothing.
 */
package com.u8.sdk;

import android.content.Context;
import android.content.res.Configuration;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

public class MiProxyApplication implements IApplicationListener {
    @Override
    public void onProxyCreate() {
        U8SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter(){
            @Override
            public void onCreate() {
                super.onCreate();
                if(U8SDK.getInstance().isUserAgree()){
                    MiCommplatform.getInstance().onUserAgreed(U8SDK.getInstance().getApplication());
                }
                XMSDK.getInstance().initSDK();
            }
        });

    }

    @Override
    public void onProxyAttachBaseContext(Context base) {

    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onProxyTerminate() {

    }

    @Override
    public Priority priority() {
        return Priority.NORMAL_PRIORITY;
    }
}
