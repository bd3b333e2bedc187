/*
 * Stands in for SMOFile in unit tests: each query returns the public field of the matching name,
 * so a test assigns fields before calling the code under test. Calls such as delete or mkdirs
 * change nothing and only report the scripted boolean.
 */
package com.soltevo.dlm.services.vhi;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * A scriptable implementation of SMOFile to be used for unit tests. The
 * expected return values of most methods in SMOFile can be modified before
 * calling any tested methods to alter their behaviour in a controlled way.
 */
public class MockSMOFile implements SMOFile {
    /**
     * Unset fields keep Java defaults, so booleans report false and object getters return null
     * until a test assigns them.
     */
    public SMOFile directory;
    public boolean exists;
    public boolean mkdirs;
    public boolean mkdir;
    public boolean delete;
    public boolean isDirectory;
    public boolean isFile;
    public String absolutePath = "/an/absolute/path";
    public String canonicalPath = "/a/canonical/path";
    public String name;
    public InputStream inputStream;
    public OutputStream outputStream;

    public List<SMOFile> smoFiles;
    /**
     * Defaults to this mock, so createTempFile hands back the same object and settings made on it
     * apply to the temp file too.
     */
    public SMOFile tempFile = this;
    public boolean isAsmFile;
    public boolean isRawDevice;

    public SMOFile getDirectory() {
        return directory;
    }

    public boolean exists() {
        return exists;
    }

    public boolean mkdirs() {
        return mkdirs;
    }

    public boolean mkdir() {
        return mkdir;
    }

    public boolean delete() {
        return delete;
    }

    public boolean isDirectory() {
        return isDirectory;
    }

    public boolean isFile() {
        return isFile;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public String getCanonicalPath() {
        return canonicalPath;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored stream as is and never actually throws, despite the declared IOException.
     */
    public InputStream getInputStream() throws IOException {
        return inputStream;
    }

    public OutputStream getOutputStream() throws IOException {
        return outputStream;
    }

    public void completePendingCommand() {
        // no-op
    }

    public List<SMOFile> listSMOFiles() {
        return smoFiles;
    }

    public SMOFile createTempFile() {
        return tempFile;
    }

    public void changeOwner(String newOwner) {
        // no-op
    }

    public String getOwner() {
        return "";
    }
    
    public boolean isAsmFile() {
        return isAsmFile;
    }

    public boolean isRawDevice() {
        return isRawDevice;
    }

    /**
     * Any call fails with an unchecked exception, so tests must avoid paths that need a
     * java.io.File.
     */
    public File toJavaFile() {
        throw new RuntimeException("Method not implemented!");
    }
}
