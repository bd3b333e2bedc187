/*
 * Exposes the SOAP API by turning each request into an operation object and handing it to an
 * OperationRunner, together with the result class, a dispatcher and the shared OperationManager.
 * The caller gets back whatever the runner's runOperation returns. Each method builds an anonymous
 * runner whose createOperable does one of two things: it constructs a new operation, mostly
 * through a RemoteOperationFactory fetched from the SMOServer singleton, or it looks up one
 * already registered under an operation id. Listings take three calls: Start creates the list
 * operation, Next finds it again by the id carried in the previous result, and End calls end() on
 * it and unregisters it. Backup, restore, clone, removal, mount, unmount, verify and abort use
 * AsynchOperationDispatcher; the other runners use SynchOperationDispatcher.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.RepositoryDescriptorFile;
import com.soltevo.dlm.process.operation.LogListOperation;
import com.soltevo.dlm.process.operation.ProfileListOperation;
import com.soltevo.dlm.process.operation.RepositoryCreateOperation;
import com.soltevo.dlm.process.operation.RepositoryDeleteOperation;
import com.soltevo.dlm.process.operation.RepositoryUpdateOperation;
import com.soltevo.dlm.process.operation.StatusOperation;
import com.soltevo.dlm.repository.processing.DatabaseOperationMode;
import com.soltevo.dlm.server.AsynchOperationDispatcher;
import com.soltevo.dlm.server.Operable;
import com.soltevo.dlm.server.OperationManager;
import com.soltevo.dlm.server.OperationRunner;
import com.soltevo.dlm.server.RemoteOperationFactory;
import com.soltevo.dlm.server.SMOServer;
import com.soltevo.dlm.server.SynchOperationDispatcher;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;
import com.soltevo.dlm.utilities.SMOVersion;

import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.Set;

/** 
 * Implementation of the SOAP-API methods.
 */
public class SMOImpl implements SMO{

    //debug logger
    final static public SMOLogger logger = GlobalContext.getLogger(SMOImpl.class);
    
    /**
     * The three list End methods return this success result as it is when nothing fails, so every
     * such caller gets the same instance, and changing its fields would change what all later
     * callers receive.
     */
    final static public SMOResult GOOD_SMO_RESULT = new SMOResult(0, null, null, null);
    
    /**
     * One manager for the whole class: every instance made with the public constructor shares it.
     * An operation registered during one call, such as a list started by profileListStart, can
     * therefore be found by a later call handled by another instance.
     */
    private static final OperationManager OPERATION_MANAGER = new OperationManager();
    /**
     * Consulted each time a backup operation is created, not only when the class loads.
     */
    private static final ConfigManager CONFIG_MANAGER = GlobalContext.getConfigManager();

    /**
     * Passed to every runner and dispatcher. It is also searched by operation id in the Next and
     * End methods and handed to the status operation.
     */
    protected OperationManager operationManager;
    
    
    /**
     * The only public constructor; it binds the instance to the static shared manager rather than
     * creating one per instance.
     */
    public SMOImpl() {
        this(OPERATION_MANAGER);
    }
    
    /**
     * Private, so outside this class an instance can only be made through the no-arg constructor
     * and the shared manager.
     */
    private SMOImpl(OperationManager operationManager) {
        this.operationManager = operationManager;
    }

    /**
     * Asks the server singleton's factory manager for a new factory on every call, so each
     * createOperable that uses it gets its own factory. Because it is protected, a subclass can
     * override it to supply operations some other way.
     */
    protected RemoteOperationFactory createRemoteOperationFactory() {
        return SMOServer.getInstance().getRemoteOperationFactoryManager().createRemoteOperationFactory();
    }
    
    
    /**
     * Answers directly, without a runner or the manager: error code 0, an empty error string and
     * the constant version from SMOVersion.
     */
    public VersionResult getVersion() {
        return new VersionResult(0, "", null, null, SMOVersion.VERSION);
    }
    
    /**
     * Element 1 of a fresh exception's stack trace is the frame of the method that called this
     * helper, so the log names the SOAP method, for example "profileListEnd". It must be called
     * directly from that method; calling it through another helper would log the helper's name
     * instead.
     */
    private void operationStarting() {
        String opName = new Exception().getStackTrace()[1].getMethodName();
        logger.internal("Jetty starting operation: "+opName);
    }
    /**
     * Uses the same stack-trace lookup as operationStarting, so it too must be called directly
     * from the SOAP method. The result must not be null, or building the log message throws.
     */
    private void operationEnding(SMOResult result) {
        String opName = new Exception().getStackTrace()[1].getMethodName();
        logger.internal("Jetty finished operation: "+opName+", result: "+
                result.getOperationId()+":"+result.getErrorCode()+":"+result.getErrorString());
    }
    

    //profile related methods

    
    /*
     * Create a new profile.
     * 
     * param repoInfo Repository DB connection information.
     * param targetDbInfo Target DB connection information.
     * param osAccount Operating system account under which backups and restores are done.
     * param rmanInfo RMAN connection information.
     * param asmInfo ASM connection information.
     * param backupsToRetain a negative value is passed on as null.
     */
    public SMOResult profileCreate(final String profileName, final DatabaseConnectionInfo repoInfo, 
            final DatabaseConnectionInfo targetDbInfo, final String osAccount,
            final RMANConnectionInfo rmanInfo, final DatabaseConnectionInfo asmInfo,
            int backupsToRetain) {

        
        // A negative count means no count: -1 becomes null, while 0 and 3 pass through as 0 and 3.
        final Integer retain = (backupsToRetain < 0) ? null : backupsToRetain;

        // Every runner-based method below follows this shape: an anonymous runner typed to its
        // result class, given a dispatcher and the manager, with createOperable overridden to
        // supply the operation. The method then returns what runOperation produces.
        OperationRunner<SMOResult, Operable<SMOResult>> operationRunner =
                new OperationRunner<SMOResult, Operable<SMOResult>>(SMOResult.class,
                        new SynchOperationDispatcher<>(operationManager), operationManager) {

            @Override
            protected Operable<SMOResult> createOperable() throws RemoteException {
                // Passes the converted retain value, so the factory receives null rather than a
                // negative count.
                return createRemoteOperationFactory().createProfileCreateOperation(profileName, repoInfo, targetDbInfo, osAccount,
                        rmanInfo, asmInfo, retain);
            }
        };

        return operationRunner.runOperation();
    }
    
    /*
     * Update an existing profile
     * 
     * @param asmInfo may be null
     * @param backupsToRetain a negative value is passed on as null.
     */
    public SMOResult profileUpdate(final String profileName, final DatabaseConnectionInfo repoInfo,
            final DatabaseConnectionInfo targetDbInfo, final String osAccount,
            final RMANConnectionInfo rmanInfo, final DatabaseConnectionInfo asmInfo, int backupsToRetain,
            final boolean removeAsm, final boolean removeRman) {

        // Same conversion as in profileCreate: a count such as -2 is sent on as null, and 0 or
        // more unchanged.
        final Integer retain = (backupsToRetain < 0) ? null : backupsToRetain;

        OperationRunner<SMOResult, Operable<SMOResult>> operationRunner =
            new OperationRunner<SMOResult, Operable<SMOResult>>(SMOResult.class,
                    new SynchOperationDispatcher<>(operationManager), operationManager) {
            
            @Override
            protected Operable<SMOResult> createOperable() throws RemoteException {
                // asmInfo may be null; removeAsm and removeRman are passed through unchanged
                // beside it.
                return createRemoteOperationFactory().createProfileUpdateOperation(profileName, repoInfo, targetDbInfo, osAccount,
                        rmanInfo, asmInfo, retain, removeAsm, removeRman);
            }
        };
        
        return operationRunner.runOperation();
    }

    public ProfileInfo profileShow(final String profileName) {

        OperationRunner<ProfileInfo, Operable<ProfileInfo>> operationRunner =
                new OperationRunner<ProfileInfo, Operable<ProfileInfo>>(ProfileInfo.class,
                        new SynchOperationDispatcher<>(operationManager), operationManager) {

            @Override
            protected Operable<ProfileInfo> createOperable() throws RemoteException {
                // Only the profile name goes to the factory; the info comes back typed as
                // ProfileInfo.
                return createRemoteOperationFactory().createProfileShowOperation(profileName);
            }
        };

        return operationRunner.runOperation();
    }

    public SMOResult profileDelete(final String profileName) {
        
        OperationRunner<SMOResult, Operable<SMOResult>> operationRunner =
                new OperationRunner<SMOResult, Operable<SMOResult>>(SMOResult.class,
                        new SynchOperationDispatcher<>(operationManager), operationManager) {
        
            @Override
            protected Operable<SMOResult> createOperable() throws RemoteException {
                // Deletion runs with the SynchOperationDispatcher, like the other profile methods.
                return createRemoteOperationFactory().createProfileDeleteOperation(profileName);
            }
        };
                
        return operationRunner.runOperation();
    }
    
    //profile list

    
    public ProfileListResult profileListStart(final int maxElementsToReturn) {
        
        // Starts a paged profile listing. profileListNext and profileListEnd find this operation
        // again by the operation id in the result they are given.
        OperationRunner<ProfileListResult, Operable<ProfileListResult>> operationRunner =
                new OperationRunner<ProfileListResult, Operable<ProfileListResult>>(ProfileListResult.class,
                        new SynchOperationDispatcher<>(operationManager), operationManager) {
        
            @Override
            protected Operable<ProfileListResult> createOperable() throws RemoteException {
                // Built directly, not through the remote factory; maxElementsToReturn is passed
                // through to set the page size.
                return new ProfileListOperation(maxElementsToReturn);
            }
        };

        return (ProfileListResult) operationRunner.runOperation();
    }

    public ProfileListResult profileListNext(final ProfileListResult listResult) {
        OperationRunner<ProfileListResult, Operable<ProfileListResult>> operationRunner =
                new OperationRunner<ProfileListResult, Operable<ProfileListResult>>(ProfileListResult.class,
                        new SynchOperationDispatcher<>(operationManager), operationManager) {
        
            @Override
            protected Operable<ProfileListResult> createOperable() throws RemoteException {
                // No new operation is made here. The one created by profileListStart is fetched by
                // the id in the caller's previous result and run again to produce the next page.
                return operationManager.lookup(listResult.getOperationId());
            }
        };

        return (ProfileListResult) operationRunner.runOperation();
    }

    public SMOResult profileListEnd(ProfileListResult listResult) {
        operationStarting();

        // Starts as the shared success result and is replaced only if a step below throws.
        SMOResult result = GOOD_SMO_RESULT;
        try {
            // Any failure here falls to the catch and becomes an error result instead of reaching
            // the SOAP caller. That includes a ClassCastException when the id belongs to another
            // kind of operation.
            ProfileListOperation operation = (ProfileListOperation) operationManager.lookup(listResult.getOperationId());
            // end() runs before unregistering, so if end() throws, the operation stays registered.
            operation.end();
            operationManager.unregister(operation.getOperationId());
        } catch (Throwable t) {
            // result still holds GOOD_SMO_RESULT at this point, so the id passed on is that
            // constant's id.
            result = OperationRunner.createResultFromThrowable(SMOResult.class, t, result.getOperationId());
        } finally {
            // Runs on both paths, so every End call logs its outcome under the method name.
            operationEnding(result);
        }
        return result;
    }

    //backup list methods

    
    public BackupListResult backupListStart(final String profileName, final int maxElementsToReturn) {
        
        OperationRunner<BackupListResult, Operable<BackupListResult>> operationRunner =
                new OperationRunner<BackupListResult, Operable<BackupListResult>>(BackupListResult.class,
                        new SynchOperationDispatcher<>(operationManager), operationManager) {
        
            @Override
            protected Operable<BackupListResult> createOperable() throws RemoteException {
                // Backup listing goes through the remote factory, whereas the profile and log
                // listings construct their operations here.
                return createRemoteOperationFactory().createBackupListOperation(profileName, maxElementsToReturn);
            }
        };
        
        return (BackupListResult) operationRunner.runOperation();
    }

    public BackupListResult backupListNext(final BackupListResult listResult) {
        OperationRunner<BackupListResult, Operable<BackupListResult>> operationRunner =
                new OperationRunner<BackupListResult, Operable<BackupListResult>>(BackupListResult.class,
                        new SynchOperationDispatcher<>(operationManager), operationManager) {

            @Override
            protected Operable<BackupListResult> createOperable() throws RemoteException {
                // Same lookup-and-rerun as profileListNext, keyed by the id from the previous
                // page.
                return operationManager.lookup(listResult.getOperationId());
            }
            
        };
        
        return (BackupListResult) operationRunner.runOperation();
    }

    public SMOResult backupListEnd(BackupListResult listResult) {
        operationStarting();
        // Same success-by-default pattern as profileListEnd.
        SMOResult result = GOOD_SMO_RESULT;
        try {
            // Held as the raw Operable type, so no cast can fail here whatever kind of operation
            // the id names.
            Operable operation = operationManager.lookup(listResult.getOperationId());
            operation.end();
            // Reached only if end() returned normally; a failure before this leaves the operation
            // registered.
            operationManager.unregister(operation.getOperationId());
        } catch (Throwable t) {
            result = OperationRunner.createResultFromThrowable(SMOResult.class, t, result.getOperationId());
        } finally {
            operationEnding(result);
        }
        return result;
    }
    
    
    //log list methods

    
    public LogListResult logListStart(final String profileName, final OperationId opIdToList, final int max, final String logLevelStr) {
        
        // Log listing is built here directly and run with the SynchOperationDispatcher.
        OperationRunner<LogListResult, Operable<LogListResult>> operationRunner =
                new OperationRunner<LogListResult, Operable<LogListResult>>(LogListResult.class,
                        new SynchOperationDispatcher<>(operationManager), operationManager) {
        
            @Override
            protected Operable<LogListResult> createOperable() throws RemoteException {
                // opIdToList names the operation whose log entries are listed; max and logLevelStr
                // are passed through as given.
                return new LogListOperation(profileName, opIdToList, max, logLevelStr);
            }
        };

        LogListResult logListResult = (LogListResult) operationRunner.runOperation();
        // More is reported while the listed operation is still running, even when this page holds
        // everything logged so far, so a client keeps polling until the operation finishes. For
        // example, isMore false with the target running gives true; with the target finished it
        // gives false.
        logListResult.setMore(logListResult.isMore() || operationManager.isRunning(opIdToList));
        return logListResult;
    }
    
    public LogListResult logListNext(final LogListResult listResult) {

        // This is looked up once, before the runner, so the same object serves as the operable and
        // also supplies the target id afterwards. An exception here, such as a ClassCastException
        // for another kind of operation, is turned into an error result directly instead of
        // passing through the runner.
        final LogListOperation logListOperation;
        try {
            logListOperation = (LogListOperation) operationManager.lookup(listResult.getOperationId());
        } catch (Throwable t) {
            return (LogListResult) OperationRunner.createResultFromThrowable(LogListResult.class, t, null);
        }
        
        OperationRunner<LogListResult, Operable<LogListResult>> operationRunner =
                new OperationRunner<LogListResult, Operable<LogListResult>>(LogListResult.class,
                        new SynchOperationDispatcher<>(operationManager), operationManager) {
            
            @Override
            protected Operable<LogListResult> createOperable() throws RemoteException {
                return logListOperation;
            }
        };

        LogListResult logListResult = (LogListResult) operationRunner.runOperation();
        // The target id comes from the operation found above. If that lookup returned null without
        // throwing, the running check is skipped and only the page's own flag counts.
        logListResult.setMore(logListResult.isMore()
                || (logListOperation != null && operationManager.isRunning(logListOperation.getTargetOperationId())));
        return logListResult;
    }

    public SMOResult logListEnd(LogListResult listResult) {
        operationStarting();
        // Same success-by-default pattern as the other End methods.
        SMOResult result = GOOD_SMO_RESULT;
        try {
            // Cast to LogListOperation, so an id of another kind of operation gives a
            // ClassCastException, which the catch turns into an error result.
            LogListOperation operation = (LogListOperation) operationManager.lookup(listResult.getOperationId());
            operation.end();
            operationManager.unregister(operation.getOperationId());
        } catch (Throwable t) {
            result = OperationRunner.createResultFromThrowable(SMOResult.class, t, result.getOperationId());
        } finally {
            operationEnding(result);
        }
        return result;
    }

    
    /**
     * Protected hook that creates the descriptor for a profile name; a subclass can override it to
     * return a different RepositoryDescriptorFile.
     */
    protected RepositoryDescriptorFile newRepositoryDescriptorFile(String profileName) {
        return new RepositoryDescriptorFile(profileName);
    }

    /**
     * Builds an error result from a log message. The error code is the one SMOLogger extracts from
     * the message, or 99999 when none is found, and the whole message becomes the error string.
     */
    private SMOResult getSmoResultFromMessage(String message, OperationId guid) {
        SMOResult result = new SMOResult();
        
        Integer code = SMOLogger.extractCode(message);
        if (code == null) {
            // Fallback code for a message that carries no extractable code.
            result.setErrorCode(99999);
        } else {
            result.setErrorCode(code);
        }
        
        result.setErrorString(message);
        result.setOperationId(guid);
        return result;
    }

    /**
     * Turns a throwable into an error result through getSmoResultFromMessage, so the same
     * code-extraction rule applies.
     */
    private SMOResult getSmoResultFromException(Throwable t, OperationId guid) {
        //make sure the errorString is not null
        String errorMessage = (t.getLocalizedMessage() != null) ? t.getLocalizedMessage() : t.toString();
        return getSmoResultFromMessage(errorMessage, guid);
    }

    //operational methods

    
    public OperationStatus getStatus(final String profileName, final OperationId operationId) {
        
        // Status is a synchronous query answered by an operation built here, not by the remote
        // factory.
        OperationRunner<OperationStatus, Operable<OperationStatus>> operationRunner =
                new OperationRunner<OperationStatus, Operable<OperationStatus>>(OperationStatus.class,
                        new SynchOperationDispatcher<>(operationManager), operationManager) {
            
            @Override
            protected Operable<OperationStatus> createOperable() throws RemoteException {
                // The status operation receives the shared manager as well as the profile name and
                // operation id.
                return new StatusOperation(profileName, operationId, operationManager);
            }
        };
        
        return (OperationStatus) operationRunner.runOperation();
    }

    public SMOResult backup(final String profileName, final String backupModeStr, final boolean isFull,
    	    final Object[] backupFileArray, final Object[] backupTablespaceArray,
	         final String label,	        	
	         final String comment, final boolean isVerify, final boolean isForced) {
    	
    	// Uses AsynchOperationDispatcher, like the other long-running backup management requests.
    	OperationRunner<SMOResult, Operable<SMOResult>> operationRunner =
                new OperationRunner<SMOResult, Operable<SMOResult>>(SMOResult.class,
                        new AsynchOperationDispatcher(operationManager), operationManager) {
    	    
        	@Override
            protected Operable<SMOResult> createOperable() throws RemoteException {
            	
                // The mode string is parsed inside createOperable, so any exception from parsing
                // arises within the runner's call, not while the runner is being built.
                DatabaseOperationMode backupMode = DatabaseOperationMode.fromString(backupModeStr);
                // Read for each request, so every backup gets the setting as it stands when its
                // operation is created.
                boolean isAutoSupportOn = CONFIG_MANAGER.getConfigAsBoolean(ConfigManager.ConfigEnum.AUTO_SUPPORT);
                
                // The file and tablespace arrays become string sets through Utils.toStringSet
                // before reaching the factory.
                return createRemoteOperationFactory().createBackupOperation(profileName, backupMode, isFull,
                        Utils.toStringSet(backupFileArray), Utils.toStringSet(backupTablespaceArray),
                        label, comment, isForced, isVerify, isAutoSupportOn);

            }
        };
        return operationRunner.runOperation();
    }
    
    /*
     * Clone a backup.
     */
    public SMOResult clone(final String profileName, final String backupLabel, final OperationId backupId,
    		final String newSid, final String cloneSpecXml) throws RemoteException {    	

        OperationRunner<SMOResult, Operable<SMOResult>> operationRunner =
                new OperationRunner<SMOResult, Operable<SMOResult>>(SMOResult.class,
                        new AsynchOperationDispatcher(operationManager), operationManager) {
            
            @Override
            protected Operable<SMOResult> createOperable() throws RemoteException {
                // cloneSpecXml goes through to the factory as a plain string; this method does not
                // parse it.
                return createRemoteOperationFactory().createCloneOperation(profileName, backupLabel, backupId,
                        newSid, cloneSpecXml);
            }
        };
        
        return operationRunner.runOperation();
    }

    /*
     * Generate and return a clone template for a backup.
     */
    public CloneTemplateResult generateCloneTemplate(final String profileName, final String backupLabel, 
    		final OperationId backupId) throws RemoteException {
    	
        // Uses SynchOperationDispatcher, unlike clone itself; the template comes back as a
        // CloneTemplateResult.
        OperationRunner<CloneTemplateResult, Operable<CloneTemplateResult>> operationRunner =
                new OperationRunner<CloneTemplateResult, Operable<CloneTemplateResult>>(CloneTemplateResult.class,
                        new SynchOperationDispatcher<>(operationManager), operationManager) {
        
            @Override
            protected Operable<CloneTemplateResult> createOperable() throws RemoteException {
                return createRemoteOperationFactory().createCloneTemplateOperation(profileName, backupLabel, backupId);
            }
        };
        
        return (CloneTemplateResult) operationRunner.runOperation();
    }
    
    /*
     * Restore from a backup.
     */

    public SMOResult restore(final String profileName, final String backupLabel, final OperationId backupId,
        final Object[] restoreFileArray, final Object[] restoreTablespaceArray,
        final boolean isControlfiles, final RecoveryType recoveryType, final boolean isComplete, final boolean isForced)
        throws RemoteException {
    	
    	OperationRunner<SMOResult, Operable<SMOResult>> operationRunner =
                new OperationRunner<SMOResult, Operable<SMOResult>>(SMOResult.class,
                        new AsynchOperationDispatcher(operationManager), operationManager) {
    	    
            @Override
            protected Operable<SMOResult> createOperable() throws RemoteException {
                // A null array gives an empty set rather than null, so the factory always receives
                // a set. Duplicates collapse: {"a","a","b"} becomes {"a","b"}.
                Set<String> restoreFileSet = new HashSet<String>();
                if (restoreFileArray != null) {
                    for (int i = 0; i < restoreFileArray.length; i++) {
                        // Each element is cast to String, so a non-string element throws
                        // ClassCastException inside createOperable.
                        restoreFileSet.add((String) restoreFileArray[i]);
                    }
                }
                
                // Same null handling and duplicate collapsing for tablespaces.
                Set<String> restoreTablespaceSet = new HashSet<String>();
                if (restoreTablespaceArray != null) {
                    for (int i = 0; i < restoreTablespaceArray.length; i++) {
                        restoreTablespaceSet.add((String) restoreTablespaceArray[i]);
                    }
                }

                return createRemoteOperationFactory().createRestoreOperation(profileName, backupLabel, backupId, 
                        restoreFileSet, restoreTablespaceSet, isControlfiles, recoveryType, isComplete, isForced);
            }
        };
        return operationRunner.runOperation();
    }

    /*
     * Remove backups from a profile.
     * param profileName on which to operate.
     * param backupLabel to remove.
     * param backupId that should match the backupLabel.
     * param backupsToRetain a negative value is passed on as null.
     * param isForced force the removal.
     */
    public SMOResult backupDelete(final String profileName, final String backupLabel,
    		final OperationId backupId, int backupsToRetain, final boolean isForced) throws RemoteException {

        // Same conversion as in profileCreate: a negative count is passed on as null.
        final Integer retain = (backupsToRetain < 0) ? null : backupsToRetain;

        // Removal runs through AsynchOperationDispatcher; the label and id are both passed to the
        // factory.
        OperationRunner<SMOResult, Operable<SMOResult>> operationRunner =
                new OperationRunner<SMOResult, Operable<SMOResult>>(SMOResult.class,
                        new AsynchOperationDispatcher(operationManager), operationManager) {
        	    
            @Override
            protected Operable<SMOResult> createOperable() throws RemoteException {
                return createRemoteOperationFactory().createManageRemoveBackupOperation(profileName, backupLabel, backupId, retain, isForced);
            }
        };
        return operationRunner.runOperation();

    }

    /*
     * Remove a Clone. 
     * param profileName on which to operate.
     * param cloneLabel to remove.
     * param cloneId that should match the cloneLabel.
     * param isForced force the removal.
     */
    public SMOResult cloneDelete(final String profileName, final String cloneLabel,
    		final OperationId cloneId, final boolean isForced) throws RemoteException {

        // Clone removal mirrors backupDelete but takes no retain count.
        OperationRunner<SMOResult, Operable<SMOResult>> operationRunner =
                new OperationRunner<SMOResult, Operable<SMOResult>>(SMOResult.class,
                        new AsynchOperationDispatcher(operationManager), operationManager) {
    	    
            @Override
            protected Operable<SMOResult> createOperable() throws RemoteException {
                return createRemoteOperationFactory().createManageRemoveCloneOperation(profileName, cloneLabel, cloneId, isForced);
            }
        };
        return operationRunner.runOperation();

    }

    /*
     * Mount a backup.
     */

    public SMOResult mountBackup(final String profileName, final String backupLabel, final OperationId backupId)
        throws RemoteException {
    	
        // Mounting runs through AsynchOperationDispatcher with the backup named by label and id.
        OperationRunner<SMOResult, Operable<SMOResult>> operationRunner =
                new OperationRunner<SMOResult, Operable<SMOResult>>(SMOResult.class,
                        new AsynchOperationDispatcher(operationManager), operationManager) {
        	    
            @Override
            protected Operable<SMOResult> createOperable() throws RemoteException {
                return createRemoteOperationFactory().createManageMountOperation(profileName, backupLabel, backupId);
            }
        };
        return operationRunner.runOperation();
    }

    /*
     * Unmount a backup.
     */
    public SMOResult unmountBackup(final String profileName, final String backupLabel, final OperationId backupId,
        final boolean isForce)  throws RemoteException {
    	
        // Unmounting mirrors mountBackup and adds the isForce flag.
        OperationRunner<SMOResult, Operable<SMOResult>> operationRunner =
                new OperationRunner<SMOResult, Operable<SMOResult>>(SMOResult.class,
                        new AsynchOperationDispatcher(operationManager), operationManager) {
            
            @Override
            protected Operable<SMOResult> createOperable() throws RemoteException {
                return createRemoteOperationFactory().createManageUnmountOperation(profileName, backupLabel, backupId, isForce);
            }
        };
        
        return operationRunner.runOperation();
    }

    /*
     * @param profileName
     * @return check result.
     */
    
    public CheckResult check(final String profileName) throws RemoteException {

        // Uses SynchOperationDispatcher; returns a CheckResult for the profile.
        OperationRunner<CheckResult, Operable<CheckResult>> operationRunner =
                new OperationRunner<CheckResult, Operable<CheckResult>>(CheckResult.class,
                        new SynchOperationDispatcher<>(operationManager), operationManager) {
            
            @Override
            protected Operable<CheckResult> createOperable() throws RemoteException {

                return createRemoteOperationFactory().createCheckOperation(profileName);

            }
        };
        return operationRunner.runOperation();
    }

    /*
     * Verify a backup.
     */
    public SMOResult verify(final String profileName, final String backupLabel, final OperationId backupId, 
    		final boolean isForced) throws RemoteException {

        // Verification runs through AsynchOperationDispatcher with the backup named by label and
        // id.
        OperationRunner<SMOResult, Operable<SMOResult>> operationRunner =
                new OperationRunner<SMOResult, Operable<SMOResult>>(SMOResult.class,
                        new AsynchOperationDispatcher(operationManager), operationManager) {
            
            @Override
            protected Operable<SMOResult> createOperable() throws RemoteException {
                return createRemoteOperationFactory().createVerifyOperation(profileName, backupLabel, backupId, isForced);
            }
        };
        
        return operationRunner.runOperation();
    }

    /*
     * Abort an operation.
     */
    public SMOResult abort(final String profileName, final String operationLabel,
        final OperationId operationId, final boolean isForce) throws RemoteException {

        // The abort request itself goes through AsynchOperationDispatcher; the operation to abort
        // is named by label and id.
        OperationRunner<SMOResult, Operable<SMOResult>> operationRunner =
                new OperationRunner<SMOResult, Operable<SMOResult>>(SMOResult.class,
                        new AsynchOperationDispatcher(operationManager), operationManager) {
    	    
            @Override
            protected Operable<SMOResult> createOperable() throws RemoteException {
                return createRemoteOperationFactory().createManageAbortOperation(profileName, operationLabel,
                        operationId, isForce);
            }
        };
        return operationRunner.runOperation();
    }

    /*
     * Dump an operation.
     */
    public DumpResult dump(final String profileName, final String operationLabel, final OperationId operationId) throws RemoteException {
        
        // Uses SynchOperationDispatcher; the dump comes back as a DumpResult for the operation
        // named by label and id.
        OperationRunner<DumpResult, Operable<DumpResult>> operationRunner =
                new OperationRunner<DumpResult, Operable<DumpResult>>(DumpResult.class,
                        new SynchOperationDispatcher<>(operationManager), operationManager) {

            @Override
            protected Operable<DumpResult> createOperable() throws RemoteException {
                return createRemoteOperationFactory().createDumpOperation(profileName, operationLabel, operationId);
            }
            
        };
        
        return (DumpResult) operationRunner.runOperation();
    }
    
    /**
     * Stops the manager first. A background thread then exits the JVM after a 2-second sleep, so
     * this call can still return its result to the client before the process ends.
     */
    public SMOResult shutdown() throws RemoteException {
        operationManager.shutdown();
        
        //exit the process after 2 seconds
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    // If the thread is interrupted, the sleep ends early and the exit follows at
                    // once, since the exception is ignored.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                }
                // Exit status 0 ends the whole process, including any operation still held by the
                // shared manager.
                System.exit(0);
            }
        };
        t.start();
        
        // A new success result rather than the shared GOOD_SMO_RESULT.
        return new SMOResult(0, null, null, null);
    }
    
    /**
     * The repository methods build their operations here directly, not through the remote factory,
     * and all use SynchOperationDispatcher.
     */
    public SMOResult createRepository(final DatabaseConnectionInfo repoInfo, final boolean isForced) {
        OperationRunner<SMOResult, Operable<SMOResult>> operationRunner =
                new OperationRunner<SMOResult, Operable<SMOResult>>(SMOResult.class,
                        new SynchOperationDispatcher<>(operationManager), operationManager) {

            @Override
            protected Operable<SMOResult> createOperable() throws RemoteException {
                // isForced goes straight to the create operation.
                return new RepositoryCreateOperation(repoInfo, isForced);
            }
            
        };
        
        return operationRunner.runOperation();
    }

    /**
     * Only the connection info is passed on for an update.
     */
    public SMOResult updateRepository(final DatabaseConnectionInfo repoInfo) {
        OperationRunner<SMOResult, Operable<SMOResult>> operationRunner =
                new OperationRunner<SMOResult, Operable<SMOResult>>(SMOResult.class,
                        new SynchOperationDispatcher<>(operationManager), operationManager) {

            @Override
            protected Operable<SMOResult> createOperable() throws RemoteException {
                return new RepositoryUpdateOperation(repoInfo);
            }
        };
        
        return operationRunner.runOperation();
    }

    /**
     * Deletion likewise takes only the repository connection info.
     */
    public SMOResult deleteRepository(final DatabaseConnectionInfo repoInfo) {
        OperationRunner<SMOResult, Operable<SMOResult>> operationRunner =
                new OperationRunner<SMOResult, Operable<SMOResult>>(SMOResult.class,
                        new SynchOperationDispatcher<>(operationManager), operationManager) {

            @Override
            protected Operable<SMOResult> createOperable() throws RemoteException {
                return new RepositoryDeleteOperation(repoInfo);
            }
        };
        
        return operationRunner.runOperation();
    }
    
}
