/*
 * Stand-in for the framework's ad hub: keeps whether the ad SDK is initialised and logs it.
 */
package com.game.x6.sdk.plugin;

import com.u8.sdk.log.Log;

public class U8BX {
    private static U8BX instance;
    private boolean inited;

    public static U8BX getInstance() {
        if (instance == null) {
            instance = new U8BX();
        }
        return instance;
    }

    public void onInitSuccess() {
        inited = true;
        Log.d("U8BX", "ad sdk init success");
    }

    public void onInitFailed(String msg) {
        inited = false;
        Log.e("U8BX", "ad sdk init failed: " + msg);
    }

    public boolean isInited() {
        return inited;
    }
}
