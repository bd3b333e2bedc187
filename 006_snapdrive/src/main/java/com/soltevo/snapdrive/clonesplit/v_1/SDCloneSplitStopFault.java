package com.soltevo.snapdrive.clonesplit.v_1;

import com.soltevo.snapdrive.common.v_1.SDMessage;

import javax.xml.ws.WebFault;

/**
 * Maps the common SDMessage fault element to this exception. SDCloneSplitV10 declares it for both
 * the stop and the result operations.
 */
@WebFault(name="SDMessage", targetNamespace="http://www.soltevo.com/SnapDrive/Common/v_1.0")
public class SDCloneSplitStopFault
    extends RuntimeException
{

    /**
     * Fault detail. It stays null when it is not passed to the constructor.
     */
    private SDMessage sdMessage;

    /**
     * Java constructor that matches fault message SDMessage
     * 
     */
    public SDCloneSplitStopFault() {
    }

    /**
     * Java constructor that matches fault message SDMessage
     * 
     * @param message
     */
    public SDCloneSplitStopFault(String message) {
        super(message);
    }

    public SDCloneSplitStopFault(String message, Throwable cause) {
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
    public SDCloneSplitStopFault(String message, SDMessage sdMessage) {
        // The text goes to the exception message, and the SDMessage is kept as the fault detail.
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
    public SDCloneSplitStopFault(String message, SDMessage sdMessage, Throwable cause) {
        super(message, cause);
        this.sdMessage = sdMessage;
    }

    /**
     * Standard JAX-WS exception/fault accessor, returning a type that maps to the 'SDMessage' element
     * 
     */
    public SDMessage getFaultInfo() {
        // Returns null unless the exception was built with an SDMessage.
        return sdMessage;
    }

}
