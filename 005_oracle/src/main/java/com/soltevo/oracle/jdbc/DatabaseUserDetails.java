/*
 * Credentials for connecting to the database, identical in content to the parent but registered as
 * a separate singleton Spring component.
 */
package com.soltevo.oracle.jdbc;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("singleton")
public class DatabaseUserDetails extends OracleUserDetails {

	public DatabaseUserDetails() {
		super();
	}

	public DatabaseUserDetails(String userName, String password, boolean connectAsSysPrivileged) {
		super(userName, password, connectAsSysPrivileged);
	}
}
