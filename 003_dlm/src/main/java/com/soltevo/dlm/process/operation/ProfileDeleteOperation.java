package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.process.common.NonOpCycleOperation;
import com.soltevo.dlm.process.common.RepositoryDescriptorFile;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.List;

/**
 * Deletes a profile from its repository and removes its repository descriptor file. Refused while
 * the profile has incomplete operations or successful backups.
 */
public class ProfileDeleteOperation extends NonOpCycleOperation<SMOResult> {
  private static SMOLogger logger = SMOLogger.getLogger(ProfileDeleteOperation.class);
  
  /**
   * Create the profile delete operation.
   * Only profileName is required by the constructor.
   * @param profileName the profile to be deleted
   *
   */
  public ProfileDeleteOperation(String profileName) {
    super(profileName);
  }
  
  /**
   * Validates the options associated with this operation.
   */
  @Override
  public void validate() {
    // no field values need to be checked for this operation
  }
  
  /**
   * Delete the profile.  This fails if the profile has incomplete
   * operations or successful backups.
   * @param profile the profile to delete
   */
  private void deleteProfile(Profile profile) {
    List<BackupOperationCycle> backupOpCyclesForProfile = getRepositoryManager().processingQuery
    	.queryBackupOperationCyclesByProfileAndStatus(profile, OperationCycleStatus.SUCCESS);
    		
    List<OperationCycle> incompleteOps = profile.getIncompleteOperations();
    // Incomplete operations are reported before the backup check, so this error wins when both
    // apply.
    if (!incompleteOps.isEmpty()) {
      StringBuilder listOfIds = new StringBuilder();
      for (OperationCycle oc : incompleteOps) {
        // Each id gets a leading space, for example " 12 15".
        listOfIds.append(" ");
        listOfIds.append(oc.getId());
      }
      String error = logger.error(
          MsgKey.PROCESS_OPERATION_PROFILE_DELETE_INCOMPLETE_OPERATIONS, 
          new Object[] { profile, incompleteOps.size(), listOfIds });
      throw new OperationException(error);
    }
    if ( backupOpCyclesForProfile.isEmpty() ) {
      logger.info(
          MsgKey.PROCESS_OPERATION_PROFILE_NO_BACKUPS, profile);
      logger.info("process.operation.profile.deletingFromRepository", profile);
      // The repository delete comes before the file delete, so a failing repository delete leaves
      // the descriptor file in place.
      getRepositoryManager().delete(profile);
      RepositoryDescriptorFile repoDescFile = newRepositoryDescriptorFile(getProfileName());
      repoDescFile.delete();
    } else {
      String error = logger.error(MsgKey.PROCESS_OPERATION_CANNOT_DELETE_PROFILE, profile);
      throw new OperationException(error);
    }
  }
  
  /**
   * Deletes the profile
   * @return An SMOResult containing confirmation of the delete operation.
   */
  @Override
  protected SMOResult doExecute() {
    openRepository( profileName );
    
    // with the profile repository opened, check that the profile
    // exists by loading the profile.  
    loadProfile( profileName );
  
    // getProfile returns the profile loaded just above.
    deleteProfile( getProfile() );
      
    return constructGoodResult();
  }

  @Override
  public String getName() {
    return logger.getSmoLocalizedProperties().getString(
    	MsgKey.PROCESS_OPERATION_PROFILE_DELETE_OPERATION_NAME.toString());
  }
}
