package com.soltevo.snapfile.api.restore.mapping;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Whether the alternate location is the source the data is restored from (the default) or the
 * destination it is restored to.
 */
@XmlType(name = "alternateLocationUseType")
@XmlEnum
public enum AlternateLocationUseType {

    @XmlEnumValue("source")
    SOURCE("source"),
    @XmlEnumValue("destination")
    DESTINATION("destination");

    private final String value;

    AlternateLocationUseType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }

    public static AlternateLocationUseType fromValue(String value) {
        for (AlternateLocationUseType type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        throw new IllegalArgumentException(value);
    }
}
