/*
 * Stand-in for the framework's game-activity callback: onCreate runs when the game activity is
 * created.
 */
package com.u8.sdk;

public class ActivityCallbackAdapter {
    public void onCreate() {
    }
}
