/*
 * Three persistent string-enum outcomes for a verify run, with is-methods that test equality
 * against each constant.
 */
package com.soltevo.dlm.repository.processing;

import com.soltevo.dlm.repository.common.PersistentStringEnum;
import com.soltevo.dlm.utilities.SMOLogger;

public class VerifyResult extends PersistentStringEnum
{
    private static final SMOLogger logger =
        SMOLogger.getLogger (VerifyResult.class);

    public static final VerifyResult OK = new VerifyResult ("OK", "OK");
    public static final VerifyResult CORRUPT =
        new VerifyResult ("CORRUPT", "CORRUPT");
    /**
     * The stored code "NOT VERIFIED" has a space where the constant's name has an underscore, so
     * the two strings differ for this value only.
     */
    public static final VerifyResult NOT_VERIFIED =
        new VerifyResult ("NOT_VERIFIED", "NOT VERIFIED");

    public boolean isOk ()
    {
        return this.equals (OK);
    }

    public boolean isCorrupt ()
    {
        return this.equals (CORRUPT);
    }

    public boolean isNotVerified ()
    {
        return this.equals (NOT_VERIFIED);
    }

    public VerifyResult ()
    {
        super ();
    }

    public VerifyResult (String name, String enumCode)
    {
        super (name, enumCode);
    }
}
