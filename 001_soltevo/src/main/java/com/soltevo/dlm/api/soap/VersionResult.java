/*
 * Adds the version string that answered to the common SnapManager result (error code, error
 * string, log messages, operation id). It is bound by field through JAXB. Reflection equality also
 * reaches the inherited fields.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.dlm.api.soap.common.LogMessage;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The version of the SnapManager software that answered.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class VersionResult extends SnapManagerResult {

    private String version;

    /**
     * Leaves version null. The base constructor starts with an empty log message list.
     */
    public VersionResult() {
    }

    /**
     * The common fields go to the base constructor unchanged. A null log list stays null until
     * getLogMessages replaces it with an empty one.
     */
    public VersionResult(int errorCode, String errorString, List<LogMessage> logMessages, OperationId operationId, String version) {
        super(errorCode, errorString, logMessages, operationId);
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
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
