/*
 * Holds a caller's host credentials, repository mappings and client user name for JAXB transfer,
 * with each array wrapped in a named element that may be nil. The array getters replace a null
 * array with an empty one and keep it, so readers never get null. The setters and the constructor
 * store the arrays they are given as they are.
 */
package com.soltevo.dlm.api.soap.common;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Contains credential information to provide the credentials of the backup client to DLM Server.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class UserCredentials implements Serializable{

	@XmlElementWrapper(name="hostCredentials", nillable=true)
	@XmlElement(name="hostCredential")
	private HostCredential[] hostCredentials;
	@XmlElementWrapper(name="repositoryMappings", nillable=true)
	@XmlElement(name="repositoryMapping")
	private RepositoryMapping[] repositoryMappings;
	private String clientUserName;

	public UserCredentials(){
	}

	public UserCredentials(HostCredential[] hosts, RepositoryMapping[] repos, String clientUser){
	    this.hostCredentials = hosts;
	    this.repositoryMappings = repos;
	    this.clientUserName = clientUser;
	}

	public HostCredential[] getHostCredentials() {
	    // The empty array is stored, not only returned, so this getter changes state: an instance
	    // that held null will afterwards compare equal to one built with an empty array, and its
	    // reflection hash changes to match.
	    if (hostCredentials == null)
	            hostCredentials = new HostCredential[0];
	    return hostCredentials;
	}

	public void setHostCredentials(HostCredential[] hostCredentials) {
	    this.hostCredentials = hostCredentials;
	}

	public RepositoryMapping[] getRepositoryMappings() {
	    if (repositoryMappings == null)
	            repositoryMappings = new RepositoryMapping[0];
	    return repositoryMappings;
	}

	public void setRepositoryMappings(RepositoryMapping[] repositoryMappings) {
	    this.repositoryMappings = repositoryMappings;
	}

	public String getClientUserName() {
	    return clientUserName;
	}

	public void setClientUserName(String userName) {
	    this.clientUserName = userName;
	}

    @Override
	public boolean equals(Object rhs) {
        // The getters return the stored arrays themselves, so a caller that changes their elements
        // also changes this object's equality and hash.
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
