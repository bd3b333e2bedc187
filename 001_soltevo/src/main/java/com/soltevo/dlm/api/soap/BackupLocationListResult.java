/*
 * Carries a list of backup locations together with the error code, error string, log messages,
 * operation id and more flag passed to ListResult. JAXB binds the fields directly and nests each
 * entry as a backupLocation element inside a backupLocations wrapper.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.dlm.api.soap.common.ListResult;
import com.soltevo.dlm.api.soap.common.LogMessage;
import com.soltevo.dlm.api.soap.common.OperationId;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@XmlAccessorType(XmlAccessType.FIELD)
public class BackupLocationListResult extends ListResult implements Serializable
{
    /**
     * Because of nillable, a null list marshals as a wrapper marked xsi:nil, while an empty list
     * gives a wrapper with no children.
     */
    @XmlElementWrapper(name = "backupLocations", nillable = true)
    @XmlElement(name = "backupLocation")
    private List<BackupLocationInfo> backupLocationList;

    /**
     * Starts with an empty list; the other constructor stores whatever list it is given, null
     * included.
     */
    public BackupLocationListResult()
    {
        this.backupLocationList = new ArrayList<BackupLocationInfo>();
    }

    public BackupLocationListResult(int errorCode, String errorString, List<LogMessage> logMessages,
                                    OperationId operationId, boolean more,
                                    List<BackupLocationInfo> backupLocationList)
    {
        super(errorCode, errorString, logMessages, operationId, more);
        this.backupLocationList = backupLocationList;
    }

    public List<BackupLocationInfo> getBackupLocationList()
    {
        return this.backupLocationList;
    }

    public void setBackupLocationList(List<BackupLocationInfo> backupLocationList)
    {
        this.backupLocationList = backupLocationList;
    }

    /*
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    // This implementation of equals() uses reflection and is therefore slow.
    public boolean equals(Object that)
    {
        // Compares every non-static, non-transient field here and in the superclasses, so two
        // results are equal only when their lists and inherited fields also match.
        return EqualsBuilder.reflectionEquals(this, that);
    }

    /*
     * @see java.lang.Object#hashCode()
     */
    @Override
    // This implementation of hashCode() uses reflection and is therefore slow.
    public int hashCode()
    {
        return HashCodeBuilder.reflectionHashCode(this);
    }

}
