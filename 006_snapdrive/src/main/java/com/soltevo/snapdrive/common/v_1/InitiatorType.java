/*
 * Binds the InitiatorType schema enumeration to an enum with no constants, so fromValue rejects
 * every string with IllegalArgumentException.
 */
package com.soltevo.snapdrive.common.v_1;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "InitiatorType")
@XmlEnum
public enum InitiatorType {

    ;

    public String value() {
        return name();
    }

    public static InitiatorType fromValue(String v) {
        return valueOf(v);
    }
}
