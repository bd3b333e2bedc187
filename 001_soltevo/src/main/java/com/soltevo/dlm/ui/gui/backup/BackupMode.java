/*
 * Lists the three backup modes and converts to them from a DatabaseOperationMode or a one-letter
 * initial, defaulting to AUTO when a conversion does not recognize the input.
 */
package com.soltevo.dlm.ui.gui.backup;

import com.soltevo.dlm.repository.processing.DatabaseOperationMode;

public enum BackupMode
{
    OFFLINE("OFFLINE"), ONLINE("ONLINE"), AUTO("AUTO");

    private String strRep;

    BackupMode(String strRep)
    {
        this.strRep = strRep;
    }

    public boolean isOffline()
    {
        return this == OFFLINE;
    }

    public boolean isOnline()
    {
        return this == ONLINE;
    }

    public boolean isAuto()
    {
        return this == AUTO;
    }

    public static BackupMode getMode(DatabaseOperationMode mode)
    {
        // Offline is tested first, so a mode that reports both offline and online maps to OFFLINE;
        // mode must not be null.
        BackupMode retVal = AUTO;
        if (mode.isOffline())
        {
            retVal = OFFLINE;
        }
        else if (mode.isOnline())
        {
            retVal = ONLINE;
        }

        return retVal;
    }

    public static BackupMode getModeFromInitial(String initial)
    {
        BackupMode retVal = AUTO;
        // The constant-first equals makes a null initial harmless: null, or anything other than C
        // or H, yields AUTO.
        if ("C".equals(initial))
        {
            retVal = OFFLINE;
        }
        else if ("H".equals(initial))
        {
            retVal = ONLINE;
        }

        return retVal;
    }

    @Override
    public String toString()
    {
        return strRep;
    }

}
