/*
 * Replaces the notification mail settings stored in one repository. doExecute finds the repository
 * mapping for the given name and user through the credential manager, turns its connection info
 * into a passwordless form, opens the repository from the descriptor built from that form, deletes
 * any stored NotificationSettings and creates new ones from the constructor's mail values. Because
 * wantsRepository returns false, the base class opens no repository and doExecute opens it itself.
 * getRepositoryDescriptor reads repositoryInfo, so it must be assigned before the repository is
 * opened. No profile is loaded.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.RepositoryConnectionInfo;
import com.soltevo.dlm.api.soap.common.RepositoryMapping;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.process.common.NonOpCycleOperation;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.process.common.ValidationUtils;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryManager;
import com.soltevo.dlm.repository.processing.NotificationSettings;
import com.soltevo.dlm.ui.facade.PasswordlessConnectionInfo;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;

import java.rmi.RemoteException;

/**
 * This operation is for setting the notification settings
 */

public class NotificationSettingsOperation extends NonOpCycleOperation<SnapManagerResult>{
    private static final NALogger logger = NALogger.getLogger(NotificationSettingsOperation.class);
    private String repoName;
    private String repoUser;
    private String fromMailId;
    private String smtpHost;
    private int port;
    private boolean mailAuthentication;
    private String userName;
    private String password;
    /**
     * Starts empty and is replaced in doExecute from the repository mapping;
     * getRepositoryDescriptor returns a descriptor for whatever value it holds at the time.
     */
    private PasswordlessConnectionInfo repositoryInfo = new PasswordlessConnectionInfo();
    /**
     * Taken from the repository opened in doExecute; used for both the query and the delete.
     */
    private RepositoryManager repoManager;




    /**
     * Only stores the values; nothing is looked up until doExecute.
     */
    public NotificationSettingsOperation(SnapManagerSession snapManagerSession,String repoName,String repoUser,String fromEmailId,String smtpHost,int port,boolean mailAuthentication,String userName,String password) {
        super(snapManagerSession);
        this.fromMailId = fromEmailId;
        this.smtpHost = smtpHost;
        this.port = port;
        this.mailAuthentication = mailAuthentication;
        this.userName = userName;
        this.password = password;
        this.repoName = repoName;
        this.repoUser = repoUser;
    }

    @Override
    protected SnapManagerResult doExecute() {

        RepositoryMapping repoMapping = getCredentialManager().findRepositoryMapping(this.repoName, this.repoUser);
        RepositoryConnectionInfo repos = repoMapping.getRepositoryConnectionInfo();
        // Must be set before the repository is opened below, since getRepositoryDescriptor builds
        // the descriptor from this field.
        repositoryInfo = new PasswordlessConnectionInfo(repos);
        // Label used only in logs, e.g. database "repo" on host "h1" at port 1521 gives
        // "repo@h1:1521".
        String repositoryString = repositoryInfo.getDbName() + '@'
                + repositoryInfo.getHostName() + ':' + String.valueOf(repositoryInfo.getPort());
        logger.info(MsgKey.NOTIFICATION_REPOSITORY_ENTRY, new Object[]{repositoryString});
        // The user name is logged in clear, but asterisks are printed in place of the password.
        logger.internal("Notification informations to set, for " + repositoryString + "\n"
                + "From mail id : " + fromMailId + "\n"
                + "SMTP Host : " + smtpHost + "\n"
                + "SMTP Port : " + port + "\n"
                + "Mail Authentication user name and password : " + userName + " : " + "********");

        // Opened here by the operation itself because wantsRepository is false.
        Repository repository = GlobalContext.openRepository(getRepositoryDescriptor());
        setRepository(repository);

        repoManager = getRepository().getRepositoryManager();
        NotificationSettings notificationSettings = repoManager.processingQuery.queryNotificationSettings();
        // Null means no settings are stored yet, so only the creation below runs; otherwise the
        // old record is removed first so the new one replaces it.
        if (notificationSettings != null)
        {
            repoManager.delete(notificationSettings);
            logger.internal("Deleting  notificationSettings data" + notificationSettings);
        }

        // Argument order differs from the constructor: the password is passed before the user
        // name. The returned instance is not kept.
        getRepositoryFactory().processingFactory.newNotificationSettingsInstance(fromMailId,smtpHost,password,userName,mailAuthentication, port);


        logger.info(MsgKey.NOTIFICATION_REPOSITORY_EXIT, new Object[]{repositoryString});

        return constructGoodResult();
    }



    @Override
    public String getName() {
        return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_REPOSITORY_UPDATE_OPERATION_NAME);
    }

    @Override
    protected boolean wantsRepository() {
        return false;
    }

    @Override
    public void validate() {
        ValidationUtils.assertFieldNotNull(this.repositoryInfo, "Repository Connection Information");
    }

    @Override
    protected void loadProfile() { }

    public void assertRunnableOnLocalhost() throws RemoteException {}

    @Override
    public RepositoryDescriptor getRepositoryDescriptor()
    {
        // Built from repositoryInfo, so it reflects the connection info doExecute assigned.
        return getCredentialManager().repositoryDescriptorFromPasswordlessConnectionInfo(this.repositoryInfo);
    }


}
