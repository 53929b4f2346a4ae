/*
 * Stand-in for the framework's resource lookup: "R.type.name" in the app's own package.
 */
package com.u8.sdk.utils;

import android.content.Context;

public class ResourceHelper {
    public static int getIdentifier(Context context, String name) {
        String[] parts = name.split("\\.");
        return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
    }
}
