/*
 * Removes a repository. Its schema is dropped through SchemaDropper, and then every profile
 * descriptor file in the profiles directory that describes the same repository is deleted.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.DatabaseConnectionInfo;
import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.process.common.RepositoryDescriptorFile;
import com.soltevo.dlm.repository.schema.SchemaDropper;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

/**
 * @see com.soltevo.dlm.repository.schema.SchemaDropper
 * 
 */
public class RepositoryDeleteOperation extends RepositoryOperation {

    private static final SMOLogger logger = SMOLogger
            .getLogger(RepositoryDeleteOperation.class);

    public RepositoryDeleteOperation(DatabaseConnectionInfo repositoryInfo) {
        super(repositoryInfo);
    }

    protected SMOResult doExecute() {
        // Operation Cycles keep records of Profile operations
        // Repository operations should not create OpCycles
        RepositoryDescriptor repositoryDescriptor = new RepositoryDescriptor(
                getRepositoryInfo());
        SchemaDropper schemaDropper = new SchemaDropper(repositoryDescriptor);
        // Dropping comes first, so if drop throws, no descriptor file is touched.
        schemaDropper.drop();
        for (RepositoryDescriptorFile repositoryDescriptorFile : RepositoryDescriptorFile
                .allFilesInProfilesDirectory()) {
            // Each file is read and compared with RepositoryDescriptor.equals. Several profiles
            // may share one repository, and every matching file is deleted.
            if (repositoryDescriptor.equals(repositoryDescriptorFile.read())) {
                repositoryDescriptorFile.delete();
            }
        }
        return constructGoodResult();
    }

    public String getName() {
        return logger.localizeMessage(MsgKey.PROCESS_OPERATION_REPOSITORY_REMOVE_OPERATION_NAME);
    }

}
