package com.soltevo.common.remote.jvm;

import java.util.List;

/**
 * A launched JVM: its output so far and whether it still runs.
 */
public interface JvmLaunchResult
{
    /**
     * Stops the JVM, if this result owns it.
     */
    void destroy();

    boolean isRunning();

    /**
     * @return the exit value, or null while the JVM runs
     */
    Integer getExitValue();

    List<String> getStdOut();

    List<String> getStdErr();

    /**
     * @return the lines of stdout and stderr in the order they were written
     */
    List<String> getAllOut();
}
