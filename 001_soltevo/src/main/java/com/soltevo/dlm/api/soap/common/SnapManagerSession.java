/*
 * Groups the identity data sent with a call: the caller's credentials, the effective user it acts
 * as, and the client descriptor. The fields can be set through the constructor or the setters in
 * any order, and none is checked for null. JAXB reads and writes the fields directly rather than
 * through these accessors.
 */
package com.soltevo.dlm.api.soap.common;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

@XmlAccessorType(XmlAccessType.FIELD)
public class SnapManagerSession implements Serializable{

	private EffectiveUser effectiveUser;
	private UserCredentials userCredentials;
	private SnapManagerClientDescriptor clientDescriptor;

	public SnapManagerSession() {}

	public SnapManagerSession(UserCredentials credentials) {
		this.userCredentials = credentials;
	}

	public void setEffectiveUser(EffectiveUser user) {
		this.effectiveUser  = user;
	}

	public EffectiveUser getEffectiveUser() {
		return effectiveUser;
	}

	/**
	 * @param userCredentials the userCredentials to set
	 */
	public void setUserCredentials(UserCredentials userCredentials) {
		this.userCredentials = userCredentials;
	}

	/**
	 * @return the userCredentials
	 */
	public UserCredentials getUserCredentials() {
		return userCredentials;
	}
	
	/**
     * @return the clientDescriptor
     */
    public SnapManagerClientDescriptor getClientDescriptor() {
        return clientDescriptor;
    }

    /**
     * @param clientDescriptor the clientDescriptor to set
     */
    public void setClientDescriptor(SnapManagerClientDescriptor clientDescriptor) {
        this.clientDescriptor = clientDescriptor;
    }

	@Override
	public boolean equals(Object rhs) {
		// Reflection compares each of the three fields with that field type's own equals, so two
		// sessions match only when their user, credentials and descriptor compare equal, and two
		// nulls count as equal.
		return EqualsBuilder.reflectionEquals(this, rhs);
	}

	@Override
	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}


}
