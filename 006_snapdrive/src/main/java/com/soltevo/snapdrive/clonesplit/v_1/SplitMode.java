/*
 * Split mode enum with the single constant ASYNC. value and fromValue convert by constant name,
 * and fromValue throws for any other string.
 */
package com.soltevo.snapdrive.clonesplit.v_1;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "SplitMode")
@XmlEnum
public enum SplitMode {

    ASYNC;

    public String value() {
        return name();
    }

    public static SplitMode fromValue(String v) {
        return valueOf(v);
    }
}
