/*
 * Stand-in for the framework's ad-revenue listener.
 */
package com.game.x6.sdk.bx;

public interface IECPMListener {
    void onECPMInfo(ECPMData data);
}
