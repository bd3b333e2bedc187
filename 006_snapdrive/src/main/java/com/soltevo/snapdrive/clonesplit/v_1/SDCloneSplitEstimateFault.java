package com.soltevo.snapdrive.clonesplit.v_1;

import com.soltevo.snapdrive.common.v_1.SDMessage;

import javax.xml.ws.WebFault;

/**
 * Binds this exception to the common SDMessage fault element, so a SOAP fault carrying that detail
 * surfaces as this type. It extends RuntimeException, so callers are not forced to catch it.
 */
@WebFault(name="SDMessage", targetNamespace="http://www.soltevo.com/SnapDrive/Common/v_1.0")
public class SDCloneSplitEstimateFault
    extends RuntimeException
{

    /**
     * Structured fault detail. It stays null when a constructor without an SDMessage argument is
     * used.
     */
    private SDMessage sdMessage;

    /**
     * Java constructor that matches fault message SDMessage
     * 
     */
    public SDCloneSplitEstimateFault() {
    }

    /**
     * Java constructor that matches fault message SDMessage
     * 
     * @param message
     */
    public SDCloneSplitEstimateFault(String message) {
        super(message);
    }

    public SDCloneSplitEstimateFault(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Java constructor - combining default JAX-WS constructor and BP1.1 constructor that matches fault message SDMessage.
     * 
     * Extended fault detail, beside the exception message
     * 
     * @param sdMessage 
     * @param message
     */
    public SDCloneSplitEstimateFault(String message, SDMessage sdMessage) {
        // The message becomes the exception text. The sdMessage is the detail that maps to the
        // fault element.
        super(message);
        this.sdMessage = sdMessage;
    }

    /**
     * Java constructor - combining default JAX-WS constructor and BP1.1 constructor that matches fault message SDMessage.
     * 
     * Extended fault detail, beside the exception message
     * 
     * @param sdMessage 
     * @param message
     * @param cause
     */
    public SDCloneSplitEstimateFault(String message, SDMessage sdMessage, Throwable cause) {
        super(message, cause);
        this.sdMessage = sdMessage;
    }

    /**
     * Standard JAX-WS exception/fault accessor, returning a type that maps to the 'SDMessage' element
     * 
     */
    public SDMessage getFaultInfo() {
        // Returns null unless the exception was built with an SDMessage, so check for null before
        // reading it.
        return sdMessage;
    }

}
