/*
 * Prompts on the console for passwords, and in one case a username, then wraps each answer with
 * the identifying details it already has into the credential or connection object the caller
 * needs. Each public method, directly or by delegation, builds a prompt text from those details,
 * passes it to promptForPassword, and builds its result from the reply. Only
 * promptForHostCredential asks for a username first. Both private readers open a fresh prompt on
 * System.in and System.out for each call, and turn a read failure or a missing answer into a
 * logged SmoException.
 */
package com.soltevo.dlm.auth;

import com.soltevo.common.cli.input.InputPrompt;
import com.soltevo.common.cli.input.PasswordInputPrompt;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.DatabaseConnectionInfo;
import com.soltevo.dlm.api.soap.common.HostCredential;
import com.soltevo.dlm.api.soap.common.LoginCredentials;
import com.soltevo.dlm.api.soap.common.ProfileCredential;
import com.soltevo.dlm.api.soap.common.RepositoryConnectionInfo;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.facade.PasswordlessConnectionInfo;
import com.soltevo.dlm.ui.facade.PasswordlessHostCredential;
import com.soltevo.dlm.ui.facade.PasswordlessProfileCredential;
import com.soltevo.dlm.ui.facade.PasswordlessRepositoryConnectionInfo;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.utilities.MsgKey;

import java.io.IOException;

/**
 * A credential prompter for the Snap Manager CLI
 * 
 *
 */
public class CliCredentialPrompter implements CredentialPrompter {
    /**
     * Shared by the two private readers to log a failure before it is rethrown.
     */
    NALogger logger = NALogger.getLogger(CliCredentialPrompter.class);


    /**
     * The username is read first because the password prompt names it; for hostname "db01" and the
     * answer "oracle", the second prompt reads "Enter password for user oracle@db01: ".
     */
    @Override
    public HostCredential promptForHostCredential(String hostname) {
    	String username = promptForUsername("Enter username: ");
        
        String promptMsg = String.format("Enter password for user %s@%s: ", username, hostname);
        String password = promptForPassword(promptMsg);
        return new HostCredential(hostname, username, password);
    }
    
    
	public HostCredential promptForHostCredentialPassword(PasswordlessHostCredential phc) {
		String promptMsg = String.format("Enter password for user %s@%s: ", phc.getUsername(), phc.getHostname());
        String password = promptForPassword(promptMsg);
        return new HostCredential(phc.getHostname(), phc.getUsername(), password);
	}
    
    public ProfileCredential promptForProfileCredentialPassword(PasswordlessProfileCredential ppc) {
		String promptMsg = String.format("Enter password for profile %s: ", ppc.getProfileName());
        String password = promptForPassword(promptMsg);
		return new ProfileCredential(password, ppc.getProfileName());
	}
    
    public RepositoryConnectionInfo promptForRepositoryCredentialPassword(PasswordlessRepositoryConnectionInfo prci) {
		String promptMsg = String.format("Enter password for database connection %s@%s:%d/%s: ", prci.getUsername(), prci.getHostName(), prci.getPort(), prci.getDbName());
        String password = promptForPassword(promptMsg);
		LoginCredentials loginCredentials = new LoginCredentials(password, prci.getUsername());
    	return new RepositoryConnectionInfo(prci.getDbName(), prci.getHostName(), loginCredentials, prci.getPort());
    }
    
    /**
     * Copies the fields into a PasswordlessRepositoryConnectionInfo and delegates, so both
     * overloads show the same prompt and build the same kind of result.
     */
    public RepositoryConnectionInfo promptForRepositoryCredentialPassword(PasswordlessConnectionInfo pci) {
        PasswordlessRepositoryConnectionInfo prci = new PasswordlessRepositoryConnectionInfo(pci.getDbName(), pci.getHostName(), pci.getUserName(), pci.getPort());
    	return promptForRepositoryCredentialPassword(prci);
    }
        
    /**
     * Not declared by CredentialPrompter. The prompt shows sid where the other repository prompt
     * shows the database name, and the result carries both the database name and sid.
     */
    public DatabaseConnectionInfo promptForDatabaseLoginPassword(PasswordlessRepositoryConnectionInfo prci, String sid) {
		String promptMsg = String.format("Enter password for database connection %s@%s:%d/%s: ", prci.getUsername(), prci.getHostName(), prci.getPort(), sid);
        String password = promptForPassword(promptMsg);
		LoginCredentials loginCredentials = new LoginCredentials(password, prci.getUsername());
    	return new DatabaseConnectionInfo(prci.getDbName(), prci.getHostName(), loginCredentials, prci.getPort(), sid);
    }
    
    
    /**
     * Only a null reply is rejected; an empty string is returned as entered.
     */
    private String promptForPassword(String promptMsg) {
    	InputPrompt passwordPrompt = new PasswordInputPrompt(System.in, System.out);
        String password = null;
        try {
            password = passwordPrompt.prompt(promptMsg);
            if (password == null) {
                String msg = logger.error(MsgKey.AUTH_CREDENTIAL_PROMPTER_PASSWORD_NULL);
                throw new SmoException(msg);
            }
        } catch (IOException e) {
            logger.error(MsgKey.AUTH_CREDENTAIL_PROMPTER_COULD_NOT_PROMPT_FOR_PASSWORD, e);
            throw new SmoException(e);
        }
        return password;
    }
    
    /**
     * Uses a plain InputPrompt rather than PasswordInputPrompt, and rejects any answer that
     * Utils.isEmpty reports as empty.
     */
    private String promptForUsername(String promptMsg) {
    	InputPrompt usernamePrompt = new InputPrompt(System.in, System.out);
    	String username = null;
    	try {
    		username = usernamePrompt.prompt(promptMsg);
    		if (Utils.isEmpty(username)) {
    			String msg = logger.error(MsgKey.AUTH_CREDENTIAL_PROMPTER_USERNAME_NULL);
    			throw new SmoException(msg);
    		}
    	} catch (IOException e) {
    		logger.error(MsgKey.AUTH_CREDENTAIL_PROMPTER_COULD_NOT_PROMPT_FOR_USERNAME, e);
    		throw new SmoException(e);
    	}
		return username;
    }
}
