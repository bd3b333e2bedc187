/*
 * Lists retention intervals from unlimited to monthly, each written to XML as its constant name.
 * fromValue needs an exact, case-sensitive match or throws IllegalArgumentException.
 */
package com.soltevo.snapdrive.dataset.v_1;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "RetentionType")
@XmlEnum
public enum RetentionType {

    UNLIMITED,
    HOURLY,
    DAILY,
    WEEKLY,
    MONTHLY;

    public String value() {
        return name();
    }

    public static RetentionType fromValue(String v) {
        return valueOf(v);
    }
}
