/*
 * Stand-in for the framework's GoodInfo (a channel product); the channel adapter reads none of its fields.
 */
package com.u8.sdk.mi;

public class GoodInfo {
}
