/*
 * Binds the schema's CheckResultStatusType enumeration, using each constant's Java name as its XML
 * text in both directions.
 */
package com.soltevo.snapdrive.snapshot.v_1;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "CheckResultStatusType")
@XmlEnum
public enum CheckResultStatusType {

    ;

    public String value() {
        return name();
    }

    public static CheckResultStatusType fromValue(String v) {
        return valueOf(v);
    }
}
