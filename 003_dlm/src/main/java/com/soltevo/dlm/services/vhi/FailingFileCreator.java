package com.soltevo.dlm.services.vhi;

import java.io.File;
import java.io.IOException;

/**
 * A test implementation of {@link SafeCopyFileManager.FileCreator} that will
 * throw an {@link IOException} in any call to
 * {@link #createNewTempFile(java.io.File fileToCreate)}.
 */
class FailingFileCreator implements SafeCopyFileManager.FileCreator {
    @SuppressWarnings("unused")
    final SafeCopyFileManagerTest test;

    FailingFileCreator(SafeCopyFileManagerTest test) throws IOException {
        this.test = test;
    }

    @Override
    public boolean createNewTempFile(@SuppressWarnings("unused") File fileToCreate) throws IOException {
        throw new IOException("Permission denied");
    }
}
