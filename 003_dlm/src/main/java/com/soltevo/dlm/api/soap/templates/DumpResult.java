package com.soltevo.dlm.api.soap.templates;

/**
 * Only the implicit no-arg constructor exists, so the dump path and host arrive through setters.
 */
public class DumpResult extends SMOResult {

    private String dumpFilePath;
    private String dumpFileHost;

    public String getDumpFilePath() {
        return dumpFilePath;
    }

    public void setDumpFilePath(String dumpFilePath) {
        this.dumpFilePath = dumpFilePath;
    }

    public String getDumpFileHost() {
        return dumpFileHost;
    }

    public void setDumpFileHost(String dumpFileHost) {
        this.dumpFileHost = dumpFileHost;
    }

}
