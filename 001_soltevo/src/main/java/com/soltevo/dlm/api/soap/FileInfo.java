package com.soltevo.dlm.api.soap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A database file known by name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class FileInfo implements java.io.Serializable {

    private String name;

    public FileInfo() {
    }

    public FileInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Files are equal when they have the same name; subclasses add their own fields.
     */
    @Override
    public boolean equals(Object that) {
        if (!(that instanceof FileInfo)) {
            return false;
        }
        String other = ((FileInfo) that).name;
        return name == null ? other == null : name.equals(other);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }
}
