/*
 * Initialises the Mimo ad SDK when the application is created, or defers it until the U8 SDK
 * reports privacy consent with result code 6000. The isInit flag keeps the deferred path from
 * initialising more than once.
 */
package com.u8.sdk.ad.mimo;

import android.content.Context;
import android.content.res.Configuration;

import com.u8.sdk.IApplicationListener;
import com.u8.sdk.Priority;
import com.u8.sdk.U8SDK;
import com.u8.sdk.base.AbsIU8SDKListener;

public class MimoAdProxyApplication implements IApplicationListener {

    /**
     * Set before either pair of initialisation calls, so a repeated 6000 result cannot initialise
     * again.
     */
    boolean isInit = false;

    @Override
    public void onProxyAttachBaseContext(Context base) {

    }

    public Priority priority(){
        return Priority.NORMAL_PRIORITY;
    }

    public void onProxyCreate()
    {
        if(U8SDK.getInstance().isUserAgree()){
            isInit = true;
            MimoAdSDK.getInstance().initSDK(U8SDK.getInstance().getSDKParams());
            MimoAdSDK.getInstance().initInActivity();
        }else{
            //等待用户同意隐私协议（结果码6000）后再初始化
            U8SDK.getInstance().setSDKListener(new AbsIU8SDKListener() {
                @Override
                public void onResult(int code, String msg) {
                    // Other result codes are ignored. Initialisation runs initSDK and then
                    // initInActivity, the same order as the branch taken when consent was already
                    // given.
                    if(code == 6000 && !isInit){
                        isInit = true;
                        MimoAdSDK.getInstance().initSDK(U8SDK.getInstance().getSDKParams());
                        MimoAdSDK.getInstance().initInActivity();
                    }
                }
            });
        }
    }

    public void onProxyConfigurationChanged(Configuration newConfig) {

    }

    public void onProxyTerminate() {

    }

}
