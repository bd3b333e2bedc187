/*
 * Unchecked exception that JAX-WS maps to the SDAccessDeniedFault SOAP fault, with an SDMessage as
 * its fault detail. Only the two constructors that take an SDMessage set that detail, so
 * getFaultInfo returns null for the others.
 */
package com.soltevo.snapdrive.admin.v_1;

import com.soltevo.snapdrive.common.v_1.SDMessage;

import javax.xml.ws.WebFault;

/**
 * The fault element is in the Common namespace, not the Admin namespace of the service that
 * declares it.
 */
@WebFault(name = "SDAccessDeniedFault", targetNamespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0")
public class SDAccessDeniedFault extends RuntimeException
{
    private SDMessage sdAccessDeniedFault;

    public SDAccessDeniedFault()
    {
        super();
    }

    public SDAccessDeniedFault(String message)
    {
        super(message);
    }

    public SDAccessDeniedFault(String message, Throwable cause)
    {
        super(message, cause);
    }

    public SDAccessDeniedFault(String message, SDMessage sdAccessDeniedFault)
    {
        super(message);
        this.sdAccessDeniedFault = sdAccessDeniedFault;
    }

    public SDAccessDeniedFault(String message, SDMessage sdAccessDeniedFault,
        Throwable cause)
    {
        super(message, cause);
        this.sdAccessDeniedFault = sdAccessDeniedFault;
    }

    public SDMessage getFaultInfo()
    {
        return this.sdAccessDeniedFault;
    }
}
