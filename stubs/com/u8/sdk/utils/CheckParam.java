/*
 * Stand-in for the framework's parameter check: logs an error naming a key left empty.
 */
package com.u8.sdk.utils;

import android.text.TextUtils;

import com.u8.sdk.log.Log;

public class CheckParam {
    public static void check(String sdkName, String key, String value) {
        if (TextUtils.isEmpty(value)) {
            Log.e("U8SDK", sdkName + ": the param " + key + " is not configured");
        }
    }
}
