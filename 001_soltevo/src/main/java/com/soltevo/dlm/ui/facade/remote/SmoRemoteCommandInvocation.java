/*
 * Binds the remote invocation to the SMO interface and leaves doRun() to subclasses. Its four
 * constructors map one-to-one onto the parent's variants: one with a profile, repository and
 * address; one with a fixed address and the configured port; one for the local host on a given
 * port; and one for the local host on the configured port. Each of them opens the session during
 * construction.
 */
package com.soltevo.dlm.ui.facade.remote;

import com.soltevo.dlm.api.soap.SMO;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.UserCredentials;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.ui.facade.ResultRenderer;

import java.net.InetAddress;

/**
 * Base class for remote commands that call the SMO Server.
 * 
 */
public abstract class SmoRemoteCommandInvocation<T extends SnapManagerResult> extends RemoteCommandInvocation<SMO, T> {

	/**
	 * The profile and repository are consulted only when serverAddress is null, to find the host
	 * of the profile's target database.
	 */
	protected SmoRemoteCommandInvocation( //
			final UserCredentials userCredentials, //
			final ResultRenderer resultRenderer, //
			final String profileName, //
			final Repository repository, //
			final InetAddress serverAddress //
	) {
		super(SMO.class, userCredentials, resultRenderer, profileName, repository, serverAddress);
	}

	protected SmoRemoteCommandInvocation( //
			final UserCredentials userCredentials, //
			final ResultRenderer resultRenderer, //
			final InetAddress serverAddress //
	) {
		super(SMO.class, userCredentials, resultRenderer, serverAddress);
	}

	/**
	 * Targets the local host on the given port instead of the configured one.
	 */
	protected SmoRemoteCommandInvocation( //
			final UserCredentials userCredentials, //
			final ResultRenderer resultRenderer, //
			final int port //
	) {
		super(SMO.class, userCredentials, resultRenderer, port);
	}

	public SmoRemoteCommandInvocation( //
			final UserCredentials userCredentials, //
			final ResultRenderer resultRenderer //
	) {
		super(SMO.class, userCredentials, resultRenderer);
	}

	@Override
	protected abstract T doRun();

}
