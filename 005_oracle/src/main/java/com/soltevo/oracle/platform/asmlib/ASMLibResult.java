package com.soltevo.dlm.services.execution;

import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.Iterator;

/**
 * Result class for an ASM Lib command
 * 
 *
 */
public class ASMLibResult extends LocalResult {

	private final static SMOLogger logger = GlobalContext.getLogger(ASMLibResult.class);

	/**
	 * @see com.soltevo.dlm.services.execution.LocalResult#postProcess()
	 */
	@Override
	protected void postProcess() {
		
		// Check for an error of some kind
		boolean errorFound = false;
		
		// If we have output over error, then we have a problem
		if (this.getErrOutput().size() > 0) {
			errorFound = true;
		} 
		
		// Need to check each line, which ends with [OK] or [FAILED]
		Iterator<String> iter = this.getStdOutput().iterator();
		while (iter.hasNext()) {
			String line = iter.next();
			if (line.trim().endsWith("[FAILED]")) {
				errorFound = true;
			}
		}
		if (errorFound) {
			throw new ExecutionException(logger.error("services.vhi.asm.errorExecutingAsmLibCommand", new Object[] {localCommand, this}));
		}
		
	}

}
