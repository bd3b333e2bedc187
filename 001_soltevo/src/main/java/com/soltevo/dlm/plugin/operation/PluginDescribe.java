package com.soltevo.dlm.plugin.operation;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.PluginArtifactInfo;
import com.soltevo.dlm.api.soap.PluginParameterInfo;
import com.soltevo.dlm.plugin.common.PluginInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PluginDescribe extends PluginOperation
{
	/**
	 * Instance of the logger this object can use to write output messages.
	 */
	private static final NALogger logger = NALogger.getLogger(PluginDescribe.class);

	private static final int FIELD_VALUE = 1;
	private static final int FIELD_VALUE_DESCRIPTION = 2;
	private static final int FIELD_PARAMETER_MANDATORY = 3;

	// Plugin.Info
	private static final String PI_VALUE_SEP   = "\\s*" + PluginInterface.SM_PI_VALUE_SEPARATOR + "\\s*";
	/**
	 * Each pattern must match a whole line. Group 1 holds the value, and for parameters group 2
	 * holds the text after the optional colon.
	 */
	private static final Pattern PATTERN_PI_NAME        = Pattern.compile(PluginInterface.SM_PI_NAME        + PI_VALUE_SEP + "(.*)");
	private static final Pattern PATTERN_PI_DESCRIPTION = Pattern.compile(PluginInterface.SM_PI_DESC        + PI_VALUE_SEP + "(.*)");
	private static final Pattern PATTERN_PI_CONTEXT     = Pattern.compile(PluginInterface.SM_PI_CONTEXT     + PI_VALUE_SEP + "([\\w][\\w\\d_]*)?");
	private static final Pattern PATTERN_PI_TIMEOUT     = Pattern.compile(PluginInterface.SM_PI_TIMEOUT     + PI_VALUE_SEP + "(\\d+)?");
	private static final Pattern PATTERN_PI_PARAMETER   = Pattern.compile(PluginInterface.SM_PI_PARAMETER   + PI_VALUE_SEP + "([\\w_][\\w\\d_]*):?(.*)");
	private static final Pattern PATTERN_PI_COMPLETE    = Pattern.compile(PluginInterface.SM_PI_COMMAND_COMPLETE);

	private PluginArtifactInfo pluginArtifact;

	public PluginDescribe()
	{
		super(PluginInterface.ARGUMENT_DESCRIBE);
		pluginArtifact = new PluginArtifactInfo();
	}

	public int execute(File path)
	{
		// A fresh bean is made for each call, so values from an earlier describe never carry over.
		pluginArtifact = new PluginArtifactInfo();
		pluginArtifact.setPath(path.getAbsolutePath());
		return execute(pluginArtifact);
	}

	/*
	 * The describe method uses the super.execute() method, then parses each line of the
	 * standard output to fill in name, description, context, timeout and parameters.
	 */
	@Override
	public int execute(PluginArtifactInfo pluginArtifact)
	{
		// The caller's bean is filled in place. It is cleared before super.execute, so the
		// describe run itself uses a null context, a zero timeout and no parameter environment.
		this.pluginArtifact = pluginArtifact;

		// nullify all the values
		clear(this.pluginArtifact);

		// call up the chain - execute the command and collect the
		// results from the describe command
		int result = super.execute(this.pluginArtifact);

		// now, cycle over the results and populate our bean.
		String value = null;
		String valueDesc = null;
		List<PluginParameterInfo> pluginParameter = new ArrayList<PluginParameterInfo>();
		// With no stdout the parameter list is still set, to an empty list.
		if (getStdOut().isEmpty())
		{
			logger.internal(pluginArtifact.getPath() + ": stdout is null / " + getStdErr().toString());
		}
		else
		{
			Matcher m = null;
			for (String s : getStdOut())
			{
				// check if this line pertains to plugin name
				if ((m = PATTERN_PI_NAME.matcher(s)).matches())
				{
					value = m.group(FIELD_VALUE);
					// The group always takes part in the match, so value is never null; a bare
					// separator gives "missing".
					if(value.equals("")) value="missing";
					this.pluginArtifact.setName(value);
					continue;
				}
				// check if this line pertains to plugin description
				if ((m = PATTERN_PI_DESCRIPTION.matcher(s)).matches())
				{
					value = m.group(FIELD_VALUE);
					if(value.equals("")) value="missing";
					this.pluginArtifact.setDescription(value);
					continue;
				}
				// check if this line pertains to plugin context
				if ((m = PATTERN_PI_CONTEXT.matcher(s)).matches())
				{
					// With no value after the separator the group does not match, so context
					// becomes null.
					value = m.group(FIELD_VALUE);
					this.pluginArtifact.setContext(value);
					continue;
				}
				// check if this line pertains to plugin timeout
				if ((m = PATTERN_PI_TIMEOUT.matcher(s)).matches())
				{
					value = m.group(FIELD_VALUE);
					long timeout = 0;

					try
					{
						// A missing value gives 0. Digits that overflow a long, such as twenty
						// nines, throw here and also fall back to 0.
						timeout = (value != null) ? Long.parseLong(value) : 0;
					}
					catch (NumberFormatException e)
					{
						logger.internal("invalid timeout value specified, resetting to 0");
						// force timeout to zero
						timeout = 0;
					}
					this.pluginArtifact.setTimeout(timeout);
					continue;
				}
				// check if this line pertains to plugin parameter
				if ((m = PATTERN_PI_PARAMETER.matcher(s)).matches())
				{
					// value is the name of the parameter, valueDesc is the rest of the line
					value = m.group(FIELD_VALUE);
					// Without a colon the greedy key takes the whole name and the description is
					// whatever follows it. Spaces after the colon are kept.
					valueDesc = m.group(FIELD_VALUE_DESCRIPTION);
					PluginParameterInfo ppi = new PluginParameterInfo();
					ppi.setKey(value);
					ppi.setDescription(valueDesc);
					pluginParameter.add(ppi);
					continue;
				}
				if ((m = PATTERN_PI_COMPLETE.matcher(s)).matches())
				{
					/*
					 * nothing to be done, this line is the command complete marker
					 * and can be ignored.
					 */
					continue;
				}
				// Here m is the completion-marker matcher, the last pattern tried.
				logger.internal(new StringBuilder()
					.append("Unable to parse shell output: (").append(m.toString()).append(")")
					.append(" does not match (").append(s).append(")").toString());
			}
		}
		this.pluginArtifact.setParameter(pluginParameter);
		// Parse failures are only logged; the result from super.execute is returned unchanged.
		return result;
	}

	/**
	 * Returns the {@link PluginArtifactInfo} object which contains information that was set via the
	 * plugin info str.
	 *
	 * @return a {@link PluginArtifactInfo} object containing describe method value.
	 */
	public PluginArtifactInfo getPluginArtifact()
	{
		return pluginArtifact;
	}
}
