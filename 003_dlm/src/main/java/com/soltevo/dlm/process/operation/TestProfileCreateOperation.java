/*
 * A test variant of profile creation that swaps in the repository from NetAppUnitTestCase and a
 * MockRepositoryDescriptorFile, leaving the rest of the create logic as inherited.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.DatabaseConnectionInfo;
import com.soltevo.dlm.api.soap.RMANConnectionInfo;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.process.common.RepositoryDescriptorFile;
import com.soltevo.test.NetAppUnitTestCase;

public class TestProfileCreateOperation extends ProfileCreateOperation {

    protected RepositoryDescriptorFile repoDescFile;

    public TestProfileCreateOperation(String profileName,
            DatabaseConnectionInfo repoInfo, DatabaseConnectionInfo targetDbInfo,
            String osAccount, RMANConnectionInfo rmanInfo,
            DatabaseConnectionInfo asmInfo, Integer backupsToRetain) {
        super(profileName, repoInfo, targetDbInfo, osAccount, rmanInfo,
                asmInfo, backupsToRetain);
    }

    /**
     * Ignores the given descriptor and installs the repository from
     * NetAppUnitTestCase.openRepository.
     */
    protected void openRepository(RepositoryDescriptor repositoryDescriptor) {
        setRepository(NetAppUnitTestCase.openRepository());
    }

    protected RepositoryDescriptorFile newRepositoryDescriptorFile(
            String profileName) {
        // Keeps the latest descriptor file in repoDescFile, where a test can read it after the
        // operation runs.
        repoDescFile = MockRepositoryDescriptorFile.getInstance(profileName);
        return repoDescFile;
    }
}
