/*
 * Stand-in for the framework's PayParams; the channel adapter keeps none of its fields.
 */
package com.u8.sdk;

public class PayParams {
}
