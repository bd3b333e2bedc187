package com.soltevo.common.flow;

/**
 * What the code run by a workflow step may learn about the operation it runs in.
 */
public final class TaskUtils
{
    private TaskUtils()
    {
    }

    /**
     * @return the operation whose workflow runs in this thread, or null outside of any
     */
    public static OperationId currentOperationId()
    {
        return WorkflowEngine.currentOperationId();
    }
}
