package com.soltevo.common.platform;

import java.io.Serializable;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

/**
 * The owner and the permissions of a file. A null owner or null permissions stand for "leave as
 * it is" when the descriptor is applied to a file.
 */
public class FileSecurityDescriptor implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** The Unix permission bits, owner, group and others. */
    public enum AccessControl
    {
        OWNER_READ(0400), OWNER_WRITE(0200), OWNER_EXECUTE(0100),
        GROUP_READ(040), GROUP_WRITE(020), GROUP_EXECUTE(010),
        ALL_READ(04), ALL_WRITE(02), ALL_EXECUTE(01);

        private final int bit;

        private AccessControl(int bit)
        {
            this.bit = bit;
        }

        /** @return the permission bit, e.g. 0400 for OWNER_READ */
        public int getBit()
        {
            return bit;
        }
    }

    private FileOwner fileOwner;

    private Set<AccessControl> accessControls;

    /** For serialization only. */
    protected FileSecurityDescriptor()
    {
    }

    /**
     * @param accessControls the permissions; null leaves them as they are
     */
    public FileSecurityDescriptor(FileOwner fileOwner, AccessControl... accessControls)
    {
        this.fileOwner = fileOwner == null ? new FileOwner(null, null) : fileOwner;
        this.accessControls = accessControls == null ? null : accessControlSet(Arrays.asList(accessControls));
    }

    private static Set<AccessControl> accessControlSet(java.util.Collection<AccessControl> accessControls)
    {
        Set<AccessControl> set = EnumSet.noneOf(AccessControl.class);
        set.addAll(accessControls);
        return set;
    }

    /**
     * @return the owner; changing it changes this descriptor
     */
    public FileOwner getFileOwner()
    {
        return fileOwner;
    }

    /**
     * @return the permissions, or null for "leave as they are"
     */
    public Set<AccessControl> getAccessControls()
    {
        return accessControls == null ? null : accessControlSet(accessControls);
    }

    /**
     * @return the permissions as Unix mode bits, e.g. 0750, or -1 if they are not set
     */
    public int getPermissionBits()
    {
        if (accessControls == null)
        {
            return -1;
        }
        int bits = 0;
        for (AccessControl accessControl : accessControls)
        {
            bits |= accessControl.getBit();
        }
        return bits;
    }

    @Override
    public String toString()
    {
        return fileOwner + " " + (accessControls == null ? "-" : Integer.toOctalString(getPermissionBits()));
    }
}
