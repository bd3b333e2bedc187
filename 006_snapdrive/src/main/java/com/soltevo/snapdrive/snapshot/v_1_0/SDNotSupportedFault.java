/*
 * Reports an operation that the configuration or server does not support, as an unchecked
 * exception so callers need not declare it; @WebFault binds the class to a SOAP fault carrying an
 * SDMessage detail.
 */
package com.soltevo.snapdrive.snapshot.v_1_0;

import com.soltevo.snapdrive.common.v_1.SDMessage;

import javax.xml.ws.WebFault;

/**
 * Exception thrown when the requested operation is not supported by the current configuration or the server.
 * 
 */
@WebFault(name = "SDNotSupportedFault", targetNamespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0")
public class SDNotSupportedFault
    extends RuntimeException
{

	/**
	 * Set only by the two constructors given an SDMessage; the other three leave it null.
	 */
	private SDMessage sdNotSupportedFault;

    public SDNotSupportedFault() {
        super();
    }

    public SDNotSupportedFault(String message) {
        super(message);
    }

    public SDNotSupportedFault(String message, Throwable cause) {
        super(message, cause);
    }

    public SDNotSupportedFault(String message, SDMessage sdNotSupportedFault) {
        super(message);
        this.sdNotSupportedFault = sdNotSupportedFault;
    }

    public SDNotSupportedFault(String message, SDMessage sdNotSupportedFault, Throwable cause) {
        super(message, cause);
        this.sdNotSupportedFault = sdNotSupportedFault;
    }

    /**
     * 
     * @return
     *     returns fault bean: com.soltevo.snapdrive.common.v_1.SDMessage
     */
    public SDMessage getFaultInfo() {
        // Returns null if no detail was given.
        return sdNotSupportedFault;
    }

}
