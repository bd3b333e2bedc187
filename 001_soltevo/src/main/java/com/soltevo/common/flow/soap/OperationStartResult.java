package com.soltevo.common.flow.soap;

/**
 * The answer to the start of a workflow operation: the id to fetch its result with, or the error
 * that kept it from starting.
 */
public class OperationStartResult
{
    private String id;

    private String error;

    public OperationStartResult()
    {
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getError()
    {
        return error;
    }

    public void setError(String error)
    {
        this.error = error;
    }

    public boolean hasError()
    {
        return error != null;
    }

    @Override
    public String toString()
    {
        return hasError() ? "error: " + error : "operation " + id;
    }
}
