/*
 * Lists the file system kinds as an enum whose constants marshal to lowercase strings; value()
 * gives the string, and fromValue maps a string back to its constant.
 */
package com.soltevo.snapdrive.common.v_1;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "FileSystemType")
@XmlEnum
public enum FileSystemType {

    @XmlEnumValue("ntfs")
    NTFS("ntfs"),
    @XmlEnumValue("jfs")
    JFS("jfs"),
    @XmlEnumValue("jfs2")
    JFS_2("jfs2"),
    @XmlEnumValue("vxfs")
    VXFS("vxfs"),
    @XmlEnumValue("ext3")
    EXT_3("ext3"),
    @XmlEnumValue("ext4")
    EXT_4("ext4"),
    @XmlEnumValue("ufs")
    UFS("ufs"),
    @XmlEnumValue("other")
    OTHER("other");
    private final String value;

    FileSystemType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the input exactly and case-sensitively against each constant's string. For example,
     * "ext4" yields EXT_4, while "EXT4" or an unlisted name throws IllegalArgumentException
     * carrying the input. A null input matches nothing, so it also throws.
     */
    public static FileSystemType fromValue(String v) {
        for (FileSystemType c : FileSystemType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
