package com.soltevo.dlm.repository.schema.upgrade_2_2_to_3_0;

import java.io.File;

/**
 * A path recorded on another host, kept exactly as recorded. java.io.File would rewrite its separators and resolve
 * it against this machine; this file answers with the recorded path instead.
 */
@SuppressWarnings("serial")
class PlatformIndependentFile extends File {

    private final String recordedPath;

    PlatformIndependentFile(String path) {
        super(path);
        this.recordedPath = path;
    }

    @Override
    public String getPath() {
        return recordedPath;
    }

    /**
     * The recorded path is already the absolute path on its host.
     */
    @Override
    public String getAbsolutePath() {
        return recordedPath;
    }

    /**
     * @return the part after the last '/' or '\'
     */
    @Override
    public String getName() {
        int separator = Math.max(recordedPath.lastIndexOf('/'), recordedPath.lastIndexOf('\\'));
        return recordedPath.substring(separator + 1);
    }

    @Override
    public String toString() {
        return recordedPath;
    }
}
