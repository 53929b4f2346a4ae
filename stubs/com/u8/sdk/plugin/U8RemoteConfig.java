/*
 * Stand-in for the framework's remote config: the value of the system property "remote.KEY",
 * else the caller's default.
 */
package com.u8.sdk.plugin;

public class U8RemoteConfig {
    private static U8RemoteConfig instance;

    public static U8RemoteConfig getInstance() {
        if (instance == null) {
            instance = new U8RemoteConfig();
        }
        return instance;
    }

    public String getString(String key, String defaultValue) {
        return System.getProperty("remote." + key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        try {
            return Integer.parseInt(getString(key, null));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean getBool(String key, boolean defaultValue) {
        String value = getString(key, null);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }
}
