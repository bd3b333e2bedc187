package com.soltevo.dlm.api.soap.common;

import com.soltevo.common.cli.CliParameter;
import com.soltevo.dlm.ui.facade.PasswordlessRepositoryConnectionInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Where a repository lives (database name, host, port) and the user name and password to log into it. The
 * passwordless part is inherited; this class adds the password.
 */
@XmlAccessorType(value = XmlAccessType.FIELD)
public class RepositoryConnectionInfo extends PasswordlessRepositoryConnectionInfo {

	private String password;

	public RepositoryConnectionInfo() {
		super();
	}

	/**
	 * Takes user name and password from the login credentials; null credentials leave both null.
	 */
	public RepositoryConnectionInfo(String dbName, String hostName, LoginCredentials loginCredentials, Integer port) {
		super(dbName, hostName, loginCredentials == null ? null : loginCredentials.getUserName(), port);
		this.password = loginCredentials == null ? null : loginCredentials.getPassword();
	}

	public String getPassword() {
		return password;
	}

	@CliParameter(option = "password")
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * @return a new LoginCredentials holding the user name and password; changing it does not change this object.
	 */
	public LoginCredentials getLoginCredentials() {
		return new LoginCredentials(password, getUsername());
	}

	public void setLoginCredentials(LoginCredentials loginCredentials) {
		setUsername(loginCredentials == null ? null : loginCredentials.getUserName());
		this.password = loginCredentials == null ? null : loginCredentials.getPassword();
	}

	/**
	 * @return the same connection without the password.
	 */
	public PasswordlessRepositoryConnectionInfo getPasswordlessRepoConnectionInfo() {
		return new PasswordlessRepositoryConnectionInfo(getDbName(), getHostName(), getUsername(), getPort());
	}

	/**
	 * user@dbName/hostName:port, without the password.
	 */
	@Override
	public String toString() {
		return getUsername() + "@" + getDbName() + "/" + getHostName() + ":" + getPort();
	}
}
