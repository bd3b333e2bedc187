/*
 * Maps an XML enum through constant names: value() returns name(), and fromValue() uses valueOf,
 * which throws IllegalArgumentException for a string that matches no constant.
 */
package com.soltevo.snapdrive.snapshot.v_1;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "SplitType")
@XmlEnum
public enum SplitType {

    ;

    public String value() {
        return name();
    }

    public static SplitType fromValue(String v) {
        return valueOf(v);
    }
}
