/*
 * Declares the ways a caller can obtain secrets: a full host login from just a host name, or a
 * password that completes a host, repository or profile identity it already holds. Implementations
 * return complete credential objects.
 */
package com.soltevo.dlm.auth;

import com.soltevo.dlm.api.soap.common.HostCredential;
import com.soltevo.dlm.api.soap.common.ProfileCredential;
import com.soltevo.dlm.api.soap.common.RepositoryConnectionInfo;
import com.soltevo.dlm.ui.facade.PasswordlessConnectionInfo;
import com.soltevo.dlm.ui.facade.PasswordlessHostCredential;
import com.soltevo.dlm.ui.facade.PasswordlessProfileCredential;
import com.soltevo.dlm.ui.facade.PasswordlessRepositoryConnectionInfo;

/**
 * Interface for something that can prompt for credentials
 * @see CredentialManager
 *
 */
public interface CredentialPrompter {
	
    /**
     * Asks for both a username and a password, unlike the other methods.
     */
    public HostCredential promptForHostCredential(String hostname);

	public HostCredential promptForHostCredentialPassword(
			PasswordlessHostCredential phc);

    public RepositoryConnectionInfo promptForRepositoryCredentialPassword(
			PasswordlessRepositoryConnectionInfo prci);

    public RepositoryConnectionInfo promptForRepositoryCredentialPassword(
			PasswordlessConnectionInfo pci);

	public ProfileCredential promptForProfileCredentialPassword(
			PasswordlessProfileCredential ppc);

}
