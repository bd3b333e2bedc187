/*
 * Runs local commands through /bin/sh -c, or through su as the credential's user when a
 * HostCredential is set.
 */
package com.soltevo.dlm.services.execution;

import com.soltevo.dlm.repository.profile.HostCredential;

public class UnixLocalExecutor extends LocalExecutor {

    public UnixLocalExecutor(final long defaultTimeout) {
        super(defaultTimeout);
    }

    public UnixLocalExecutor(final HostCredential hostCredential, final long defaultTimeout) {
        super(hostCredential, defaultTimeout);
    }

    @Override
    protected String[] wrapCommand(final LocalCommand command) {
        // Unlike createEnvCommandStringArray, this su call has no '-', so it does not start a
        // login shell.
        if (hostCredential != null)
            return new String[] { "su", hostCredential.getUsername(), "-c", command.commandString() };
        return new String[] { "/bin/sh", "-c", command.commandString() };
    }

    @Override
    protected String[] createEnvCommandStringArray() {
        if (hostCredential != null)
            return new String[] { "su", "-", hostCredential.getUsername(), "-c", "env" };
        return new String[] { "/bin/sh", "-c", "env" };
    }

	/**
	 * True only when the first stdout line is exactly "SMO CHECK"; no output or an
	 * ExecutionException gives false, while other exceptions propagate.
	 */
	@Override public boolean check() {
		try {
			final LocalResult result = (LocalResult) execute(new LocalCommand("echo SMO CHECK"));
			if (result.getStdOutput().size() < 1)
				return false;
			final String output = (String) result.getStdOutput().get(0);
			return "SMO CHECK".equals(output);
		}
		catch (ExecutionException ee) {
			return false;
		}
	}

}
