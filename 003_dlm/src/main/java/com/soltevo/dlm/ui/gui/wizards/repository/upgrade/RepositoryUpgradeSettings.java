/*
 * Holds the repository chosen for the upgrade wizard and serves as the OperationExecutor that its
 * progress page runs. executeOperation builds connection details from the repository and passes
 * them to the facade's updateRepository. It does not touch RepositoryStore, which the progress
 * page updates afterwards.
 */
package com.soltevo.dlm.ui.gui.wizards.repository.upgrade;

import com.soltevo.dlm.api.soap.DatabaseConnectionInfo;
import com.soltevo.dlm.api.soap.LoginCredentials;
import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.ui.facade.SmoFacade;
import com.soltevo.dlm.ui.gui.repository.Repository;
import com.soltevo.dlm.ui.gui.wizards.common.OperationExecutor;

/**
 * Settings/parameters to the Repository Upgrade wizard.
 * 
 */
public class RepositoryUpgradeSettings implements OperationExecutor {
    /**
     * Set by the wizard's constructor and read by every method below, so it must be set before
     * executeOperation runs.
     */
    private Repository repository;

    public Repository getRepository() {
        return repository;
    }

    public void setRepository(Repository repository) {
        this.repository = repository;
    }
    /**
     * Uses the SID as both the database name and the SID, and boxes the int port into an Integer.
     */
    private DatabaseConnectionInfo getRepositoryInfo(){
        DatabaseConnectionInfo repoInfo = new DatabaseConnectionInfo();
        repoInfo.setDbName(repository.getSid());
        repoInfo.setHostName(repository.getHost());
        repoInfo.setLoginCredentials(new LoginCredentials(repository.getPassword(),repository.getUserName()));
        repoInfo.setPort(new Integer(repository.getPort()));
        repoInfo.setSid(repository.getSid());
        return repoInfo;
    }
    /**
     * Always returns null, and the progress page does not use the result.
     */
    public SMOResult executeOperation(SmoFacade facade) {
        facade.updateRepository(getRepositoryInfo(),true);
        return null;
    }
}
