/*
 * Stand-in for the framework's Application proxy interface: the game's Application calls each
 * plug-in's proxy through these hooks.
 */
package com.u8.sdk;

import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationListener {
    void onProxyCreate();

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration config);

    void onProxyTerminate();

    Priority priority();
}
