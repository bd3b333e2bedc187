/*
 * Unchecked exception for the service's not-supported fault, holding an optional SDMessage detail
 * beside the standard message and cause; the client driver catches it after every call.
 */
package com.soltevo.snapdrive.discovery.v_1;

import com.soltevo.snapdrive.common.v_1.SDMessage;

import javax.xml.ws.WebFault;

/**
 * The annotation maps this class to a fault element in the common namespace, not the discovery
 * namespace used for the service name.
 */
@WebFault(name = "SDNotSupportedFault", targetNamespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0")
public class SDNotSupportedFault extends java.lang.RuntimeException {

    private SDMessage sdNotSupportedFault;

    public SDNotSupportedFault() {
        super();
    }

    public SDNotSupportedFault(String message) {
        super(message);
    }

    public SDNotSupportedFault(String message, java.lang.Throwable cause) {
        super(message, cause);
    }

    public SDNotSupportedFault(String message, SDMessage sdNotSupportedFault) {
        super(message);
        this.sdNotSupportedFault = sdNotSupportedFault;
    }

    public SDNotSupportedFault(String message, SDMessage sdNotSupportedFault, java.lang.Throwable cause) {
        super(message, cause);
        this.sdNotSupportedFault = sdNotSupportedFault;
    }

    public SDMessage getFaultInfo() {
        return this.sdNotSupportedFault;
    }
}
