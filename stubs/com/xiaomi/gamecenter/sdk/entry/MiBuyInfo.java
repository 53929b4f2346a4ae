/*
 * Stand-in for the sign-in SDK's purchase info; the channel adapter reads none of its fields.
 */
package com.xiaomi.gamecenter.sdk.entry;

public class MiBuyInfo {
}
