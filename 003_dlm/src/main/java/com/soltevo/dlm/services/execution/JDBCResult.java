/*
 * Empty result that JDBCExecutor returns for non-query commands; it carries no data.
 */
package com.soltevo.dlm.services.execution;

public class JDBCResult 
	extends Result 
{ 
	//////////////////////////////////////////////////////////////////////////////
	// IMPLEMENTATION
	//////////////////////////////////////////////////////////////////////////////

	@Override
	public String toString()
	{
		return "Command not intended to have a result";
	}
}
