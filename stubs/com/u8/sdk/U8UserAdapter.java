/*
 * Stand-in for the framework's user plug-in base; a channel overrides what it supports.
 */
package com.u8.sdk;

public abstract class U8UserAdapter {
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    public void login() {
    }

    public void switchLogin() {
    }

    public void exit() {
    }

    public void submitExtraData(UserExtraData extraData) {
    }

    public void queryAntiAddiction() {
    }
}
