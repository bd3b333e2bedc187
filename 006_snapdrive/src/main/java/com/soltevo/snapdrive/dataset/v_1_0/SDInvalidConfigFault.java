package com.soltevo.snapdrive.dataset.v_1_0;

import com.soltevo.snapdrive.common.v_1.SDMessage;

import javax.xml.ws.WebFault;

/**
 * Unchecked like the other faults here. Its element name and common namespace must match the fault
 * declared in the service contract, or the fault is not mapped to this class.
 */
@WebFault(name = "SDInvalidConfigFault", targetNamespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0")
public class SDInvalidConfigFault extends RuntimeException {

    /**
     * Stays null unless one of the constructors taking an SDMessage was used.
     */
    private SDMessage sdInvalidConfigFault;

    /**
     * Java constructor compatible with WebFault annotation.
     */
    public SDInvalidConfigFault() {
    }

    /**
     * Java constructor compatible with WebFault annotation.
     *
     * @param message
     */
    public SDInvalidConfigFault(String message) {
        super(message);
    }

    /**
     * Java constructor compatible with WebFault annotation.
     *
     * @param message
     * @param cause
     */
    public SDInvalidConfigFault(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Java constructor compatible with WebFault annotation.
     *
     * @param message
     * @param sdInvalidConfigFault
     */
    public SDInvalidConfigFault(String message, SDMessage sdInvalidConfigFault) {
        super(message);
        this.sdInvalidConfigFault = sdInvalidConfigFault;
    }

    /**
     * Java constructor compatible with WebFault annotation.
     *
     * @param message
     * @param sdInvalidConfigFault
     * @param cause
     */
    public SDInvalidConfigFault(String message, SDMessage sdInvalidConfigFault, Throwable cause) {
        super(message, cause);
        this.sdInvalidConfigFault = sdInvalidConfigFault;
    }

    /**
     * Return the implementation faultInfo.
     *
     * @return SDMessage
     */
    public SDMessage getFaultInfo() {
        // Callers must null-check; three constructors leave this unset.
        return sdInvalidConfigFault;
    }

}
