/*
 * Reads one properties file into memory on the first getInstance call, then answers key lookups
 * from it for callers such as BasicAdapterWechat and Yodo1SdkUtils.
 */
package com.drateno.sdk.kit;

import java.io.InputStream;
import java.util.Properties;

/**
 * The game's config: drateno_config.properties at the class-path root, loaded once.
 */
public class Yodo1PropertiesUtils {

    private static final String CONFIG_FILE = "drateno_config.properties";
    private static Yodo1PropertiesUtils instance;

    private final Properties properties = new Properties();

    private Yodo1PropertiesUtils() {
        // A missing file logs an error and a read failure logs at info. Either way the instance is
        // kept with no keys, so every lookup returns null and the file is not read again.
        try (InputStream in = Yodo1PropertiesUtils.class.getClassLoader().getResourceAsStream(CONFIG_FILE)) {
            if (in != null) {
                properties.load(in);
            } else {
                YLog.e("config file not found: " + CONFIG_FILE);
            }
        } catch (Exception e) {
            YLog.i("config file not read: " + CONFIG_FILE, e);
        }
    }

    /**
     * synchronized so that two threads can't both build and load an instance.
     */
    public static synchronized Yodo1PropertiesUtils getInstance() {
        if (instance == null) {
            instance = new Yodo1PropertiesUtils();
        }
        return instance;
    }

    /**
     * Returns null for a key the file lacks.
     */
    public String getBasicConfigValue(String key) {
        return properties.getProperty(key);
    }
}
