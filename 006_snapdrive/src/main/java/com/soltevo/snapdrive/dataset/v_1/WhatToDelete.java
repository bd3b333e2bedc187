/*
 * Binds the WhatToDelete enumeration to three constants whose names are also their XML text.
 */
package com.soltevo.snapdrive.dataset.v_1;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "WhatToDelete")
@XmlEnum
public enum WhatToDelete {

    ALL,
    PRIMARY,
    SECONDARY;

    public String value() {
        return name();
    }

    /**
     * Enum.valueOf is case-sensitive: unknown text throws IllegalArgumentException and null throws
     * NullPointerException.
     */
    public static WhatToDelete fromValue(String v) {
        return valueOf(v);
    }
}
