/*
 * Holds the host, database name, SID, port and login needed to reach a database. It is serialized
 * by JAXB from its fields, and its setters are bound to command-line options. equals and hashCode
 * work field by field. Both use per-instance guard fields so that a comparison or hash that loops
 * back to this same object stops instead of recursing. Both methods are synchronized because those
 * guards live on the instance.
 */
package com.soltevo.dlm.api.soap.common;

import com.soltevo.common.cli.CliParameter;
import com.soltevo.common.cli.validator.ValidatorType;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(value = XmlAccessType.FIELD)
public class DatabaseConnectionInfo implements Serializable {
	private String dbName;
	private String hostName;
	private LoginCredentials loginCredentials;
	private Integer port;
	private String sid;

	/**
	 * Holds the object under comparison while equals runs, and is null otherwise. A nested equals
	 * on this instance reads it to cut recursion short.
	 */
	private java.lang.Object equalsCalc = null;
	/**
	 * True only while hashCode is running on this instance, so a nested call returns 0 at once.
	 */
	private boolean hashCodeCalc = false;

	public DatabaseConnectionInfo() {
	}

	public DatabaseConnectionInfo(String dbName, String hostName, LoginCredentials loginCredentials, Integer port,
			String sid) {
		this.dbName = dbName;
		this.hostName = hostName;
		this.loginCredentials = loginCredentials;
		this.port = port;
		this.sid = sid;
	}

	/**
	 * Gets the dbName value for this DatabaseConnectionInfo.

	 */
	public String getDbName() {
		return dbName;
	}

	@CliParameter(
			option = "dbname")
	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	/**
	 * Gets the hostName value for this DatabaseConnectionInfo.

	 */
	public String getHostName() {
		return hostName;
	}

	@CliParameter(
			option = "host",
			validators = ValidatorType.NOT_NULL)
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	/**
	 * Gets the loginCredentials value for this DatabaseConnectionInfo.

	 */
	public LoginCredentials getLoginCredentials() {
		return loginCredentials;
	}

	/**
	 * Marked as a bean-typed option, unlike the plain value options on the other setters, because
	 * it fills a nested LoginCredentials.
	 */
	@CliParameter(
			option = "login",
			type = CliParameter.Type.BEAN)
	public void setLoginCredentials(LoginCredentials loginCredentials) {
		this.loginCredentials = loginCredentials;
	}

	/**
	 * Gets the port value for this DatabaseConnectionInfo.

	 */
	public Integer getPort() {
		return port;
	}

	/**
	 * The NUMERIC validator applies to the text given for this option before it becomes the
	 * Integer port.
	 */
	@CliParameter(
			option = "port",
			validators = ValidatorType.NUMERIC)
	public void setPort(Integer port) {
		this.port = port;
	}

	/**
	 * Gets the sid value for this DatabaseConnectionInfo.

	 */
	public String getSid() {
		return sid;
	}

	@CliParameter(
			option = "sid")
	public void setSid(String sid) {
		this.sid = sid;
	}

	@Override
	public synchronized boolean equals(Object obj) {
		if (!(obj instanceof DatabaseConnectionInfo))
			return false;
		DatabaseConnectionInfo other = (DatabaseConnectionInfo) obj;
		if (obj == null)
			return false;
		if (this == obj)
			return true;
		// A comparison is already in progress on this instance, so the nested call is answered by
		// identity with the recorded object: the same object gives true, any other gives false.
		if (this.equalsCalc != null) {
			return (this.equalsCalc == obj);
		}
		// Set before the field checks and cleared after them, so the guard covers only calls made
		// from inside those checks.
		this.equalsCalc = obj;

		// now begin the equals scrutiny
		boolean _equals;
		// A field matches when both sides are null or both are equal. This side reads its fields
		// directly, and the other side is read through its getters.
		_equals = true
				&& ((this.dbName == null && other.getDbName() == null) || (this.dbName != null && this.dbName
						.equals(other.getDbName())))
				&& ((this.hostName == null && other.getHostName() == null) || (this.hostName != null && this.hostName
						.equals(other.getHostName())))
				&& ((this.loginCredentials == null && other.getLoginCredentials() == null) || (this.loginCredentials != null && this.loginCredentials
						.equals(other.getLoginCredentials())))
				&& ((this.port == null && other.getPort() == null) || (this.port != null && this.port.equals(other
						.getPort())))
				&& ((this.sid == null && other.getSid() == null) || (this.sid != null && this.sid
						.equals(other.getSid())));

		this.equalsCalc = null;
		return _equals;
	}

	@Override
	public synchronized int hashCode() {
		if (this.hashCodeCalc)
			return 0;

		hashCodeCalc = true;
		// The hash starts at 1 and adds the hash of each non-null field, wrapping on int overflow.
		// For example, dbName "a" (97) and port 1521 with the rest null give 1 + 97 + 1521 = 1619.
		// Because it is a plain sum, swapping values between the string fields leaves the hash
		// unchanged.
		int hc = 1;

		if (this.getDbName() != null) {
			hc += getDbName().hashCode();
		}
		if (this.getHostName() != null) {
			hc += getHostName().hashCode();
		}
		if (this.getLoginCredentials() != null) {
			hc += getLoginCredentials().hashCode();
		}
		if (this.getPort() != null) {
			hc += getPort().hashCode();
		}
		if (this.getSid() != null) {
			hc += getSid().hashCode();
		}

		// Reset so that later top-level calls compute the hash again instead of returning 0.
		this.hashCodeCalc = false;
		return hc;
	}

}
