/*
 * Links a repository connection to an array of profile credentials. It is serialized by JAXB from
 * its fields, with the array written as a wrapper element holding one profileCredential element
 * per entry. Equality and hashing go by reflection over both fields.
 */
package com.soltevo.dlm.api.soap.common;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@XmlAccessorType(value = XmlAccessType.FIELD)
public class RepositoryMapping implements Serializable {
	@XmlElementWrapper(
			name = "profileCredentials",
			nillable = true)
	@XmlElement(
			name = "profileCredential")
	private ProfileCredential[] profileCredentials;
	private RepositoryConnectionInfo repositoryConnectionInfo;

	public RepositoryMapping() {
	}

	public RepositoryMapping(ProfileCredential[] profileCredentials, RepositoryConnectionInfo repositoryConnectionInfo) {
		this.profileCredentials = profileCredentials;
		this.repositoryConnectionInfo = repositoryConnectionInfo;
	}

	/**
	 * Gets the profileCredentials value for this RepositoryMapping.

	 */
	public ProfileCredential[] getProfileCredentials() {
		// A null array is swapped for an empty one and stored, so callers can loop without a null
		// check. After this call the field is an empty array, not null, and reflectionEquals and
		// reflectionHashCode see that difference.
		if (profileCredentials == null) {
			profileCredentials = new ProfileCredential[0];
		}
		return profileCredentials;
	}

	/**
	 * Sets the profileCredentials value for this RepositoryMapping.

	 */
	public void setProfileCredentials(ProfileCredential[] profileCredentials) {
		// The array is stored as given, so later changes to the caller's array show through here.
		this.profileCredentials = profileCredentials;
	}

	/**
	 * Gets the repositoryConnectionInfo value for this RepositoryMapping.

	 */
	public RepositoryConnectionInfo getRepositoryConnectionInfo() {
		return repositoryConnectionInfo;
	}

	/**
	 * Sets the repositoryConnectionInfo value for this RepositoryMapping.

	 */
	public void setRepositoryConnectionInfo(RepositoryConnectionInfo repositoryConnectionInfo) {
		this.repositoryConnectionInfo = repositoryConnectionInfo;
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
