/*
 * Stand-in for the framework's native ad data; the ad plug-in only logs it.
 */
package com.game.x6.sdk.bx;

public class NativeAdData {
}
