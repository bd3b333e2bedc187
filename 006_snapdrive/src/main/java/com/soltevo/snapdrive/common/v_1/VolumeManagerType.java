/*
 * Binds the VolumeManagerType schema enumeration to an enum with no constants; fromValue throws
 * IllegalArgumentException for any string.
 */
package com.soltevo.snapdrive.common.v_1;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "VolumeManagerType")
@XmlEnum
public enum VolumeManagerType {

    ;

    public String value() {
        return name();
    }

    public static VolumeManagerType fromValue(String v) {
        return valueOf(v);
    }
}
