/*
 * Adds an optional expiration date to a host credential. Equality and hashing by reflection
 * include that date.
 */
package com.soltevo.dlm.api.soap.common;

import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class ExpiringHostCredential extends HostCredential {

	protected Date expirationDate;

	public ExpiringHostCredential(String hostname, String username, String password) {
		this(hostname, username, password, null);
	}

	public ExpiringHostCredential(String hostname, String username, String password, Date expirationDate) {
		super(hostname, username, password);
		this.expirationDate = expirationDate;
	}

	public boolean isExpired() {
		// With no date set, the credential never expires.
		if (expirationDate == null) {
			return false;
		}
		// Checked against the clock at each call. Date.before is strict, so a date equal to the
		// current instant is not yet expired.
		return expirationDate.before(new Date());
	}

	@Override
	public boolean equals(Object rhs) {
		return EqualsBuilder.reflectionEquals(this, rhs);
	}

	@Override
	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}
}
