package com.soltevo.dlm.api.soap.common;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Identifies an operation by its raw id. Operations recorded in the repository use the id of their operation cycle;
 * operations kept only by the operation manager get an id starting with {@link #NON_OP_CYCLE_PREFIX}.
 */
@XmlAccessorType(value = XmlAccessType.FIELD)
public class OperationId implements Serializable {

    public static final String NON_OP_CYCLE_PREFIX = "N";

    private String rawId;

    public OperationId() {
    }

    public OperationId(String rawId) {
        this.rawId = rawId;
    }

    public String getRawId() {
        return rawId;
    }

    public void setRawId(String id) {
        this.rawId = id;
    }

    /**
     * @return true if this operation has no operation cycle in the repository.
     */
    public boolean isNonOpCycle() {
        return rawId != null && rawId.startsWith(NON_OP_CYCLE_PREFIX);
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (!(that instanceof OperationId)) {
            return false;
        }
        String other = ((OperationId) that).rawId;
        return rawId == null ? other == null : rawId.equals(other);
    }

    @Override
    public int hashCode() {
        return rawId == null ? 0 : rawId.hashCode();
    }

    @Override
    public String toString() {
        return rawId;
    }
}
