/*
 * Creates the repository schema in the database named by the connection info, passing the force
 * flag to SchemaCreator unchanged. Like the other repository operations, it records no operation
 * cycle, and it returns a good result once create returns.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.DatabaseConnectionInfo;
import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.repository.schema.SchemaCreator;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

/**
 * @see com.soltevo.dlm.repository.schema.SchemaCreator
 * 
 */
public class RepositoryCreateOperation extends RepositoryOperation {

    private static final SMOLogger logger = SMOLogger
            .getLogger(RepositoryCreateOperation.class);
    
    private boolean isForced;

    public RepositoryCreateOperation(DatabaseConnectionInfo repositoryInfo, boolean isForced) {
        super(repositoryInfo);
        this.isForced = isForced;
    }

    protected SMOResult doExecute() {
        // Operation Cycles keep records of Profile operations
        // Repository operations should not create OpCycles
        SchemaCreator schemaCreator = new SchemaCreator(new RepositoryDescriptor(
                getRepositoryInfo()));
        schemaCreator.create( isForced );
        return constructGoodResult();
    }

    public String getName() {
        return logger.localizeMessage(MsgKey.PROCESS_OPERATION_REPOSITORY_CREATE_OPERATION_NAME);
    }

}
