/*
 * Maps JobStatus to three constants whose XML text equals their names; fromValue("FAILED") gives
 * FAILED, and any other text, including other casing, throws IllegalArgumentException.
 */
package com.soltevo.snapdrive.common.v_1;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "JobStatus")
@XmlEnum
public enum JobStatus {

    RUNNING,
    COMPLETED,
    FAILED;

    public String value() {
        return name();
    }

    public static JobStatus fromValue(String v) {
        return valueOf(v);
    }
}
