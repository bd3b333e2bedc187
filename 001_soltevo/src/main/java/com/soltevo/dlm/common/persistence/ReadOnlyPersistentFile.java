/*
 * Reads a persisted value without keeping the file open. Each read() opens the file read-only and
 * takes a READ lock through ThreadSafeFileLock. It then parses the stream with the
 * RawStreamPersister, unlocks and closes.
 */
package com.soltevo.dlm.common.persistence;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class ReadOnlyPersistentFile<T> implements PersistentStore<T> {

    private File file;

    private RawStreamPersister<T> rawStreamPersister;

    public ReadOnlyPersistentFile(File file, RawStreamPersister<T> rawStreamPersister) {
        this.file = file;
        this.rawStreamPersister = rawStreamPersister;
    }

    public T read() {
        // A missing or empty file returns null without opening or locking anything.
        if (file.exists() && file.length() != 0) {

            ThreadSafeFileLock threadSafeFileLock = null;
            RandomAccessFile randomAccessFile = null;

            try {
                randomAccessFile = new RandomAccessFile(file, "r");
                threadSafeFileLock = new ThreadSafeFileLock(file, randomAccessFile);
                // A READ lock asks for a shared OS lock, which a read-only channel allows. If that
                // lock times out, the read still goes ahead under the in-JVM read lock alone.
                threadSafeFileLock.lock(ThreadSafeFileLock.LockType.READ);

                FileInputStream fileInputStream = new NonClosingFileInputStream(randomAccessFile.getFD());
                return rawStreamPersister.read(fileInputStream);

            } catch (IOException e) {
                throw new RuntimeException(e);
            } finally {
                // Unlocking runs before closing, and an IOException here replaces any result with
                // a RuntimeException.
                try {
                    if (threadSafeFileLock != null) {
                        threadSafeFileLock.unlock();
                    }
                    if (randomAccessFile != null) {
                        randomAccessFile.close();
                    }
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        } else {
            return null;
        }
    }
}
