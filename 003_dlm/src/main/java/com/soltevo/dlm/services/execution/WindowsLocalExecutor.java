/*
 * Every constructor and method here throws a RuntimeException, so construction fails right after
 * the LocalExecutor constructor runs and no instance can be used.
 */
package com.soltevo.dlm.services.execution;

import com.soltevo.dlm.repository.profile.HostCredential;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

public class WindowsLocalExecutor extends LocalExecutor {
	private final static SMOLogger logger = GlobalContext.getLogger(WindowsLocalExecutor.class);

	public WindowsLocalExecutor(long defaultTimeout) {
		super(defaultTimeout);
		throw new RuntimeException("Method not implemented");
	}
	
	public WindowsLocalExecutor(HostCredential hostCredential,
			long defaultTimeout) {
		super(hostCredential, defaultTimeout);
		throw new RuntimeException("Method not implemented");
	}
	
	@Override
	protected String[] wrapCommand(LocalCommand command) {
		throw new RuntimeException("Method not implemented");
	}

	@Override
	protected String[] createEnvCommandStringArray() {
		throw new RuntimeException("Method not implemented");
	}
	
	/**
	 * Throws rather than returning false, unlike UnixLocalExecutor.
	 */
	@Override public boolean check() {
		throw new RuntimeException("Method not implemented");
	}

}
