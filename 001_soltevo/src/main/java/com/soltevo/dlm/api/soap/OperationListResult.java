/*
 * Carries one page of OperationInfo entries as a ListResult and adds count for the full total.
 * Nothing ties count to the size of operationInfoList, so a page of 10 entries out of 35 would
 * carry count 35 with a list of size 10.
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
 * One page of the operations recorded for a profile; count is the number of operations in all pages.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class OperationListResult extends ListResult {

    /**
     * Set independently of the list, and 0 when neither the constructor, the setter nor JAXB
     * supplies it.
     */
    private int count;

    @XmlElementWrapper(name = "operationInfoList", nillable = true)
    @XmlElement(name = "operationInfo")
    private List<OperationInfo> operationInfoList;

    public OperationListResult() {
        operationInfoList = new ArrayList<OperationInfo>();
    }

    /**
     * isMore passes to ListResult unchanged. The list reference is stored as-is, so later changes
     * to the caller's list show in this result, and a null list stays null.
     */
    public OperationListResult(int errorCode, String errorString, List<LogMessage> logMessages, OperationId operationId, boolean isMore, int count, List<OperationInfo> operationInfoList) {
        super(errorCode, errorString, logMessages, operationId, isMore);
        this.count = count;
        this.operationInfoList = operationInfoList;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<OperationInfo> getOperationInfoList() {
        return operationInfoList;
    }

    public void setOperationInfoList(List<OperationInfo> operationInfoList) {
        this.operationInfoList = operationInfoList;
    }

    @Override
    public boolean equals(Object that) {
        return EqualsBuilder.reflectionEquals(this, that);
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }
}
