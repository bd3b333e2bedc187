/*
 * Binds three conformance states to XML text equal to each constant's name. fromValue matches
 * case-sensitively and throws IllegalArgumentException on an unknown name.
 */
package com.soltevo.snapdrive.dataset.v_1;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ConformanceStatus")
@XmlEnum
public enum ConformanceStatus {

    CONFORMANT,
    CONFORMING,
    NONCONFORMANT;

    public String value() {
        return name();
    }

    public static ConformanceStatus fromValue(String v) {
        return valueOf(v);
    }
}
