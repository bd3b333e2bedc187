/*
 * Asks the user for host and repository passwords through dialogs and builds credential objects
 * from what is entered. The host prompts wrap the dialog in a Runnable and run it with
 * SwingRunnableHandler.invokeAndWait. The runner stores the result, and the calling method reads
 * it once the wait returns. The repository prompts build a Repository from the passwordless info
 * and open the dialog directly on the calling thread. A cancelled dialog yields null, except in
 * the host password prompt, where the runner throws DialogCanceledException.
 */
package com.soltevo.dlm.ui.gui.common;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.HostCredential;
import com.soltevo.dlm.api.soap.common.LoginCredentials;
import com.soltevo.dlm.api.soap.common.ProfileCredential;
import com.soltevo.dlm.api.soap.common.RepositoryConnectionInfo;
import com.soltevo.dlm.auth.CredentialPrompter;
import com.soltevo.dlm.ui.facade.PasswordlessConnectionInfo;
import com.soltevo.dlm.ui.facade.PasswordlessHostCredential;
import com.soltevo.dlm.ui.facade.PasswordlessProfileCredential;
import com.soltevo.dlm.ui.facade.PasswordlessRepositoryConnectionInfo;
import com.soltevo.dlm.ui.gui.repository.AuthenticateRepositoryDialog;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.utilities.GuiMsgKey;

public class GUICredentialPrompter implements CredentialPrompter {

    public static final NALogger logger = NALogger.getLogger(GUICredentialPrompter.class);

    public GUICredentialPrompter() {
        super();
    }
    
    public HostCredential promptForHostCredential(String hostname) {
        HostCredential hostCredential = null;
        HostAuthenticationDialogRunner hostAuthenticationDialogRunner = new HostAuthenticationDialogRunner(hostname);
        try {
            // Blocks until run returns; the credential is read from the runner afterwards, not
            // returned by this call.
            SwingRunnableHandler.invokeAndWait(hostAuthenticationDialogRunner);
        } catch (SwingRunnableException e) {
            // Walks to the deepest cause, so a RuntimeException raised in run, even if wrapped
            // more than once, is rethrown as itself. Any other root cause is logged, and the
            // method goes on to return whatever the runner stored, which is null if run never set
            // it.
            Throwable rootCause = e;
            while (rootCause.getCause() != null) {
                rootCause = rootCause.getCause();
            }
            if (rootCause instanceof RuntimeException) {
                throw (RuntimeException) rootCause;
            }
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UNEXPECTED_CREDENTIAL_ERROR,
                    new Object[] {com.soltevo.dlm.common.Utils.niceThrowableMessageWithStacktrace(e)});
        }
        hostCredential = hostAuthenticationDialogRunner.getHostCredential();
        return hostCredential;
    }

    /**
     * Carries the dialog result from the thread that runs it back to the caller; hostCredential
     * stays null until run sees a dialog that was not cancelled.
     */
    static class HostAuthenticationDialogRunner implements Runnable {
        private HostCredential hostCredential;
        private String hostName;
        
        public HostAuthenticationDialogRunner(String hostName) {
            super();
            this.hostName = hostName;
        }

        public void run() {
            HostAuthenticationDialog dialog = new HostAuthenticationDialog(
                    SnapManager.getCurrentApp().getParentFrame(), hostName);
            dialog.setVisible(true);
            
            if (! dialog.isCancelledOrAborted()) {
                // Field 0, field 1 and the password go to HostCredential in that order.
                hostCredential = new HostCredential(dialog.getFieldValue(0), dialog.getFieldValue(1), dialog.getPassword()); 
            }
        }
        
        public HostCredential getHostCredential() {
            return hostCredential;
        }
    }

    public HostCredential promptForHostCredentialPassword(PasswordlessHostCredential phc) {
        HostCredential hostCredential = null;
        HostUserAuthenticationDialogRunner hostUserAuthenticationDialogRunner = new HostUserAuthenticationDialogRunner(phc);
        try {
            // A cancel shows up here as the DialogCanceledException thrown by run, which the loop
            // below rethrows unchanged if it is a RuntimeException.
            SwingRunnableHandler.invokeAndWait(hostUserAuthenticationDialogRunner);
        } catch (SwingRunnableException e) {
            Throwable rootCause = e;
            while (rootCause.getCause() != null) {
                rootCause = rootCause.getCause();
            }
            if (rootCause instanceof RuntimeException) {
                throw (RuntimeException) rootCause;
            }
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UNEXPECTED_CREDENTIAL_ERROR,
                    new Object[] {com.soltevo.dlm.common.Utils.niceThrowableMessageWithStacktrace(e)});
        }
        hostCredential = hostUserAuthenticationDialogRunner.getHostCredential();
        return hostCredential;
    }

    static class HostUserAuthenticationDialogRunner implements Runnable {
        private HostCredential hostCredential;
        private PasswordlessHostCredential passwordlessHostCredential;
        
        public HostUserAuthenticationDialogRunner(PasswordlessHostCredential passwordlessHostCredential) {
            super();
            this.passwordlessHostCredential = passwordlessHostCredential;
        }
        
        public void run() {
            // The dialog is opened with the hostname and username from phc, but the credential is
            // built from the dialog's fields, not from phc.
            HostAuthenticationDialog dialog = new HostAuthenticationDialog(
                    SnapManager.getCurrentApp().getParentFrame(),
                    passwordlessHostCredential.getHostname(),
                    passwordlessHostCredential.getUsername());
            dialog.setVisible(true);
            
            // The exception must be unchecked, since run declares no throws; it logs an internal
            // message before it is thrown.
            if (dialog.isCancelledOrAborted()) {
                String msg = logger.internal("HostAuthenticationDialog canceled");
                throw new DialogCanceledException(msg);
            }
            
            if (! dialog.isCancelledOrAborted()) {
                hostCredential = new HostCredential(dialog.getFieldValue(0), dialog.getFieldValue(1), dialog.getPassword()); 
            }
        }
        
        public HostCredential getHostCredential() {
            return hostCredential;
        }
    }

    public RepositoryConnectionInfo promptForRepositoryCredentialPassword(PasswordlessRepositoryConnectionInfo prci) {
        // The Repository shown by the dialog gets the values from prci, with the port turned into
        // text; for example, port 1521 becomes "1521".
        Repository repository = new Repository();
        repository.setSid(prci.getDbName());
        repository.setHost(prci.getHostName());
        repository.setUserName(prci.getUsername());
        repository.setPort(String.valueOf(prci.getPort()));
        AuthenticateRepositoryDialog dialog = new AuthenticateRepositoryDialog(
                SnapManager.getCurrentApp().getParentFrame(), repository);
        dialog.setVisible(true);

        RepositoryConnectionInfo repositoryConnectionInfo = null;
        // Database, host, user and port come from prci through the Repository; only the
        // password is taken from the dialog. A cancel returns null.
        if (! dialog.isCancelledOrAborted()) {
            PasswordlessConnectionInfo repoInfo = repository.getRepoInfo();
            repositoryConnectionInfo = new RepositoryConnectionInfo(
                    repoInfo.getDbName(),
                    repoInfo.getHostName(),
                    new LoginCredentials(dialog.getPassword(), repoInfo.getUserName()),
                    repoInfo.getPort());
        }
        return repositoryConnectionInfo;
    }

    /**
     * Copies the four fields of a PasswordlessConnectionInfo into a
     * PasswordlessRepositoryConnectionInfo and reuses the prompt above, so both overloads behave
     * the same.
     */
    public RepositoryConnectionInfo promptForRepositoryCredentialPassword(PasswordlessConnectionInfo pci) {
        PasswordlessRepositoryConnectionInfo prci = new PasswordlessRepositoryConnectionInfo(pci.getDbName(),
                pci.getHostName(), pci.getUserName(), pci.getPort());
        return promptForRepositoryCredentialPassword(prci);
    }

    public ProfileCredential promptForProfileCredentialPassword(PasswordlessProfileCredential ppc) {
        throw new RuntimeException("Not Implemented");
    }
    
}
