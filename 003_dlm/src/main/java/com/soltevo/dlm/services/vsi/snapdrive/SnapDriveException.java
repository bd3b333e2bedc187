/*
 * Storage session error for SnapDrive failures; each constructor passes its message, cause or both
 * straight to StorageSessionException.
 */
package com.soltevo.dlm.services.vsi.snapdrive;

import com.soltevo.dlm.services.vsi.StorageSessionException;

public class SnapDriveException extends StorageSessionException
{

    public SnapDriveException(Throwable cause)
    {
        super(cause);
    }

    public SnapDriveException(String msg)
    {
        super(msg);
    }

    public SnapDriveException(String msg, Throwable cause)
    {
        super(msg, cause);
    }

}
