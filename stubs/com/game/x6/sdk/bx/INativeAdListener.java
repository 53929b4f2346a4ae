/*
 * Stand-in for the framework's native ad listener.
 */
package com.game.x6.sdk.bx;

public interface INativeAdListener extends IAdListener {
    void onNativeAdLoaded(NativeAdData data);
}
