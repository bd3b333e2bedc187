/*
 * Returns the text of a plugin file as a SOAP result on top of the inherited error and log fields;
 * equality and hashing compare that text and the inherited fields by reflection.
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
public class PluginContentResult extends SnapManagerResult implements Serializable
{

    private String fileContent;

    public PluginContentResult()
    {

    }

    public PluginContentResult(int errorCode, java.lang.String errorString, List<LogMessage> logMessages,
	    OperationId operationId, java.lang.String pluginContent)
    {
	super(errorCode, errorString, logMessages, operationId);
	// The content goes through setFileContent rather than straight to the field, so a subclass
	// that overrides that setter also has its version run during construction.
	setFileContent(pluginContent);
    }

    public boolean equals(Object that)
    {
	return EqualsBuilder.reflectionEquals(this, that);
    }

    public int hashCode()
    {
	return HashCodeBuilder.reflectionHashCode(this);
    }

    public void setFileContent(String fileContent)
    {
	this.fileContent = fileContent;
    }

    public String getFileContent()
    {
	return fileContent;
    }
}
