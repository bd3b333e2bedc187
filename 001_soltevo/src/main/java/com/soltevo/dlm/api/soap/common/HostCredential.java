/*
 * Adds a password to the host-and-user credential it extends. The password is settable as the
 * "password" command-line option. equals compares host address, username and password. hashCode is
 * built by reflection over the fields. toString masks the password, so printed or logged
 * credentials never show it.
 */
package com.soltevo.dlm.api.soap.common;

import com.soltevo.common.cli.CliParameter;
import com.soltevo.dlm.ui.facade.PasswordlessHostCredential;

import java.net.InetAddress;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class HostCredential extends PasswordlessHostCredential {

	@SuppressWarnings("unused")
	private Date expirationDate;

	/**
	 * The password for the user at this host.
	 */
	private String password;

	public HostCredential() {
		super();
	}

	public HostCredential(HostCredential hostCredential) {
		// The copy passes the source's host address, not a hostname string, to the parent, then
		// copies the password reference.
		super(hostCredential.getHostAddress(), hostCredential.getUsername());
		this.password = hostCredential.getPassword();
	}

	public HostCredential(InetAddress hostAddress, String username, String password) {
		super(hostAddress, username);
		this.password = password;
	}

	public HostCredential(String hostname, String username, String password) {
		super(hostname, username);
		this.password = password;
	}

	@CliParameter(
			option = "password")
	public void setPassword(String password) {
		this.password = password;
	}

	public String getPassword() {
		return password;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof HostCredential)) {
			return false;
		}
		HostCredential rhs = (HostCredential) obj;

		// The fields are compared in this order. EqualsBuilder stops comparing after the first
		// mismatch and treats two nulls as equal.
		EqualsBuilder eqBuilder = new EqualsBuilder();
		eqBuilder.append(getHostAddress(), rhs.getHostAddress());
		eqBuilder.append(getUsername(), rhs.getUsername());
		eqBuilder.append(getPassword(), rhs.getPassword());
		return eqBuilder.isEquals();
	}

	@Override
	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}

	@Override
	public String toString() {
		final ToStringBuilder sb = new ToStringBuilder(this);
		// Prints the hostname, username and either "null" or a fixed mask, so the password's
		// length and content never appear.
		return sb.append(getHostname()).append(username).append(password == null ? "null" : "********").toString();
	}
}
