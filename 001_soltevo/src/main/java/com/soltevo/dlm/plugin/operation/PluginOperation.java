/*
 * Runs a plugin executable as a shell command with one fixed argument, in the environment and user
 * context the artifact asks for, and keeps its output for the caller. execute obtains a shell
 * executor from the factory on each call, applies the global environment first and the artifact's
 * parameters after it, then runs the command. It captures stdout, stderr and combined output into
 * lists that are cleared and refilled on every call. A run counts as complete only when the last
 * line of stdout or stderr is the command-complete marker; otherwise the not-complete code
 * replaces the exit value.
 */
package com.soltevo.dlm.plugin.operation;

import com.soltevo.common.execution.EnvironmentVariable;
import com.soltevo.common.execution.ShellCommand;
import com.soltevo.common.execution.ShellExecutor;
import com.soltevo.common.execution.ShellExecutorFactory;
import com.soltevo.common.execution.ShellResult;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.PluginArtifactInfo;
import com.soltevo.dlm.api.soap.PluginParameterInfo;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.plugin.common.PluginInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PluginOperation
{
	/**
	 * Instance of the logger this object can use to write output messages.
	 */
	private static final NALogger logger = NALogger.getLogger(PluginOperation.class);

	/**
	 * Passed after the plugin path as the command's second element; it stays null when the
	 * no-argument or environment-list constructor is used.
	 */
	private String argument;
	/**
	 * Holds the caller's EnvironmentVariable objects by reference, so setGlobalEnv can overwrite
	 * their values.
	 */
	private final List<EnvironmentVariable> globalEnv;
	/**
	 * Raw exit value of the last run, kept even when execute returns the not-complete code
	 * instead.
	 */
	private int returnCode = PluginInterface.RC_INITIAL;
	private ShellExecutor shellExecutor;
	private long timeout;
	private List<String> stdout;
	private List<String> stderr;
	private List<String> allOut;
	/**
	 * Set by isComplete; after execute it is true when stdout or stderr ended with the marker.
	 */
	private boolean commandComplete;

	public PluginOperation()
	{
		globalEnv = new ArrayList<EnvironmentVariable>();
		stdout = new ArrayList<String>();
		stderr = new ArrayList<String>();
		allOut = new ArrayList<String>();
	}

	public PluginOperation(String argument)
	{
		this();
		this.argument = argument;
	}

	public PluginOperation(List<EnvironmentVariable> env)
	{
		this();
		addGlobalEnv(env);
	}

	/**
	 * Must run after shellExecutor is assigned. Entries with a null key are skipped, and a null or
	 * empty value is rewritten on the stored object itself, so the placeholder persists for later
	 * runs.
	 */
	private void setGlobalEnv()
	{
		for (EnvironmentVariable env : globalEnv)
		{
			if (env.getKey() == null)
			{
				logger.internal("setting plugin global environment, environment variable is [<null>]");
				continue;
			}
			if (env.getValue() == null || Utils.isEmpty(env.getValue()))
			{
				logger.internal("resetting environment variable value to [<not defined>] because it was either <null> or empty");
				env.setValue("<not defined>");
			}
			logger.internal("setting plugin global environment [" + env.getKey() + "] to [" + env.getValue() + "]");
			shellExecutor.setEnvironmentVariable(env);
		}
	}

	/**
	 * Applied after the global environment. Only a null value is replaced, and the placeholder
	 * goes into a new EnvironmentVariable while the parameter itself stays unchanged.
	 */
	private void setPluginArtifactEnv(PluginArtifactInfo pluginArtifact)
	{
		if (pluginArtifact.getParameter() == null)
		{
			return;
		}

		String value = null;
		for (PluginParameterInfo env : pluginArtifact.getParameter())
		{
			if (env.getKey() == null)
			{
				logger.internal("setting plugin specific environment, plugin specific environment variable is [<null>]");
				continue;
			}
			if((value = env.getValue()) == null)
			{
				value = "<not defined>";
				logger.internal("resetting value of environment variable [" + env.getKey() + "] to ["+ value +"] because it was either <null> or empty");
			}
			logger.internal("setting plugin specific environment [" + env.getKey() + "] to [" + value + "]");
			shellExecutor.setEnvironmentVariable(new EnvironmentVariable(env.getKey(), value));
		}
	}

	public void addGlobalEnv(EnvironmentVariable env)
	{
		if (env != null)
		{
			globalEnv.add(env);
		}
	}

	public void addGlobalEnv(List<EnvironmentVariable> env)
	{
		if (env != null)
		{
			globalEnv.addAll(env);
		}
	}

	public int execute(PluginArtifactInfo pluginArtifact)
	{
		ShellResult result = null;
		// The artifact's context is resolved to a user; the admin user gets a plain executor, and
		// any other user gets one that switches to that user.
		String user= PluginInterface.getContext(pluginArtifact.getContext());
		if(user.equals(PluginInterface.getAdminUser()))
		{
			logger.internal("initialize shell executor for user [" + user + "]");
			shellExecutor =  ShellExecutorFactory.createShellExecutor();
		}
		else
		{
			logger.internal("initialize user switching shell executor for user [" + user + "]");
			shellExecutor = ShellExecutorFactory.createUserSwitchingShellExecutor(user);
		}

		setGlobalEnv();
		setPluginArtifactEnv(pluginArtifact);
		// The lists are cleared rather than reallocated, so lists already returned by the getters
		// stay the same objects but now hold only this run's output.
		stdout.clear();
		stderr.clear();
		allOut.clear();
		timeout = pluginArtifact.getTimeout();
		commandComplete = false;

		if (PluginInterface.validateArgument(argument))
		{
			logger.internal("executing, timeout [" + timeout + "]: [" + pluginArtifact.getPath() + "], argument [" + argument + "]");
			result = shellExecutor.execute((new ShellCommand(new String[]{pluginArtifact.getPath(), argument})), timeout);
		}
		else
		{
			// argument not validated: run without a timeout
			logger.internal("executing: [" + pluginArtifact.getPath() + "], argument [" + argument + "]");
			result = shellExecutor.execute((new ShellCommand(new String[]{pluginArtifact.getPath(), argument})));
		}

		stdout.addAll(result.getStdOut());
		stderr.addAll(result.getStdErr());
		allOut.addAll(result.getAllOut());

		// stderr is examined only if stdout did not end with the marker. Each isComplete call
		// overwrites commandComplete, so the flag ends up true if either stream ended with it.
		if (isComplete(stdout))
		{
			logger.internal("stdout has entry [" + PluginInterface.SM_PI_COMMAND_COMPLETE + "]");
		}
		else
		{
			if(isComplete(stderr))
			{
				logger.internal("sterr has entry [" + PluginInterface.SM_PI_COMMAND_COMPLETE + "]");
			}
			else
			{
				logger.internal("there is no entry [" + PluginInterface.SM_PI_COMMAND_COMPLETE + "] on the last line");
			}
		}
		returnCode = result.getExitValue();
		// Example: with exit value 0, a last stdout line that is other text and an empty stderr,
		// this returns RC_NOT_COMPLETE while getReturnCode still reports 0.
		return commandComplete ? returnCode : PluginInterface.RC_NOT_COMPLETE;
	}

	/**
	 * The user is resolved to a context and stored on a fresh artifact with only path and context
	 * set; execute then resolves that context again to choose the executor.
	 */
	public int validateCheck(File path, String user)
	{
		PluginArtifactInfo pa = new PluginArtifactInfo();
		pa.setPath(path.getAbsolutePath());
		String context = PluginInterface.getContext(user);
		pa.setContext(context);
		return execute(pa);
	}

	public boolean hasCommandCompleted()
	{
		return commandComplete;
	}

	public int getReturnCode()
	{
		return returnCode;
	}

	public List<String> getStdOut()
	{
		return stdout;
	}

	public List<String> getStdErr()
	{
		return stderr;
	}

	public List<String> getAllOut()
	{
		return allOut;
	}

	public void setEnvVar(EnvironmentVariable env)
	{
		if (globalEnv.isEmpty())
		{
			globalEnv.clear();
		}
		addGlobalEnv(env);
	}

	public void setEnvVar(List<EnvironmentVariable> env)
	{
		if (globalEnv.isEmpty())
		{
			globalEnv.clear();
		}
		addGlobalEnv(env);
	}

	/**
	 * Compares the whole last line for exact equality. Null or empty lists count as not complete
	 * and reset the flag.
	 */
	private boolean isComplete(List<String> out)
	{
		/*
		 * confirm it's not empty, grab the last line and check it for the
		 * command complete marker. Any other output on that last line means
		 * the command is not considered complete.
		 */
		if (out != null && !out.isEmpty())
		{
			if (out.get(out.size() - 1).equals(PluginInterface.SM_PI_COMMAND_COMPLETE))
			{
				commandComplete = true;
				return true;
			}
		}
		commandComplete = false;
		return false;
	}

	/**
	 * Resets the fields that describe output fills in, leaving the path untouched so the same
	 * artifact can be run again.
	 */
	protected void clear(PluginArtifactInfo pluginArtifact)
	{
		pluginArtifact.setName(null);
		pluginArtifact.setDescription(null);
		pluginArtifact.setContext(null);
		pluginArtifact.setTimeout(0);
		pluginArtifact.setParameter(null);
	}
}
