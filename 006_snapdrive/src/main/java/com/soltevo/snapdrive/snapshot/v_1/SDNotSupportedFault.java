/*
 * Unchecked exception that stands for the SOAP fault named SDNotSupportedFault in the Common
 * namespace, carrying the fault's detail as an SDMessage.
 */
package com.soltevo.snapdrive.snapshot.v_1;

import com.soltevo.snapdrive.common.v_1.SDMessage;

import javax.xml.ws.WebFault;

@WebFault(name = "SDNotSupportedFault", targetNamespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0")
public class SDNotSupportedFault
    extends RuntimeException
{

    /**
     * Fault detail; stays null when a constructor without an SDMessage parameter builds the
     * exception.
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

    public SDMessage getFaultInfo() {
        return sdNotSupportedFault;
    }

}
