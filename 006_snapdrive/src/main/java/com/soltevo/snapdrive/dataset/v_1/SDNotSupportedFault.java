package com.soltevo.snapdrive.dataset.v_1;

import com.soltevo.snapdrive.common.v_1.SDMessage;

import javax.xml.ws.WebFault;

/**
 * Unchecked, so service methods can throw it without declaring it. The fault is in the Common
 * namespace even though the class is in the Dataset package.
 */
@WebFault(name = "SDNotSupportedFault", targetNamespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0")
public class SDNotSupportedFault extends RuntimeException {

	/**
	 * Java type that goes as soapenv:Fault detail element.
	 * 
	 */
	private SDMessage sdNotSupportedFault;

	public SDNotSupportedFault() {
	}

	/**
	 * 
	 * @param message
	 */
	public SDNotSupportedFault(String message) {
		super(message);
	}

	/**
	 * 
	 * @param message
	 * @param cause
	 */
	public SDNotSupportedFault(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * 
	 * @param message
	 * @param faultInfo
	 */
	public SDNotSupportedFault(String message, SDMessage faultInfo) {
		super(message);
		this.sdNotSupportedFault = faultInfo;
	}

	/**
	 * 
	 * @param message
	 * @param faultInfo
	 * @param cause
	 */
	public SDNotSupportedFault(String message, SDMessage faultInfo, Throwable cause) {
		super(message, cause);
		this.sdNotSupportedFault = faultInfo;
	}

	/**
	 * 
	 * @return returns fault bean: com.soltevo.snapdrive.common.v_1.SDMessage
	 */
	public SDMessage getFaultInfo() {
		// Null unless the fault was built with one of the constructors that take an SDMessage.
		return sdNotSupportedFault;
	}

}
