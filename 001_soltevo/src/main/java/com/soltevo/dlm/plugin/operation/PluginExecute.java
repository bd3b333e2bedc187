/*
 * Runs plugin artifacts with the execute argument, either singly or as a batch that aborts on a
 * fatal return code.
 */
package com.soltevo.dlm.plugin.operation;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.PluginArtifactInfo;
import com.soltevo.dlm.plugin.common.PluginInterface;
import com.soltevo.dlm.plugin.common.PluginInterfaceException;

public class PluginExecute extends PluginOperation
{
	private static final NALogger logger = NALogger.getLogger(PluginExecute.class);

	public PluginExecute()
	{
		super(PluginInterface.ARGUMENT_EXECUTE);
	}

	@Override
	public int execute(PluginArtifactInfo pluginArtifact)
	{
		int result = super.execute(pluginArtifact);
		return result;
	}

	/*
	 * Runs each plugin in turn and stops at the first one that returns error code 4.
	 */
	public void execute(PluginArtifactInfo[] pluginArtifacts) throws PluginInterfaceException
	{
		for (PluginArtifactInfo pa : pluginArtifacts)
		{
			// Any other return code, including the not-complete code from the base class, lets the
			// loop move on. Plugins before the failing one have already run by the time the
			// exception is thrown.
			if (execute(pa) == PluginInterface.RC_FATAL)
			{
				throw new PluginInterfaceException(logger.internal(
					"Plugin " + pa.getPath() + " failed with error code: " + PluginInterface.RC_FATAL));
			}
		}
	}
}
