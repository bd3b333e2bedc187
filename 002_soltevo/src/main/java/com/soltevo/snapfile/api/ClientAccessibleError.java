package com.soltevo.snapfile.api;

import java.io.Serializable;

/**
 * An error an operation result carries for the client to act on (beyond its log messages).
 */
public abstract class ClientAccessibleError implements Serializable {

	private static final long serialVersionUID = 1L;
}
