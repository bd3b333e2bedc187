/*
 * Holds the inputs of the repository delete wizard and also acts as the OperationExecutor that the
 * progress page runs. The wizard sets the repository when it is built, and the welcome page's
 * handleNext copies the destroy flag in before the progress page calls executeOperation. With
 * destroy set, the repository's connection details go to the facade's deleteRepository. Otherwise
 * only the local RepositoryStore entry is removed and the facade is not used.
 */
package com.soltevo.dlm.ui.gui.wizards.repository.delete;

import com.soltevo.dlm.api.soap.DatabaseConnectionInfo;
import com.soltevo.dlm.api.soap.LoginCredentials;
import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.ui.facade.SmoFacade;
import com.soltevo.dlm.ui.gui.repository.Repository;
import com.soltevo.dlm.ui.gui.repository.RepositoryStore;
import com.soltevo.dlm.ui.gui.wizards.common.OperationExecutor;

/**
 * Settings/parameters to the Repository Delete wizard.
 * 
 */
public class RepositoryDeleteSettings implements OperationExecutor {
    private Repository repository;
    /**
     * False until the welcome page passes in the checkbox state, so by default the delete only
     * forgets the local entry.
     */
    private boolean destroy;

    public Repository getRepository() {
        return repository;
    }

    public void setRepository(Repository repository) {
        this.repository = repository;
    }

    protected boolean isDestroy() {
        return destroy;
    }
    
    protected void setDestroy(boolean destroy) {
        this.destroy = destroy;
    }
    /**
     * Builds connection details from the repository. The SID is used as both the database name and
     * the SID, and the int port is boxed to an Integer.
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
     * Requires setRepository to have been called first, because both branches read repository.
     * Always returns null.
     */
    public SMOResult executeOperation(SmoFacade facade) {
        if (destroy) {
            facade.deleteRepository(getRepositoryInfo(), true);
        } else {
            RepositoryStore.removeRepository(repository);
        }
        return null;
    }
}
