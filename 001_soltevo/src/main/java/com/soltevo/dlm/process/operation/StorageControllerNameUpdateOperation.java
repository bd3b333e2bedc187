package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.host.Connection;
import com.soltevo.dlm.repository.host.SnapPointGroup;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.CloneOperationCycle;
import com.soltevo.dlm.repository.processing.ManageOperationCycle;
import com.soltevo.dlm.repository.profile.AutoGenProfile;
import com.soltevo.dlm.repository.profile.Profile;

import java.util.Iterator;

public class StorageControllerNameUpdateOperation extends NameUpdateOperation{

  public static final NALogger logger = NALogger.getLogger(StorageControllerNameUpdateOperation.class);

  private String newStorageName;
  private String oldStorageName;

  /**
   * SEARCHTAG and SUBTAG name the storageSystem/name element pair, the same pair whose tags
   * StorageControllerListOperation uses to read controller names.
   */
  private static final String SEARCHTAG = "storageSystem";
  // TODO We need to move these string constants to some common place
  private static final String SUBTAG = "name";

  public StorageControllerNameUpdateOperation(Repository repository, Profile profile,
                                              String oldStorageName,
                                              String newStorageName) {
    super(repository,profile);
    this.newStorageName = newStorageName;
    this.oldStorageName = oldStorageName;
  }

  public boolean renameStorageController(String profileUpdateId) {
    // Validation runs before any artifact is changed.
    validateProfileOperations( profileUpdateId);

    return updateSnapFileArtifact();
  }

  @Override
  public boolean updateSnapFileArtifact() {
    boolean nameFound = false;

    // Must run before any replaceName or isNameAvailableInArtifact call, since both rely on the
    // strings prepared here.
    initializeFindAndReplaceStrings(SEARCHTAG, SUBTAG, newStorageName,
        oldStorageName);

    String modifiedArtifact;
    Iterator<String> backupOpCycleIds = repository.getRepositoryManager().processingQuery
        .queryBackupOperationCycleIdsIterator(profile);
    while (backupOpCycleIds.hasNext()) {
      BackupOperationCycle backupOperationCycle =
          repository.getRepositoryManager().processingQuery
              .queryBackupOperationCycleUsingId(backupOpCycleIds.next());

      SnapPointGroup snapPointGroup =
          repository.getRepositoryManager().hostQuery
              .querySnapFileBackupArtifactForOpCycle(backupOperationCycle.getId());
      // Cycles without a snap file artifact are skipped.
      if(null == snapPointGroup) {
        continue;
      }
      // Once a match has been seen, the check is skipped, but replacement still runs on every
      // remaining artifact.
      if (false == nameFound) {
        nameFound = isNameAvailableInArtifact(snapPointGroup.getArtifact());
      }

      modifiedArtifact = replaceName(snapPointGroup.getArtifact());
      snapPointGroup.setArtifact(modifiedArtifact);

    }
    // The first loop consumed the iterator, so the backup cycle ids are queried again to visit
    // their clone artifacts.
    backupOpCycleIds = repository.getRepositoryManager().processingQuery
        .queryBackupOperationCycleIdsIterator(profile);
    while (backupOpCycleIds.hasNext()) {
      BackupOperationCycle backupOperationCycle =
          repository.getRepositoryManager().processingQuery
              .queryBackupOperationCycleUsingId(backupOpCycleIds.next());

      Connection connection =
          repository.getRepositoryManager().hostQuery.querySnapFileCloneArtifactForOpCycle(backupOperationCycle.getId());
      if(null == connection) {
        continue;
      }
      if (false == nameFound) {
        nameFound = isNameAvailableInArtifact(connection.getArtifact());
      }

      modifiedArtifact = replaceName(connection.getArtifact());
      connection.setArtifact(modifiedArtifact);

    }
    // Manage cycles can also own clone artifacts, which are rewritten the same way.
    Iterator<String> manageopCycleIds = repository.getRepositoryManager().processingQuery
        .queryManageOperationCycleIdsIterator(profile);
    while (manageopCycleIds.hasNext()) {
      ManageOperationCycle manageOperationCycle =
          repository.getRepositoryManager().processingQuery
              .queryManageOperationCycleUsingId(manageopCycleIds.next());
      Connection connection =
          repository.getRepositoryManager().hostQuery
              .querySnapFileCloneArtifactForOpCycle(manageOperationCycle.getId());
      if(null == connection) {
        continue;
      }
      if (false == nameFound) {
        nameFound = isNameAvailableInArtifact(connection.getArtifact());
      }

      modifiedArtifact = replaceName(connection.getArtifact());
      connection.setArtifact(modifiedArtifact);

    }

    // Clone cycles get the same lookup, skip-on-null and replace steps as the loops above.
    Iterator<String> cloneOpCycleIds = repository.getRepositoryManager().processingQuery
        .queryCloneOperationCycleIdsIterator(profile);
    while (cloneOpCycleIds.hasNext()) {
      CloneOperationCycle cloneOperationCycle =
          repository.getRepositoryManager().processingQuery
              .queryCloneOperationCycleUsingId(cloneOpCycleIds.next());

      Connection connection =
          repository.getRepositoryManager().hostQuery
              .querySnapFileCloneArtifactForOpCycle(cloneOperationCycle.getId());
      if(null == connection) {
        continue;
      }

      if (false == nameFound) {
        nameFound = isNameAvailableInArtifact(connection.getArtifact());
      }

      modifiedArtifact = replaceName(connection.getArtifact());
      connection.setArtifact(modifiedArtifact);

    }

    AutoGenProfile autoGenProfile = profile.getAutoGenProfile();
    if (null != autoGenProfile) {
      if (false == nameFound) {
        nameFound = isNameAvailableInArtifact(autoGenProfile.getConnectionArtifact());
      }

      modifiedArtifact = replaceName(autoGenProfile.getConnectionArtifact());
      autoGenProfile.setConnectionArtifact(modifiedArtifact);

    }

    // This is true if any artifact matched, even though every artifact was rewritten regardless.
    return nameFound;
  }
}
