/*
 * Holds the connection values and a create or cancel choice for the add-repository wizard, and
 * performs the operation when the wizard executes it. With CREATE it registers the full credential
 * with GUICredentialManager and asks the facade for an unforced create from passwordless info.
 * With CANCEL or no choice it only authenticates against the repository that Root returns for
 * these values. The pages call getOption and dereference the result to pick titles and labels, so
 * setOption has to run before they are shown.
 */
package com.soltevo.dlm.ui.gui.wizards.repository.add;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.LoginCredentials;
import com.soltevo.dlm.api.soap.common.RepositoryConnectionInfo;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.ui.facade.PasswordlessConnectionInfo;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.ui.gui.common.GUICredentialManager;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.snapmanager.model.Root;
import com.soltevo.dlm.ui.gui.wizards.common.LoggingOperationExecutor;
import com.soltevo.dlm.ui.gui.wizards.common.OperationStarter;

import netapp.sumo.toolkit.validate.ValidationException;

public class RepositoryAddSettings extends LoggingOperationExecutor {
	private static final NALogger logger = NALogger.getLogger(RepositoryAddSettings.class);

	private String			repositoryName;
	private String			userName;
	private String			password;
	private String			hostName;
	private Integer			port;
	private String			dbName;
	/**
	 * Null until setOption succeeds; every test here treats null the same as CANCEL, which takes
	 * the add path.
	 */
	private Option			option;

	/**
	 * CREATE is 0 and CANCEL is 1, the only numbers that setOption accepts.
	 */
	enum Option {
		CREATE("Create", 0), CANCEL("Cancel", 1);

		private String	text;
		private int		number;

		private Option(String text, int number) {
			this.text = text;
			this.number = number;
		}

		public static boolean isCreate(String text) {
			return CREATE.getText().equals(text);
		}

		public static boolean isCancel(String text) {
			return CANCEL.getText().equals(text);
		}

		public boolean isCreate() {
			return CREATE.equals(this);
		}

		public boolean isCancel() {
			return CANCEL.equals(this);
		}

		public static boolean isCreate(int number) {
			return CREATE.getNumber() == number;
		}

		public static boolean isCancel(int number) {
			return CANCEL.getNumber() == number;
		}

		public int getNumber() {
			return number;
		}

		public String getText() {
			return text;
		}

		/**
		 * Used for presentation within the GUI elements
		 */
		@Override
		public String toString() {
			return text;
		}
	}

	public String getDbName() {
		return dbName;
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Integer getPort() {
		return port;
	}

	public void setPort(Integer port) {
		this.port = port;
	}

	public String getRepositoryName() {
		return repositoryName;
	}

	public void setRepositoryName(String repositoryName) {
		this.repositoryName = repositoryName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	private RepositoryConnectionInfo getRepositoryInfo() {
		return new RepositoryConnectionInfo(getDbName(), getHostName(), new LoginCredentials(getPassword(), getUserName()), getPort());
	}

	/**
	 * Omits the password. It is used for the create call and by ProgressPage to delete stored
	 * credential mappings after a failure.
	 */
	public PasswordlessConnectionInfo getPasswordlessRepositoryInfo() {
		return new PasswordlessConnectionInfo(getDbName(), getHostName(), getUserName(), getPort());
	}

	/**
	 * Only CREATE gives "Repository Create"; CANCEL and null give "Repository Add".
	 */
	public String getOperationName() {
		if (option != null && option.isCreate()) {
			return "Repository Create";

		} else {
			return "Repository Add";
		}
	}

	/**
	 * Both branches build the same text, so the description does not depend on the option, and the
	 * password is left out.
	 */
	public String getOperationString() {
		if (option != null && option.isCreate()) {
			return "DB Name: " + getDbName() + ", " + "DB Hostname: " + getHostName() + ", " + "DB Username: " + getUserName() + ", " + "DB Port: "
					+ getPort();

		} else {
			return "DB Name: " + getDbName() + ", " + "DB Hostname: " + getHostName() + ", " + "DB Username: " + getUserName() + ", " + "DB Port: "
					+ getPort();
		}
	}

	@Override
	protected SnapManagerResult doExecuteOperation(SMGUIFacade facade, OperationStarter operationStarter) {
		if (option != null && option.isCreate()) {
			// The credential, password included, is registered before the create call, which
			// receives only the passwordless info and false as its first flag.
			GUICredentialManager.getInstance().setRepositoryCredential(getRepositoryInfo());
			facade.createRepository(getPasswordlessRepositoryInfo(), false, true);

		} else {
			saveSettings();
		}

		return null;
	}

	public Option getOption() {
		return option;
	}

	/**
	 * setOption(0) sets CREATE and setOption(1) sets CANCEL. setOption(2) throws RuntimeException
	 * and keeps the earlier choice.
	 */
	public void setOption(int number) {
		if (Option.isCreate(number)) {
			option = Option.CREATE;

		} else if (Option.isCancel(number)) {
			option = Option.CANCEL;

		} else {
			throw new RuntimeException("Invalid option number " + number);
		}
	}

	/**
	 * Converts the fields through RepositoryDescriptor into connection info, finds the Repository
	 * via Root and authenticates against it. A ValidationException becomes SmoException, which is
	 * unchecked because nothing here declares it.
	 */
	private void saveSettings() {
		try {
			RepositoryDescriptor descriptor = new RepositoryDescriptor(dbName, userName, password, hostName, port);
			Repository repositoryValue = Root.getRepository(descriptor.toRepositoryConnectionInfo());
			authenticateRepository(repositoryValue);

		} catch (ValidationException ve) {
			throw new SmoException(ve);
		}
	}

	protected void authenticateRepository(Repository repositoryValue) throws ValidationException {
		GUICredentialManager.getInstance().authenticateForRepositoryWithValidation(repositoryValue);
	}
}
