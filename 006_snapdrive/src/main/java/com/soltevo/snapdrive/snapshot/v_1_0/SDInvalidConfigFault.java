/*
 * Reports a server in an invalid configuration state as an unchecked exception; @WebFault maps it
 * to a SOAP fault whose detail is the SDMessage given to the two SDMessage-taking constructors and
 * returned by getFaultInfo.
 */
package com.soltevo.snapdrive.snapshot.v_1_0;

import com.soltevo.snapdrive.common.v_1.SDMessage;

import javax.xml.ws.WebFault;

/**
 * Exception thrown when the server is in an invalid configuration state.
 * 
 */
@WebFault(name = "SDInvalidConfigFault", targetNamespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0")
public class SDInvalidConfigFault
    extends RuntimeException
{

	/**
	 * Null unless an SDMessage-taking constructor set it, so callers of getFaultInfo must allow
	 * for that.
	 */
	private SDMessage sdInvalidConfigFault;

    public SDInvalidConfigFault() {
        super();
    }

    public SDInvalidConfigFault(String message) {
        super(message);
    }

    public SDInvalidConfigFault(String message, Throwable cause) {
        super(message, cause);
    }

    public SDInvalidConfigFault(String message, SDMessage sdInvalidConfigFault) {
        super(message);
        this.sdInvalidConfigFault = sdInvalidConfigFault;
    }

    public SDInvalidConfigFault(String message, SDMessage sdInvalidConfigFault, Throwable cause) {
        super(message, cause);
        this.sdInvalidConfigFault = sdInvalidConfigFault;
    }

    /**
     * 
     * @return
     *     returns fault bean: com.soltevo.snapdrive.common.v_1.SDMessage
     */
    public SDMessage getFaultInfo() {
        // Hands back the stored reference itself, so changes made to that object show in this
        // fault.
        return sdInvalidConfigFault;
    }

}
