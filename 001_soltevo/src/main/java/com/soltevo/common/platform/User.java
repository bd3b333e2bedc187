/*
 * Value object for a host account identified only by name. Equality and hash code follow the name,
 * so two Users with the same name are interchangeable as map keys. A User with a null name equals
 * nothing, not even itself, and hashes to 0.
 */
package com.soltevo.common.platform;

import java.io.Serializable;

/**
 * A user account of the host, known by its name.
 */
public class User implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String name;

    /** For serialization only. */
    protected User()
    {
    }

    public User(String name)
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
        return obj instanceof User && name != null && name.equals(((User) obj).name);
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
