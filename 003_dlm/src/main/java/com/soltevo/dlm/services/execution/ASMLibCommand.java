package com.soltevo.dlm.services.execution;

/**
 * An extension of <code>Command</code> for working with ASMLib
 * 
 *
 */
public class ASMLibCommand extends LocalCommand {
	
	private static final String ASMLIB_EXECUTABLE = "/etc/init.d/oracleasm ";
	
	/**
	 * Create a new ASMLibCommand
	 * @param command The ASMLib command to execute
	 */
	public ASMLibCommand(String command) {
		super( ASMLIB_EXECUTABLE + command );
	}
	
	/**
	 * @see com.soltevo.dlm.services.execution.LocalCommand#createResult()
	 */
	@Override
	protected LocalResult createResult() {
		return new ASMLibResult();
	}

}
