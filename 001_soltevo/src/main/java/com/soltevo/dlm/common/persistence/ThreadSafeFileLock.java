/*
 * Pairs an in-JVM ReentrantReadWriteLock, shared by every instance that names the same File, with
 * an OS FileLock on the instance's channel. lock() first takes the in-JVM lock, blocking, so
 * threads of one JVM queue there. It then polls tryLock with random pauses until a timeout. The
 * in-JVM lock is tracked per thread, while the FileLock is one field per instance. unlock()
 * releases the FileLock and then the thread's in-JVM lock.
 */
package com.soltevo.dlm.common.persistence;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.MsgKey;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.commons.lang.time.StopWatch;
import org.springframework.util.Assert;

/**
 * Ensures that only one thread/jvm within each host accesses a given file
 * The internal read/write lock is used for added mutual exclusion within JVMs.
 * Java's FileLock objects are per-JVM locks.
 */
public class ThreadSafeFileLock {

    enum LockType {
        READ, WRITE
    }

    /**
     * Total time lockFile keeps retrying, read once from configuration when the class loads and
     * compared against StopWatch milliseconds.
     */
    private static final long LOCK_ACQUISITION_TIMEOUT_IN_MSEC = ConfigManager.getConfigManager().getConfigAsLong(ConfigManager.ConfigEnum.FILE_LOCK_TIMEOUT);

    /**
     * Upper bound for each random pause; Random.nextInt requires it to be positive.
     */
    private static final int LOCK_RETRY_INTERVAL = ConfigManager.getConfigManager().getConfigAsInt(ConfigManager.ConfigEnum.FILE_LOCK_RETRY_INTERVAL);

    private static final NALogger logger = NALogger.getLogger(ThreadSafeFileLock.class);

    private File file;

    private RandomAccessFile randomAccessFile;

    private FileLock fileLock;

    /**
     * Holds, for each calling thread, the in-JVM lock that thread took through this instance, or
     * null.
     */
    private ThreadLocal<Lock> lock;

    /**
     * Keyed by File, which compares abstract pathnames, so all instances on the same path share
     * one read/write lock. Entries are never removed.
     */
    private static final Map<File, ReentrantReadWriteLock> INTERNAL_FILE_LOCKS = Collections.synchronizedMap(new HashMap<File, ReentrantReadWriteLock>());

    public ThreadSafeFileLock(File file, RandomAccessFile randomAccessFile) {
        this.file = file;
        this.randomAccessFile = randomAccessFile;
        this.lock = new ThreadLocal<Lock>();
    }


    private Lock getInternalLock(LockType lockType) {
        ReentrantReadWriteLock rwlock;
        // Holding the map's monitor makes the lookup and the insert one step, so two threads
        // cannot create separate locks for the same file.
        synchronized (INTERNAL_FILE_LOCKS) {
            rwlock = INTERNAL_FILE_LOCKS.get(file);
            if (rwlock == null) {
                rwlock = new ReentrantReadWriteLock();
                INTERNAL_FILE_LOCKS.put(file, rwlock);
            }
        }
        switch (lockType) {
            case READ:
                return rwlock.readLock();
            case WRITE:
                return rwlock.writeLock();
        }
        Assert.isTrue(false);
        return null; // Should not come here.
    }

    private void lockInternal(LockType lockType) {
        lock.set(getInternalLock(lockType));
        // Blocks until the lock is free: many READ holders can share it, while a WRITE holder
        // excludes all others on that file in this JVM.
        lock.get().lock();
    }

    private void unlockInternal() {
        if (lock.get() != null) {
            lock.get().unlock();
            lock.set(null);
        }
    }

    /**
     * Retries with random pauses until the file lock is acquired or the timeout elapses
     *
     * @throws IOException
     * @throws TimeoutException if the lock could not be acquired in time
     */
    void lockFile(LockType lockType) throws IOException, TimeoutException {
        // If this instance already holds a valid FileLock, it is kept and no new lock is tried,
        // whatever lockType asks for.
        if (!isFileLocked()) {
            fileLock = null;
            Random random = new Random();
            StopWatch stopWatch = new StopWatch();
            stopWatch.start();

            int nTries;
            for (nTries = 0; fileLock == null
                    && stopWatch.getTime() < LOCK_ACQUISITION_TIMEOUT_IN_MSEC; ++nTries) {
                // The first try runs at once; each later try first waits a random pause in [0,
                // LOCK_RETRY_INTERVAL).
                if (nTries > 0) {
                    Utils.sleep(random.nextInt(LOCK_RETRY_INTERVAL));
                    // Logs every tenth try: nTries 9 and 19 report tries 10 and 20.
                    if ((nTries % 10) == 9) {
                        logger.debug(MsgKey.COMMON_PERSISTENCE_TRYING_TO_LOCK_FILE, nTries + 1, file, stopWatch.toString());
                    }
                }
                // Locks the whole file, shared for READ and exclusive for WRITE. tryLock returns
                // null while another process holds a conflicting lock, which drives the retry.
                fileLock = randomAccessFile.getChannel().tryLock(0, Long.MAX_VALUE, (lockType == LockType.READ));
            }

            stopWatch.stop();

            if (fileLock == null) {
                throw new TimeoutException(stopWatch.toString());
            }
        }
    }

    /**
     * @throws IOException
     */
    void unlockFile() throws IOException {
        if (isFileLocked()) {
            fileLock.release();
            fileLock = null;
        }
    }

    public void lock(LockType lockType) {
        lockInternal(lockType);
        try {
            // On an IOException or an OverlappingFileLockException, the method only logs and
            // returns with the in-JVM lock alone, so isLocked() still reports true.
            lockFile(lockType);
        } catch (IOException e) {
            /*
             * If unable to access file, only a warning is logged and the internal lock is kept.
			 */
            logger.warn(MsgKey.COMMON_PERSISTENCE_CANNOT_LOCK_FILE, e, file, e.getLocalizedMessage());
        } catch (OverlappingFileLockException e) {
            /*
             * Ideally, we should never get here as we limit access to the file from multiple threads
			 * by the internal lock
			 */
            logger.internal("Caught OverlappingFileLockException from tryLock on '%s'", e, file);
        } catch (TimeoutException e) { // File is locked.
            // A READ timeout returns holding only the in-JVM read lock. A WRITE timeout releases
            // the in-JVM lock before throwing, so the caller holds nothing.
            switch (lockType) {
                case READ:
                    logger.warn(MsgKey.COMMON_PERSISTENCE_CANNOT_LOCK_FILE_ALREADY_LOCKED_WARN, e.getMessage(), file);
                    break;
                case WRITE:
                    unlockInternal();
                    throw new RuntimeException(logger.error(MsgKey.COMMON_PERSISTENCE_CANNOT_LOCK_FILE_ALREADY_LOCKED_FAIL, e.getMessage(), file));
            }
        }
    }

    public void unlock() {
        try {
            unlockFile();
        } catch (IOException e) {
            logger.warn(MsgKey.COMMON_PERSISTENCE_CANNOT_UNLOCK_FILE, e, file, e.getLocalizedMessage());
        } finally {
            // Runs even when releasing the FileLock fails, so the thread never keeps its in-JVM
            // lock.
            unlockInternal();
        }
    }

    public boolean isLocked() {
        // Reports only the calling thread's in-JVM lock, not whether the OS file lock is held.
        return lock.get() != null;
    }

    private boolean isFileLocked() {
        // A released lock, or one whose channel has been closed, is invalid, so lockFile will try
        // to lock again.
        return fileLock != null && fileLock.isValid();
    }
}
