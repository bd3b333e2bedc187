package com.soltevo.dlm.common.persistence;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

class NonClosingFileInputStream extends FileInputStream {

    public NonClosingFileInputStream(FileDescriptor fdObj) {
        super(fdObj);
    }

    /**
     * This override is done because during read/write no streams should be closed
     * Otherwise the subsequent calls to the stream object will fail on "Stream Closed" error
     */
    @Override
    public void close() throws IOException {

    }
}
