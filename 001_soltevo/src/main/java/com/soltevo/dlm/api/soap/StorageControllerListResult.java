/*
 * Carries one page of storage controller names as a ListResult. The names are plain strings
 * marshalled under a storageControllers wrapper with one storageController child each.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.dlm.api.soap.common.ListResult;
import com.soltevo.dlm.api.soap.common.LogMessage;
import com.soltevo.dlm.api.soap.common.OperationId;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * One page of the names of the storage controllers a profile uses.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class StorageControllerListResult extends ListResult {

    @XmlElementWrapper(name = "storageControllers", nillable = true)
    @XmlElement(name = "storageController")
    private List<String> storageControllers;

    /**
     * Starts with an empty list, so the getter of a result built this way yields no null unless a
     * setter passes null.
     */
    public StorageControllerListResult() {
        storageControllers = new ArrayList<String>();
    }

    /**
     * isMore passes to ListResult unchanged, and the list reference is stored without copying.
     */
    public StorageControllerListResult(int errorCode, String errorString, List<LogMessage> logMessages, OperationId operationId, boolean isMore, List<String> storageControllers) {
        super(errorCode, errorString, logMessages, operationId, isMore);
        this.storageControllers = storageControllers;
    }

    public List<String> getStorageControllers() {
        return storageControllers;
    }

    public void setStorageControllers(List<String> storageControllers) {
        this.storageControllers = storageControllers;
    }

    @Override
    public boolean equals(Object that) {
        // Two pages holding the same names in a different order are unequal.
        return EqualsBuilder.reflectionEquals(this, that);
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }
}
