package com.soltevo.snapdrive.dataset.v_1_0;

import com.soltevo.snapdrive.common.v_1.SDMessage;

import javax.xml.ws.WebFault;

/**
 * Unchecked, so it can pass through interfaces that declare no exceptions. It is mapped by the
 * element name and common namespace given here.
 */
@WebFault(name = "SDNotSupportedFault", targetNamespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0")
public class SDNotSupportedFault extends RuntimeException {

    /**
     * Only set by the two constructors taking an SDMessage; otherwise null.
     */
    private SDMessage sdNotSupportedFault;

    /**
     * Java constructor compatible with WebFault annotation.
     */
    public SDNotSupportedFault() {
    }

    /**
     * Java constructor compatible with WebFault annotation.
     *
     * @param message
     */
    public SDNotSupportedFault(String message) {
        super(message);
    }

    /**
     * Java constructor compatible with WebFault annotation.
     *
     * @param message
     * @param cause
     */
    public SDNotSupportedFault(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Java constructor compatible with WebFault annotation.
     *
     * @param message
     * @param sdNotSupportedFault
     */
    public SDNotSupportedFault(String message, SDMessage sdNotSupportedFault) {
        super(message);
        this.sdNotSupportedFault = sdNotSupportedFault;
    }

    /**
     * Java constructor compatible with WebFault annotation.
     *
     * @param message
     * @param sdNotSupportedFault
     * @param cause
     */
    public SDNotSupportedFault(String message, SDMessage sdNotSupportedFault, Throwable cause) {
        super(message, cause);
        this.sdNotSupportedFault = sdNotSupportedFault;
    }

    /**
     * Return the implementation faultInfo.
     *
     * @return SDMessage
     */
    public SDMessage getFaultInfo() {
        // Null when no SDMessage was supplied at construction.
        return sdNotSupportedFault;
    }

}
