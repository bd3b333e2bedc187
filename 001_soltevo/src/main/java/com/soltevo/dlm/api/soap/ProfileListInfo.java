/*
 * Pairs a profile name with a repository database connection as one entry of a profile listing,
 * and gives it reflective equality over both values.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.dlm.api.soap.common.DatabaseConnectionInfo;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@XmlAccessorType(XmlAccessType.FIELD)
public class ProfileListInfo implements Serializable {

	private String profileName;
	private DatabaseConnectionInfo repoInfo;
	
	public ProfileListInfo() {
	}
	
	public ProfileListInfo(String profileName,
			DatabaseConnectionInfo repoInfo) {
		this.profileName = profileName;
		this.repoInfo = repoInfo;
	}
	
	public String getProfileName() {
		return profileName;
	}

	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}

	public DatabaseConnectionInfo getRepoInfo() {
		return repoInfo;
	}

	public void setRepoInfo(DatabaseConnectionInfo repoInfo) {
		this.repoInfo = repoInfo;
	}
	
	/**
	 * Two entries are equal only when both the name and the connection compare equal. A null name
	 * matches only another null name.
	 */
	public boolean equals(Object that) {
		return EqualsBuilder.reflectionEquals(this, that);
	}

	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}
	
}
