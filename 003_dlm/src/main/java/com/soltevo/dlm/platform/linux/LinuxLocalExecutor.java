/*
 * A Linux local executor that runs each command as the credential's user through su when a host
 * credential is present. Without a credential it wraps commands as UnixLocalExecutor does.
 */
package com.soltevo.dlm.platform.linux;

import com.soltevo.dlm.repository.profile.HostCredential;
import com.soltevo.dlm.services.execution.LocalCommand;
import com.soltevo.dlm.services.execution.UnixLocalExecutor;

public class LinuxLocalExecutor extends UnixLocalExecutor
{

	public LinuxLocalExecutor(long defaultTimeout)
	{
		super(defaultTimeout);
	}

	public LinuxLocalExecutor(HostCredential hostCredential,
			long defaultTimeout)
	{
		super(hostCredential, defaultTimeout);
	}

	/**
	 * If there's a host credential available, it changes user using the su command
	 */
	@Override
	protected String[] wrapCommand(LocalCommand command)
	{
		if (hostCredential != null)
		{
			// -p keeps the caller's environment, and -c passes the whole command string to the
			// target user's shell as a single argument.
			return new String[]
			{ "su", hostCredential.getUsername(), "-p", "-c",
					command.commandString() };
		} else
		{
			return super.wrapCommand(command);
		}
	}
}
