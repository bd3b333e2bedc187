/*
 * Binds the schema's CloneLevel enumeration, using each constant's Java name as its XML text in
 * both directions.
 */
package com.soltevo.snapdrive.snapshot.v_1;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "CloneLevel")
@XmlEnum
public enum CloneLevel {

    ;

    public String value() {
        return name();
    }

    public static CloneLevel fromValue(String v) {
        return valueOf(v);
    }
}
