/*
 * Returns a list of OperationInfo entries as a SOAP result, alongside the error code, error
 * string, log messages and operation id handed to SnapManagerResult. Equality and hashing work by
 * reflection over this list and the inherited fields.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.dlm.api.soap.common.LogMessage;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@XmlAccessorType(XmlAccessType.FIELD)
public class OperationShowResult extends SnapManagerResult implements Serializable
{

    /**
     * With field access, JAXB names this element after the field, operationInfoList, even though
     * the accessors are getOperationInfo and setOperationInfo.
     */
    private List<OperationInfo> operationInfoList;

    public OperationShowResult()
    {
    }

    public OperationShowResult(int errorCode, String errorString, List<LogMessage> logMessages,
	    OperationId operationId, List<OperationInfo> operationInfos)
    {
	super(errorCode, errorString, logMessages, operationId);
	this.operationInfoList = operationInfos;
    }

    public List<OperationInfo> getOperationInfo()
    {
	return operationInfoList;
    }

    public void setOperationInfo(List<OperationInfo> operationInfo)
    {
	this.operationInfoList = operationInfo;
    }

    public boolean equals(Object that)
    {
	return EqualsBuilder.reflectionEquals(this, that);
    }

    public int hashCode()
    {
	return HashCodeBuilder.reflectionHashCode(this);
    }
}
