/*
 * Unchecked exception for the service's invalid-configuration fault, carrying an optional
 * SDMessage detail beside the usual message and cause; the client driver catches it after each
 * call and prints it.
 */
package com.soltevo.snapdrive.discovery.v_1;

import com.soltevo.snapdrive.common.v_1.SDMessage;

import javax.xml.ws.WebFault;

@WebFault(name = "SDInvalidConfigFault", targetNamespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0")
public class SDInvalidConfigFault extends java.lang.RuntimeException {

    private SDMessage sdInvalidConfigFault;

    public SDInvalidConfigFault() {
        super();
    }

    public SDInvalidConfigFault(String message) {
        super(message);
    }

    public SDInvalidConfigFault(String message, java.lang.Throwable cause) {
        super(message, cause);
    }

    public SDInvalidConfigFault(String message, SDMessage sdInvalidConfigFault) {
        super(message);
        this.sdInvalidConfigFault = sdInvalidConfigFault;
    }

    public SDInvalidConfigFault(String message, SDMessage sdInvalidConfigFault, java.lang.Throwable cause) {
        super(message, cause);
        this.sdInvalidConfigFault = sdInvalidConfigFault;
    }

    /**
     * Returns null unless one of the two constructors taking an SDMessage set the detail.
     */
    public SDMessage getFaultInfo() {
        return this.sdInvalidConfigFault;
    }
}
