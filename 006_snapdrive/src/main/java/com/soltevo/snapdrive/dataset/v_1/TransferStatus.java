/*
 * Binds the schema's TransferStatus enumeration, using each constant's Java name as its XML text
 * in both directions.
 */
package com.soltevo.snapdrive.dataset.v_1;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "TransferStatus")
@XmlEnum
public enum TransferStatus {

    ;

    public String value() {
        return name();
    }

    public static TransferStatus fromValue(String v) {
        return valueOf(v);
    }
}
