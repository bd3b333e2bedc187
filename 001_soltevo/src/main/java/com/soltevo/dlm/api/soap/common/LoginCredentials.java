/*
 * Pairs a user name with a password, for the login part of a database connection. The setters are
 * bound to command-line options, and the user name must not be null. It is serialized by JAXB from
 * its fields. equals and hashCode compare both strings, using per-instance guards against
 * re-entrant calls, and are synchronized because those guards live on the instance.
 */
package com.soltevo.dlm.api.soap.common;

import com.soltevo.common.cli.CliParameter;
import com.soltevo.common.cli.validator.ValidatorType;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(value = XmlAccessType.FIELD)
public class LoginCredentials implements Serializable {
	private String password;
	private String userName;

	private java.lang.Object equalsCalc = null;
	private boolean hashCodeCalc = false;

	public LoginCredentials() {
	}

	/**
	 * The password comes first and the user name second, the reverse of how the options are
	 * usually given.
	 */
	public LoginCredentials(String password, String userName) {
		this.password = password;
		this.userName = userName;
	}

	/**
	 * Gets the password value for this LoginCredentials.

	 */
	public String getPassword() {
		return password;
	}

	/**
	 * Sets the password value for this LoginCredentials.

	 */
	@CliParameter(
			option = "password")
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Gets the userName value for this LoginCredentials.

	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * Sets the userName value for this LoginCredentials.

	 */
	@CliParameter(
			option = "username",
			validators = ValidatorType.NOT_NULL)
	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public synchronized boolean equals(Object obj) {
		if (!(obj instanceof LoginCredentials))
			return false;
		LoginCredentials other = (LoginCredentials) obj;
		if (obj == null)
			return false;
		if (this == obj)
			return true;
		// During an ongoing comparison on this instance, a nested call answers by identity with
		// the recorded object, then returns without touching the fields.
		if (this.equalsCalc != null) {
			return (this.equalsCalc == obj);
		}
		this.equalsCalc = obj;

		// now begin the equals scrutiny
		boolean _equals;
		// Each string matches when both sides are null or both are equal. The other side is read
		// through its getters.
		_equals = true
				&& ((this.password == null && other.getPassword() == null) || (this.password != null && this.password
						.equals(other.getPassword())))
				&& ((this.userName == null && other.getUserName() == null) || (this.userName != null && this.userName
						.equals(other.getUserName())));

		// Cleared so the next top-level comparison checks the fields again.
		this.equalsCalc = null;
		return _equals;
	}

	@Override
	public synchronized int hashCode() {
		if (this.hashCodeCalc)
			return 0;

		this.hashCodeCalc = true;
		// The hash is 1 plus the hash of each non-null string. For example, password "b" (98) and
		// user name "a" (97) give 1 + 98 + 97 = 196. Swapping the two values gives the same 196.
		int hc = 1;

		if (this.getPassword() != null) {
			hc += getPassword().hashCode();
		}
		if (this.getUserName() != null) {
			hc += getUserName().hashCode();
		}

		this.hashCodeCalc = false;
		return hc;
	}

}
