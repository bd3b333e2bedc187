/*
 * Holds what a remote server reported for a launch: stderr, stdout and combined output lines, a
 * running flag and an exit value that may be null. It is a snapshot of the reply, and only its
 * setters change it. The constructor is package-private, so only code in this package creates one.
 */
package com.soltevo.dlm.server.jvm;

import com.soltevo.common.remote.jvm.JvmLaunchResult;

import java.util.List;

public class SMOServerRemoteJvmResult implements JvmLaunchResult {

    private List<String> stdErr;
    private List<String> stdOut;
    private List<String> allOut;
    private boolean isRunning;
    private Integer exitValue;

    SMOServerRemoteJvmResult(List<String> stdErr, List<String> stdOut, List<String> allOut, boolean isRunning, Integer exitValue) {
        this.stdErr = stdErr;
        this.stdOut = stdOut;
        this.allOut = allOut;
        this.isRunning = isRunning;
        this.exitValue = exitValue;
    }

    /**
     * Left empty because this object holds no handle to the process, which runs on another host,
     * so there is nothing local to stop.
     */
    public void destroy() {
    }

    public boolean isRunning() {
        return isRunning;
    }

    public List<String> getAllOut() {
        return allOut;
    }

    public Integer getExitValue() {
        return exitValue;
    }

    public List<String> getStdErr() {
        return stdErr;
    }

    public List<String> getStdOut() {
        return stdOut;
    }

    public void setStdErr(List<String> stdErr) {

        this.stdErr = stdErr;
    }

    public void setStdOut(List<String> stdOut) {
        this.stdOut = stdOut;
    }

    public void setAllOut(List<String> allOut) {
        this.allOut = allOut;
    }

    public void setRunning(boolean running) {
        isRunning = running;
    }

    public void setExitValue(Integer exitValue) {
        this.exitValue = exitValue;
    }
}
