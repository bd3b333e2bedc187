package com.soltevo.snapdrive.dataset.v_1_0;

import com.soltevo.snapdrive.common.v_1.SDMessage;

import javax.xml.ws.WebFault;

/**
 * Extends RuntimeException, so callers are not forced to catch or declare it. The fault is bound
 * to the common namespace, not to this package's dataset namespace.
 */
@WebFault(name = "SDAccessDeniedFault", targetNamespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0")
public class SDAccessDeniedFault extends RuntimeException {

    /**
     * Fault detail. It stays null when the fault is built by a constructor without an SDMessage
     * argument.
     */
    private SDMessage sdAccessDeniedFault;

    /**
     * Java constructor compatible with WebFault annotation.
     */
    public SDAccessDeniedFault() {
    }

    /**
     * Java constructor compatible with WebFault annotation.
     *
     * @param message
     */
    public SDAccessDeniedFault(String message) {
        super(message);
    }

    /**
     * Java constructor compatible with WebFault annotation.
     *
     * @param message
     * @param cause
     */
    public SDAccessDeniedFault(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Java constructor compatible with WebFault annotation.
     *
     * @param message
     * @param sdAccessDeniedFault
     */
    public SDAccessDeniedFault(String message, SDMessage sdAccessDeniedFault) {
        super(message);
        this.sdAccessDeniedFault = sdAccessDeniedFault;
    }

    /**
     * Java constructor compatible with WebFault annotation.
     *
     * @param message
     * @param sdAccessDeniedFault
     * @param cause
     */
    public SDAccessDeniedFault(String message, SDMessage sdAccessDeniedFault, Throwable cause) {
        super(message, cause);
        this.sdAccessDeniedFault = sdAccessDeniedFault;
    }

    /**
     * Return the implementation faultInfo.
     *
     * @return SDMessage
     */
    public SDMessage getFaultInfo() {
        // May return null; see the constructors that take no SDMessage.
        return sdAccessDeniedFault;
    }

}
