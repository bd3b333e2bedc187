/*
 * Wraps a list of profile entries in a ListResult, so a listing returns the entries together with
 * the inherited status values and the more flag.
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
public class ProfileListResult extends
		ListResult implements Serializable {

	/**
	 * Each entry is written as a profile element inside a profiles wrapper, in list order.
	 */
	@XmlElementWrapper(name = "profiles", nillable = true)
	@XmlElement(name = "profile" )
	private List<ProfileListInfo> profiles;

	/**
	 * Starts with an empty list, so a result with no profiles marshals an empty wrapper rather
	 * than a nil one.
	 */
	public ProfileListResult() {
		this.profiles = new ArrayList<ProfileListInfo>();
	}

	public ProfileListResult(int errorCode, String errorString,
                             List<LogMessage> logMessages, OperationId operationId,
                             boolean more, List<ProfileListInfo> profiles) {
		// A null profiles argument is kept as null, unlike with the empty constructor.
		super(errorCode, errorString, logMessages, operationId, more);
		this.profiles = profiles;
	}

	public List<ProfileListInfo> getProfiles() {
		return profiles;
	}

	public void setProfiles(List<ProfileListInfo> profiles) {
		this.profiles = profiles;
	}

	public boolean equals(Object that) {
		return EqualsBuilder.reflectionEquals(this, that);
	}

	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}

}
