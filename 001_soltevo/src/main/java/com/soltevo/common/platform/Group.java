/*
 * Represents a host group by its name alone; equality and hashing both go by that name, so groups
 * with the same name are interchangeable in sets and maps.
 */
package com.soltevo.common.platform;

import java.io.Serializable;

/**
 * A user group of the host, known by its name.
 */
public class Group implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String name;

    /** For serialization only. */
    protected Group()
    {
    }

    public Group(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    @Override
    public boolean equals(Object obj)
    {
        // A null name makes the group unequal to every group, itself included, though its hash
        // code is 0.
        return obj instanceof Group && name != null && name.equals(((Group) obj).name);
    }

    @Override
    public int hashCode()
    {
        return name == null ? 0 : name.hashCode();
    }

    @Override
    public String toString()
    {
        return name;
    }
}
