/*
 * Unchecked exception that carries an optional SDMessage as the SOAP fault detail. @WebFault ties
 * it to the SDInvalidConfigFault element, so the web-service runtime can map that fault to this
 * class.
 */
package com.soltevo.snapdrive.admin.v_1;

import com.soltevo.snapdrive.common.v_1.SDMessage;

import javax.xml.ws.WebFault;

/**
 * Fault indicating an invalid configuration.
 * 
 */
@WebFault(name = "SDInvalidConfigFault", targetNamespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0")
public class SDInvalidConfigFault
    extends RuntimeException
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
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

    /**
     * Only the constructors that take an SDMessage store it as the fault detail; the others leave
     * it null.
     */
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
        // Returns null when the fault was built without an SDMessage.
        return sdInvalidConfigFault;
    }

}
