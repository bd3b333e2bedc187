/*
 * Runs the real profile update logic against test doubles: the repository comes from the owning
 * ProfileUpdateOperationTest, the descriptor file from MockRepositoryDescriptorFile, and the
 * session manager from NetAppTestCase. Only these three hooks are overridden, so merging,
 * validation and versioning behave as in ProfileUpdateOperation.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.DatabaseConnectionInfo;
import com.soltevo.dlm.api.soap.RMANConnectionInfo;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.process.common.RepositoryDescriptorFile;
import com.soltevo.dlm.services.common.SessionManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.test.NetAppTestCase;

/**
 * Update operation for tests that uses the test's mock repository and a mock
 * session manager.
 */
class TestProfileUpdateOperation extends ProfileUpdateOperation {

    protected RepositoryDescriptorFile repoDescFile;
    private final ProfileUpdateOperationTest profileUpdateOperationTest;

    public TestProfileUpdateOperation(
            ProfileUpdateOperationTest profileUpdateOperationTest,
            String profileName, DatabaseConnectionInfo repoInfo, DatabaseConnectionInfo targetDbInfo,
            String osAccount, RMANConnectionInfo rmanInfo, DatabaseConnectionInfo asmInfo,
            Integer backupsToRetain, boolean removeAsm, boolean removeRman) {
        super(profileName, repoInfo, targetDbInfo, osAccount, rmanInfo, asmInfo,
                backupsToRetain, removeAsm, removeRman);
        this.profileUpdateOperationTest = profileUpdateOperationTest;
    }

    protected void openRepository(RepositoryDescriptor repositoryDescriptor) {
        setRepository(profileUpdateOperationTest.getMockRepository());
        // The mock is also set on GlobalContext, because updateWithoutRepoChanges reads the
        // repository descriptor from GlobalContext.getRepository() rather than from this
        // operation.
        GlobalContext.setRepository(profileUpdateOperationTest.getMockRepository());
    }

    protected RepositoryDescriptorFile newRepositoryDescriptorFile(
            String profileName) {
        // Also stored in repoDescFile, so a test can check what the update wrote or restored.
        repoDescFile = MockRepositoryDescriptorFile.getInstance(profileName);
        return repoDescFile;
    }

    protected SessionManager createSessionManager() {
        return NetAppTestCase.createMockSessionManager();
    }
}
