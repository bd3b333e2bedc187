/*
 * Wraps a repository BackupOperationCycle as a GUI model and caches the Oracle instance details
 * and the Clone models that belong to it. The Operation base class calls the hooks overridden
 * here: refreshModelDeep reloads the snap point group and connection, and refreshModelShallow
 * reloads the mounting and running operation cycles. initShallow reloads only the clone list,
 * while init also caches the instance parameters and verify outputs. createBackupNode turns the
 * cached clones into child tree nodes, so it relies on init or initShallow having filled them. The
 * file-set accessors read the cycle's database instance container on each call and fall back to an
 * empty set when there is none.
 */
package com.soltevo.dlm.ui.gui.snapmanager.model;

import com.soltevo.dlm.repository.processing.RecoveryStatus;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.database.FileContainerType;
import com.soltevo.dlm.repository.database.TablespaceContainer;
import com.soltevo.dlm.repository.host.Connection;
import com.soltevo.dlm.repository.host.SnapPointGroup;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.CloneOperationCycle;
import com.soltevo.dlm.repository.processing.ManageOperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.processing.ProtectionState;
import com.soltevo.dlm.repository.processing.VerifyOperationCycle;
import com.soltevo.dlm.repository.processing.VerifyResult;
import com.soltevo.dlm.repository.profile.HostCredential;
import com.soltevo.dlm.repository.profile.RetentionClass;
import com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager;
import com.soltevo.dlm.ui.gui.backup.BackupMode;
import com.soltevo.dlm.ui.gui.backup.BackupNode;
import com.soltevo.dlm.ui.gui.backup.Scope;
import com.soltevo.dlm.ui.gui.common.GUIConfigManager;
import com.soltevo.dlm.ui.gui.common.SwingRunnableException;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;
import com.soltevo.dlm.utilities.MsgKey;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

/**
 * A backup model object
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("Eq")
public class Backup extends Operation {

    private static final NALogger logger = NALogger.getLogger(Backup.class);

    /**
     * Built once when the class loads, from the configured GUI date-time pattern, and shared by
     * every VerifyOutput.toString call.
     */
    private static final SimpleDateFormat FORMAT = new SimpleDateFormat(GlobalContext.getGUIConfigManager().getConfigAsString(GUIConfigManager.ConfigEnum.DATE_TIME_FORMAT));


    /**
     * Stays null until getClonesFromRepository runs; after that the same list instance is cleared
     * and refilled on each reload rather than replaced.
     */
    private List<Clone> clones;

    private List<VerifyOutput> verifyOutput;
    
	/**
	 * Set to true in init for an online backint backup that has no archived log files; isClonable
	 * then refuses cloning. Nothing in this class sets it back to false.
	 */
	private boolean createdByBackint;
	
	private String oracleHome;
	
	private String oracleOSUserName;
	
	private String oracleOSGroup;
	
	/**
	 * Both SCN fields are copied from the database instance container in init and stay null when
	 * the cycle has no container.
	 */
	private Long checkpointScn;
	
	private Long endBackupScn;
	
	private String sid;
	
	private boolean inArchiveLogMode;
	
	private String fullOracleVersion;
	
	/**
	 * Assigned only in refreshModelDeep, so this field and connection stay null until a deep
	 * refresh has succeeded.
	 */
	private SnapPointGroup snapPointGroup;
	
	private Connection connection;

    /**
     * @param cycle a Backup operation cycle
     * @param repo the repository these objects come from
     */
    protected Backup(final BackupOperationCycle cycle, final com.soltevo.dlm.repository.common.Repository repo) {
        super(cycle, repo);
    }

    @Override
    protected boolean refreshModelDeep() {
        // Related objects are reloaded only when the base refresh reports success, and the same
        // flag is passed back to the caller.
        boolean retVal = super.refreshModelDeep();
        if (retVal) {
            com.soltevo.dlm.repository.common.Repository repository = getRepository();
            BackupOperationCycle opCycle = getBackupOperationCycle();

            //refresh snappointgroup
            snapPointGroup = opCycle.getSnapPointGroup();
            // A backup with no snap point group skips the reload, and the field is still
            // overwritten with null.
            if (snapPointGroup != null) {
                repository.refresh(snapPointGroup);
            }
            
            /*
             * Refresh connection
             */
            connection = opCycle.getConnection();
            if(connection != null) {
            	repository.refresh(connection);
            }
        }
        return retVal;
    }

    @Override
    protected boolean refreshModelShallow() {
        boolean retVal = super.refreshModelShallow();
        if (retVal) {
            com.soltevo.dlm.repository.common.Repository repository = getRepository();
            BackupOperationCycle opCycle = getBackupOperationCycle();
            //refresh mounts
            ListIterator<ManageOperationCycle> mountedByIterator = opCycle.getMountedBy().listIterator(opCycle.getMountedBy().size());
            // The iterator starts at size(), so the mounting cycles are refreshed from the last
            // one back to the first.
            while (mountedByIterator.hasPrevious()) {
                repository.refresh(mountedByIterator.previous());
            }
            //refresh running operations on this backup
            for (OperationCycle incompleteOperationCycle : opCycle.getRunningOperations()) {
                // Every operation currently running against this backup is reloaded, so status
                // shown in the GUI reflects the latest repository state.
                repository.refresh(incompleteOperationCycle);
            }
        }
        return retVal;
    }

    @Override
    protected void initShallow() {
        super.initShallow();
        // The returned list is ignored because getClonesFromRepository already stores it in the
        // clones field.
        getClonesFromRepository(getBackupOperationCycle());
    }

    @Override
    protected void init() {
        // The base init runs first so that getCycle and the repository are set up before the
        // cycle's data is read.
        super.init();
        BackupOperationCycle opCycle = getBackupOperationCycle();
        
        // cache the Oracle specific parameters of the database instance
        DatabaseInstanceContainer dbic = opCycle.getDatabaseInstanceContainer();
        // Without a container the whole Oracle block is skipped, and the cached fields keep their
        // defaults of null, or false for the flags.
        if(dbic !=null){
        	
        	//An online backint backup without archived log files is marked as created by backint.
            if(opCycle.isBackintOperation() && 
                    opCycle.getBackupMode().isOnline()){
            	// For example, an online backint backup whose archived-log iterator is null or
            	// empty is flagged as created by backint, while one with at least one archived log
            	// is not.
            	Iterator<FileContainer> backintArchivedLogs = dbic.filesIterator(FileContainerType.ARCHIVED_LOG);
            	if(backintArchivedLogs == null || !backintArchivedLogs.hasNext()){
            		logger.debug(MsgKey.PROCESS_OPERATION_CLONE_BRTOOLS_NON_CLONEABLE);
            		createdByBackint = true;
            	}
            }            
        	oracleHome = dbic.getOracleHome();
        	HostCredential oracleOSCredential = dbic.getHostCredential();
        	// When the instance has no host credential, the OS user and group stay null.
        	if(oracleOSCredential !=null){
        		oracleOSUserName = oracleOSCredential.getUsername();
            	oracleOSGroup = oracleOSCredential.getGroupname();
        	}
        	checkpointScn = dbic.getCheckpointScn();
        	endBackupScn = dbic.getEndBackupScn();
        	sid = dbic.getTargetDatabaseCredential().getSid();
        	inArchiveLogMode = dbic.getIsInArchiveLogMode();
        	fullOracleVersion = dbic.getFullOracleVersion();
        }
        
        
        
        
        // Both lists are rebuilt from the cycle, so a second init picks up new verify runs and
        // clones.
        verifyOutput = getVerifyOutputFromCycle();
        clones = getClonesFromRepository(opCycle);
    }

    /**
     *
     * @return a new backup node for this backup
     */
    public BackupNode createBackupNode() {
        final BackupNode node = new BackupNode(this);
        // Each clone gets its own new node under the backup node, in the order the clones list
        // holds them.
        for (final Clone clone : clones) {
            node.add(clone.createCloneNode());
        }
        return node;
    }

    
    /**
     * Get list of clones from repository and compare them against the current list 
     * of clones to refresh them only.
     * @return list of clones 
     */
    public List<Clone> getClonesFromRepository(final BackupOperationCycle cycle) {
        // Reuses the existing Clone object whose id matches a queried clone cycle and refreshes
        // it, and creates new objects for the others. For example, cached clones with ids 1 and 2
        // and a query returning 2 and 3 give the refreshed clone 2 followed by a new clone 3, and
        // clone 1 is dropped.
        try {
            // Runs on the Swing event thread and blocks until it finishes. On
            // SwingRunnableException the error is logged and whatever clones holds at that point
            // is returned, or an empty list if it was still null.
            SwingRunnableHandler.invokeAndWait(new Runnable() {
                public void run() {
                    com.soltevo.dlm.repository.common.Repository repo = ReadOnlyRepositoryCacheManager.getInstance().openRepository(getRepositoryDescriptor());
                    List<CloneOperationCycle> cloneOpCycles = ReadOnlyRepositoryCacheManager.getInstance().getRepositoryManager(getRepositoryDescriptor()).queryCloneOperationCyclesByBackup(cycle);
                    List<Clone> newClones = new ArrayList<Clone>();
                    
                    for(CloneOperationCycle cloneOpCycle: cloneOpCycles) {
                        Clone clone = null;
                        //check for existing handle
                        if (clones != null) {
                            boolean found = false;
                            for(Clone existingClone: clones) {
                                // Ids are compared with equals, so the match depends on the id
                                // type's equality rather than on object identity.
                                if (existingClone.getId().equals(cloneOpCycle.getId())) {
                                    clone = existingClone;
                                    // The matched clone is refreshed in place, so nodes or views
                                    // already holding this object see the new state.
                                    clone.refreshModelShallowWithInit();
                                    found = true;
                                    break;
                                }
                            }
                            //create new handle
                            if (!found) {
                                clone = new Clone(cloneOpCycle, repo);
                            }
                        }
                        // This branch covers the first load, when clones was still null and the
                        // lookup above was skipped, so every queried cycle gets a new Clone.
                        if (clone == null) {
                            clone = new Clone(cloneOpCycle, repo);
                        }
                        newClones.add(clone);
                    }
                    if (clones == null) {
                        clones = new ArrayList<Clone>();
                    } else {
                        // Clearing rather than reassigning keeps the list instance that getClones
                        // has already handed out to callers.
                        clones.clear();
                    }
                    if (!newClones.isEmpty()) {
                        clones.addAll(newClones);
                    }
                }
            });
        } catch (SwingRunnableException e) {
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);
            if (clones == null) {
                clones = new ArrayList<Clone>();
            }
        }
        // Returns the field itself, not a copy, so callers share the list that later reloads will
        // clear and refill.
        return clones;
    }

    /**
     *
     * @return a set of tablespace containers for this backup
     */
    public Set<TablespaceContainer> getTablespacesFromRepository() {
        // The container is read from the cycle on every call rather than from a cache, and a
        // backup without one yields a new empty set.
        DatabaseInstanceContainer cont = getCycle().getDatabaseInstanceContainer();
        Set<TablespaceContainer> retVal = null;
        if(cont != null) {
          retVal = cont.getTablespaces();  
        } else {
            retVal = new HashSet<TablespaceContainer>();
        }
        return retVal;
    }
    
    /**
     *
     * @return a set of control files for this backup
     */
    public Set<FileContainer> getControlFiles(){
        DatabaseInstanceContainer cont = getCycle().getDatabaseInstanceContainer();
        Set<FileContainer> retVal = null;
        if(cont != null) {
          // Filters the container's files by the CONTROL type; the other accessors below differ
          // only in the file type they pass.
          retVal = cont.filesSet(FileContainerType.CONTROL);
        } else {
            retVal = new HashSet<FileContainer>();
        }
        return retVal;
    }
    
    /**
     * 
     * @return a set of archived log files for this backup
     */
    public Set<FileContainer> getArchivedLogFiles(){
        DatabaseInstanceContainer cont = getCycle().getDatabaseInstanceContainer();
        Set<FileContainer> retVal = null;
        if(cont != null) {
          retVal = cont.filesSet(FileContainerType.ARCHIVED_LOG);
        } else {
            retVal = new HashSet<FileContainer>();
        }
        return retVal;
    }
    
    /**
     * 
     * @return a set of redo log files for this backup
     */
    public Set<FileContainer> getRedoFiles(){
    	   DatabaseInstanceContainer cont = getCycle().getDatabaseInstanceContainer();
           Set<FileContainer> retVal = null;
           if(cont != null) {
             retVal = cont.filesSet(FileContainerType.REDO_LOG);
           } else {
               retVal = new HashSet<FileContainer>();
           }
           return retVal;
    }
    
    /**
     * 
     * @return a set of data files for this backup
     */
    public Set<FileContainer> getDataFiles(){
    	   DatabaseInstanceContainer cont = getCycle().getDatabaseInstanceContainer();
           Set<FileContainer> retVal = null;
           if(cont != null) {
             retVal = cont.filesSet(FileContainerType.DATA);
           } else {
               retVal = new HashSet<FileContainer>();
           }
           return retVal;
    }
    
    /**
     * 
     * @return a set of parameter files for this backup
     */
    public Set<FileContainer> getParameterFiles(){
    	   DatabaseInstanceContainer cont = getCycle().getDatabaseInstanceContainer();
           Set<FileContainer> retVal = null;
           if(cont != null) {
             retVal = cont.filesSet(FileContainerType.PARAMETER);
           } else {
               retVal = new HashSet<FileContainer>();
           }
           return retVal;
    }
    
    /**
     * @return all files for this backup
     */
    public Set<FileContainer> getFiles(){
    	   // The no-argument filesSet call returns the container's files without filtering by
    	   // type.
    	   DatabaseInstanceContainer cont = getCycle().getDatabaseInstanceContainer();
           Set<FileContainer> retVal = null;
           if(cont != null) {
             retVal = cont.filesSet();
           } else {
               retVal = new HashSet<FileContainer>();
           }
           return retVal;
    }
    

    /**
     *
     * @return the backup operation cycle this object encapsulates
     */
    public BackupOperationCycle getBackupOperationCycle() {
        // Relies on the cycle being the BackupOperationCycle passed to the constructor; any other
        // cycle type would throw ClassCastException here.
        return (BackupOperationCycle) getCycle();
    }

    private List<VerifyOutput> getVerifyOutputFromCycle(){
        // Builds one entry per verifying cycle, in the iteration order of the set, and returns an
        // empty list when there are none.
        List<VerifyOutput> verifyOutputs = new ArrayList<VerifyOutput>();
        Set<VerifyOperationCycle> verifyBys = getBackupOperationCycle().getVerifiedBy();
        if(!Utils.isEmpty(verifyBys)){
            for(VerifyOperationCycle verifyBy : verifyBys){
                verifyOutputs.add(new VerifyOutput(verifyBy.getVerifyOutput(), verifyBy.getStartDate()));
            }
        }
        return verifyOutputs;
    }

    /**
     *
     * @param first a backup
     * @param second a backup
     * @return the comparison result based on their name
     */
    public int compareLabel(final Backup first, final Backup second) {
        // Compares names ignoring case first and uses a case-sensitive comparison only to break
        // ties. For example, "abc" against "ABC" gives 0 ignoring case, then a positive result
        // because 'a' (97) is greater than 'A' (65), so "ABC" sorts first.
        int diff = first.getName().compareToIgnoreCase(second.getName());
        if (diff != 0) {
            return diff;
        }
        return first.getName().compareTo(second.getName());
    }
    
    @Override
    public int compare(Object o1, Object o2) {
        // Both arguments must be Backup instances, or the cast throws ClassCastException.
        Backup first = (Backup) o1;
        Backup second = (Backup) o2;
        return compareLabel(first, second);
    }
    

    @Override
    public String getName() {
        return getLabel();
    }

    public com.soltevo.dlm.ui.gui.backup.Scope getScope() {
        // The repository scope is mapped to the GUI Scope through its string form, so the two
        // enums must share the same names.
        return Scope.getScope(this.getBackupOperationCycle().getScope().toString());
    }


    public List<Clone> getClones() {
        return clones;
    }

    /**
     * @return the verifyStatus
     */
    public VerifyResult getVerifyStatus() {
        return this.getBackupOperationCycle().getVerifyStatus();
    }

    /**
     * @return the verifyOutput
     */
    public List<VerifyOutput> getVerifyOutput() {
        return verifyOutput;
    }

    /**
     * @param verifyOutput the verifyOutput to set
     */
    public void setVerifyOutput(List<VerifyOutput> verifyOutput) {
        this.verifyOutput = verifyOutput;
    }
    
    /**
     * Pairs a verify run's output text with its start date; its string form is the start date
     * only, formatted with FORMAT.
     */
    public static class VerifyOutput{
        private String verifyOutString;
        private Date startDate;
        @edu.umd.cs.findbugs.annotations.SuppressWarnings("EI2")
        public VerifyOutput(String verifyOutString, Date startDate){
            this.verifyOutString = verifyOutString;
            this.startDate = startDate;
        
        }        
        @edu.umd.cs.findbugs.annotations.SuppressWarnings("EI")
        public Date getStartDate() {
            return startDate;
        }
        @edu.umd.cs.findbugs.annotations.SuppressWarnings("EI2")
        public void setStartDate(Date startDate) {
            this.startDate = startDate;
        }
        public String getVerifyOutString() {
            return verifyOutString;
        }
        public void setVerifyOutString(String verifyOutString) {
            this.verifyOutString = verifyOutString;
        }
        
        @Override
        public String toString(){
            return FORMAT.format(startDate);
        }
        
    }


    /**
     * @return the mode
     */
    public BackupMode getMode() {
        // Converts the cycle's backup mode into the GUI BackupMode each time it is called; nothing
        // is cached.
        return BackupMode.getMode(getBackupOperationCycle().getBackupMode());
    }

    /**
     * Returns the recovery status the server last calculated for this backup; before any
     * calculation an unnamed status that matches none of the known ones.
     */
    public RecoveryStatus getRecoveryStatus() {
        RecoveryStatus status = getBackupOperationCycle().getRecoveryStatus();
        // Each call without a stored status gets a new RecoveryStatus object, so callers should
        // not compare results by identity.
        return status != null ? status : new RecoveryStatus();
    }

    /**
     * @return the rmanTag
     */
    public String getRmanTag() {
        return getBackupOperationCycle().getRmanTag();
    }

    /**
     * @return the mounted
     */
    public boolean isMounted() {
        return getBackupOperationCycle().isMounted();
    }
    
    public boolean isDeletableByUser() {
        // Deletable means the in-use check, run with the flag false, finds the backup not in use.
        return !getBackupOperationCycle().checkInUse(SnapManager.getSpringContext().getSnapFileArtifactInspector(), false).isInUse();
    }
    
    public boolean isFreeableByUser(){
        // Uses the same in-use check as isDeletableByUser but with the flag set to true, so the
        // two results can differ.
        return !getBackupOperationCycle().checkInUse(SnapManager.getSpringContext().getSnapFileArtifactInspector(), true).isInUse();
    }
    
    public boolean isPrunable() {
        // Prunable requires both the deletable check to pass and a retention class other than
        // UNLIMITED.
        return !getBackupOperationCycle().checkInUse(SnapManager.getSpringContext().getSnapFileArtifactInspector(), false).isInUse() && !getRetention().equals(RetentionClass.UNLIMITED);
    }
    
    public boolean isClonable(){
        
        // For example, a full-scope backup not created by backint stays clonable, while any
        // non-full scope, or a full online backint backup without archived logs, returns false.
        boolean retVal = true;
        
        /*If this backup is not a full backup or was created by backint 
                  do not allow the backup to be cloned*/
        if(!this.getScope().isFull() || createdByBackint){
            retVal = false;
        }
        return retVal;
    }

	/**
	 * @return the oracleHome
	 */
	public String getOracleHome() {
		return oracleHome;
	}
	/**
	 * @return the oracleOSGroup
	 */
	public String getOracleOSGroup() {
		return oracleOSGroup;
	}
	/**
	 * @return the oracleOSUserName
	 */
	public String getOracleOSUserName() {
		return oracleOSUserName;
	}
	
	/**
	 * @return the checkpointScn
	 */
	public Long getCheckpointScn() {
		return checkpointScn;
	}
	/**
	 * @return the endBackupScn
	 */
	public Long getEndBackupScn() {
		return endBackupScn;
	}
	/**
	 * @return the sid
	 */
	public String getSid() {
		return sid;
	}
	/**
	 * @return the inArchiveLogMode
	 */
	public boolean isInArchiveLogMode() {
		return inArchiveLogMode;
	}
	
    /**
     * @return the freed
     */
    public boolean isFreed() {
        return getBackupOperationCycle().getIsFree();
    }
    
    
	/**
	 * @return the fullOracleVersion
	 */
	public String getFullOracleVersion() {
		return fullOracleVersion;
	}
    
    public RetentionClass getRetention() {
        // The retention class is stored as a string on the cycle and parsed again on each call.
        return RetentionClass.fromString(getBackupOperationCycle().getRetentionClass());
    }

	/**
	 * @return the connection
	 */
	public Connection getConnection() {
		return connection;
	}

	/**
	 * @return the snapPointGroup
	 */
	public SnapPointGroup getSnapPointGroup() {
		return snapPointGroup;
	}
	/**
	 * Read directly from the cycle, so the value reflects the last repository refresh and not the
	 * state when init ran.
	 */
	public ProtectionState getProtectionState(){
	    return getBackupOperationCycle().getProtectionState();
	}
	
	public boolean canBeRefreshed(){
	    return getBackupOperationCycle().canBeRefreshed();
	}
    
    
}
