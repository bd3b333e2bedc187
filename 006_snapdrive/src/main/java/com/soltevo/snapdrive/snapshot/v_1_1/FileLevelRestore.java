/*
 * Maps an XML enum by constant name; fromValue throws IllegalArgumentException for any string that
 * matches no constant.
 */
package com.soltevo.snapdrive.snapshot.v_1_1;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "FileLevelRestore")
@XmlEnum
public enum FileLevelRestore {

    ;

    public String value() {
        return name();
    }

    public static FileLevelRestore fromValue(String v) {
        return valueOf(v);
    }
}
