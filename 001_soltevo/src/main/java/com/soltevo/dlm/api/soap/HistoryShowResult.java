/*
 * Wraps a list of HistoryInfo entries in a SnapManagerResult so the history settings travel as one
 * SOAP response. The list is marshalled as a historyInfos element with one historyInfo child per
 * entry.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.dlm.api.soap.common.LogMessage;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The history settings of a profile, one entry per operation type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class HistoryShowResult extends SnapManagerResult {

    /**
     * nillable makes JAXB write a null list as a wrapper element marked nil instead of leaving it
     * out.
     */
    @XmlElementWrapper(name = "historyInfos", nillable = true)
    @XmlElement(name = "historyInfo")
    private List<HistoryInfo> historyInfos;

    /**
     * Starts with an empty list, so the getter of a result built this way, by code or by JAXB,
     * returns no null until a setter passes null.
     */
    public HistoryShowResult() {
        historyInfos = new ArrayList<HistoryInfo>();
    }

    public HistoryShowResult(int errorCode, String errorString, List<LogMessage> logMessages, OperationId operationId, List<HistoryInfo> historyInfos) {
        super(errorCode, errorString, logMessages, operationId);
        this.historyInfos = historyInfos;
    }

    public List<HistoryInfo> getHistoryInfos() {
        return historyInfos;
    }

    public void setHistoryInfos(List<HistoryInfo> historyInfos) {
        this.historyInfos = historyInfos;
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
