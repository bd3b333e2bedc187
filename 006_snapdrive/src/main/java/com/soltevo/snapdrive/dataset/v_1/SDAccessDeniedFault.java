/*
 * Unchecked exception that JAX-WS maps to and from the SDAccessDeniedFault SOAP fault, carrying an
 * SDMessage as the fault detail.
 */
package com.soltevo.snapdrive.dataset.v_1;

import com.soltevo.snapdrive.common.v_1.SDMessage;

import javax.xml.ws.WebFault;

@WebFault(name = "SDAccessDeniedFault",
		  targetNamespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0")
public class SDAccessDeniedFault extends RuntimeException {

	/**
	 * Null when the exception is built through the first three constructors, in which case
	 * getFaultInfo returns null.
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
	 * Returns the detail bean that JAX-WS marshals into the fault.
	 */
	public SDMessage getFaultInfo() {
		return sdAccessDeniedFault;
	}
}
