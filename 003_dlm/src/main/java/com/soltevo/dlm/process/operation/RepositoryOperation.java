/*
 * Abstract base for repository operations that run without an operation cycle. It keeps the
 * connection info given to the constructor and hands it to subclasses.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.DatabaseConnectionInfo;
import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.process.common.NonOpCycleOperation;
import com.soltevo.dlm.process.common.ValidationUtils;

public abstract class RepositoryOperation extends
        NonOpCycleOperation<SMOResult> {

    /* May not be null */
    private DatabaseConnectionInfo repositoryInfo;

    public RepositoryOperation(DatabaseConnectionInfo repositoryInfo) {
        this.repositoryInfo = repositoryInfo;
    }

    public void validate() {
        // Fails through ValidationUtils when the info is null, naming the field in the error.
        ValidationUtils.checkForNullField(repositoryInfo, "Repository Connection Information");
    }

    public DatabaseConnectionInfo getRepositoryInfo() {
        return repositoryInfo;
    }

}
