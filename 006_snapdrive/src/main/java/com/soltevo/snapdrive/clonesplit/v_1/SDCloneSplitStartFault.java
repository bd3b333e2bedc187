package com.soltevo.snapdrive.clonesplit.v_1;

import com.soltevo.snapdrive.common.v_1.SDMessage;

import javax.xml.ws.WebFault;

/**
 * Maps the common SDMessage fault element to this exception for the start operation. It is
 * unchecked, so calls compile without a catch block.
 */
@WebFault(name="SDMessage", targetNamespace="http://www.soltevo.com/SnapDrive/Common/v_1.0")
public class SDCloneSplitStartFault
    extends RuntimeException
{

    /**
     * Holds the fault detail. It stays null when only a message or a cause was supplied.
     */
    private SDMessage sdMessage;

    /**
     * Java constructor that matches fault message SDMessage
     * 
     */
    public SDCloneSplitStartFault() {
    }

    /**
     * Java constructor that matches fault message SDMessage
     * 
     * @param message
     */
    public SDCloneSplitStartFault(String message) {
        super(message);
    }

    public SDCloneSplitStartFault(String message, Throwable cause) {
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
    public SDCloneSplitStartFault(String message, SDMessage sdMessage) {
        // Keeps the text and the structured detail apart. getFaultInfo exposes the detail,
        // getMessage the text.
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
    public SDCloneSplitStartFault(String message, SDMessage sdMessage, Throwable cause) {
        super(message, cause);
        this.sdMessage = sdMessage;
    }

    /**
     * Standard JAX-WS exception/fault accessor, returning a type that maps to the 'SDMessage' element
     * 
     */
    public SDMessage getFaultInfo() {
        // Returns null when the exception was built without an SDMessage.
        return sdMessage;
    }

}
