/*
 * Base for SnapDrive-backed storage operations. Subclasses supply snapshot, restore, connect,
 * listing and delete, and this class implements partial file restore over ZAPI and the deletion of
 * a logical snapshot through its physical ones. doPartialFileRestore walks each physical storage
 * entity, asks its filer for the largest restorable chunk, then sends one partial-restore request
 * per extent from worker threads capped by a configured count. Errors from the workers are
 * gathered under a shared lock and rethrown on the calling thread.
 */
package com.soltevo.dlm.services.vsi.snapdrive;

import com.soltevo.dlm.common.Wrapper;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.filer.Filer;
import com.soltevo.dlm.repository.filer.LogicalSnapshot;
import com.soltevo.dlm.repository.filer.Snapshot;
import com.soltevo.dlm.repository.filer.WAFLFile;
import com.soltevo.dlm.repository.host.LogicalStorageEntity;
import com.soltevo.dlm.repository.host.PhysicalStorageEntity;
import com.soltevo.dlm.repository.processing.LogLevel;
import com.soltevo.dlm.services.execution.ExecutorFactory;
import com.soltevo.dlm.services.execution.SnapDriveResult;
import com.soltevo.dlm.services.execution.StorageShowResult;
import com.soltevo.dlm.services.execution.ZAPICommand;
import com.soltevo.dlm.services.execution.ZAPIExecutor;
import com.soltevo.dlm.services.execution.ZAPIResult;
import com.soltevo.dlm.services.vhi.PhysicalExtent;
import com.soltevo.dlm.services.vhi.TransientFileLayout;
import com.soltevo.dlm.services.vsi.StorageSessionException;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class SnapDrive
{
    /**
     * These are the element names used in the partial-restore requests, and MockZAPIExecutor reads
     * requests using these same strings.
     */
    protected static final String ZAPI_BYTE_COUNT = "byte-count"; //NOI18N

    protected static final String ZAPI_START_BYTE = "start-byte"; //NOI18N

    protected static final String ZAPI_PATH = "path"; //NOI18N

    protected static final String ZAPI_SNAPSHOT = "snapshot"; //NOI18N

    protected static final String ZAPI_MAX_BYTE_COUNT = "max-byte-count"; //NOI18N

    protected static final SMOLogger logger = GlobalContext.getLogger(SnapDrive.class);

    public abstract LogicalSnapshot doSnapshot(Set entities, String snapshotName);

    public abstract void doFullContainerRestore(Set containers, LogicalSnapshot logicalSnapshot);

    public abstract void doSingleFileRestore(Set<FileContainer> fileContainers, LogicalSnapshot logicalSnapshot);

    public abstract void doConnectSnapshot(Set<LogicalStorageEntity> entities, LogicalSnapshot logicalSnapshot, boolean singleEntity, boolean writePermission);

    public abstract void doDisconnectSnapshot(Set<LogicalStorageEntity> entities, boolean singleEntity);
    
    public abstract void doDisconnectSnapshot(String path);
    
    protected static final String ZAPI_PARTIAL_RESTORE_FILE_LIST_INFO = "snapshot-partial-restore-file-list-info"; //NOI18N

    protected static final String ZAPI_PARTIAL_RESTORE_FILE = "snapshot-partial-restore-file"; //NOI18N

    /**
     * Read once per instance from the properties with a default of 1, which restores extents one
     * at a time; a non-numeric value makes construction fail with NumberFormatException.
     */
    private int maxPartialFileRestoreThreads = Integer
        .parseInt(GlobalContext.getProperties().getProperty("services.vsi.maxPartialFileRestoreThreads", "1")); //NOI18N

    /**
     * Protected and not final, so a subclass or same-package code can swap in another factory,
     * such as MockExecutorFactory.
     */
    protected ExecutorFactory executorFactory = ExecutorFactory.getInstance();

    /**
     * The file container's transient file layout must be populated before the call. Returns
     * normally only when every extent request has finished and no worker stored an error;
     * otherwise it throws StorageSessionException.
     */
    public void doPartialFileRestore(final FileContainer logicalStorageEntity, final LogicalSnapshot logicalSnapshot)
    {
        logger.info("services.vsi.partialFileRestoreBegin", logicalStorageEntity); //NOI18N
        // Paired with restorePreviousAutoCommit in the finally block, so the earlier setting is
        // restored on every exit, including exceptions.
        GlobalContext.getRepository().setAutoCommit(false);
        try
        {
            final TransientFileLayout transientFileLayout = logicalStorageEntity.getTransientFileLayout();
            // Checked only when assertions are enabled; otherwise a null layout fails at the next
            // call.
            assert transientFileLayout != null : "Must populate transient file layout prior to call"; //NOI18N

            long minimumRestorableByteChunk = transientFileLayout.getMinimumRestorableByteChunk();

            // Holds the running workers and also serves as the lock and wait/notify monitor shared
            // by the calling thread and the workers.
            final List<Thread> partialFileRestoreThreads = new ArrayList<Thread>();
            // Holds the error from a failed worker; it is written and read only while the list's
            // lock is held.
            final Wrapper<Throwable> wrappedThrowable = new Wrapper<Throwable>();

            for (Iterator physicalStorageEntityIterator = logicalStorageEntity.getLogicalStorageEntity()
                .getPhysicalStorageEntitys().iterator(); physicalStorageEntityIterator.hasNext();)
            {
                final PhysicalStorageEntity physicalStorageEntity = (PhysicalStorageEntity) physicalStorageEntityIterator
                    .next();
                WAFLFile waflFile = physicalStorageEntity.getWaflFile();
                // Each physical entity is restored from its own snapshot within the logical
                // snapshot, through an executor for the filer that holds its WAFL file.
                final Snapshot snapshot = logicalSnapshot.getPhysicalSnapshot(physicalStorageEntity);

                final Filer filer = waflFile.getVolume().getFiler();

                final ZAPIExecutor zapiExecutor = executorFactory.createZAPIExecutor(filer);

                ZAPICommand fileListInfoCommand = new ZAPICommand(ZAPI_PARTIAL_RESTORE_FILE_LIST_INFO);
                // One size query per physical entity, run on the calling thread before any of its
                // extents are sent.
                ZAPIResult fileListInfoResult = (ZAPIResult) zapiExecutor.execute(fileListInfoCommand);
                // A response without max-byte-count yields -1, which fails the check below for any
                // non-negative minimum.
                int maximumRestorableByteChunk = fileListInfoResult.getZapiResponse().getChildIntValue(
                    ZAPI_MAX_BYTE_COUNT, -1);

                // For example, a 4096-byte minimum against the 1048576-byte maximum passes, but a
                // maximum below the minimum aborts before any extent of this entity is sent.
                if (minimumRestorableByteChunk > maximumRestorableByteChunk)
                {
                    String error = logger.error("services.vsi.restorableByteChunkMismatch", new Object[] //NOI18N
                    {new Long(minimumRestorableByteChunk), new Integer(maximumRestorableByteChunk)});
                    throw new StorageSessionException(error);
                }

                List<PhysicalExtent> physicalExtentsForWaflFile = transientFileLayout
                    .getPhysicalExtentsForPSE(physicalStorageEntity);
                for (Iterator physicalExtentIterator = physicalExtentsForWaflFile.iterator(); physicalExtentIterator
                    .hasNext();)
                {
                    PhysicalExtent physicalExtent = (PhysicalExtent) physicalExtentIterator.next();
                    long byteOffset = physicalExtent.getByteOffset();
                    long byteCount = physicalExtent.getByteCount();
                    logger.debug("services.vsi.restoringExtent", new Object[] //NOI18N
                    {new Long(byteCount), new Long(byteOffset), waflFile.getFilerPath()});
                    // Each extent becomes its own request, naming the physical snapshot, the
                    // file's filer path, and the extent's start byte and byte count as decimal
                    // strings.
                    final ZAPICommand partialRestoreFileCommand = new ZAPICommand(ZAPI_PARTIAL_RESTORE_FILE);
                    partialRestoreFileCommand.addParameter(ZAPI_SNAPSHOT, snapshot.getName());
                    partialRestoreFileCommand.addParameter(ZAPI_PATH, waflFile.getFilerPath());
                    partialRestoreFileCommand.addParameter(ZAPI_START_BYTE, Long.toString(byteOffset));
                    partialRestoreFileCommand.addParameter(ZAPI_BYTE_COUNT, Long.toString(byteCount));

                    // Catches any Throwable from the request, so the worker always deregisters
                    // itself and wakes the calling thread.
                    Runnable workerRunnable = new Runnable()
                    {
                        public void run()
                        {
                            Throwable childThrowable = null;
                            try
                            {
                                zapiExecutor.execute(partialRestoreFileCommand);
                            }
                            catch (Throwable t)
                            {
                                childThrowable = t;
                                logger.error("services.vsi.errorInWorkerThread", t.getLocalizedMessage()); //NOI18N
                            }
                            finally
                            {
                                // Removal, storing the error and notify all happen under one lock,
                                // so the waking thread sees the shorter list and the error
                                // together. Only the calling thread waits on this list, so a
                                // single notify is enough.
                                synchronized (partialFileRestoreThreads)
                                {
                                    partialFileRestoreThreads.remove(Thread.currentThread());
                                    if (childThrowable != null)
                                    {
                                        // The calling thread checks this before starting each next
                                        // extent and again after all workers finish.
                                        wrappedThrowable.setWrapped(childThrowable);
                                    }
                                    partialFileRestoreThreads.notify();
                                }

                            }
                        }

                    };

                    // as soon as this thread throws an exception, stop the entire restore operation
                    synchronized (partialFileRestoreThreads)
                    {
                        // An error stored before this point stops this extent and every later one
                        // from being sent.
                        if (wrappedThrowable.getWrapped() != null)
                        {
                            final Throwable t = wrappedThrowable.getWrapped();
                            throw new StorageSessionException(logger.error("services.vsi.errorInWorkerThread", t //NOI18N
                                .getLocalizedMessage()), t);
                        }
                        // Blocks while the list is at the configured limit. Each finishing
                        // worker removes itself and notifies.
                        while (partialFileRestoreThreads.size() >= maxPartialFileRestoreThreads)
                        {
                            try
                            {
                                // wait releases the lock so workers can deregister, and the loop
                                // tests the size again after each wake-up; with a limit of 1, the
                                // next extent starts only after the previous worker has finished.
                                partialFileRestoreThreads.wait();
                            }
                            catch (InterruptedException e)
                            {
                                // An interrupt during the wait aborts the restore as a
                                // StorageSessionException.
                                throw new StorageSessionException(e);
                            }
                        }

                        // add this thread to a list of all our worker threads, and kick it off
                        Thread workerThread = new Thread(workerRunnable, "PartialFileRestore WorkerThread[" //NOI18N
                            + partialFileRestoreThreads.size() + "]"); //NOI18N
                        // The worker is added under the lock before it starts, so its own removal,
                        // which needs the same lock, can never run before it is listed. Names use
                        // the list size at creation, so with a limit of 1 every worker is named
                        // [0].
                        partialFileRestoreThreads.add((workerThread));
                        // Non-daemon, so a running worker keeps the JVM alive until its request
                        // returns.
                        workerThread.setDaemon(false);
                        workerThread.start();
                    }
                }
            }

            // wait for all threads to finish
            synchronized (partialFileRestoreThreads)
            {
                // Waits for every remaining worker before checking for errors, so a failure in the
                // last extents is still reported.
                while (partialFileRestoreThreads.size() > 0)
                {
                    try
                    {
                        partialFileRestoreThreads.wait();
                    }
                    catch (InterruptedException e)
                    {
                        throw new StorageSessionException(e);
                    }
                }

                if (wrappedThrowable.getWrapped() != null)
                {
                    final Throwable t = wrappedThrowable.getWrapped();
                    throw new StorageSessionException(logger.error("services.vsi.errorInWorkerThread", t //NOI18N
                        .getLocalizedMessage()), t);
                }
            }
            logger.info("services.vsi.partialFileRestoreEnd", logicalStorageEntity); //NOI18N
        }
        finally
        {
            GlobalContext.getRepository().restorePreviousAutoCommit();
        }
    }

    public abstract void doDeleteSnapshot(Snapshot snapshot);

    /**
     * Copies the physical snapshots into a separate set first, so the deletion loop does not
     * iterate the collection returned by getPhysicalSnapshots. If any deletion throws, the logical
     * snapshot keeps its associations and stays in the repository.
     */
    public void doDeleteLogicalSnapshot(LogicalSnapshot logicalSnapshot)
    {
        Set<Snapshot> snapshotsToDelete = new HashSet<Snapshot>();
        for (Iterator i = logicalSnapshot.getPhysicalSnapshots().iterator(); i.hasNext();)
        {
            Snapshot snapshot = (Snapshot) i.next();
            snapshotsToDelete.add(snapshot);
        }
        for (Iterator snapshotIterator = snapshotsToDelete.iterator(); snapshotIterator.hasNext();)
        {
            Snapshot snapshot = (Snapshot) snapshotIterator.next();
            doDeleteSnapshot(snapshot);
        }
        // Associations are severed only after every physical snapshot has been deleted, and then
        // the logical snapshot itself is removed.
        logicalSnapshot.severAssociations();
        GlobalContext.getRepositoryManager().delete(logicalSnapshot);
    }

    public abstract StorageShowResult doStorageShow(String deviceName, String path, LogLevel level);
    /**
     * Passes LogLevel.INFO as the level.
     */
    public StorageShowResult doStorageShow(String deviceName, String path){
    	return doStorageShow(deviceName,path,LogLevel.INFO);
    }
    public abstract boolean check();

    public abstract SnapDrivePasswordFile getPasswordFile();

    public abstract SnapDriveResult doSnapshotList(Set entities, String snapshotName);

    public abstract boolean snapshotExists(Set entities, String snapshotName);
    
    /** 
     * Property <code>isDeletingEvenIfErrorsAreFound</code> defined as boolean.
     * 
     * @return Returns the property <code>isDeletingEvenIfErrorsAreFound</code>.
     */
    public boolean isDeletingEvenIfErrorsAreFound()
    {
        return deletingEvenIfErrorsAreFound;
    }

    /*
     * @parameter ignoreErrorsOnSnapDelete set to true if delete errors should be ignored
     *  true means the delete will be done no matter error message encountered
     *  The default is false
     */
    /** 
     * Property <code>isDeletingEvenIfErrorsAreFound</code> set to boolean.
     * @param ignoreErrorsOnSnapDelete
     */ 
    public void setDeletingEvenIfErrorsAreFound(boolean ignoreErrorsOnSnapDelete)
    {
        deletingEvenIfErrorsAreFound = ignoreErrorsOnSnapDelete;
    }
    
    /**
     * Starts false by Java default until setDeletingEvenIfErrorsAreFound is called; it is
     * protected, so subclasses can read it directly.
     */
    protected boolean deletingEvenIfErrorsAreFound;

}
