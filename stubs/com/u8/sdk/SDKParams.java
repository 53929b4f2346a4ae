/*
 * Stand-in for the framework's SDK parameters: key/value settings of the channel package.
 */
package com.u8.sdk;

import java.util.HashMap;
import java.util.Map;

public class SDKParams {
    private final Map<String, Object> configs = new HashMap<>();

    public SDKParams() {
    }

    public SDKParams(Map<?, ?> values) {
        for (Map.Entry<?, ?> entry : values.entrySet()) {
            configs.put(String.valueOf(entry.getKey()), entry.getValue());
        }
    }

    public void put(String key, Object value) {
        configs.put(key, value);
    }

    public String getString(String key) {
        Object value = configs.get(key);
        return value == null ? null : value.toString().trim();
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        try {
            return Integer.parseInt(getString(key));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @Override
    public String toString() {
        return configs.toString();
    }
}
