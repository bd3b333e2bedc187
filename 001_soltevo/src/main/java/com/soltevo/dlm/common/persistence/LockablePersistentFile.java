/*
 * Keeps one typed value in a file whose RandomAccessFile stays open for the object's life, and
 * reads and writes it through a RawStreamPersister. lock() always takes a WRITE lock through
 * ThreadSafeFileLock, so read() also excludes every other reader and writer of the same file.
 * doRead and write seek to offset 0 but take no lock themselves. lockAndRead leaves the lock held,
 * so a caller can then write and call unlock.
 */
package com.soltevo.dlm.common.persistence;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.auth.AuthorizationException;
import com.soltevo.dlm.utilities.MsgKey;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * As multiple instances of same class can operate on same file, all locks are BLOCKING
 * The file is accessed only through the RandomAccessFile's descriptor via non-closing streams,
 * so closing a stream does not close the descriptor held for the lock duration
 */
public class LockablePersistentFile<T> implements LockablePersistentStore<T> {

    private static final NALogger logger = NALogger.getLogger(LockablePersistentFile.class);

    private File file;

    private RawStreamPersister<T> rawStreamPersister;

    private RandomAccessFile randomAccessFile;

    private ThreadSafeFileLock threadSafeFileLock;

    public LockablePersistentFile(File file, RawStreamPersister<T> rawStreamPersister) {
        try {
            this.file = file;
            this.rawStreamPersister = rawStreamPersister;
            // Mode "rw" creates the file when it is absent, so a new store starts as an existing
            // empty file, which doRead reports as null.
            this.randomAccessFile = new RandomAccessFile(this.file, "rw");
            this.threadSafeFileLock = new ThreadSafeFileLock(this.file, this.randomAccessFile);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    protected LockablePersistentFile() {

    }

    @Override
    public void lock() {
        threadSafeFileLock.lock(ThreadSafeFileLock.LockType.WRITE);
    }

    @Override
    public void unlock() {
        threadSafeFileLock.unlock();
    }

    @Override
    public T lockAndRead() {
        lock();
        // The lock stays held on return, even when doRead throws; the caller must call unlock
        // afterwards.
        return doRead();
    }

    @Override
    public T read() {
        try {
            lock();
            return doRead();
        } finally {
            unlock();
        }
    }

    public T doRead() {
        // A missing or zero-length file yields null, so the persister is never asked to parse an
        // empty stream.
        if (file.exists() && file.length() != 0) {
            try {
                // move to start of file
                randomAccessFile.seek(0);
                return rawStreamPersister.read(new NonClosingFileInputStream(randomAccessFile.getFD()));
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        } else {
            return null;
        }
    }

    public void write(T t) {
        try {
            // move to start of file
            randomAccessFile.seek(0);
            // Example: old contents are 100 bytes and the new value is 60 bytes, so the pointer
            // ends at 60 and setLength trims the last 40 old bytes.
            rawStreamPersister.write(new NonClosingFileOutputStream(randomAccessFile.getFD()), t);
            // cut off what is left of longer old contents after the new ones
            randomAccessFile.setLength(randomAccessFile.getFilePointer());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void clear() {
        try {
            // Releases this thread's locks and closes the descriptor before the delete, then opens
            // a new descriptor and lock object for the recreated file, which leave the store
            // unlocked.
            unlock();
            randomAccessFile.close();

            if (file.exists() && !file.delete()) {
                throw new AuthorizationException(logger.error(MsgKey.COMMON_PERSISTENCE_CANNOT_DELETE_FILE, file.getAbsolutePath()));
            }

            randomAccessFile = new RandomAccessFile(this.file, "rw");
            threadSafeFileLock = new ThreadSafeFileLock(this.file, this.randomAccessFile);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public boolean isLocked() {
        return threadSafeFileLock.isLocked();
    }

    @Override
    public void close() {
        try {
            randomAccessFile.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
