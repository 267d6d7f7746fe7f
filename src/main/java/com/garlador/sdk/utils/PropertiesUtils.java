/*
 * Loads a properties file from the app's assets into a string map and wraps it in PropertiesData.
 * The file is read as UTF-8, and keys and values are trimmed. getPropertiesData reads
 * lxConfigInfo.properties. As a side effect, it clears the shared isBate flag on
 * LxxdInterfaceCenter when the file sets that key to anything but true. The single instance is
 * created on the first getInstance call.
 */
package com.garlador.sdk.utils;

import android.content.Context;

import com.garlador.sdk.LxxdInterfaceCenter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * properties 文件读取工具类
 */
public class PropertiesUtils {
    public static PropertiesUtils propertiesUtils;

    public static PropertiesUtils getInstance() {
        if (propertiesUtils == null) {
            propertiesUtils = new PropertiesUtils();
        }
        return propertiesUtils;
    }

    /**
     * 获取assets下的配置文件
     *
     * @param path  assets文件路径
     * @return 返回properties对应的配置
     */
    public Map<String, String> getAssetsProConfig(Context mContext , String path) {
        InputStreamReader ins = null;
        BufferedReader br = null;
        try {
            ins = new InputStreamReader(mContext.getAssets().open(path), "utf-8");
            br = new BufferedReader(ins);
            Properties pro = new Properties();
            pro.load(br); //加载配置文件
            Map<String, String> map = new HashMap<>();
            for (String name : pro.stringPropertyNames()) {
                String key = name.trim();
                String value = pro.getProperty(key).trim();
                // If two names trim to the same key, only the first one iterated is kept, and
                // Properties gives no iteration order.
                if (!map.containsKey(key)) {
                    map.put(key, value);
                }
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a missing asset, yields an empty map, so every key reads as absent.
            return new HashMap<>();
        } finally {
            if (null != br || null != ins) {
                try {
                    br.close();
                    ins.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public PropertiesData getPropertiesData(Context mContext) {
        // Without lxConfigInfo.properties in assets the map is empty and every key reads as absent.
        Map<String, String> configInfos = getAssetsProConfig(mContext , "lxConfigInfo.properties");
        // parseBoolean is true only for "true" in any letter case, so isBate=no or isBate=1 also
        // clears the flag. A missing key leaves the flag unchanged.
        if (configInfos.containsKey("isBate") && !Boolean.parseBoolean(configInfos.get("isBate"))) {
            LxxdInterfaceCenter.getInstance().isBate = false;
        }
        return new PropertiesData(configInfos);

    }
}
