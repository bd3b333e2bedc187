/*
 * Exercises a repository end to end. runTest builds a linked set of profile, operation cycle,
 * host, filer, volume, snapshot and operand objects, updates and deletes some of them, and then
 * checks the results with raw id queries and with RepositoryManager queries. Subclasses supply
 * openRepository and closeRepository so the checks can be repeated across close and reopen cycles.
 * The created objects are kept in fields so later steps can look them up by id, which makes the
 * order of steps binding: creation first, the update before any check by name, and the backup
 * deletion before the profile deletion. runReadOnlyTest runs the same setup but expects none of
 * the data to be found.
 */
package com.soltevo.dlm.repository.common;

import com.soltevo.dlm.repository.filer.Filer;
import com.soltevo.dlm.repository.filer.LogicalSnapshot;
import com.soltevo.dlm.repository.filer.Snapshot;
import com.soltevo.dlm.repository.filer.Volume;
import com.soltevo.dlm.repository.hibernate.QueryWrapper;
import com.soltevo.dlm.repository.host.Host;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.DatabaseOperationMode;
import com.soltevo.dlm.repository.processing.DatabaseOperationScope;
import com.soltevo.dlm.repository.processing.ManageOperationCycle;
import com.soltevo.dlm.repository.processing.ManageOperationType;
import com.soltevo.dlm.repository.processing.Operand;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;
import com.soltevo.dlm.repository.processing.SmoVersion;
import com.soltevo.dlm.repository.processing.VerifyResult;
import com.soltevo.dlm.repository.processing.WorkUnitState;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.repository.profile.ProfileVersion;
import com.soltevo.dlm.repository.profile.TargetDatabaseCredential;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;
import com.soltevo.dlm.utilities.SMOVersion;
import com.soltevo.test.NetAppTestCase;

import java.rmi.server.UID;
import java.util.Date;
import java.util.List;

public abstract class RepositoryTester
{
    // *********************************************************************
    // PUBLIC METHODS
    // *********************************************************************

    public void runTest()
    {
        // Must run first, because every later step reads the fields that this call fills.
        createRepositoryObjects();

        // tests update functionality
        updateRepositoryObjects();

        // tests delete functionality
        deleteSomeRepositoryObjects();

        // tests retrieve functionality
        verifyRepositoryObjects(false);

        // tests when the repository is closed it does not loose information
        queryRepositoryObjects();
        // The profile update and the host deletion must still be visible after a close and reopen
        // done through the subclass hooks.
        closeRepository();
        openRepository();
        verifyRepositoryObjects(false);

        // tests when the repository is opened\closed\openeds it does not loose
        // information
        closeRepository();
        openRepository();

        // tests that child objects are deleted when a parent is deleted
        deleteBackup(GlobalContext.getRepository());
        verifyBackupDeleted();

        // tests that child objects are deleted when a grandparent is deleted
        // tests that the repository is thoroughly cleaned after all these
        // operations
        closeRepository();
        openRepository();
        // The profile is the top of the graph, so deleting it is expected to remove the profile
        // version, the manage cycle and the target credential that hang under it.
        deleteEverything();
        verifyEverythingDeleted();

        // tests that the repository is thoroughly cleaned after all these
        // operations
        // using a different path by taking a close\open instead of running a
        // simple repository flush
        GlobalContext.getRepository().reopenSession();
        verifyBackupDeleted();

        System.out.println("RepositoryTester passed.");
    }

    /**
     * Tests that objects created on a read-only repository are not found in it.
     */
    public void runReadOnlyTest()
    {
        // Uses the same create, update and delete steps as runTest, but
        // verifyRepositoryObjects(true) asserts that the profile query returns nothing.
        // queryRepositoryObjects is not called here because it asserts that results exist.
        createRepositoryObjects();

        // tests update functionality
        updateRepositoryObjects();

        // tests delete functionality
        deleteSomeRepositoryObjects();

        // tests retrieve functionality
        verifyRepositoryObjects(true);

        closeRepository();
        openRepository();
        verifyRepositoryObjects(true);

        System.out.println("RepositoryTester ReadOnly passed.");
    }

    // *********************************************************************
    // PRIVATE METHODS
    // *********************************************************************

    private void createRepositoryObjects()
    {
        // Each factory call is given its parent: profile, then version, then the manage and backup
        // cycles. The host hangs under the manage cycle. The filer, logical snapshot and operand
        // hang under the backup, the volume under the filer, and the snapshot under both the
        // logical snapshot and the volume.
        RepositoryFactory factory = GlobalContext.getRepositoryFactory();

        // The UID suffix makes the name differ on each run, so queryProfileByName, which expects a
        // unique result, does not also match a profile with the same name.
        String myProfileName = "PN_" + getUniqueName();
        profile = factory.profileFactory.newProfileInstance(myProfileName);
        NetAppTestCase.assertEquals(profile.getName(), myProfileName);
        logger.internal("Created new Profile instance");

        profileVersion = factory.profileFactory.newProfileVersionInstance(new Date(), profile);
        NetAppTestCase.assertNotNull(profileVersion.getForProfile());
        NetAppTestCase.assertSame(profileVersion.getForProfile(), profile);
        logger.internal("Created new ProfileVersion instance.");

        // The manage cycle is used again only in verifyEverythingDeleted, to check that deleting
        // the profile removes it.
        operationCycle = factory.processingFactory.newManageOperationCycleInstance(new Date(),
                                                                                   SMOVersion.REPOSITORY_VERSION,
                                                                                   ManageOperationType.ABORT,
                                                                                   OperationCycleStatus.INCOMPLETE,
                                                                                   profileVersion,
                                                                                   SmoVersion.currentVersion());
        logger.internal("Created new ManageOperationCycle instance");

        backupOperationCycle = factory.processingFactory.newBackupOperationCycleInstance(
                DatabaseOperationMode.AUTO,
                DatabaseOperationScope.FULL,
                new Date(),
                SMOVersion.REPOSITORY_VERSION,
                OperationCycleStatus.INCOMPLETE,
                profileVersion,
                SmoVersion.currentVersion(),
                VerifyResult.NOT_VERIFIED);
        logger.internal("Created new BackupOperationCycle instance");

        // The id is copied into hostId because deleteSomeRepositoryObjects later sets host to
        // null, while verifyRepositoryObjects still needs the id.
        host = factory.hostFactory.newHostInstance(operationCycle, "linux");
        NetAppTestCase.assertEquals(host.getPlatform(), "linux");
        hostId = host.getId();
        logger.internal("Created new Host instance");

        // The filer is a child of the backup, and the volume created below is a child of the
        // filer, so the volume is a grandchild of the backup.
        filer = factory.filerFactory.newFilerInstance(backupOperationCycle, "10.60.136.1", null);
        logger.internal("Created new Filer instance");

        targetDatabaseCredential = factory.profileFactory.newTargetDatabaseCredentialInstance(profileVersion,
                                                                                              "testDbName",
                                                                                              "testDbName",
                                                                                              "buddy");
        logger.internal("Created new TargetDatabaseCredential instance");

        flexibleVolume1 = factory.filerFactory.newFlexibleVolumeInstance(filer, "flexVolume1");
        logger.internal("Created new FlexibleVolumeInstance instance");

        // The snapshot refers both to the logical snapshot, which belongs to the backup, and to
        // flexibleVolume1.
        logicalSnapshot1 = factory.filerFactory.newLogicalSnapshotInstance(backupOperationCycle, "logicalSnapshot1");
        snapshot1 = factory.filerFactory.newSnapshotInstance(logicalSnapshot1, "snapshot1", flexibleVolume1);
        logger.internal("Created new SnapshotInstance instance");

        // The operand is a direct child of the backup and is created in the BEGUN state.
        operand1 = factory.processingFactory.newOperandInstance(backupOperationCycle, null, WorkUnitState.BEGUN, 0);
        logger.internal("Created new OperandInstance instance");
    }

    private void updateRepositoryObjects()
    {
        // The new name is kept in a field because verifyRepositoryObjects and
        // queryRepositoryObjects look the profile up by it.
        updatedProfileName = "UPN_" + getUniqueName();
        profile.setName(updatedProfileName);
        logger.internal("Updated Profile instance");

        host.setName("updated_host_name");
        host.setPlatform("solaris");
        logger.internal("Updated Host instance");
    }

    private void deleteSomeRepositoryObjects()
    {
        // Clears the host's link to its manage cycle before deleting it, then drops the reference;
        // from here on only hostId is used.
        host.setForCycle(null);
        GlobalContext.getRepository().delete(host);
        host = null;
        logger.internal("Deleted host");
    }

    private void verifyRepositoryObjects(boolean wasReadOnly)
    {
        // Uses a raw query by id, returning a list, so that both zero rows (read-only case) and
        // exactly one row can be asserted.
        QueryWrapper query = GlobalContext.getRepository().createQuery("from Profile as p where p.id = :id");
        query.setString("id", profile.getId());
        List profileList = GlobalContext.getRepository().executeQueryReturningList(query);
        if (wasReadOnly)
        {
            // Read only repositories should not be holding any data.
            NetAppTestCase.assertEmpty(profileList);
            logger.internal("Verified Profile does not exist in repository.");
        }
        else
        {
            NetAppTestCase.assertNotEmpty(profileList);
            // Exactly one row must come back, and it must carry the updated name, which shows the
            // update reached the repository.
            NetAppTestCase.assertEquals(1, profileList.size());

            Profile myProfile = (Profile) profileList.get(0);
            NetAppTestCase.assertEquals(myProfile.getName(), updatedProfileName);
            logger.internal("Verified Profile is correct in repository.");
            // The host deleted in deleteSomeRepositoryObjects must no longer be found.
            verifyDeleted("Host", hostId);
        }
    }

    private void deleteBackup(Repository repo)
    {
        // Attaches the backup to the given repository before it is unlinked from its profile
        // version and deleted.
        backupOperationCycle.setRepository(repo);
        backupOperationCycle.setInputProfileVersion(null); // makes this a
                                                            // root object
        GlobalContext.getRepository().delete(backupOperationCycle);
        logger.internal("Deleted backup");
    }

    private void verifyBackupDeleted()
    {
        // Checks the backup and the objects that hang from it. The filer and logical snapshot in
        // between are not checked themselves.
        verifyDeleted("BackupOperationCycle", backupOperationCycle.getId());
        verifyDeleted("FlexibleVolume", flexibleVolume1.getId());
        verifyDeleted("Snapshot", snapshot1.getId());
        verifyDeleted("Operand", operand1.getId());
    }

    private void deleteEverything()
    {
        // Only the root is deleted here; verifyEverythingDeleted checks that its descendants went
        // with it.
        GlobalContext.getRepository().delete(profile);
        logger.internal("Deleted profile");
    }

    private void verifyEverythingDeleted()
    {
        // The backup and its children are not rechecked here; runTest calls verifyBackupDeleted
        // again after reopening the session.
        verifyDeleted("Profile", profile.getId());
        verifyDeleted("ProfileVersion", profileVersion.getId());
        verifyDeleted("ManageOperationCycle", operationCycle.getId());
        verifyDeleted("TargetDatabaseCredential", targetDatabaseCredential.getId());
    }

    private void queryRepositoryObjects()
    {
        // This RepositoryManager query joins through ProfileVersion and sorts by start date. Only
        // one backup was created for this profile, so exactly one row is expected.
        List ops = GlobalContext.getRepositoryManager().processingQuery
                .queryBackupOperationCyclesByProfile(profile);
        NetAppTestCase.assertNotEmpty(ops);
        NetAppTestCase.assertEquals(1, ops.size());
        BackupOperationCycle op = (BackupOperationCycle) ops.get(0);
        NetAppTestCase.assertEquals(op.getId(), backupOperationCycle.getId());

        // Looks the profile up by its updated name; a matching id shows this is the same row that
        // was created earlier.
        Profile prof = GlobalContext.getRepositoryManager().profileQuery.queryProfileByName(updatedProfileName);
        NetAppTestCase.assertNotNull(prof);
        NetAppTestCase.assertEquals(profile.getId(), prof.getId());
        logger.internal("Executed repository manager queries.");
    }

    private void verifyDeleted(String className, String id)
    {
        // The entity name is placed into the query text and the id is bound as a parameter; for
        // example verifyDeleted("Host", hostId) queries "from Host as t where t.id = :id".
        QueryWrapper query = GlobalContext.getRepository().createQuery("from " + className + " as t where t.id = :id");
        query.setString("id", id);
        List resultList = GlobalContext.getRepository().executeQueryReturningList(query);
        NetAppTestCase.assertEmpty(resultList);
        logger.internal("Verified " + className + " (" + id + ") deleted.");
    }

    private void verifyExists(String className, String id)
    {
        QueryWrapper query = GlobalContext.getRepository().createQuery("from " + className + " as t where t.id = :id");
        query.setString("id", id);
        List resultList = GlobalContext.getRepository().executeQueryReturningList(query);
        NetAppTestCase.assertNotEmpty(resultList);
        NetAppTestCase.assertTrue(resultList.size() == 1);
        logger.internal("Verified " + className + " (" + id + ") exists in repository.");
    }

    /**
     * A java.rmi.server.UID string is unique on the host where it is generated.
     */
    private String getUniqueName()
    {
        return new UID().toString();
    }

    // *********************************************************************
    // ABTRACT METHODS
    // *********************************************************************
    protected abstract void openRepository();
    /**
     * runTest calls closeRepository and then openRepository in pairs, so an implementation must
     * allow the repository to be reopened after it is closed.
     */
    protected abstract void closeRepository();

    // *********************************************************************
    // DATA
    // *********************************************************************

    private Profile profile;
    private ProfileVersion profileVersion;
    private ManageOperationCycle operationCycle;
    private BackupOperationCycle backupOperationCycle;
    private Host host;
    private String hostId;
    private Filer filer;
    private TargetDatabaseCredential targetDatabaseCredential;
    private Volume flexibleVolume1;
    private LogicalSnapshot logicalSnapshot1;
    private Snapshot snapshot1;
    private Operand operand1;
    /**
     * Stays null until updateRepositoryObjects runs.
     */
    private String updatedProfileName = null;

    private static final SMOLogger logger = GlobalContext.getLogger(RepositoryTester.class);
}
