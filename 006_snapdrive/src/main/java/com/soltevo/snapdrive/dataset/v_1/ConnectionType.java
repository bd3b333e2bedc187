/*
 * Declares an XML enum type with no constants. fromValue passes the text to valueOf, which throws
 * IllegalArgumentException for any name.
 */
package com.soltevo.snapdrive.dataset.v_1;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ConnectionType")
@XmlEnum
public enum ConnectionType {

    ;

    public String value() {
        return name();
    }

    public static ConnectionType fromValue(String v) {
        return valueOf(v);
    }
}
