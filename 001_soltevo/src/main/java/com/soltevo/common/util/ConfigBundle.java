package com.soltevo.common.util;

import java.util.Properties;

/**
 * A set of configuration properties. A Java system property of the same name overrides the value
 * the bundle was given, so a setting can be changed for one run (-Dname=value).
 */
public class ConfigBundle {

    private final Properties properties = new Properties();

    /**
     * A bundle of the system properties only.
     */
    public ConfigBundle() {
    }

    /**
     * @param properties the configuration values (copied)
     */
    public ConfigBundle(Properties properties) {
        this.properties.putAll(properties);
    }

    /**
     * @return the value of the property, or null if it is not set
     */
    public String getProperty(String name) {
        String value = System.getProperty(name);
        return value != null ? value : properties.getProperty(name);
    }
}
