/*
 * Moves a profile's recorded host name to the current machine. changeDatabaseHostName validates
 * and then calls updateHostName. That method takes the old host name from the first operation
 * cycle it meets and reassigns cycles on that host to the local canonical name. It also sets
 * schedules and credentials to newHostName. When the old host differs from the local host,
 * updateSnapFileArtifact also rewrites the originatingHost entry in each backup's snap file
 * artifact. oldHostName and loadOldName are shared state across these calls.
 * userProvidedOldHostName keeps the constructor's value after oldHostName is overwritten.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.Utils;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.host.SnapPointGroup;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.CloneOperationCycle;
import com.soltevo.dlm.repository.processing.ManageOperationCycle;
import com.soltevo.dlm.repository.processing.ManageOperationType;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.repository.profile.ProfileVersion;
import com.soltevo.dlm.repository.schedule.ScheduledOperation;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Iterator;

public class HostNameUpdateOperation extends NameUpdateOperation {
   public static final NALogger logger = NALogger.getLogger(HostNameUpdateOperation.class);
   private String newHostName;
   private String oldHostName;
   private String userProvidedOldHostName;
   // The old host name is taken only once, from the first operation cycle encountered.
   private boolean loadOldName;

   private static final String SEARCHTAG = "originatingHost";

   public HostNameUpdateOperation(Repository repository,
                                  Profile profile,
                                  String newHostName,
                                  String oldHostName) {
      super(repository, profile);
      this.newHostName = newHostName;
      this.oldHostName = oldHostName;
      userProvidedOldHostName = oldHostName;
   }

   /**
    * Modify the operation cycles for host name update.
    *
    */
   public void changeDatabaseHostName(String profileUpdateId) {
	   // Runs the inherited validation for the given update id before any host data is changed.
	   validateProfileOperations(profileUpdateId);
	   updateHostName();
   }
   
   public void updateHostName() {
      // Get all the versions and their corresponding operation cycles. For each operation cycle
      // update host name.
      for (ProfileVersion profileVersion : profile.getVersions()) {
         // Null versions are skipped.
         if (profileVersion == null){
            continue;
         }
         for (OperationCycle operationCycle : profileVersion.getOperationsPerformed()) { 
        	  if (operationCycle instanceof CloneOperationCycle) {
        	    // For a clone, the old host is where the source backup ran, not where the clone
        	    // ran.
        	    if (!loadOldName) {
                  oldHostName = ((CloneOperationCycle)operationCycle).getClonedFrom().getHostRunUpon();
                  loadOldName = true;
        	    }
              } else if (operationCycle instanceof ManageOperationCycle
                    && ((ManageOperationCycle)operationCycle).getManageOperationType().equals(ManageOperationType.MOUNT)) {
            	  // For a mount, the host of the mounted backup is used, so that backup is moved
            	  // to the current host.
            	  if (!loadOldName) {	
                    //we want to change backup host name to current host for restore
	                oldHostName = ((ManageOperationCycle)operationCycle).getBackupMounted().getHostRunUpon();
	                loadOldName = true;
            	  }
              } else if (!loadOldName) { 
                       oldHostName = operationCycle.getHostRunUpon();
                       loadOldName = true;
              }

              // The comparison is an exact string match. For example, with old host hostA, a cycle
              // run on hostA moves to the local canonical name, while one run on hostB is left as
              // it is.
              if (oldHostName.equals(operationCycle.getHostRunUpon())) {
            	// Modify backup host name to current host name.
                operationCycle.setHostRunUpon(Utils.getCanonicalLocalHostName());
              }
         }
      }

      // Modify the schedule details.
      for (ScheduledOperation scheduledOperation : profile.getSchedules()) {
         // Schedules get the normalized newHostName, whereas cycles above get the local canonical
         // name; the two may differ.
         scheduledOperation.setHostName(
            SchedulerUtils.getNormalizedHostName(newHostName));
      }

      // Modify target and rman database credentials.
      profile.lookupTargetDatabaseCredential().setHostName(newHostName);
      // The target credential above is always updated; the RMAN credential only when the profile
      // has one.
      if(null != profile.lookupRMANDatabaseCredential()) {
         profile.lookupRMANDatabaseCredential().setHostName(newHostName);
      }
      
      // When the old host already equals the local canonical name, the artifacts are left
      // untouched.
      if (!oldHostName.equals(Utils.getCanonicalLocalHostName())) {
          // Update the snap file about backups originating host to set current host name 
          updateSnapFileArtifact();
      }
   }

   @Override
   public boolean updateSnapFileArtifact() {
      // Get list of all backup operation ids. For each backup operation cycle get the snap file
      // artifact and replace the originatingHost value in it with the current host name.
      Iterator<String> backupOpCycleIds =
         repository.getRepositoryManager().processingQuery.queryBackupOperationCycleIdsIterator(profile);
      logger.internal("Old host name - " + oldHostName);
      logger.internal("New host name - " + Utils.getCanonicalLocalHostName());

      // Configures the inherited find-and-replace with the originatingHost tag, the local
      // canonical name and oldHostName; replaceName then applies it to each artifact.
      initializeFindAndReplaceStrings(
         SEARCHTAG, null, Utils.getCanonicalLocalHostName(), oldHostName);

      while (backupOpCycleIds.hasNext()) {
    	  BackupOperationCycle backupOperationCycle =
           
          repository.getRepositoryManager().processingQuery.queryBackupOperationCycleUsingId(backupOpCycleIds.next());
         SnapPointGroup snapPointGroup =repository.getRepositoryManager().
            hostQuery.querySnapFileBackupArtifactForOpCycle(backupOperationCycle.getId());
         // Backup cycles with no snap file artifact are skipped.
         if (null == snapPointGroup) {
            continue;
         }
         String modifiedArtifact = replaceName(snapPointGroup.getArtifact());
         snapPointGroup.setArtifact(modifiedArtifact);
      }

      // Returns true whatever happened inside the loop.
      return true;
   }

   /**
    * First compares hostRunUpon with each local address; an exception there is logged and the next
    * check still runs. The second check returns true when the host resolves to getLocalHost, or
    * else when the user-given and found old host names resolve to the same address, whatever
    * hostRunUpon is. Any failure in that step gives false.
    */
   public boolean isSameHostRunUpon(String hostRunUpon) {
      try {
         for (InetAddress localhostAddress : Utils.getLocalHostAddresses()) {
            if (hostEquals(localhostAddress, hostRunUpon)) {
               return true;
            }
         }
      } catch (Exception e) {
         logger.internal("Exception while checking InetAdress " + e.toString());
      }
      
      try {
    	 //check if same host
    	  if (InetAddress.getLocalHost().equals(InetAddress.getByName(hostRunUpon))) {
    		  return true;
    	  } else if (InetAddress.getByName(this.userProvidedOldHostName).equals(InetAddress.getByName(this.oldHostName))) {
    		  return true;
    	  } else {
    			 return false;
    	 }
      } catch(Exception e) {
          logger.internal("Exception while checking InetAdress by hostname " + e.toString());	
      }
       
      return false;
   }

   public boolean hostEquals(InetAddress addr1, String host2) {
      try {
         InetAddress addr2 = InetAddress.getByName(host2);
         boolean areEquals = addr1.equals(addr2);
         logger.internal("Utils.hostEquals(" +
            addr1 + ", " + host2 + " [" + addr2.getHostAddress() + "]) = " +
            Boolean.toString(areEquals));
         return areEquals;
      } catch (UnknownHostException e) {
         return false;
      }
   }
}
