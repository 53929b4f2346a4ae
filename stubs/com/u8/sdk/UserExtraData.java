/*
 * Stand-in for the framework's UserExtraData; the channel adapter keeps none of its fields.
 */
package com.u8.sdk;

public class UserExtraData {
}
