/*
 * Stand-in for the framework's analytics plug-in: logs each custom event with its params.
 */
package com.u8.sdk.plugin;

import com.u8.sdk.SDKParams;
import com.u8.sdk.log.Log;

public class U8Action {
    private static U8Action instance;

    public static U8Action getInstance() {
        if (instance == null) {
            instance = new U8Action();
        }
        return instance;
    }

    public void customEvent(String eventName, SDKParams params) {
        Log.d("U8Action", "customEvent " + eventName + " " + params);
    }
}
