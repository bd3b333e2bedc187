/*
 * Unchecked exception that stands for the SOAP fault named SDInvalidConfigFault in the Common
 * namespace, with its detail held as an SDMessage.
 */
package com.soltevo.snapdrive.snapshot.v_1;

import com.soltevo.snapdrive.common.v_1.SDMessage;

import javax.xml.ws.WebFault;

@WebFault(name = "SDInvalidConfigFault", targetNamespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0")
public class SDInvalidConfigFault
    extends RuntimeException
{

    /**
     * Fault detail; left null by each constructor that takes no SDMessage argument.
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

    public SDMessage getFaultInfo() {
        return sdInvalidConfigFault;
    }

}
