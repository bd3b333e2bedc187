/*
 * Maps ResourceType to three constants serialised by name, so the XML text SD_DISK_GROUP
 * unmarshals to SD_DISK_GROUP; unknown text throws IllegalArgumentException.
 */
package com.soltevo.snapdrive.common.v_1;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ResourceType")
@XmlEnum
public enum ResourceType {

    SD_FILE_SYSTEM,
    SD_BASE_DEVICE,
    SD_DISK_GROUP;

    public String value() {
        return name();
    }

    public static ResourceType fromValue(String v) {
        return valueOf(v);
    }
}
