package com.soltevo.common.platform;

import java.io.Serializable;

/**
 * The user and group owning a file; either may be null for "leave as it is".
 */
public class FileOwner implements Serializable
{
    private static final long serialVersionUID = 1L;

    private User user;

    private Group group;

    /** For serialization only. */
    protected FileOwner()
    {
    }

    public FileOwner(User user, Group group)
    {
        this.user = user;
        this.group = group;
    }

    public User getUser()
    {
        return user;
    }

    public void setUser(User user)
    {
        this.user = user;
    }

    public Group getGroup()
    {
        return group;
    }

    public void setGroup(Group group)
    {
        this.group = group;
    }

    @Override
    public String toString()
    {
        return user + ":" + group;
    }
}
