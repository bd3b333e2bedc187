/*
 * Extends the dump result with the path of the client-side dump file and the host it lives on,
 * both plain properties set and read through their accessors.
 */
package com.soltevo.dlm.ui.cli.dump;

import com.soltevo.dlm.api.soap.DumpResult;

@edu.umd.cs.findbugs.annotations.SuppressWarnings("Eq")
public class CombinedDumpResult extends DumpResult {

    private String clientDumpFilePath;
    private String clientDumpFileHost;

    public String getClientDumpFilePath() {
        return clientDumpFilePath;
    }

    public void setClientDumpFilePath(String dumpFilePath) {
        this.clientDumpFilePath = dumpFilePath;
    }

    public String getClientDumpFileHost() {
        return clientDumpFileHost;
    }

    public void setClientDumpFileHost(String dumpFileHost) {
        this.clientDumpFileHost = dumpFileHost;
    }
}
