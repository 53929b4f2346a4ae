/*
 * Stand-in for the framework's ad listener, which the game hands to the ad plug-in.
 */
package com.game.x6.sdk.bx;

public interface IAdListener {
    void onFailed(int code, String msg);

    void onLoaded();

    void onShow();

    void onClicked();

    void onClosed();

    void onSkip();
}
