/*
 * Stand-in for the framework's SDK listener: the game and the plug-ins hear results here.
 */
package com.u8.sdk.base;

public abstract class AbsIU8SDKListener {
    public void onResult(int code, String msg) {
    }

    public void onLoginResult(String result) {
    }
}
