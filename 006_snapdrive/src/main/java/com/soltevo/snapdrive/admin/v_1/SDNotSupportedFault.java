/*
 * Unchecked exception for the SDNotSupportedFault element in the Common namespace, holding an
 * SDMessage as its fault detail. Because it extends RuntimeException, callers may catch it but are
 * not forced to.
 */
package com.soltevo.snapdrive.admin.v_1;

import com.soltevo.snapdrive.common.v_1.SDMessage;

import javax.xml.ws.WebFault;

/**
 * Fault indicating that the request is not supported.
 * 
 */
@WebFault(name = "SDNotSupportedFault", targetNamespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0")
public class SDNotSupportedFault
    extends RuntimeException
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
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

    /**
     * This constructor and the next one set the detail; the first three constructors leave it
     * null.
     */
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
        // Returns null unless one of the constructors that take an SDMessage was used.
        return sdNotSupportedFault;
    }

}
