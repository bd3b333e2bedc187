/*
 * Holds the repository connection values that a wizard collects, plus an add, overwrite or cancel
 * choice, and carries out the repository operation when the wizard runs its executor. The choice
 * picks the path taken at execution. OVERWRITE registers the full credential with
 * GUICredentialManager and asks the facade for a forced create. ADD only authenticates against the
 * repository that Root returns for these values. CANCEL or an unset choice registers the
 * credential and creates the repository unforced. getOperationName and getOperationString describe
 * the same choice as text.
 */
package com.soltevo.dlm.ui.gui.wizards.repository;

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

public class RepositorySettings extends LoggingOperationExecutor {
	private static final NALogger logger = NALogger.getLogger(RepositorySettings.class);

	private String			repositoryName;
	private String			userName;
	private String			password;
	private String			hostName;
	private Integer			port;
	private String			dbName;
	/**
	 * Null until setOption succeeds; every method here treats null exactly like CANCEL.
	 */
	private Option			option;

	/**
	 * Each constant pairs the text shown in GUI controls with the number that setOption accepts:
	 * ADD is 0, OVERWRITE is 1 and CANCEL is 2.
	 */
	enum Option {
		ADD("Add", 0), OVERWRITE("Overwrite", 1), CANCEL("Cancel", 2);

		private String	text;
		private int		number;

		private Option(String text, int number) {
			this.text = text;
			this.number = number;
		}

		/**
		 * The text checks compare exactly and case-sensitively, so "add" or null gives false.
		 */
		public static boolean isAdd(String text) {
			return ADD.getText().equals(text);
		}

		public static boolean isOverwrite(String text) {
			return OVERWRITE.getText().equals(text);
		}

		public static boolean isCancel(String text) {
			return CANCEL.getText().equals(text);
		}

		public boolean isAdd() {
			return ADD.equals(this);
		}

		public boolean isOverwrite() {
			return OVERWRITE.equals(this);
		}

		public boolean isCancel() {
			return CANCEL.equals(this);
		}

		public static boolean isAdd(int number) {
			return ADD.getNumber() == number;
		}

		public static boolean isOverwrite(int number) {
			return OVERWRITE.getNumber() == number;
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
	 * Omits the password; this is the only connection info that createRepository receives.
	 */
	public PasswordlessConnectionInfo getPasswordlessRepositoryInfo() {
		return new PasswordlessConnectionInfo(getDbName(), getHostName(), getUserName(), getPort());
	}

	/**
	 * OVERWRITE and ADD build the name from toString, giving for example "Repository Overwrite";
	 * CANCEL and null both give "Repository Create".
	 */
	public String getOperationName() {
		if (option != null) {
			if (option.isOverwrite()) {
				return "Repository " + option;

			} else if (option.isAdd()) {
				return "Repository " + option;

			} else {
				return "Repository Create";
			}

		} else {
			return "Repository Create";
		}
	}

	/**
	 * The password is left out. The Is Forced value matches the first boolean that
	 * doExecuteOperation passes to createRepository for the same option, and ADD, which creates
	 * nothing, omits it.
	 */
	public String getOperationString() {
		if (option != null) {
			if (option.isOverwrite()) {
				return "DB Name: " + getDbName() + ", " + "DB Hostname: " + getHostName() + ", " + "DB Username: " + getUserName() + ", "
						+ "DB Port: " + getPort() + ", " + "Is Forced: " + true;

			} else if (option.isAdd()) {
				return "DB Name: " + getDbName() + ", " + "DB Hostname: " + getHostName() + ", " + "DB Username: " + getUserName() + ", "
						+ "DB Port: " + getPort();

			} else {
				return "DB Name: " + getDbName() + ", " + "DB Hostname: " + getHostName() + ", " + "DB Username: " + getUserName() + ", "
						+ "DB Port: " + getPort() + ", " + "Is Forced: " + false;
			}

		} else {
			return "DB Name: " + getDbName() + ", " + "DB Hostname: " + getHostName() + ", " + "DB Username: " + getUserName() + ", " + "DB Port: "
					+ getPort() + ", " + "Is Forced: " + false;
		}		
	}

	@Override
	protected SnapManagerResult doExecuteOperation(SMGUIFacade facade, OperationStarter operationStarter) {
		if (option != null) {
			if (option.isOverwrite()) {
				// The credential, password included, is registered before the create call, which
				// itself receives no password.
				GUICredentialManager.getInstance().setRepositoryCredential(getRepositoryInfo());
				facade.createRepository(getPasswordlessRepositoryInfo(), true, true);

			} else if (option.isAdd()) {
				// ADD creates nothing; it only authenticates, and a validation failure surfaces as
				// SmoException.
				saveSettings();

			} else {
				GUICredentialManager.getInstance().setRepositoryCredential(getRepositoryInfo());
				facade.createRepository(getPasswordlessRepositoryInfo(), false, true);
			}

		} else {
			GUICredentialManager.getInstance().setRepositoryCredential(getRepositoryInfo());
			facade.createRepository(getPasswordlessRepositoryInfo(), false, true);
		}

		return null;
	}

	public Option getOption() {
		return option;
	}

	/**
	 * setOption(1) sets OVERWRITE, while setOption(3) matches no constant and throws, leaving the
	 * previous choice in place.
	 */
	public void setOption(int number) {
		if (Option.isAdd(number)) {
			option = Option.ADD;

		} else if (Option.isOverwrite(number)) {
			option = Option.OVERWRITE;

		} else if (Option.isCancel(number)) {
			option = Option.CANCEL;

		} else {
			throw new RuntimeException("Invalid option number " + number);
		}
	}

	/**
	 * Builds a RepositoryDescriptor from the raw fields, turns it into connection info, looks up
	 * the Repository through Root and authenticates against it. A ValidationException is wrapped
	 * in SmoException, which this method throws without declaring it, so SmoException is
	 * unchecked.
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
