/*
 * Stand-in for the framework's log: the lines go to Android's log.
 */
package com.u8.sdk.log;

public class Log {
    private static final String TAG = "U8SDK";

    public static void d(String msg) {
        android.util.Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
