/*
 * Adds database connection details (host, port, sid, database name, SYSDBA flag) to Credential and
 * defines identity for every database credential. equals and hashCode both come from
 * canonicalToString, so two instances, even of different subclasses, are equal when sid, short
 * host name, username and SYSDBA flag match, whatever their password, port or database name.
 * Setters commit after each change, as in Credential.
 */
package com.soltevo.dlm.repository.profile;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.utilities.SMOLogger;

public abstract class DatabaseCredential extends Credential implements
		RepositoryObject {

	private static final SMOLogger logger = SMOLogger
			.getLogger(DatabaseCredential.class);

	protected Repository repository;

	public Repository getRepository() {
		assert repository != null : "Repository reference was null.";
		return repository;
	}

	public void setRepository(Repository repository) {
		this.repository = repository;
	}

	private String portNumber;

	private String sid;

	private String hostName;

	private boolean isSysDBA;

	private String id;

	private String databaseName;

	public DatabaseCredential() {
	}

	public DatabaseCredential(Repository repository) {
		setRepository(repository);
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String aSid) {

		sid = aSid;
		this.getRepository().autoCommit();

		return;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String aHostName) {

		hostName = aHostName;
		this.getRepository().autoCommit();

		return;
	}

	public String getDatabaseName() {
		return databaseName;
	}

	public void setDatabaseName(String aDatabaseName) {

		databaseName = aDatabaseName;
		this.getRepository().autoCommit();

		return;
	}

	public String getPortNumber() {
		return portNumber;
	}

	public void setPortNumber(String aPortNumber) {

		portNumber = aPortNumber;
		this.getRepository().autoCommit();

		return;
	}

	public boolean getIsSysDBA() {
		return isSysDBA;
	}

	public void setIsSysDBA(boolean aIsSysDBA) {

		isSysDBA = aIsSysDBA;
		this.getRepository().autoCommit();

		return;
	}

	public String getId() {
		return this.id;
	}

	@SuppressWarnings("unused")
	private void setId(String id) {
		this.id = id;
	}

	/**
	 * Overloading the toString() method, to display the user's credentials.
	 * 
	 * @return A String of the form username@sid/hostname:port.
	 */

	public String toString() {
		// Reads portNumber directly; any null part appears as the text "null".
		return getUsername() + "@" + getSid() + "/" + getHostName() + ":"
				+ portNumber;
	}

	public String canonicalToString() {
		// Joins the parts with no separator: sid "ORCL", host "node1.site", user "admin" and
		// SYSDBA true give "ORCLnode1admintrue"; a null host adds nothing, which keeps
		// getShortHostname from running on null.
		return getSid()
				+ (this.getHostName() == null ? "" : getShortHostname())
				+ getUsername() + this.isSysDBA;
	}

	public String getShortHostname() {
		// No dot, or a dot at index 0, keeps the whole name, so "node1.site" becomes "node1" but
		// ".site" stays ".site"; a null hostName throws NullPointerException.
		int index = this.hostName.indexOf(".");
		if (index <= 0) {
			return this.hostName;
		} else {
			return this.hostName.substring(0, index);
		}
	}

	public String getSidPrefix() {
		// Same rule as getShortHostname, applied to databaseName, which must not be null.
		int index = this.databaseName.indexOf(".");
		if (index <= 0) {
			return this.databaseName;
		} else {
			return this.databaseName.substring(0, index);
		}
	}

	public int hashCode() {
		return this.canonicalToString().hashCode();
	}

	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		// Any object that is not a DatabaseCredential ends in the catch and compares unequal.
		try {
			DatabaseCredential other = (DatabaseCredential) obj;
			return this.canonicalToString().equals(other.canonicalToString());
		} catch (ClassCastException cce) {
			return false;
		}
	}

}
