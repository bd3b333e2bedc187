/*
 * Runs a plugin with the check argument through the shared plugin operation.
 */
package com.soltevo.dlm.plugin.operation;

import com.soltevo.dlm.plugin.common.PluginInterface;

public class PluginCheck extends PluginOperation
{
	public PluginCheck()
	{
		super(PluginInterface.ARGUMENT_CHECK);
	}
}
