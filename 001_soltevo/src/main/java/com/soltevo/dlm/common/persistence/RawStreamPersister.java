package com.soltevo.dlm.common.persistence;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 1. Implementors of this interface should not close the underlying streams otherwise read/write in other methods calling methods of same interface will fail
 * 2. Generic purpose stream read and write based on interface T
 */
public interface RawStreamPersister<T> {

    /**
     * Reads from the stream and formats into TypeT
     */
    public T read(InputStream inputStream) throws IOException;

    /**
     * Prepares TypeT data and writes to the stream
     */
    public void write(OutputStream outputStream, T t) throws IOException;
}
