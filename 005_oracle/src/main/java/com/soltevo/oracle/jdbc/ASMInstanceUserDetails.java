/*
 * Credentials for connecting to an ASM instance, adding nothing to its parent; as its own
 * singleton Spring component it can be injected by type.
 */
package com.soltevo.oracle.jdbc;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("singleton")
public class ASMInstanceUserDetails extends OracleUserDetails {

	public ASMInstanceUserDetails() {
		super();
	}

	public ASMInstanceUserDetails(String userName, String password, boolean connectAsSysPrivileged) {
		super(userName, password, connectAsSysPrivileged);
	}

}
