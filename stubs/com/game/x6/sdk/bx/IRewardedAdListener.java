/*
 * Stand-in for the framework's rewarded ad listener.
 */
package com.game.x6.sdk.bx;

public interface IRewardedAdListener extends IAdListener {
    void onReward(String itemName, int itemNum);
}
