package com.soltevo.common.execution;

/**
 * Told of each output line of a running process, as soon as it is read. A listener may answer the
 * process by writing to the stdin of {@link ProcessContext#getProcess()}.
 */
public interface ProcessListener
{
    void handleStdOut(ProcessContext processContext, String line);

    void handleStdErr(ProcessContext processContext, String line);
}
