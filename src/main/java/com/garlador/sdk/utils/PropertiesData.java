/*
 * Typed read access over a string map of configuration values, with a required-key check for the
 * boolean and int readers.
 */
package com.garlador.sdk.utils;

import java.util.Map;

/**
 * The keys of lxConfigInfo.properties. getString answers null for a missing key; getBoolean and
 * getInt throw for one, and getInt also throws for a value that is not a whole number.
 */
public class PropertiesData {
    private Map<String, String> configInfos;

    public PropertiesData(Map<String, String> configInfos) {
        // Keeps the map it is given, not a copy, so later changes to that map show through every
        // getter.
        this.configInfos = configInfos;
    }

    public String getString(String key) {
        return configInfos.get(key);
    }

    /**
     * true only for "true" in any case.
     */
    public boolean getBoolean(String key) {
        // "TRUE" gives true, while "yes", "1" or "" give false; only a missing key throws.
        return Boolean.parseBoolean(getRequired(key));
    }

    public int getInt(String key) {
        // parseInt does not trim, so " 5" or "5.0" throw NumberFormatException, while "-5" reads
        // as -5.
        return Integer.parseInt(getRequired(key));
    }

    private String getRequired(String key) {
        String value = configInfos.get(key);
        if (value == null) {
            throw new IllegalArgumentException("lxConfigInfo.properties has no " + key);
        }
        return value;
    }
}
