package com.zenbefen.android.factory.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/** The app's settings, read once from assets/configure.properties, and the API addresses in them. */
public class ConfigureUtils {
    public static Map<String, String> config_map;

    public static Map<String, String> getConfig(Context context) {
        if (config_map == null) {
            Properties properties = new Properties();
            try (InputStream in = context.getAssets().open("configure.properties")) {
                properties.load(in);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            config_map = new HashMap<>();
            for (String key : properties.stringPropertyNames()) {
                config_map.put(key, properties.getProperty(key));
            }
        }
        return config_map;
    }

    /** The settings under "api/", without that prefix. */
    public static Map<String, String> getApiData(Map<String, String> module_data) {
        Map<String, String> api_data = new HashMap<>();
        for (Map.Entry<String, String> entry : module_data.entrySet()) {
            if (entry.getKey().startsWith("api/")) {
                api_data.put(entry.getKey().substring(4), entry.getValue());
            }
        }
        return api_data;
    }

    /** The address of the API named key on the API host, ready for "&name=value" parameters. */
    public static String getUrl(Map<String, String> api_data, String key) {
        return api_data.get("host") + "/" + api_data.get(key) + "?";
    }
}
