package com.soltevo.oracle.platform.nid;

import com.soltevo.common.execution.ShellCommand;
import com.soltevo.common.util.Utils;

public class NIDCommand extends ShellCommand
{
	private String password;

	public NIDCommand(String username, String password, String logfilePath)
	{
		super("nid", "target=" + Utils.nullSafeString(username) + "/", "logfile=" + logfilePath);

		// Password is kept only when both username and password are non-null; otherwise
		// getPassword returns null.
		if ((username != null) && (password != null))
		{
			this.password = password;
		}
	}

	/**
	 * Returns the password to send to nid through its std in stream, or null if none.
	 */
	public String getPassword()
	{
		return password;
	}
}
