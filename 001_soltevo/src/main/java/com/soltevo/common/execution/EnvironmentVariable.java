package com.soltevo.common.execution;

import java.io.Serializable;

/**
 * One variable of the environment a {@link ShellExecutor} gives the processes it starts.
 */
public class EnvironmentVariable implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String key;

    private String value;

    public EnvironmentVariable(String key, String value)
    {
        this.key = key;
        this.value = value;
    }

    public String getKey()
    {
        return key;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    /**
     * @return the variable as a shell would show it, e.g. "ORACLE_SID=ORCL"
     */
    @Override
    public String toString()
    {
        return key + "=" + value;
    }
}
