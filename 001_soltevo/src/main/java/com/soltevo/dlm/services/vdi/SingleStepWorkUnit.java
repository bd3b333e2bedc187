package com.soltevo.dlm.services.vdi;

/**
 * Provides a common interface for single step work units which simply need to be invoked to perform the necessary behavior 
 * rather than given to a work unit processor.
 */
public interface SingleStepWorkUnit {
	
	/**
	 * Complete the business behavior.
	 */
	public void complete();
}
