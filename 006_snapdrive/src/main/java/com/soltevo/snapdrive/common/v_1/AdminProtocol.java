/*
 * Enum AdminProtocol declares no constants, so fromValue throws for every input and any variable
 * of this type can only be null.
 */
package com.soltevo.snapdrive.common.v_1;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "AdminProtocol")
@XmlEnum
public enum AdminProtocol {

    ;

    public String value() {
        return name();
    }

    public static AdminProtocol fromValue(String v) {
        return valueOf(v);
    }
}
