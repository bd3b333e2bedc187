package com.soltevo.dlm.repository.processing;

import com.soltevo.dlm.repository.common.PersistentStringEnum;

/**
 * Persistent enum of how far a backup can still recover its database: fully, partially, not any more because the
 * logs it needs are gone (EXPIRED) or because a later backup supersedes it (OBSOLETE), or not applicable.
 */
public class RecoveryStatus extends PersistentStringEnum
{
    public final static RecoveryStatus RECOVERABLE = new RecoveryStatus("RECOVERABLE", "RECOVERABLE");
    public final static RecoveryStatus PARTIALLY_RECOVERABLE = new RecoveryStatus("PARTIALLY_RECOVERABLE", "PARTIALLY RECOVERABLE");
    public final static RecoveryStatus EXPIRED = new RecoveryStatus("EXPIRED", "EXPIRED");
    public final static RecoveryStatus OBSOLETE = new RecoveryStatus("OBSOLETE", "OBSOLETE");
    public final static RecoveryStatus NOTAPPLICABLE = new RecoveryStatus("NOTAPPLICABLE", "NOTAPPLICABLE");

    public boolean isRecoverable()
    {
        return this.equals(RECOVERABLE);
    }

    public boolean isPartiallyRecoverable()
    {
        return this.equals(PARTIALLY_RECOVERABLE);
    }

    public boolean isExpired()
    {
        return this.equals(EXPIRED);
    }

    public boolean isObsolete()
    {
        return this.equals(OBSOLETE);
    }

    public boolean isNotapplicable()
    {
        return this.equals(NOTAPPLICABLE);
    }

    public RecoveryStatus()
    {
        super();
    }

    public RecoveryStatus(String name, String enumCode)
    {
        super(name, enumCode);
    }
}
