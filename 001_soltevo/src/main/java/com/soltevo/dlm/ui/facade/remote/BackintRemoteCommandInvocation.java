/*
 * Ties the generic remote invocation to the BackintSnapManager interface and leaves doRun() to
 * subclasses. The only constructor passes no address, so the parent uses the configured port and
 * resolves the local host before opening the session.
 */
package com.soltevo.dlm.ui.facade.remote;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.backint.BackintSnapManager;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.UserCredentials;
import com.soltevo.dlm.ui.facade.ResultRenderer;

public abstract class BackintRemoteCommandInvocation<T extends SnapManagerResult> extends RemoteCommandInvocation<BackintSnapManager, T> {

	private static final NALogger logger = NALogger.getLogger(BackintRemoteCommandInvocation.class);

	protected BackintRemoteCommandInvocation(final UserCredentials userCredentials, final ResultRenderer resultRenderer) {
		super(BackintSnapManager.class, userCredentials, resultRenderer);
	}

	@Override
	protected abstract T doRun();

}
