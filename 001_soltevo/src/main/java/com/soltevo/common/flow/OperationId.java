/*
 * Wraps the string that names one workflow run, with equality and hashing by that string alone so
 * equal ids find the same map entry. New ids come from random UUIDs, and toString gives the bare
 * string.
 */
package com.soltevo.common.flow;

import java.io.Serializable;
import java.util.UUID;

/**
 * Identifies one run of a workflow operation.
 */
public class OperationId implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String id;

    public OperationId(String id)
    {
        this.id = id;
    }

    /**
     * @return a new, unique id
     */
    public static OperationId newOperationId()
    {
        return new OperationId(UUID.randomUUID().toString());
    }

    public String getId()
    {
        return id;
    }

    @Override
    public boolean equals(Object obj)
    {
        // The id must not be null, or equals and hashCode throw NullPointerException.
        return obj instanceof OperationId && id.equals(((OperationId) obj).id);
    }

    @Override
    public int hashCode()
    {
        return id.hashCode();
    }

    @Override
    public String toString()
    {
        return id;
    }
}
