/*
 * Holds the values the clone wizard gathers and runs the clone with them. executeOperation starts
 * the clone through the SmoFacade, stores the returned operation id, follows the operation log,
 * and then fetches and renders the final status. The operation id is guarded by a lock, so another
 * thread can read it while executeOperation is still running.
 */
package com.soltevo.dlm.ui.gui.wizards.clone;

import com.soltevo.dlm.api.soap.OperationId;
import com.soltevo.dlm.api.soap.OperationStatus;
import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.process.common.specs.CloneSpecificationWrapper;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.ui.facade.SmoFacade;
import com.soltevo.dlm.ui.gui.GuiResultRenderer;
import com.soltevo.dlm.ui.gui.wizards.common.CancellableOperationExecutor;

public class CloneSettings implements CancellableOperationExecutor {

	private CloneSpecificationWrapper cloneSpecification;
	private String profileName;
	private String backupLabel;
	private String backupId;
	private String newSID;
	private OperationId operationID;
	/**
	 * Guards only operationID; the other fields have no locking.
	 */
	private Object operationIDLock = new Object();

	private String fileName;

	public String getNewSID() {
		return newSID;
	}

	public void setNewSID(String newSID) {
		this.newSID = newSID;
	}

	public CloneSpecificationWrapper getCloneSpecification() {
		return cloneSpecification;
	}

	public void setCloneSpecification(CloneSpecificationWrapper cloneSpecification) {
		this.cloneSpecification = cloneSpecification;
	}

	public String getProfileName() {
		return profileName;
	}

	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}

	public String getBackupId() {
		return backupId;
	}

	public void setBackupId(String backupId) {
		this.backupId = backupId;
	}

	public String getBackupLabel() {
		return backupLabel;
	}

	public void setBackupLabel(String backupLabel) {
		this.backupLabel = backupLabel;
	}

	/**
	 * cloneSpecification must be set, because the new SID and the document are both taken from it,
	 * not from the newSID field. The id is cleared first, so a reader never sees the id of an
	 * earlier run. Returns the fetched status as an SMOResult, or null when getStatus throws an
	 * SmoException, which is rendered instead.
	 */
	public SMOResult executeOperation(SmoFacade facade) {

		setOperationID(null);

		SMOResult smoResult = facade.startClone(
																						profileName, 
																						backupLabel, 
																						backupId, 
																						false, 
																						cloneSpecification.getNewSID(), 
																						cloneSpecification.getCloneSpecificationDocument());

		setOperationID(smoResult.getOperationId());

		OperationStatus operationStatus = null;

		// Follows the log before the status is fetched, so the status read afterwards reflects the
		// operation after its log has been tailed.
		facade.tailLog(
			profileName,
			smoResult);

		try {
			operationStatus = facade.getStatus(
																					 profileName, 
																					 smoResult.getOperationId());
			facade.getResultRenderer().render(
				operationStatus);
		} catch (SmoException e) {
			((GuiResultRenderer) facade.getResultRenderer()).render(e);
		}

		return operationStatus;

	}

	public OperationId getOperationID() {

		OperationId retVal = null;

		synchronized (operationIDLock) {
			retVal = operationID;
		}

		return retVal;

	}

	public void setOperationID(OperationId operationID) {

		synchronized (operationIDLock) {
			this.operationID = operationID;
		}

	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

}
