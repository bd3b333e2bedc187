/*
 * Binds the RaidType enumeration to an enum with no constants, so fromValue throws
 * IllegalArgumentException for every input.
 */
package com.soltevo.snapdrive.common.v_1;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "RaidType")
@XmlEnum
public enum RaidType {

    ;

    public String value() {
        return name();
    }

    public static RaidType fromValue(String v) {
        return valueOf(v);
    }
}
