/*
 * Serves a profile's backups to callers in pages. The first doExecute call opens the repository
 * and loads the profile. It then queries every backup cycle for that profile and converts each one
 * into a BackupInfo tree holding database, host, filer, clone and verify details, and closes the
 * repository again. Each doExecute call after that hands out up to getMaxElementsToReturn entries
 * from this cached list, moving a shared cursor, and reports whether any entries remain. The
 * repository is only touched during that first call, so later pages are served from memory.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.BackupInfo;
import com.soltevo.dlm.api.soap.BackupListResult;
import com.soltevo.dlm.api.soap.CloneInfo;
import com.soltevo.dlm.api.soap.DatabaseInfo;
import com.soltevo.dlm.api.soap.DatafileInfo;
import com.soltevo.dlm.api.soap.FileSystemInfo;
import com.soltevo.dlm.api.soap.FilerInfo;
import com.soltevo.dlm.api.soap.HostInfo;
import com.soltevo.dlm.api.soap.OperationId;
import com.soltevo.dlm.api.soap.SnapshotInfo;
import com.soltevo.dlm.api.soap.TablespaceInfo;
import com.soltevo.dlm.api.soap.VerifyInfo;
import com.soltevo.dlm.api.soap.VolumeInfo;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.ListOperation;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.database.DataFileContainer;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.TablespaceContainer;
import com.soltevo.dlm.repository.filer.Filer;
import com.soltevo.dlm.repository.filer.Snapshot;
import com.soltevo.dlm.repository.filer.Volume;
import com.soltevo.dlm.repository.host.Host;
import com.soltevo.dlm.repository.host.LogicalStorageEntity;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.CloneOperationCycle;
import com.soltevo.dlm.repository.processing.VerifyOperationCycle;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * List operation for backups.
 *
 */
public class BackupListOperation extends ListOperation<BackupListResult> {
    
    /**
     * In the shown code the logger is only used to fetch the localized string returned by getName.
     */
    private static SMOLogger logger = SMOLogger.getLogger(BackupListOperation.class);
    
    /**
     * Has the operation been initialized?
     */
    protected boolean isInitialized;
    
    /**
     * List of backup info objects that this operation returns
     */
    private List<BackupInfo> backupInfos;
    
    /**
     * Index of the next element to return
     */
    private int nextElement;
         
    /**
     * Constructor:  Initialize this list operation
     * @param profileName Profile name for which this operation will list backups
     * @param maxPerCall Maximum elements to be returned in an iteration 
     */
    public BackupListOperation(String profileName, int maxPerCall) {
        // The superclass takes the page size first and the profile name second, which is the
        // reverse of this constructor's parameter order.
        super(maxPerCall, profileName);
    }
    
    /**
     * Is there more result to be returned?
     */    
    public boolean isMoreResults() {
        // Valid only after initialize has filled backupInfos, because the list is null until then;
        // the cursor equals the list size once every entry has been handed out.
        return nextElement < backupInfos.size();
    }
    
    /**
     * Execute an iteration of the operation
     */
    @Override
    protected BackupListResult doExecute() {
        
        // Initialization is lazy, so the repository work happens inside the first paging call
        // rather than in the constructor.
        if (!isInitialized) {
            initialize();
        }
        
        // Build up a list of backups to be returned to the user
        List<BackupInfo> backupsForIteration = new ArrayList<BackupInfo>();        
        // Copies entries from the cursor onward until the list is exhausted or the page is full;
        // for example, 5 backups with a page size of 2 yield pages of 2, 2 and 1 entries across
        // three calls.
        while (isMoreResults() && backupsForIteration.size() < getMaxElementsToReturn()) {
            backupsForIteration.add(backupInfos.get(nextElement++));
        }
        // The more-results flag is read after the loop, so it describes the state after this page;
        // in the 5-backup example it is true after the first and second calls and false after the
        // third.
        return new BackupListResult(0, null, null, getOperationId(), isMoreResults(), backupsForIteration.toArray(new BackupInfo [0]));            
    }
    
    /**
     * Initialize this operation the first time it is run.
     */
    protected void initialize() {
        // The assert only fires when assertions are enabled; otherwise the flag checked in
        // doExecute is the only thing that keeps this method to one run.
        assert (!isInitialized);
        // The flag is set before any loading, so every later doExecute call goes straight to
        // paging.
        isInitialized = true;
        
        // Load all backups up front.
        openRepository(profileName);
        // The repository is opened first and the profile loaded second, and both must be in place
        // before loadBackupsFromRepo is called with them.
        loadProfile(profileName);    
        
        // Load backup info objects

        List<BackupOperationCycle> backupOperationCycles = loadBackupsFromRepo(getRepository(), getProfile());
        // The order of entries follows the order returned by the repository query, and that order
        // decides which backups land on which page.
        backupInfos = new ArrayList<BackupInfo>();
        for (BackupOperationCycle backupOperationCycle : backupOperationCycles) {
            // Every cycle is converted before closeRepository below, so all the related objects
            // that createBackupInfo walks are read while the repository is still open.
            backupInfos.add(createBackupInfo(backupOperationCycle));
        }
               
        // Close the repository 
        closeRepository();
    }
    
    /**
     * Create a BackupInfo for the given BackupOperationCycle.
     * @param backupOperationCycle Given BackupOperationCycle
     * @return newly created BackupInfo
     */
    protected BackupInfo createBackupInfo(BackupOperationCycle backupOperationCycle) {
        // Builds a self-contained tree from the cycle and its related objects; the returned object
        // does not reference the repository objects it was filled from.
        BackupInfo backupInfo = new BackupInfo();
        backupInfo.setOperationId(new OperationId(backupOperationCycle.getId()));
        backupInfo.setOperationStatus(backupOperationCycle.getOperationStatus());
        backupInfo.setLabel(backupOperationCycle.getLabel());
        backupInfo.setComment(backupOperationCycle.getComments());
        backupInfo.setStartDate(Utils.calendarFromDate(backupOperationCycle.getStartDate()));
        backupInfo.setEndDate(Utils.calendarFromDate(backupOperationCycle.getEndDate()));                                        
        backupInfo.setRmanTag(backupOperationCycle.getRmanTag());
        // The verify status is converted with toString, so a cycle whose status is null makes this
        // call throw a NullPointerException.
        backupInfo.setVerifyStatus(backupOperationCycle.getVerifyStatus().toString());
        backupInfo.setMounted(backupOperationCycle.isMounted());
        
        // Database info
        DatabaseInstanceContainer database = backupOperationCycle.getDatabaseInstanceContainer();
        // The database part is optional; when the cycle has no database container, no DatabaseInfo
        // is set on the result.
        if (database != null) {
            DatabaseInfo databaseInfo = new DatabaseInfo();
            backupInfo.setDatabaseInfo(databaseInfo);
            
            databaseInfo.setName(database.getName());
            
            // Tablespace info
            List<TablespaceInfo> tablespaceInfos = new ArrayList<TablespaceInfo>();
            // Each tablespace carries its own datafile array; a tablespace without datafiles gets
            // an empty array, not null.
            for (TablespaceContainer tablespace : database.getTablespaces()) {
                TablespaceInfo tablespaceInfo = new TablespaceInfo();
                tablespaceInfos.add(tablespaceInfo);
                
                tablespaceInfo.setName(tablespace.getName());
                
                // Datafile info
                List<DatafileInfo> datafileInfos = new ArrayList<DatafileInfo>();
                for (DataFileContainer dataFileContainer : tablespace.getDataFiles()) {
                    DatafileInfo datafileInfo = new DatafileInfo();
                    datafileInfos.add(datafileInfo);
                    
                    datafileInfo.setName(dataFileContainer.getName());
                    // Like the verify status, each datafile status must be non-null because it is
                    // converted with toString.
                    datafileInfo.setStatus(dataFileContainer.getStatus().toString());
                }
                tablespaceInfo.setDatafiles(datafileInfos.toArray(new DatafileInfo[0]));
            }
            databaseInfo.setTablespaces(tablespaceInfos.toArray(new TablespaceInfo[0]));
        }
        
        // Host info
        Host host = backupOperationCycle.getHost();
        // The host part is optional in the same way as the database; without a host, no HostInfo
        // is attached.
        if (host != null) {
            HostInfo hostInfo = new HostInfo();
            backupInfo.setHostInfo(hostInfo);
            hostInfo.setName(host.getName());
            
            // File system info
            List<FileSystemInfo> fileSystemInfos = new ArrayList<FileSystemInfo>();
            for (LogicalStorageEntity logicalStorageEntity : host.getLogicalStorageEntitys()) {
                FileSystemInfo fileSystemInfo = new FileSystemInfo();
                fileSystemInfos.add(fileSystemInfo);
                // The file system name is the entity's toString output, so the text shown depends
                // on how that class renders itself.
                fileSystemInfo.setName(logicalStorageEntity.toString());                
            }
            hostInfo.setFileSystems(fileSystemInfos.toArray(new FileSystemInfo[0]));
        }
        
        // Filer / volume / snapshot info
        List<FilerInfo> filerInfos = new ArrayList<FilerInfo>();
        // Unlike the database and host, getFilers is iterated directly and must not return null; a
        // backup with no filers gets an empty filer array.
        for (Filer filer : backupOperationCycle.getFilers()) {
            FilerInfo filerInfo = new FilerInfo();
            filerInfos.add(filerInfo);
            filerInfo.setName(filer.getName());
            
            // Volume info
            List<VolumeInfo> volumeInfos = new ArrayList<VolumeInfo>();
            for (Volume volume : filer.getVolumes()) {
                VolumeInfo volumeInfo = new VolumeInfo();
                volumeInfos.add(volumeInfo);
                volumeInfo.setName(volume.getName());
                
                // Snapshot info
                List<SnapshotInfo> snapshotInfos = new ArrayList<SnapshotInfo>();
                // For each volume, the snapshots listed come from getSnappedBy, and each
                // contributes only its name.
                for (Snapshot snapshot : volume.getSnappedBy()) {
                    SnapshotInfo snapshotInfo = new SnapshotInfo();
                    snapshotInfos.add(snapshotInfo);                
                    snapshotInfo.setName(snapshot.getName());
                }
                volumeInfo.setSnapshots(snapshotInfos.toArray(new SnapshotInfo[0]));
            }
            filerInfo.setVolumes(volumeInfos.toArray(new VolumeInfo[0]));
        }
        backupInfo.setFilerInfos(filerInfos.toArray(new FilerInfo[0]));
        
        // Clone info
        List<CloneInfo> cloneInfos = new ArrayList<CloneInfo>();
        // Each clone made from this backup becomes a CloneInfo with its own operation id, status,
        // label and dates.
        for (CloneOperationCycle cloneOperationCycle : backupOperationCycle.getClonedBy()) {
            CloneInfo cloneInfo = new CloneInfo();
            cloneInfos.add(cloneInfo);            
            cloneInfo.setOperationId(new OperationId(cloneOperationCycle.getId()));
            cloneInfo.setOperationStatus(cloneOperationCycle.getOperationStatus());
            // The SID reported for a clone is the new SID recorded on the clone cycle.
            cloneInfo.setSid(cloneOperationCycle.getNewSID());
            cloneInfo.setLabel(cloneOperationCycle.getLabel());
            cloneInfo.setStartDate(Utils.calendarFromDate(cloneOperationCycle.getStartDate()));
            cloneInfo.setEndDate(Utils.calendarFromDate(cloneOperationCycle.getEndDate()));
            
            // Host info            
            Host cloneHost = cloneOperationCycle.getHost();
            // The clone's host is handled the same way as the backup's host: it is optional, and
            // its file systems are named by toString.
            if (cloneHost != null) {
                HostInfo hostInfo = new HostInfo();
                cloneInfo.setHostInfo(hostInfo);
                hostInfo.setName(cloneHost.getName());
                
                // File system info
                List<FileSystemInfo> fileSystemInfos = new ArrayList<FileSystemInfo>();
                for (LogicalStorageEntity logicalStorageEntity : cloneHost.getLogicalStorageEntitys()) {
                    FileSystemInfo fileSystemInfo = new FileSystemInfo();
                    fileSystemInfos.add(fileSystemInfo);
                    fileSystemInfo.setName(logicalStorageEntity.toString());                
                }
                hostInfo.setFileSystems(fileSystemInfos.toArray(new FileSystemInfo[0]));
            }   
        }
        backupInfo.setCloneInfos(cloneInfos.toArray(new CloneInfo[0]));
        
        // Verify info
        List<VerifyInfo> verifyInfos = new ArrayList<VerifyInfo>();
        for (VerifyOperationCycle verifyOperationCycle : backupOperationCycle.getVerifiedBy()) {
            VerifyInfo verifyInfo = new VerifyInfo();
            verifyInfos.add(verifyInfo);            
            verifyInfo.setOperationId(new OperationId(verifyOperationCycle.getId()));
            verifyInfo.setOperationStatus(verifyOperationCycle.getOperationStatus());
            verifyInfo.setStartDate(Utils.calendarFromDate(verifyOperationCycle.getStartDate()));
            verifyInfo.setEndDate(Utils.calendarFromDate(verifyOperationCycle.getEndDate()));
            // The verify result must be non-null because of the toString call; the output text is
            // copied as is.
            verifyInfo.setVerifyStatus(verifyOperationCycle.getVerifyResult().toString());
            verifyInfo.setVerifyOutput(verifyOperationCycle.getVerifyOutput());
        }            
        backupInfo.setVerifyInfos(verifyInfos.toArray(new VerifyInfo[0]));
        return backupInfo;
        
    }
    
    /**
     * Load all BackupOperationCycles for the profile from the given repository
     * @param repository Repository to load backups for
     * @param profile Profile to load backups for
     * @return List of BackupOperationCycles
     */
    protected List<BackupOperationCycle> loadBackupsFromRepo(Repository repository, Profile profile) {
        // This is the only repository query in the class; the test subclass overrides this method
        // to return generated cycles instead of stored ones.
        return repository.getRepositoryManager().processingQuery.queryBackupOperationCyclesByProfile(profile);
    }
    
    /**
     * Clean up after this operation.  Nothing to do here, since we clean up as
     * we go through the repository initialization code
     */
    @Override
    public void end() {
    }
    
    /**
     * Return the name for this operation
     */
    @Override
    public String getName() {
        // The name is looked up in the localized properties under the list-operation message key,
        // so it follows the logger's locale settings.
        return logger.getSmoLocalizedProperties().getString(MsgKey.PROCESS_OPERATION_MANAGE_LIST_OPERATION_NAME.toString());
    }
   
}
