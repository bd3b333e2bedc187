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

/**
 * Clone template result, contains the XML spec. Implements Serializable.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class CloneTemplateResult extends SnapManagerResult implements Serializable {
    /**
     * The spec is a single string. JAXB escapes its markup as text content, so clients receive
     * text to parse, not nested elements.
     */
    private String cloneSpecXml;

    /**
     * For serializable.
     */
    public CloneTemplateResult() {
        // Nothing to do
    }

    /**
     * Constructor setting all fields.
     * @param errorCode    int argument passed to the super constructor
     * @param errorMessage String argument passed to the super constructor
     * @param logMessage   List<LogMessage> argument passed to the super constructor
     * @param operationId  OperationId argument passed to the super constructor
     * @param cloneSpecXml String to contain Clone SpecXML
     */
    public CloneTemplateResult(int errorCode, String errorMessage, List<LogMessage> logMessage, OperationId operationId, String cloneSpecXml) {
       // The four leading arguments go to the superclass unchanged. Only the spec is kept here.
       super(errorCode, errorMessage, logMessage, operationId);
       this.cloneSpecXml = cloneSpecXml;
     }

    /**
     * @return the cloneSpecXml
     */
    public String getCloneSpecXml() {
        return cloneSpecXml;
    }

    /**
     * @param cloneSpecXml the cloneSpecXml to set
     */
    public void setCloneSpecXml(String cloneSpecXml) {
        this.cloneSpecXml = cloneSpecXml;
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object that) {
        // Results match only if their spec strings are identical character for character and the
        // inherited fields also match.
        return EqualsBuilder.reflectionEquals(this, that);
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Same fields as equals, so equal results hash alike.
        return HashCodeBuilder.reflectionHashCode(this);
    }
}
