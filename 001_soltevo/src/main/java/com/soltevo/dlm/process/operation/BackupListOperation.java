/*
 * Lists a profile's backups in pages across repeated executions. The first doExecute call loads
 * every backup ID for the profile once, and an iterator over that list keeps the position between
 * calls. Each call looks up at most getMaxElementsToReturn() cycles, turns them into BackupInfo
 * records and reports whether IDs remain. A config switch can commit and clear the repository
 * after each page. The static helpers also build backup info and non-primary location info for
 * other operations.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.BackupInfo;
import com.soltevo.dlm.api.soap.BackupListResult;
import com.soltevo.dlm.api.soap.BackupLocationInfo;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.ListOperation;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.services.dataset.BackupDatasetUtils;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.snapfile.api.BackupLocation;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.Assert;

public class BackupListOperation extends ListOperation<BackupListResult>
{
    private static final NALogger logger = NALogger.getLogger();
  
    /**
     * The ID list and its iterator persist across doExecute calls; the iterator is null until
     * initialize runs.
     */
    protected boolean isInitialized;
    protected List<OperationId> backupIDs;
    protected ListIterator backupIterator;
    private int nextIndex;
    private final boolean isVerbose;
    
    @Autowired
    private BackupDatasetUtils backupDatasetUtils;
        
    
    public BackupListOperation(SnapManagerSession snapManagerSession, String profileName, int maxPerCall, boolean isVerbose){
        super(snapManagerSession, maxPerCall, profileName);
        this.isVerbose = isVerbose;
    }

    /**
     * Requires initialize to have run; before that backupIterator is null.
     */
    public boolean isMoreResults() {
        return backupIterator.hasNext();
    }
    
    @Override
    protected BackupListResult doExecute() {
        if (!isInitialized) {
            initialize();
        }        
        List<BackupInfo> backupsForIteration = new ArrayList<BackupInfo>();
        // Paging example: with 25 IDs and a limit of 10, calls return 10, 10 and 5 entries, with
        // the more-results flag true, true, then false.
        while(isMoreResults() && backupsForIteration.size() < getMaxElementsToReturn() ) {
            // The iterator is raw, so each element is rebuilt into an OperationId from its string
            // form.
            OperationId backupID = new OperationId((backupIterator.next()).toString());
            BackupOperationCycle boc = getRepository().getRepositoryManager().lookupOperationCycle(
                    BackupOperationCycle.class,
                    backupID,
                    null,
                    getProfile());
            // The looked-up cycle gets this operation's repository before its info is built.
            boc.setRepository(getRepository());
            BackupInfo bi = createBasicBackupInfo(backupDatasetUtils, getOperationId(),boc,isVerbose);
            backupsForIteration.add(bi);
        } 
        
        // When enabled, the repository is committed and then cleared, so cycles loaded for this
        // page are not kept between calls.
        if (ConfigManager.getConfigManager().getConfigAsBoolean(ConfigManager.ConfigEnum.BACKUPLIST_OP_CLEAR_CACHE)) {
            getRepository().autoCommit();
            getRepository().clear();
        }
        
        // The flag is read after the loop, so it tells whether a further call will return more.
        return new BackupListResult( 0, null, new ArrayList(), getOperationId(), isMoreResults(), backupsForIteration);
    }
    
    
    /**
     * Allowed once; the assertion fails on a second call. The ID snapshot is fixed here, so
     * backups added later are not listed by this operation.
     */
    protected void initialize()
    {
        Assert.isTrue(!isInitialized);
        isInitialized = true;
        backupIDs = loadBackupIDsFromRepo();
        backupIterator = backupIDs.listIterator();        
    }
    
    
    /**
     * Copies the cycle's basic fields into a new BackupInfo stamped with the listing operation's
     * id.
     */
    protected static BackupInfo createBasicBackupInfo(BackupDatasetUtils backupDatasetUtils, OperationId oid,
            BackupOperationCycle backupOperationCycle, boolean isVerbose)
    {
        BackupInfo backupInfo = new BackupInfo();
        backupInfo.setOperationId(oid);
        backupInfo.setBackupOperationId(new OperationId(backupOperationCycle.getId()));
        backupInfo.setOperationStatus(backupOperationCycle.getOperationStatus());
        backupInfo.setLabel(backupOperationCycle.getLabel());
        backupInfo.setComment(backupOperationCycle.getComments());
        backupInfo.setRetentionClass(backupOperationCycle.getRetentionClass());
        backupInfo.setStartDate(Utils.calendarFromDate(backupOperationCycle.getStartDate()));
        backupInfo.setFull(backupOperationCycle.getScope().isFull());
        backupInfo.setOnline(backupOperationCycle.getBackupMode().isOnline());
        backupInfo.setFree(backupOperationCycle.getIsFree());
        
        // Verbose mode refreshes the backup in the repository before reading its protection state.
        if (isVerbose) {
            backupDatasetUtils.refreshBackupInRepository(backupOperationCycle);
            backupInfo.setProtectionState(backupOperationCycle.getProtectionState().toLocalizedString());
        }
        
        // The schedule name is filled only when the backup has a schedule and scheduling is
        // enabled in the config.
        if (backupOperationCycle.getSchedule() != null  &&  
                ConfigManager.getConfigManager().getConfigAsBoolean(ConfigManager.ConfigEnum.SCHEDULE_ENABLED)) {
        	
        	SchedulerPersistence schedulerPersistence = SchedulerPersistence.getInstance();
        	String scheduleName = schedulerPersistence.getScheduleName(backupOperationCycle.getInputProfileVersion().getForProfile(), backupOperationCycle.getSchedule());
							
			backupInfo.setScheduleName( scheduleName );		
        }

        return backupInfo;
    }

    /**
     * Primary locations are skipped; for example, a primary plus two secondary copies yields two
     * entries, each holding a copy id and node name.
     */
    public static List<BackupLocationInfo> createBackupLocationsInfos(BackupDatasetUtils backupDatasetUtils,
            BackupOperationCycle backupOperationCycle) {
        List<BackupLocation> backupLocations = backupDatasetUtils.getBackupLocations(backupOperationCycle);
        List<BackupLocationInfo> backupLocationInfos = new ArrayList<BackupLocationInfo>();
        for (BackupLocation backupLocation : backupLocations) {
            if (!backupLocation.isPrimary()) {
                BackupLocationInfo backupLocationInfo = new BackupLocationInfo();
                backupLocationInfo.setBackupCopyId(backupLocation.getBackupCopyId());
                backupLocationInfo.setNodeName(backupLocation.getNodeName());
                backupLocationInfos.add(backupLocationInfo);
            }
        }
        return backupLocationInfos;
    }
    /**
     * Returns IDs only; full cycles are looked up per page in doExecute.
     */
    private List<OperationId> loadBackupIDsFromRepo() {
        return this.getRepository().getRepositoryManager().processingQuery.queryBackupIDs(getProfile());
    }
    
    /**
     * Streams full cycles through an iterator rather than loading IDs.
     */
    protected Iterator<BackupOperationCycle> loadBackupsFromRepo() {
        return this.getRepository().getRepositoryManager().processingQuery.queryBackupOperationCyclesReturnIterator(getProfile());
    }

    @Override
    public String getName() {
        return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_MANAGE_LIST_OPERATION_NAME);
    }
    
    /**
     * Returning true asks the base operation for a repository, which getRepository() depends on.
     */
    @Override
	protected boolean wantsRepository() {
		return true;
	}

    public void assertRunnableOnLocalhost() throws RemoteException {}

}
