/*
 * Reports a snapshot request that was refused, as an unchecked exception bound through @WebFault
 * to a SOAP fault whose detail is an SDMessage; the constructors that take an SDMessage store it,
 * and getFaultInfo returns it.
 */
package com.soltevo.snapdrive.snapshot.v_1_0;

import com.soltevo.snapdrive.common.v_1.SDMessage;

import javax.xml.ws.WebFault;

/**
 * Exception thrown when a snapshot operation is not allowed.
 * 
 */
@WebFault(name = "SDAccessDeniedFault", targetNamespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0")
public class SDAccessDeniedFault
    extends RuntimeException
{

	/**
	 * Stays null when the exception is built by a constructor without an SDMessage argument, so
	 * getFaultInfo can return null.
	 */
	private SDMessage sdAccessDeniedFault;

    public SDAccessDeniedFault() {
        super();
    }

    public SDAccessDeniedFault(String message) {
        super(message);
    }

    public SDAccessDeniedFault(String message, Throwable cause) {
        super(message, cause);
    }

    public SDAccessDeniedFault(String message, SDMessage sdAccessDeniedFault) {
        super(message);
        this.sdAccessDeniedFault = sdAccessDeniedFault;
    }

    public SDAccessDeniedFault(String message, SDMessage sdAccessDeniedFault, Throwable cause) {
        super(message, cause);
        this.sdAccessDeniedFault = sdAccessDeniedFault;
    }

    /**
     * 
     * @return
     *     returns fault bean: com.soltevo.snapdrive.common.v_1.SDMessage
     */
    public SDMessage getFaultInfo() {
        return sdAccessDeniedFault;
    }

}
