/*
 * Turns objects and maps into JSON text through one shared Gson, reached via the lazily created
 * getInstance.
 */
package com.garlador.common.Util;

import com.google.gson.Gson;

import java.util.Map;

/**
 * JSON text of request objects and maps. Gson leaves transient and static fields out, and null
 * values too.
 */
public class InfoUtils {
    private static InfoUtils instance;
    /**
     * Created once with the instance and reused by both methods.
     */
    private Gson gson = new Gson();

    public static InfoUtils getInstance() {
        if (instance == null) {
            instance = new InfoUtils();
        }
        return instance;
    }

    public String getClassInfo(Object object) {
        return gson.toJson(object);
    }

    public String getMapInfo(Map<String, Object> map) {
        return gson.toJson(map);
    }
}
