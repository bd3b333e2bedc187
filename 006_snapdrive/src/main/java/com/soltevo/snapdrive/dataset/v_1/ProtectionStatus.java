/*
 * Declares an XML enum type with no constants. fromValue delegates to valueOf, which throws
 * IllegalArgumentException for any text.
 */
package com.soltevo.snapdrive.dataset.v_1;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ProtectionStatus")
@XmlEnum
public enum ProtectionStatus {

    ;

    public String value() {
        return name();
    }

    public static ProtectionStatus fromValue(String v) {
        return valueOf(v);
    }
}
