/*
 * Binds the PartitionStyle schema enumeration to an enum with no constants; fromValue throws
 * IllegalArgumentException for any string.
 */
package com.soltevo.snapdrive.common.v_1;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "PartitionStyle")
@XmlEnum
public enum PartitionStyle {

    ;

    public String value() {
        return name();
    }

    public static PartitionStyle fromValue(String v) {
        return valueOf(v);
    }
}
