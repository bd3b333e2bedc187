/*
 * Restores a set of snapped files onto the host by connecting them and copying each one from the
 * snapshot its container reports through getSnappedBy, with a way to undo the copy. processBegin
 * records, for every target file, whether a file already sits at that place, and snapshots those
 * that do into a rollback snapshot. The status map and the snapshot id are persisted as abort
 * data. processEnd hands that state to an AbortHelper before any file is touched, then connects,
 * copies in parallel and always disconnects. The helper's processAbort deletes files that were new
 * and copies back the rest, persisting a flag after each step so a repeated abort resumes where it
 * stopped.
 */
package com.soltevo.dlm.services.vhi;

import com.soltevo.dlm.repository.common.RepositoryManager;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.filer.LogicalSnapshot;
import com.soltevo.dlm.repository.processing.Operand;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.services.execution.ExecutorFactory;
import com.soltevo.dlm.services.execution.LocalCommand;
import com.soltevo.dlm.services.execution.LocalExecutor;
import com.soltevo.dlm.services.vsi.StorageSessionException;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ConnectAndCopyWorkUnit extends HostSessionWorkUnit
{
	private static final SMOLogger logger = SMOLogger.getLogger(ConnectAndCopyWorkUnit.class);
	private static final ConfigManager CONFIG_MANAGER = GlobalContext.getConfigManager();
	private HostSession hostSession;	
	private LogicalSnapshot logicalSnapshot;
	/**
	 * Files to restore; each element's getSnappedBy gives the source of its copy.
	 */
	private Set<FileContainer> fileSet;
	private LogicalSnapshot rollbackSnapshot;
	/**
	 * The same object is handed to AbortHelper in processEnd, so flags the helper sets land in
	 * this instance's abort data too.
	 */
	private PersistentData persistentData;
	/**
	 * Duplicates of fileSet built in processBegin; stays null until then.
	 */
	private Set<FileContainer> existingFiles;
	
	/**
	 * Persists an empty status map at once, so abort data exists before processBegin has recorded
	 * anything.
	 */
	protected ConnectAndCopyWorkUnit(HostSession hostSession, LogicalSnapshot logicalSnapshot, Set<FileContainer> fileSet)
	{
		this.hostSession = hostSession;
		this.logicalSnapshot = logicalSnapshot;
		this.fileSet = fileSet;
		
		persistentData = new PersistentData();
		persistentData.existingFileStatus = new HashMap<String, Boolean>();
		persistAbortData(persistentData);
	}
	
	/**
	 * Leaves this class's own fields null; processAbort does nothing, and processClose skips its
	 * work while rollbackSnapshot is null.
	 */
	public ConnectAndCopyWorkUnit(Operand operand)
	{
		super(operand);
	}

	@Override
	protected void processBegin(WorkUnit dependantOn)
	{
		existingFiles = new HashSet<FileContainer>();
		HashSet<FileContainer> filesForRollbackSnapshot = new HashSet<FileContainer>();
		DatabaseInstanceContainer databaseInstanceContainer = operationCycle.getDatabaseInstanceContainer();
		// With no container on the cycle, a fresh one is made and given the associated backup's
		// database state, so the duplicates have a container to belong to.
		if (databaseInstanceContainer == null)
		{
			databaseInstanceContainer = operationCycle.getRepository().getRepositoryFactory().databaseFactory
				.newDatabaseInstanceContainerInstance(null, null, operationCycle, null, null, null, false, false);
			databaseInstanceContainer.setDatabaseState(operationCycle.getAssociatedBackup().getDatabaseInstanceContainer()
				.getDatabaseState());
		}
		for (FileContainer fileContainer: fileSet)
		{
			FileContainer existingFile = fileContainer.duplicate(databaseInstanceContainer, null);
			existingFiles.add(existingFile);
			// Existence is checked before the copy runs, so the map holds the state before the
			// restore, keyed by the duplicate's id.
			persistentData.existingFileStatus.put(existingFile.getId(), existingFile.toSMOFile().exists());
			if (existingFile.toSMOFile().exists())
				filesForRollbackSnapshot.add(existingFile);
		}
		logger.internal("ExistingFileStatus: " + persistentData.existingFileStatus);
		// A rollback snapshot is taken only if at least one file exists. For example, with 3 files
		// of which 1 exists, the snapshot holds that one file. With none existing,
		// rollbackSnapshot and rollbackSnapshotId stay null.
		if (persistentData.existingFileStatus.containsValue(true))
		{
		    rollbackSnapshot = hostSession.performSnapshot(filesForRollbackSnapshot, logicalSnapshot.generateRollbackName());
			rollbackSnapshot.setIsRollback(true);
			// The id is persisted so an AbortHelper rebuilt from an Operand can look the snapshot
			// up again.
			persistentData.rollbackSnapshotId = rollbackSnapshot.getId();
			persistAbortData(persistentData);
		}
	}
	
	@Override
	protected void processEnd()
	{
		// The helper gets the live existingFiles and rollbackSnapshot and shares persistentData;
		// its constructor persists its own abort data.
		AbortHelper abortHelper = new AbortHelper(persistentData, hostSession, existingFiles, rollbackSnapshot);
		abortHelper.begin();
		abortHelper.end();
		logger.info(MsgKey.SERVICES_VHI_CONNECTING_AND_COPYING, new Object[]{logicalSnapshot, fileSet});
		hostSession.performConnectByFiles(fileSet, true);
		try
		{
			copyFilesInParallel(hostSession, fileSet, CONFIG_MANAGER.getConfigAsInt(ConfigManager.ConfigEnum.HOST_SIDE_COPY_THREADS));
		}
		finally
		{
			// Runs in finally, so files are disconnected even when a copy throws.
			hostSession.performDisconnectByFiles(fileSet);
		}
	}

	/**
	 * Builds one task per file and runs them on a fixed pool of numThreads threads. invokeAll
	 * blocks until every task has finished. Futures are then checked in list order, and the first
	 * failure found is rethrown, so later failures are not reported. An empty set just creates and
	 * shuts down the pool. AbortHelper reuses this method for rollback.
	 */
	protected static void copyFilesInParallel(final HostSession hostSession, final Set<FileContainer> fileSet, int numThreads)
	{
		// create callables for each file
		List<Callable<Object>> fileCopyTasks = new ArrayList<Callable<Object>>();
		for (final FileContainer fileContainer : fileSet)
		{
			fileCopyTasks.add(new Callable<Object>()
			{
				public Object call() throws Exception
				{
					hostSession.copyFile(fileContainer.getSnappedBy(), fileContainer);
					return null;
				}
			});
		}
		
		// run them all in separate threads and wait for completion
		ExecutorService executorService = Executors.newFixedThreadPool(numThreads);
		try
		{
			List<Future<Object>> futures = executorService.invokeAll(fileCopyTasks);
			for (Future<Object> future : futures)
			{
				try
				{
					future.get();
				}
				// re-throw wrapped RuntimeException to allow normal failure processing
				catch (ExecutionException e)
				{
					// Unwraps the task's exception so the caller sees the original
					// RuntimeException rather than the ExecutionException wrapper.
					throw (RuntimeException) e.getCause();
				}
			}
		}
		catch (InterruptedException e)
		{
			throw new RuntimeException(e);
		}
		finally
		{
			// Shut down on success and failure alike, so the pool's threads do not outlive the
			// call.
			executorService.shutdown();
		}
	}
	
    @Override
    protected void processClose()
    {
    	// The rollback snapshot is only kept until the unit closes; it is null when no file
    	// existed before the restore.
    	if (rollbackSnapshot != null)
    		hostSession.getStorageSession().removeSnapshot(rollbackSnapshot);
    }
    
    /**
     * Left empty; undoing the copy is done by AbortHelper's processAbort.
     */
    @Override 
    protected void processAbort()
    {
    }

    /**
     * Serialized as abort data. The three step flags record connect, copy and disconnect of the
     * rollback files separately.
     */
    protected static class PersistentData implements Serializable
    {
    	protected HashMap<String, Boolean> existingFileStatus;
    	protected String rollbackSnapshotId;
    	protected boolean filesWereConnected;
    	protected boolean filesWereCopied;
    	protected boolean filesWereDisconnected;
    }
    
	public static class AbortHelper extends HostSessionWorkUnit
	{
		private static final SMOLogger logger = SMOLogger.getLogger(AbortHelper.class);
		private PersistentData persistentData;
		private HostSession hostSession;
		private Set<FileContainer> existingFiles;
		private LogicalSnapshot rollbackSnapshot;

		protected AbortHelper(PersistentData persistentData, HostSession hostSession, Set<FileContainer> existingFiles, 
			LogicalSnapshot rollbackSnapshot)
		{
			super();
			this.persistentData = persistentData;
			this.hostSession = hostSession;
			this.existingFiles = existingFiles;
			this.rollbackSnapshot = rollbackSnapshot;
            persistAbortData(this.persistentData);
		}
		
		/**
		 * Rebuilds the helper from stored data, using the session manager's host session. Each
		 * file is looked up by the ids kept as keys of the status map, and the rollback snapshot
		 * by its stored id.
		 */
		public AbortHelper(Operand operand)
		{
			super(operand);
			persistentData = (PersistentData) loadAbortData();
			hostSession = GlobalContext.getSessionManager().getHostSession();
			existingFiles = new HashSet<FileContainer>();
			RepositoryManager repositoryManager = operationCycle.getRepository().getRepositoryManager();
			for (String objectId: persistentData.existingFileStatus.keySet())
				existingFiles.add(repositoryManager.queryRepositoryObjectById(FileContainer.class, objectId));
			rollbackSnapshot = repositoryManager.queryRepositoryObjectById(LogicalSnapshot.class, persistentData.rollbackSnapshotId);
			// When the cycle has none, processBegin gave the copied files a container of their own.
			if (operationCycle.getDatabaseInstanceContainer() != null)
				operationCycle.getDatabaseInstanceContainer().setDatabaseState(operationCycle.getAssociatedBackup().getDatabaseInstanceContainer()
						.getDatabaseState());
		}

		@Override
		protected void processBegin(WorkUnit dependantOn) { }
		
		@Override
		protected void processAbort()
		{
			Set<FileContainer> filesToRollback = new HashSet<FileContainer>();
			logger.internal("ExistingFileStatus: " + persistentData.existingFileStatus);
			logger.internal("ExistingFiles: " + existingFiles);
			for (FileContainer fileContainer: existingFiles)
			{
				// The state recorded in processBegin decides the file's fate: files that existed
				// are rolled back, new files are deleted.
				boolean existedBeforeRestore = persistentData.existingFileStatus.get(fileContainer.getId());
				// if the file existed before performing the restore, rollback. Otherwise delete it!
				if (existedBeforeRestore)
					filesToRollback.add(fileContainer);
				else
				{
					SMOFile smoFile = fileContainer.toSMOFile();
					if (smoFile.exists())
					{
						if (smoFile.delete() == false)
						{
							// When deletion fails, the output of fuser and ps -ef is gathered
							// through a local executor before the exception is thrown, to show
							// what holds the file open.
							String error = logger.error("services.vsi.cannotDeleteFile", smoFile.getAbsolutePath());
							// try to discover who opened it to know the cause of the failure...
							LocalExecutor localExecutor = ExecutorFactory.getInstance().createLocalExecutor();
							localExecutor.execute(new LocalCommand("fuser " + smoFile.getAbsolutePath()));
							localExecutor.execute(new LocalCommand("ps -ef"));
							throw new StorageSessionException(error);
						}
						logger.info("services.vsi.deletedSnapRestoredFileForAbort", smoFile.getAbsolutePath());
					}
				}
			}
			// Connect, copy and disconnect happen only when at least one file existed before the
			// restore.
			if (!filesToRollback.isEmpty())
			{
				// Each step is skipped if its flag is already set, and the flag is persisted right
				// after the step. If connect succeeded and the copy threw, a second abort skips
				// connect and retries the copy.
				if (!persistentData.filesWereConnected)
				{
					logger.info(MsgKey.SERVICES_VHI_CONNECTING_AND_COPYING, new Object[]{rollbackSnapshot, filesToRollback});
					hostSession.performConnectByFiles(filesToRollback, true);
					persistentData.filesWereConnected = true;
					persistAbortData(persistentData);
				}
				if (!persistentData.filesWereCopied)
				{
					ConnectAndCopyWorkUnit.copyFilesInParallel(hostSession, filesToRollback,
						CONFIG_MANAGER.getConfigAsInt(ConfigManager.ConfigEnum.HOST_SIDE_COPY_THREADS));
					persistentData.filesWereCopied = true;
					persistAbortData(persistentData);
				}
				if (!persistentData.filesWereDisconnected)
				{
					hostSession.performDisconnectByFiles(filesToRollback);
					persistentData.filesWereDisconnected = true;
					persistAbortData(persistentData);
				}
			}
		}
		
		@Override
		protected void processEnd()
		{
		}
	}


}
