/*
 * Records what kind of caller a request comes from, one of three enum kinds, plus a free-text
 * extra string that is checked against a fixed constant to tell whether the caller is the
 * recognised client. JAXB maps both fields directly, and equality, hash and text form all come
 * from reflection over them.
 */
package com.soltevo.dlm.api.soap.common;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

@XmlAccessorType(XmlAccessType.FIELD)
public class SnapManagerClientDescriptor implements Serializable {
    public static enum SnapManagerClientType {
        GUI, CLI, OPERATION
    }

    public static final String NETAPP_CLIENT = "t1;d3k1l;3h;dn4;lr1g;4;d3ss1k;xul";
    public String extra;
    private SnapManagerClientType clientType;
    
    public SnapManagerClientDescriptor() {
    }

    public SnapManagerClientDescriptor(String extra, SnapManagerClientType clientType) {
        this.extra = extra;
        this.clientType = clientType;
    }

    public SnapManagerClientType getClientType() {
        return clientType;
    }

    /**
     * Each is* check needs clientType to be set; a descriptor made with the no-arg constructor
     * keeps it null, and the equals call then throws.
     */
    public boolean isCli() {
        return clientType.equals(SnapManagerClientType.CLI);
    }

    public boolean isGui() {
        return clientType.equals(SnapManagerClientType.GUI);
    }

    public boolean isOperation() {
        return clientType.equals(SnapManagerClientType.OPERATION);
    }

    /**
     * Calling equals on the constant rather than on extra means a null extra returns false instead
     * of throwing.
     */
    public boolean isOfficialClient() {
        return NETAPP_CLIENT.equals(this.extra);
    }

    @Override
    public boolean equals(Object rhs) {
        return EqualsBuilder.reflectionEquals(this, rhs);
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
