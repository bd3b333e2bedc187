/*
 * Removes a database clone named by operation ID or label. After validation, doExecute opens the
 * profile's storage, host and database sessions, looks up the clone cycle and passes it to
 * doNukeClone. A successful clone has its instance destroyed through the original database and its
 * data files disconnected on the host. An incomplete clone needs the force flag and, like any
 * other non-success status, only has the host's logical storage entities deleted from the
 * repository. Every path that does not throw ends by deleting the clone record.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.OperationId;
import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.database.FileContainerType;
import com.soltevo.dlm.repository.host.Host;
import com.soltevo.dlm.repository.host.LogicalStorageEntity;
import com.soltevo.dlm.repository.processing.CloneOperationCycle;
import com.soltevo.dlm.repository.processing.ManageOperationType;
import com.soltevo.dlm.services.common.SessionManager;
import com.soltevo.dlm.services.vdi.DatabaseSession;
import com.soltevo.dlm.services.vhi.HostSession;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.HashSet;
import java.util.Set;

/**
 * Represents a clone removal manage operation.
 */
public class ManageRemoveCloneOperation
       extends ManageOperation<SMOResult> 
{
   private static SMOLogger logger = GlobalContext.getLogger(ManageRemoveCloneOperation.class); 

   public ManageRemoveCloneOperation(  String profileName,
                                      String cloneLabel, 
                                      OperationId cloneOperationId, 
                                      boolean isForce )
   {
      super( profileName, cloneLabel, cloneOperationId, isForce );
   }
   

   /**
    * Validate command.
    * 
    * A clone label or operation ID is required.
    * 
    */
   @Override
   public void validate()
   {
      super.validate();
      validateLabelOrId() ;
   }
   
   
   @Override
   protected SMOResult doExecute()
   {
      // Any exception from removal propagates, so a good result means the clone record was
      // deleted.
      doRemoveClone();
      return constructGoodResult();

   }
   
   
   private void doRemoveClone()
   {
      getSessionManager().openStorageSession(getProfile());
      getSessionManager().openHostSession(getProfile());
      getSessionManager().openDatabaseSession(getProfile());

      CloneOperationCycle cloneOpCycle = lookupCloneOperationCycle();
      doNukeClone( cloneOpCycle, getSessionManager(), isForce() );
   }
   
   private CloneOperationCycle lookupCloneOperationCycle() {
      // Looks the clone up by the ID and label passed to the constructor.
      return lookupRequiredOperationCycle( CloneOperationCycle.class, targetOperationId, targetOperationLabel );
   }


   private void doNukeClone(CloneOperationCycle cloneOpCycleToRemove,
                            SessionManager sessionManager, 
                            boolean isForced )
   {

      logger.info("process.operation.manage.purgingClone", new Object[]{Utils.nullSafeString(cloneOpCycleToRemove.getLabel()),cloneOpCycleToRemove.getId()});
      
      // The forced flag is stored on the cycle before any check, so even a refused incomplete
      // clone has it set.
      cloneOpCycleToRemove.setIsForced(isForced);
      
      if ( cloneOpCycleToRemove.getStatus().isSuccess() )
      {
         sessionManager.getStorageSession();
         HostSession hostSession = sessionManager.getHostSession();
         DatabaseSession databaseSession = sessionManager.getDatabaseSession();
         
         DatabaseInstanceContainer clonedDatabase = cloneOpCycleToRemove.getDatabaseInstanceContainer();
         // A successful clone must have a cloned-from cycle; its database container is the one the
         // session works on.
         DatabaseInstanceContainer originalDatabase = cloneOpCycleToRemove.getClonedFrom().getDatabaseInstanceContainer();

         // Destroy the cloned instance through the original database, then disconnect its data files.
         databaseSession.useExistingDatabaseContainer(originalDatabase, false);
         databaseSession.destroyInstance(clonedDatabase);
         
         // The files disconnected are the original database's DATA-type files, paired with the
         // clone cycle.
         Set<FileContainer> filesToDisconnect = originalDatabase.filesSet(FileContainerType.DATA);
         hostSession.performDisconnectByFiles(filesToDisconnect,cloneOpCycleToRemove);

      }
      else      
      {
         // An incomplete clone without force is refused before any cleanup or delete; other
         // non-success statuses reach the host cleanup with no check.
         if ( cloneOpCycleToRemove.getStatus().isIncomplete())
         {
            if ( ! isForced )
            {
               throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_MANAGE_CLONE_INCOMPLETE_USE_FORCE, cloneOpCycleToRemove.getId()));
            }
            else
            {
               logger.warning(MsgKey.PROCESS_OPERATION_MANAGE_CLONE_INCOMPLETE, cloneOpCycleToRemove.getId());
            }
         }
         // Only the host side is cleaned up here: delete the host's logical storage entities,
         // being very careful not to delete entities in a collection while iterating up them.
         Set<LogicalStorageEntity> lsesToSever = new HashSet<LogicalStorageEntity>();
         Host host = cloneOpCycleToRemove.getHost();
         // A clone with no host has no entities to delete.
         if ( host != null )
         {
            for ( LogicalStorageEntity lse : host.getLogicalStorageEntitys() )
            {
               lsesToSever.add(lse);
            }
         }
         for ( LogicalStorageEntity lse : lsesToSever )
         {
            // Each entity's links are cut before it is deleted from the repository.
            lse.severAssociations();
            getRepositoryManager().delete(lse);
         }
      }
      cloneOpCycleToRemove.severAssociations();
      // Besides cutting associations, the cloned-from link is cleared explicitly before the record
      // is flagged and deleted.
      cloneOpCycleToRemove.setClonedFrom(null);
      cloneOpCycleToRemove.setBeingDeleted(true);
      getRepositoryManager().delete(cloneOpCycleToRemove);
   }

 
   
   @Override
   public ManageOperationType getManageOperationType()
   {
      return ManageOperationType.REMOVE_CLONE;
   }

   @Override
   public String getName()
   {
      // The display name is read from the logger's localized properties under the remove-clone
      // name key.
      return logger.getSmoLocalizedProperties().getString(MsgKey.PROCESS_OPERATION_MANAGE_REMOVE_CLONE_OPERATION_NAME.toString());
   }

}
