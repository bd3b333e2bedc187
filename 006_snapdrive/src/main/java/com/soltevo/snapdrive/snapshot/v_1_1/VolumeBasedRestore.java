/*
 * Serialises three restore modes by constant name; fromValue uses valueOf, so a case mismatch such
 * as "none" throws IllegalArgumentException.
 */
package com.soltevo.snapdrive.snapshot.v_1_1;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "VolumeBasedRestore")
@XmlEnum
public enum VolumeBasedRestore {

    NONE,
    PREVIEW,
    FORCEEXECUTE;

    public String value() {
        return name();
    }

    public static VolumeBasedRestore fromValue(String v) {
        return valueOf(v);
    }
}
