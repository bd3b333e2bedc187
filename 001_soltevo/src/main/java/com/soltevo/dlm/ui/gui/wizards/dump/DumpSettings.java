/*
 * Holds the dump wizard's choices and runs the dump with them. DumpPage reads these fields to seed
 * its widgets and writes them back in updateSettings. doExecuteOperation turns empty strings into
 * null and passes profile, label, ID and the local-only flag to the facade's dump call. Repository
 * and host name are not passed to that call; they appear only in the summary built by
 * getOperationString.
 */
package com.soltevo.dlm.ui.gui.wizards.dump;

import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.wizards.common.LoggingOperationExecutor;
import com.soltevo.dlm.ui.gui.wizards.common.OperationStarter;

public class DumpSettings extends LoggingOperationExecutor {

	private Repository repository;
	private String profileName;
	private String operationId;
	private String operationLabel;
	private String serverHostName;
	private boolean allowLocalDumpOnly; // determines whether both choices (local/both) are enabled.
	/**
	 * Set by DumpPage.updateSettings: true for the local-only radio, false for remote.
	 */
	private boolean localDumpOnly;

	public String getOperationId() {
		return this.operationId;
	}
	public void setOperationId(String operationId) {
		this.operationId = operationId;
	}
	public String getOperationLabel() {
		return this.operationLabel;
	}
	public void setOperationLabel(String operationLabel) {
		this.operationLabel = operationLabel;
	}
	public String getProfileName() {
		return this.profileName;
	}
	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}
	public String getServerHostName() {
		return this.serverHostName;
	}
	public void setServerHostName(String serverHostName) {
		this.serverHostName = serverHostName;
	}

	public String getOperationName() {
		return "Diagnostics";
	}

	/**
	 * Null fields print as "null" through string concatenation, while a null repository prints as
	 * an empty name; a run with nothing set reads "Repository: , Host: null, Profile Name: null,
	 * ...".
	 */
	public String getOperationString() {
		String repositoryString = "";
		if (repository != null) {
			repositoryString = repository.getFullName();
		}
		return "Repository: " + repositoryString
		+ ", Host: " + serverHostName + ", Profile Name: " + profileName
		+ ", Label: " + operationLabel
		+ ", ID: " + operationId
		+ ", Local Dump Only: " + localDumpOnly;
	}

	@Override
	protected SnapManagerResult doExecuteOperation(SMGUIFacade facade,
			OperationStarter os) {
		// Normalizes the stored fields themselves, so after execution the getters return null
		// where the page left an empty string.
		if (Utils.isEmpty(profileName)) {
			profileName = null;
		}
		if (Utils.isEmpty(operationId)) {
			operationId = null;
		}
		if (Utils.isEmpty(operationLabel)) {
			operationLabel = null;
		}
		return facade.dump(profileName, operationLabel, operationId, localDumpOnly);
	}

	public Repository getRepository() {
		return repository;
	}
	public void setRepository(Repository repository) {
		this.repository = repository;
	}
	/**
	 * When true, DumpPage preselects local-only and disables the remote choice.
	 */
	public boolean isAllowLocalDumpOnly() {
		return allowLocalDumpOnly;
	}
	public void setAllowLocalDumpOnly(boolean allowLocalDumpOnly) {
		this.allowLocalDumpOnly = allowLocalDumpOnly;
	}
	public boolean isLocalDumpOnly() {
		return localDumpOnly;
	}
	public void setLocalDumpOnly(boolean localDumpOnly) {
		this.localDumpOnly = localDumpOnly;
	}
}
