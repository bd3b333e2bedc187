/*
 * Carries an access-denied SOAP fault as an unchecked exception. It pairs a text message and an
 * optional cause with an SDMessage fault bean, which JAX-WS reads through getFaultInfo when it
 * builds or parses the fault detail.
 */
package com.soltevo.snapdrive.discovery.v_1;

import com.soltevo.snapdrive.common.v_1.SDMessage;

import javax.xml.ws.WebFault;

@WebFault(name = "SDAccessDeniedFault", targetNamespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0")
public class SDAccessDeniedFault
    extends RuntimeException
{

    /**
     * Fault bean. It stays null when one of the first three constructors is used, so getFaultInfo
     * then returns null.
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
