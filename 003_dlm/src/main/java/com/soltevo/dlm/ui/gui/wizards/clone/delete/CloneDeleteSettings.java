/*
 * Holds the values chosen for deleting a clone: profile name, clone label, clone id and force
 * flag. As the wizard's operation executor, it passes all four unchanged to the facade's
 * deleteClone call.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.delete;

import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.ui.facade.SmoFacade;
import com.soltevo.dlm.ui.gui.wizards.common.OperationExecutor;

public class CloneDeleteSettings implements OperationExecutor {

	private String profileName;
	
	private String cloneLabel;
	
	private String cloneId;

	private boolean forced;

	public String getCloneId() {
		return this.cloneId;
	}
	
	public void setCloneId(String cloneId) {
		this.cloneId = cloneId;
	}
	
	public String getCloneLabel() {
		return this.cloneLabel;
	}
	
	public void setCloneLabel(String cloneLabel) {
		this.cloneLabel = cloneLabel;
	}
	
	public boolean isForced() {
		return this.forced;
	}
	
	public void setForced(boolean forced) {
		this.forced = forced;
	}
	
	public String getProfileName() {
		return profileName;
	}
	
	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}
	
	public SMOResult executeOperation(SmoFacade facade) {
		// Fields that were never set go out as null, and forced goes out as false.
		return facade.deleteClone(profileName, cloneLabel, cloneId, forced);
	}
	
}
