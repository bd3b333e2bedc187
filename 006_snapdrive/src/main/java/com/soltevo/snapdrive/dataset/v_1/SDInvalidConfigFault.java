package com.soltevo.snapdrive.dataset.v_1;

import com.soltevo.snapdrive.common.v_1.SDMessage;

import javax.xml.ws.WebFault;

/**
 * Unchecked, so service methods can throw it without declaring it. The fault is in the Common
 * namespace even though the class is in the Dataset package.
 */
@WebFault(name = "SDInvalidConfigFault", targetNamespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0")
public class SDInvalidConfigFault extends RuntimeException {

	/**
	 * Java type that goes as soapenv:Fault detail element.
	 * 
	 */
	private SDMessage sdInvalidConfigFault;

	public SDInvalidConfigFault() {
	}

	/**
	 * 
	 * @param message
	 */
	public SDInvalidConfigFault(String message) {
		super(message);
	}

	/**
	 * 
	 * @param message
	 * @param cause
	 */
	public SDInvalidConfigFault(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * 
	 * @param message
	 * @param faultInfo
	 */
	public SDInvalidConfigFault(String message, SDMessage faultInfo) {
		super(message);
		this.sdInvalidConfigFault = faultInfo;
	}

	/**
	 * 
	 * @param message
	 * @param faultInfo
	 * @param cause
	 */
	public SDInvalidConfigFault(String message, SDMessage faultInfo, Throwable cause) {
		super(message, cause);
		this.sdInvalidConfigFault = faultInfo;
	}

	/**
	 * 
	 * @return returns fault bean: com.soltevo.snapdrive.common.v_1.SDMessage
	 */
	public SDMessage getFaultInfo() {
		// Null unless the fault was built with one of the constructors that take an SDMessage.
		return sdInvalidConfigFault;
	}

}
