/*
 * Manages the storage datasets that back database profiles through the SnapDrive dataset
 * management controller. It creates or reuses a dataset named after a database instance's host and
 * database name, and records host/profile entries through DatabaseDatasetMetadata. It deletes the
 * dataset once no entries remain, sets its protection policy, syncs the database's files into it
 * and copies its conformance status and policy name back into the repository.
 * SnapDriveMessageException codes that translateSnapDriveMessageException recognizes become
 * localized text, which is either wrapped in OperationException or logged; unrecognized codes are
 * rethrown unchanged.
 */
package com.soltevo.dlm.services.dataset;

import com.soltevo.common.flow.soap.OperationResult;
import com.soltevo.common.flow.soap.OperationStartResult;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.spring.lazilyautowire.LazilyAutowired;
import com.soltevo.common.util.CollectionUtils;
import com.soltevo.common.util.Transformer;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.database.FileContainerType;
import com.soltevo.dlm.repository.profile.ConformanceStatus;
import com.soltevo.dlm.repository.profile.Dataset;
import com.soltevo.dlm.services.vhi.SnapFileInvocation;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.oracle.database.OracleDatabase;
import com.soltevo.oracle.database.OracleDatabaseInstance;
import com.soltevo.snapdrive.common.ESDAPIErrors;
import com.soltevo.snapfile.api.SnapFile;
import com.soltevo.snapfile.snapdrive.SnapDriveException;
import com.soltevo.snapfile.snapdrive.SnapDriveMessageException;
import com.soltevo.snapfile.snapdrive.dataset.management.SnapDriveDatasetManagementController;

import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.springframework.stereotype.Component;

@Component
public class ProfileDatasetUtils {

   private static final NALogger logger = NALogger.getLogger(ProfileDatasetUtils.class);
   
   @LazilyAutowired
   private SnapDriveDatasetManagementController snapDriveDatasetManagementController;
   
   @LazilyAutowired
   private SnapFile snapFile;
   
   /**
    * Searches the names derived from every instance of the database for a dataset that already
    * exists, and creates one named after the primary instance only when none is found. It then
    * adds the host/profile entry to a DatabaseDatasetMetadata built from the dataset's current
    * metadata map and returns the dataset name it used.
    */
   public String createOrUpdateDataset(OracleDatabase oracleDatabase, String datasetDescription, String hostName, String profileName) {
      try {
         String datasetName = findExistingDataset(oracleDatabase);
         
         // A null result from findExistingDataset means that no candidate name resolved to an
         // existing dataset.
         boolean createDataset = datasetName == null;

         if (createDataset) {
            // For example, a primary instance with host "DBHOST1" and database "ORCL" gives
            // "smo_dbhost1_orcl".
            datasetName = getDatasetNameForInstance(oracleDatabase.getPrimaryInstance());
            createDataset(datasetName, datasetDescription);
         }
         else {
            logger.info(MsgKey.PROCESS_OPERATION_PROFILE_USING_DATASET, datasetName);
         }

         Map<String, String> datasetMetadata = snapDriveDatasetManagementController.getDatasetMetadata(datasetName);
         
         DatabaseDatasetMetadata metadata = new DatabaseDatasetMetadata(datasetName, datasetMetadata);
         metadata.addHostEntry(hostName, profileName);
         
         return datasetName;
      }
      catch (SnapDriveMessageException e) {
         String translatedMessage = translateSnapDriveMessageException(e);
         
         if (translatedMessage != null) {
            // Only errors with a translatable code are wrapped in a localized OperationException;
            // any other error is rethrown as the original exception.
            throw new OperationException(MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_PROFILE_UNABLE_TO_CREATE_DATASET, translatedMessage), e);
         }
         
         throw e;
      }
   }
   
   /**
    * Reverses createOrUpdateDataset by removing the host/profile entry and deleting the dataset
    * only when no host entries are left; a null dataset or name does nothing. Translatable errors
    * are only logged as warnings, so a failed cleanup does not fail the caller, while other errors
    * are rethrown.
    */
   public void deleteOrUpdateDataset(Dataset dataset, String hostName, String profileName) {
      if (dataset == null || dataset.getName() == null) {
         return;
      }

      try {
         Map<String, String> datasetMetadata = snapDriveDatasetManagementController.getDatasetMetadata(dataset.getName());
         
         DatabaseDatasetMetadata metadata = new DatabaseDatasetMetadata(dataset.getName(), datasetMetadata);
         metadata.removeHostEntry(hostName, profileName);
         
         Set<String> hostEntries = metadata.getHostEntries();
         
         // Deleting only on an empty set keeps the dataset alive while other hosts or profiles
         // still reference it, and the remaining entries are logged instead.
         if (hostEntries.isEmpty()) {
            snapDriveDatasetManagementController.deleteDataset(dataset.getName());
         }
         else {
            logger.info(MsgKey.PROCESS_OPERATION_PROFILE_NOT_DELETING_DATASET, dataset.getName(), CollectionUtils.collectionToString(hostEntries, ","));
         }
      }
      catch (SnapDriveMessageException e) {
         String translatedMessage = translateSnapDriveMessageException(e);
         
         if (translatedMessage != null) {
            logger.warn(MsgKey.PROCESS_OPERATION_PROFILE_UNABLE_TO_DELETE_DATASET, e, dataset.getName(), translatedMessage);
         }
         else {
            throw e;
         }
      }
   }
   
   /**
    * Returns the first candidate for which a metadata lookup succeeds, in the order
    * getPotentialDatasetNames produced, so the primary instance's name is tried first; returns
    * null if none exists.
    */
   private String findExistingDataset(OracleDatabase oracleDatabase) {
      Set<String> potentialDatasetNames = getPotentialDatasetNames(oracleDatabase);
      
      for (String potentialDatasetName : potentialDatasetNames) {
         if (datasetExists(potentialDatasetName)) {
            return potentialDatasetName;
         }
      }
      
      return null;
   }
   
   private Set<String> getPotentialDatasetNames(OracleDatabase oracleDatabase) {
      // A LinkedHashSet keeps the primary name first and drops repeats, for example when the
      // primary instance also appears in getAllInstances or two instances share host and database
      // name.
      Set<String> potentialDatasetNames = new LinkedHashSet<>();
      
      potentialDatasetNames.add(getDatasetNameForInstance(oracleDatabase.getPrimaryInstance()));
   
      for (OracleDatabaseInstance oracleDatabaseInstance : oracleDatabase.getAllInstances()) {
         potentialDatasetNames.add(getDatasetNameForInstance(oracleDatabaseInstance));
      }
   
      return potentialDatasetNames;
   }
   
   /**
    * Treats a successful metadata fetch as proof of existence; the not-present and does-not-exist
    * error codes mean absent, and any other failure propagates.
    */
   private boolean datasetExists(String datasetName) {
      try {
         snapDriveDatasetManagementController.getDatasetMetadata(datasetName);
         return true;
      }
      catch (SnapDriveMessageException e) {
         // Either of these errors means the dataset does not exist; anything else is rethrown.
         if (!ESDAPIErrors.SDAPI_DATASET_NOT_PRESENT.equals(e.getError()) && !ESDAPIErrors.SDAPI_OBJECT_DOES_NOT_EXIST.equals(e.getError())) {
            throw e;
         }
         return false;
      }
   }
   
   /**
    * Lowercasing both parts makes the name the same however the host or database name is cased, so
    * lookups and creation agree.
    */
   public String getDatasetNameForInstance(OracleDatabaseInstance oracleInstance) {
      return "smo_" + oracleInstance.getHostname().toLowerCase() + "_" + oracleInstance.getDatabaseName().toLowerCase();
   }

   private void createDataset(String datasetName, String datasetDescription) {
      DatasetCreateWorkUnit datasetCreateWorkUnit = new DatasetCreateWorkUnit(datasetName, datasetDescription);
      datasetCreateWorkUnit.complete();
   }

   /**
    * A translatable failure is wrapped with both the policy name and the translated reason; other
    * failures are rethrown as is.
    */
   public void setProtectionPolicy(String datasetName, String protectionPolicyName) {
      try {
         snapDriveDatasetManagementController.setDatasetProtectionPolicy(datasetName, protectionPolicyName);
      }
      catch (SnapDriveMessageException e) {
         String translatedMessage = translateSnapDriveMessageException(e);
         
         if (translatedMessage != null) {
            throw new OperationException(MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_PROFILE_UNABLE_TO_SET_PROTECTION_POLICY, protectionPolicyName, translatedMessage), e);
         }
         
         throw e;
      }
   }

   /**
    * Sync a dataset and wait for the operation to complete.
    * @param database the database for which the dataset should be synced
    * @param datasetName the name of the dataset
    */
   public void syncDataset(final DatabaseInstanceContainer database, final String datasetName) {

      // in case multiple files point to the same canonical path, pass the set to SnapFile as a set to disambiguate
      Set<FileContainer> fileContainers = new HashSet<>();
      // Data, control and archived log files are all included, and the HashSet drops containers
      // that are added more than once.
      fileContainers.addAll(database.filesSet(FileContainerType.DATA));
      fileContainers.addAll(database.filesSet(FileContainerType.CONTROL));
      fileContainers.addAll(database.filesSet(FileContainerType.ARCHIVED_LOG));
      final Set<String> files = (Set<String>) CollectionUtils.transform(fileContainers, new HashSet<String>(), new Transformer<FileContainer, String>() {
         @Override
         public String transform(FileContainer fileContainer) {
            return fileContainer.getCanonicalPath();
         }
      });

      // The invocation starts the sync through call, then fetches the outcome by operation id
      // through getSpecificResult. The two constructException overrides report a failed start or a
      // failed result as an OperationException that names the dataset.
      SnapFileInvocation<OperationResult> snapFileInvocation = new SnapFileInvocation<OperationResult>(
            snapFile,
            new SnapFileInvocation.SnapFileCallable() {
               @Override
               public OperationStartResult call(SnapFile snapFile) {
                  return snapFile.syncDataset(datasetName, files);
               }
            }
      ) {

         @Override
         protected OperationResult getSpecificResult(SnapFile snapFile, String operationId) {
            return snapFile.getSyncDatasetResult(operationId);
         }

         @Override
         protected RuntimeException constructException(OperationStartResult result) {
            throw new OperationException(MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_PROFILE_UPDATING_DATASET_MEMBERS_ERROR, datasetName, result.getError()));
         }

         @Override
         protected RuntimeException constructException(OperationResult result) {
            // For a failed final result, the error text comes from findFirstError applied to the
            // result's messages.
            throw new OperationException(MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_PROFILE_UPDATING_DATASET_MEMBERS_ERROR, datasetName, findFirstError(result.getMessages())));
         }

      };

      logger.info(MsgKey.PROCESS_OPERATION_PROFILE_UPDATING_DATASET_MEMBERS, datasetName);
      snapFileInvocation.invoke();

   }

   /**
    * Reads conformance status and protection policy name from the controller and updates each
    * field only when it is null or differs. A change also stamps the owning profile's last
    * modified time, so unchanged values leave the timestamp alone. A SnapDriveException is only
    * logged, and a status already updated before a failed policy fetch stays updated.
    */
   public void refreshDatasetInRepository(Dataset dataset) {
      logger.internal("Refreshing conformance status and protection policy name of dataset \"%s\"", dataset.getName());
      
      try {
         String conformanceStatusValue = snapDriveDatasetManagementController.getDatasetConformanceStatus(dataset.getName()).value();
         // The controller's value is uppercased before ConformanceStatus.fromString, for example
         // "conformant" becomes "CONFORMANT".
         ConformanceStatus newConformanceStatus = ConformanceStatus.fromString(conformanceStatusValue.toUpperCase());
         
         if (dataset.getConformanceStatus() == null || !dataset.getConformanceStatus().equals(newConformanceStatus)) {
            dataset.setConformanceStatus(newConformanceStatus);
            dataset.getProfileVersion().getForProfile().setLastModifiedTime(new Date());
         }

         String newProtectionPolicyName = snapDriveDatasetManagementController.getDatasetProtectionPolicy(dataset.getName());
         if (dataset.getProtectionPolicyName() == null || !dataset.getProtectionPolicyName().equals(newProtectionPolicyName)) {
            dataset.setProtectionPolicyName(newProtectionPolicyName);
            dataset.getProfileVersion().getForProfile().setLastModifiedTime(new Date());
         }
      }
      catch (SnapDriveException e) {
         logger.internal("Unable to refresh conformance status and protection policy name of dataset \"%s\"", dataset.getName(), e);
      }
   }
   
   /**
    * Maps six known error codes to localized messages, and the object-does-not-exist message
    * includes the exception's description. It returns null for a null code or any other code,
    * which callers treat as a signal to rethrow.
    */
   public String translateSnapDriveMessageException(SnapDriveMessageException e) {
      if (e.getError() != null) {
         switch (e.getError()) {
            case SDAPI_DATASET_NOT_PRESENT:
               return MessageBundle.localizeMessage(MsgKey.DFM_DATASET_NOT_PRESENT);
            case SDAPI_OBJECT_DOES_NOT_EXIST:
               return MessageBundle.localizeMessage(MsgKey.DFM_OBJECT_DOES_NOT_EXIST, e.getDescription());
            case SDAPI_DFM_NOT_CONFIGURED:
               return MessageBundle.localizeMessage(MsgKey.DFM_NOT_CONFIGURED);
            case SDAPI_DFM_NOT_PRESENT:
               return MessageBundle.localizeMessage(MsgKey.DFM_NOT_PRESENT);
            case SDAPI_DFM_NOT_SUPPORTED:
               return MessageBundle.localizeMessage(MsgKey.DFM_NOT_SUPPORTED);
            case SDAPI_DATASET_BACKUP_DOES_NOT_EXIST:
               return MessageBundle.localizeMessage(MsgKey.DFM_BACKUP_DOES_NOT_EXIST);
         }
      }
      
      return null;
   }
   
}
