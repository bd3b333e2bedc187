package com.soltevo.dlm.services.vhi;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Abstracts access to the file system so that local and remote files can be
 * handled alike.
 */
public interface SMOFile {
    // file system navigation
    SMOFile getDirectory();

    boolean exists();

    boolean mkdirs();

    boolean mkdir();

    // file system modification
    boolean delete();

    boolean isDirectory();

    boolean isFile();

    String getAbsolutePath();

    String getCanonicalPath();

    /** Depending on the implementation, might return a null/empty string. */
    String getOwner();

    String getName();

    // streams
    /**
     * These methods lock the parent file system until
     * {@link #completePendingCommand} is called: additional interactions with
     * the parent file system before calling completePendingCommand are, in
     * general, not guaranteed to succeed.
     */
    InputStream getInputStream() throws IOException;

    OutputStream getOutputStream() throws IOException;

    void completePendingCommand();

    // sub-elements
    List<SMOFile> listSMOFiles();

    SMOFile createTempFile();

    // permissions
    void changeOwner(String newOwner);

    boolean isAsmFile();

    boolean isRawDevice();

    /**
     * Returns a corresponding java io File, if possible (i.e. when the backing
     * implementation itself is backed by one). Can throw in other cases.
     */
    File toJavaFile();
}
