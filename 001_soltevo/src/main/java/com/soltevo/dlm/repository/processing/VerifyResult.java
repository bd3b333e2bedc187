/*
 * Enumerates the outcome of a backup verification as three persistent string constants and
 * converts a DbvStatus from the platform layer into one of them.
 */
package com.soltevo.dlm.repository.processing;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.PersistentStringEnum;
import com.soltevo.oracle.platform.DbvStatus;

public class VerifyResult extends PersistentStringEnum
{
    private static final NALogger logger = NALogger.getLogger(VerifyResult.class);
    
    public final static VerifyResult OK = new VerifyResult("OK", "OK");
    public final static VerifyResult CORRUPT = new VerifyResult("CORRUPT", "CORRUPT");
    /**
     * Its enum code has a space where the name has an underscore.
     */
    public final static VerifyResult NOT_VERIFIED = new VerifyResult("NOT_VERIFIED", "NOT VERIFIED");

    // ------------------------------------------------------------------
    // Member is'er methods
    // ------------------------------------------------------------------
    public boolean isOk()
    {
        return this.equals(OK);
    }
    
    public boolean isCorrupt()
    {
        return this.equals(CORRUPT);
    }
    
    public boolean isNotVerified()
    {
        return this.equals(NOT_VERIFIED);
    }
    
    // ------------------------------------------------------------------
    // Constructors
    // ------------------------------------------------------------------
    public VerifyResult()
    {
        super();
    }
    
    public VerifyResult(String name, String enumCode)
    {
        super(name, enumCode);
    }
    
    // ------------------------------------------------------------------
    // Static methods
    // ------------------------------------------------------------------
    public static VerifyResult fromDbvStatus(DbvStatus dbvStatus)
    {
        // Verified maps to OK and Corrupt maps to CORRUPT; every other status, including any added
        // to DbvStatus later, maps to NOT_VERIFIED. Switching on a null enum throws
        // NullPointerException, so dbvStatus must not be null.
        switch (dbvStatus)
        {
        case Verified:
            return OK;
            
        case Corrupt:
            return CORRUPT;
            
        default:
            return NOT_VERIFIED;
        }
    }
}
