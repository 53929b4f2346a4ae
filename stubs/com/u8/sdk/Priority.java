/*
 * Stand-in for the framework's order of Application proxies.
 */
package com.u8.sdk;

public enum Priority {
    NORMAL_PRIORITY
}
