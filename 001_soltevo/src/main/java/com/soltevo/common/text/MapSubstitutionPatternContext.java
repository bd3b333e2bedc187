package com.soltevo.common.text;

import java.util.Map;

/**
 * Takes the variable values from a map. Variables the map gives no value (or null) get the
 * default value.
 */
public class MapSubstitutionPatternContext implements SubstitutionPatternContext {

    private final Map<String, String> values;
    private final String defaultValue;

    public MapSubstitutionPatternContext(Map<String, String> values, String defaultValue) {
        this.values = values;
        this.defaultValue = defaultValue;
    }

    public String getValue(String variableName) {
        String value = values.get(variableName);
        return value != null ? value : defaultValue;
    }
}
