/*
 * Returns the outcome of a plugin directory check as a SnapManagerResult. It adds a structureValid
 * flag and the report lines, which are marshalled as a checkResult element with one line child per
 * string.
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
 * Result of checking the plugin directory structure: structureValid and the lines of the check report.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class PluginCheckResult extends SnapManagerResult {

    /**
     * There is no setter, so this is false unless the full constructor or JAXB sets it, and a
     * default-constructed result reads as invalid.
     */
    private boolean structureValid;

    /**
     * Keeps the report lines in order. Equality compares them in order too, so the same lines in a
     * different order make two results unequal.
     */
    @XmlElementWrapper(name = "checkResult", nillable = true)
    @XmlElement(name = "line")
    private List<String> checkResult;

    public PluginCheckResult() {
        checkResult = new ArrayList<String>();
    }

    /**
     * Takes the caller's list reference without copying it.
     */
    public PluginCheckResult(int errorCode, String errorString, List<LogMessage> logMessages, OperationId operationId, boolean structureValid, List<String> checkResult) {
        super(errorCode, errorString, logMessages, operationId);
        this.structureValid = structureValid;
        this.checkResult = checkResult;
    }

    public boolean isStructureValid() {
        return structureValid;
    }

    public List<String> getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(List<String> checkResult) {
        this.checkResult = checkResult;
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
