package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.DatabaseConnectionInfo;
import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.repository.schema.SchemaUpdater;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

/**
 * @see com.soltevo.dlm.repository.schema.SchemaUpdater
 * 
 */
public class RepositoryUpdateOperation extends RepositoryOperation {

    private static final SMOLogger logger = SMOLogger.getLogger(RepositoryUpdateOperation.class);

    /**
     * Only the connection info is taken; no profile is involved.
     */
    public RepositoryUpdateOperation(DatabaseConnectionInfo repositoryInfo) {
        super(repositoryInfo);
    }

    /**
     * Upgrades the schema at the supplied connection. Unlike the delete operation, descriptor
     * files are left as they are.
     */
    protected SMOResult doExecute() {
        // Operation Cycles keep records of Profile operations
        // Repository operations should not create OpCycles

        SchemaUpdater schemaUpdater = new SchemaUpdater(new RepositoryDescriptor(getRepositoryInfo()));
        schemaUpdater.update();
        return constructGoodResult();
    }

    public String getName() {
        return logger.localizeMessage(MsgKey.PROCESS_OPERATION_REPOSITORY_UPDATE_OPERATION_NAME);
    }
}
