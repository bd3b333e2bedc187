/*
 * Chooses the prompter that matches the running client, as recorded in the global client
 * descriptor; the class is used only through its static method, since its constructor is private.
 */
package com.soltevo.dlm.auth;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.SnapManagerClientDescriptor;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.ui.gui.common.GUICredentialPrompter;
import com.soltevo.dlm.utilities.GlobalContext;

/**
 * A factory to produce the appropriate CredentialPrompter
 *
 */
public class CredentialPrompterFactory {
	
	static final NALogger logger = NALogger
			.getLogger(CredentialPrompterFactory.class);
	
	private CredentialPrompterFactory(){};

	/**
	 * CLI is checked before GUI; any other client type is logged and raised as an SmoException.
	 */
	public static CredentialPrompter createCredentialPrompter() {
		SnapManagerClientDescriptor clientDescriptor = GlobalContext.getClientDescriptor();
		if (clientDescriptor.isCli()) {
			return new CliCredentialPrompter();
		} else if (clientDescriptor.isGui()) {
			return new GUICredentialPrompter();
		} else {
			String msg = logger.internal(
					"There is no credential prompter for client of type: '%s'", clientDescriptor
							.getClientType());
			throw new SmoException(msg);
		}
	}
}
