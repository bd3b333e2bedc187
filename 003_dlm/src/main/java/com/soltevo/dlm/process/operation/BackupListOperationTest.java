package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.DatabaseOperationMode;
import com.soltevo.dlm.repository.processing.DatabaseOperationScope;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;
import com.soltevo.dlm.repository.processing.SmoVersion;
import com.soltevo.dlm.repository.processing.VerifyResult;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.utilities.SMOVersion;
import com.soltevo.test.NetAppUnitTestCase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Tests for BackupListOperation
 *
 */
class BackupListOperationTest extends NetAppUnitTestCase {
    
    /**
     * Test BackupListOperation that lists a given number of generated backups
     */
    class TestBackupListOperation extends BackupListOperation {
        
        /**
         * Number of backups to list in the operation
         */
        private int numBackups;

        
        /**
         * Constructor for a BackupListOperation that lists generated backups.
         * @param maxResults Maximum results returned in a single call
         * @param numBackups Number of backups to return in the operation
         */
        public TestBackupListOperation(int  maxResults, int numBackups) {
            // A null profile name is fine here, because the overridden open and load methods below
            // never use it.
            super(null, maxResults);
            this.numBackups = numBackups;
        }
                
        /**
         * Open the test repository
         */
        @Override
        protected void openRepository(String profileName) {
            // Uses the shared test repository rather than one found by profile name.
            setRepository(NetAppUnitTestCase.openRepository() );
       }
        
        /**
         * Create a profile on the mock repository
         */
        @Override
        protected void loadProfile(String profileName) {
           // The profile is created on the mock repository, not looked up.
           setProfile(new Profile(getMockRepository()));
        }
                   
        /**
         * Return a list of BackupOperationCycle of size numBackups.
         */
        @Override
        protected List<BackupOperationCycle> loadBackupsFromRepo(
                Repository repository, Profile profile) {
            List<BackupOperationCycle> backups = new ArrayList<BackupOperationCycle>();
            // Makes exactly numBackups cycles. Zero yields an empty list, which exercises the
            // no-results page.
            for (int i = 0; i < numBackups; i++) {
                // A fixed SUCCESS status and NOT_VERIFIED result keep the verify status non-null,
                // which createBackupInfo requires.
                BackupOperationCycle backup = 
                        repository.getRepositoryFactory().processingFactory.newBackupOperationCycleInstance(DatabaseOperationMode.OFFLINE,
                                DatabaseOperationScope.FULL,
                                new Date(),
                                SMOVersion.REPOSITORY_VERSION,
                                OperationCycleStatus.SUCCESS,
                                profile.getCurrentVersion(),
                                SmoVersion.currentVersion(),
                                VerifyResult.NOT_VERIFIED);
                // Labels run from "Backup #0" upward, so the order of entries across pages can be
                // checked.
                backup.setLabel("Backup #" + i);
                backups.add(backup);
            }
            return backups;
        }            
        
    }
}
