/*
 * Sends ZAPICommand requests to one filer over a kept-alive NaServer connection and wraps each
 * reply in a ZAPIResult. The constructor sets up the connection once, with root as user and the
 * filer's password from the SnapDrive password file, and doExecute reuses it for every command.
 */
package com.soltevo.dlm.services.execution;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.filer.Filer;
import com.soltevo.dlm.repository.processing.LogLevel;
import com.soltevo.dlm.services.vsi.snapdrive.SnapDrive;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.IOException;
import java.net.UnknownHostException;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.manage.NaServer;

public class ZAPIExecutor extends Executor {
	private static final SMOLogger logger = GlobalContext.getLogger(ZAPIExecutor.class);

	protected int agentMajorVersion;
	protected int agentMinorVersion;
	protected Filer filer;

	protected String username;
	protected String password;
	protected String host;
	protected NaServer naServer;

	/**
	 * Leaves filer, the credentials and naServer unset.
	 */
	protected ZAPIExecutor(long defaultTimeout) {
		super(defaultTimeout);
	}

	public ZAPIExecutor(Filer filer, long defaultTimeout) {
		super(defaultTimeout);
		this.filer = filer;
		agentMajorVersion = 1;
		agentMinorVersion = 3;
		SnapDrive snapDrive = GlobalContext.getOperatingSystem().createSnapDrive();
		username = "root";
		password = snapDrive.getPasswordFile().getPasswordForFiler(this.filer);
		boolean useHttps = false;
		String httpsValue = GlobalContext.getProperties().getProperty("useHttps");
		// Only a case-insensitive "true" for the useHttps property selects HTTPS; a missing, empty
		// or other value keeps the other branch.
		if (!Utils.isEmpty(httpsValue) && httpsValue.equalsIgnoreCase("true")) {
			useHttps = true;
		}
		try {
			naServer = new NaServer(this.filer.getName(), agentMajorVersion, agentMinorVersion);
			naServer.setKeepAliveEnabled(true);
			naServer.setStyle(1);
			naServer.setServerType(1);
			// The HTTPS branch sets transport type 2 and port 443; the other sets transport type 1
			// and leaves the port untouched.
			if (useHttps == true) {
				naServer.setTransportType(2);
				naServer.setPort(443);
			}	else {
				naServer.setTransportType(1);
			}
			naServer.setAdminUser(username, password);
		}
		catch (UnknownHostException uhe) {
			throw new ExecutionException(logger.error(MsgKey.SERVICES_EXECUTION_ZAPI_CANNOT_RESOLVE_FILER, filer.getName()), uhe);
		}
	}

	/**
	 * The command must be a ZAPICommand. A reply whose status is not passed throws from the
	 * ZAPIResult constructor and propagates as is; SDK and I/O failures are logged at the level
	 * the command chose and rethrown wrapped in ExecutionException.
	 */
	protected Result doExecute(Command command) {
		ZAPICommand zapiCommand = (ZAPICommand)command;
		Exception exception;
		try {
			NaElement output = naServer.invokeElem(zapiCommand.getRequestObject());
			return new ZAPIResult(output);
		}
		catch (NaException nae) {
			exception = nae;
		}
		catch (IOException ioe) {
			exception = ioe;
		}

		final String errorMessage = logger.log(zapiCommand.isLogErrorAtDebug() ? LogLevel.DEBUG : LogLevel.ERROR, MsgKey.SERVICES_EXECUTION_CANNOT_EXECUTE_Z_A_P_I_COMMAND, Utils.prettyString(exception), exception);
		throw new ExecutionException(errorMessage, exception);
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	@Override
	public boolean check() {
		throw new UnsupportedOperationException();
	}

	@Override public String toString() {
		return "ZAPIExecutor[" + filer.getName() + "]";
	}

}
