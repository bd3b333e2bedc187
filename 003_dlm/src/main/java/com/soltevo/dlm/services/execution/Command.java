package com.soltevo.dlm.services.execution;

public abstract class Command {

	/**
	 * Get a message that's suitable to put in logs or exception handling
	 *
	 */
	@Override
	public abstract String toString();
	
	
}
