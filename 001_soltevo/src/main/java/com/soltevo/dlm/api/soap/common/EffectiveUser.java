/*
 * Adds two authentication and authorization flags to a host credential. The flags start false.
 * canUseServer is true only when both are set, and setCanUseServer sets or clears both together.
 * Equality and hashing go by reflection, so the flags count along with the inherited fields.
 */
package com.soltevo.dlm.api.soap.common;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class EffectiveUser extends HostCredential {

	boolean isAuthenticated;

	boolean isAuthorized;

	public EffectiveUser() {
		super();
	}

	public EffectiveUser(String hostname, String username, String password) {
		super(hostname, username, password);
		this.isAuthorized = false;
	}

	/**
	 * Copying from a HostCredential keeps its host, user and password but leaves both flags false.
	 */
	public EffectiveUser(HostCredential hostCredential) {
		super(hostCredential);
	}

	public void setIsAuthorized(boolean isAuthorized) {
		this.isAuthorized = isAuthorized;
	}

	public boolean isAuthorized() {
		return isAuthorized;
	}

	public void setIsAuthenticated(boolean isAuthenticated) {
		this.isAuthenticated = isAuthenticated;
	}

	public boolean isAuthenticated() {
		return isAuthenticated;
	}

	public void setCanUseServer(boolean canUseServer) {
		this.isAuthenticated = canUseServer;
		this.isAuthorized = canUseServer;
	}

	public boolean canUseServer() {
		return isAuthenticated && isAuthorized;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object rhs) {
		// reflectionEquals also walks superclass fields, so two users with the same host and
		// password but different flags are unequal.
		return EqualsBuilder.reflectionEquals(this, rhs);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}

}
