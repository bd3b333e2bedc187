package com.soltevo.snapdrive.clonesplit.v_1;

import com.soltevo.snapdrive.common.v_1.SDMessage;

import javax.xml.ws.WebFault;

/**
 * Maps the common SDMessage fault element to this exception for the status operation. Because it
 * is a RuntimeException, callers are not forced to handle it.
 */
@WebFault(name="SDMessage", targetNamespace="http://www.soltevo.com/SnapDrive/Common/v_1.0")
public class SDCloneSplitStatusFault
    extends RuntimeException
{

    /**
     * Fault detail for the status call. It is null unless a constructor taking an SDMessage was
     * used.
     */
    private SDMessage sdMessage;

    /**
     * Java constructor that matches fault message SDMessage
     * 
     */
    public SDCloneSplitStatusFault() {
    }

    /**
     * Java constructor that matches fault message SDMessage
     * 
     * @param message
     */
    public SDCloneSplitStatusFault(String message) {
        super(message);
    }

    public SDCloneSplitStatusFault(String message, Throwable cause) {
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
    public SDCloneSplitStatusFault(String message, SDMessage sdMessage) {
        // The message is the exception text. The sdMessage travels as the fault detail element.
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
    public SDCloneSplitStatusFault(String message, SDMessage sdMessage, Throwable cause) {
        super(message, cause);
        this.sdMessage = sdMessage;
    }

    /**
     * Standard JAX-WS exception/fault accessor, returning a type that maps to the 'SDMessage' element
     * 
     */
    public SDMessage getFaultInfo() {
        // May return null, since three of the constructors never set the detail.
        return sdMessage;
    }

}
