/*
 * Holds a local process's standard output, error output, both combined, its exit value, and the
 * command that produced them; LocalExecutor's reader threads append lines directly to the list
 * fields.
 */
package com.soltevo.dlm.services.execution;

import com.soltevo.dlm.common.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Result type for commands that are run in the local environment.
 * 
 */
public class LocalResult extends Result {
    
    /**
     * allOutput holds lines from both streams; iterator and toString use it, while stdErrAsString
     * and stdOutAsString use one stream each.
     */
    protected List<String> stdOutput, errOutput, allOutput;
    protected int exitValue;
    protected LocalCommand localCommand;
    
    public LocalResult() {
        stdOutput = new ArrayList<String>();
        errOutput = new ArrayList<String>();
        allOutput = new ArrayList<String>();
    }
    
    /**
     * Keeps the given lists themselves rather than copies, and leaves localCommand null.
     */
    public LocalResult( List<String> stdOutput, List<String> errOutput, List<String> allOutput, int exitValue ) {
        this.stdOutput = stdOutput;
        this.errOutput = errOutput;
        this.allOutput = allOutput;
        this.exitValue = exitValue;
    }
    
    public boolean passed() {
        // Success depends only on the exit value; hasErrors separately reports output on the error
        // stream, so a result can pass and still have errors.
        return exitValue == 0;
    }
    
    public Iterator<String> iterator() {
        return allOutput.iterator();
    }
    
    public String stdErrAsString() {
    	return Utils.listToString(getErrOutput()); 
    }
    
    public String stdOutAsString() {
    	return Utils.listToString(getStdOutput());
    }
    
    public String toString() {
        return Utils.listToString(getAllOutput());
    }
    
    public int getReturnCode() { return exitValue; }
    public List<String> getAllOutput() { return allOutput; }
    public List<String> getErrOutput() { return errOutput; }
    public List<String> getStdOutput() { return stdOutput; }
    
    public boolean hasErrors() {
        return ! getErrOutput().isEmpty();
    }
    
    public LocalCommand getLocalCommand() {
        return localCommand;
    }
    
    public void setLocalCommand( LocalCommand localCommand ) {
        this.localCommand = localCommand;
    }
}
