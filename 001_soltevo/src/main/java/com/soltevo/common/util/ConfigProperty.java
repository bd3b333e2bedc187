package com.soltevo.common.util;

/**
 * A named, typed configuration setting with a default, read from a {@link ConfigBundle}.
 * <pre>
 * static final ConfigProperty&lt;Long&gt; POLL_INTERVAL = ConfigProperty.longProperty("poll.interval", 5000L);
 * long interval = POLL_INTERVAL.lookup(configBundle);
 * </pre>
 */
public abstract class ConfigProperty<T> {

    private final String name;
    private final T defaultValue;

    protected ConfigProperty(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public String getName() {
        return name;
    }

    public T getDefaultValue() {
        return defaultValue;
    }

    /**
     * @return the value of the setting in the bundle, or the default if the bundle (which may be
     *         null) does not set it or sets it blank
     * @throws IllegalArgumentException if the value set cannot be converted to the type
     */
    public T lookup(ConfigBundle configBundle) {
        String value = configBundle == null ? null : configBundle.getProperty(name);
        if (value == null || value.trim().length() == 0) {
            return defaultValue;
        }
        try {
            return convert(value.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Configuration property " + name + " has an invalid value: " + value, e);
        }
    }

    protected abstract T convert(String value);

    @Override
    public String toString() {
        return name;
    }

    public static ConfigProperty<String> stringProperty(String name) {
        return stringProperty(name, null);
    }

    public static ConfigProperty<String> stringProperty(String name, String defaultValue) {
        return new ConfigProperty<String>(name, defaultValue) {
            @Override
            protected String convert(String value) {
                return value;
            }
        };
    }

    public static ConfigProperty<Boolean> booleanProperty(String name, boolean defaultValue) {
        return new ConfigProperty<Boolean>(name, Boolean.valueOf(defaultValue)) {
            @Override
            protected Boolean convert(String value) {
                return Boolean.valueOf(value);
            }
        };
    }

    public static ConfigProperty<Integer> intProperty(String name, int defaultValue) {
        return new ConfigProperty<Integer>(name, Integer.valueOf(defaultValue)) {
            @Override
            protected Integer convert(String value) {
                return Integer.valueOf(value);
            }
        };
    }

    public static ConfigProperty<Long> longProperty(String name, long defaultValue) {
        return new ConfigProperty<Long>(name, Long.valueOf(defaultValue)) {
            @Override
            protected Long convert(String value) {
                return Long.valueOf(value);
            }
        };
    }
}
