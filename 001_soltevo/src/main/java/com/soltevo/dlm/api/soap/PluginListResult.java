/*
 * Returns a listing of plugin artifacts split into three groups, policy, post and pre, on top of
 * the status values that the ListResult superclass holds. Each group is marshalled as its own
 * wrapper element with one element per artifact. Equality and hashing are done by reflection and
 * also cover the inherited fields.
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
public class PluginListResult extends
		ListResult implements Serializable {

	/**
	 * All three lists are bound the same way, as a plural wrapper with one singular element per
	 * entry. With nillable, a null group still appears as a nil wrapper.
	 */
	@XmlElementWrapper(name = "policyPlugins", nillable = true)
	@XmlElement(name = "policyPlugin" )
	private List<PluginArtifactInfo> policyPlugins;
	@XmlElementWrapper(name = "postPlugins", nillable = true)
	@XmlElement(name = "postPlugin" )
	private List<PluginArtifactInfo> postPlugins;
	@XmlElementWrapper(name = "prePlugins", nillable = true)
	@XmlElement(name = "prePlugin" )
	private List<PluginArtifactInfo> prePlugins;

	/**
	 * Starts every group as an empty list. Code working from a default instance can then add
	 * artifacts without null checks, and the XML shows empty wrappers instead of nil ones.
	 */
	public PluginListResult() {
		this.policyPlugins = new ArrayList<PluginArtifactInfo>();
		this.postPlugins = new ArrayList<PluginArtifactInfo>();
		this.prePlugins = new ArrayList<PluginArtifactInfo>();
	}

	/**
	 * Hands the status values to ListResult first, then stores the three lists as given. Unlike
	 * the empty constructor, a null argument leaves that group null.
	 */
	public PluginListResult(int errorCode, String errorString,
                            List<LogMessage> logMessages, OperationId operationId,
                            boolean more, List<PluginArtifactInfo> policyPlugins,
                            List<PluginArtifactInfo> postPlugins,
                            List<PluginArtifactInfo> prePlugins) {
		super(errorCode, errorString, logMessages, operationId, more);
		this.policyPlugins = policyPlugins;
		this.postPlugins = postPlugins;
		this.prePlugins = prePlugins;
	}

	public List<PluginArtifactInfo> getPolicyPlugins() {
		return policyPlugins;
	}

	public void setPolicyPlugins(List<PluginArtifactInfo> policyPlugins) {
		this.policyPlugins = policyPlugins;
	}

	public List<PluginArtifactInfo> getPostPlugins() {
		return postPlugins;
	}

	public void setPostPlugins(List<PluginArtifactInfo> postPlugins) {
		this.postPlugins = postPlugins;
	}

	public List<PluginArtifactInfo> getPrePlugins() {
		return prePlugins;
	}

	public void setPrePlugins(List<PluginArtifactInfo> prePlugins) {
		this.prePlugins = prePlugins;
	}

	/**
	 * Compares the three lists in order. Because the reflection walks up the class chain, the
	 * ListResult fields are compared too, so the same plugins with different error codes are
	 * unequal.
	 */
	public boolean equals(Object that) {
		return EqualsBuilder.reflectionEquals(this, that);
	}

	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}

}
