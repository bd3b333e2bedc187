/*
 * Carries everything the clone split wizard collects and runs the split itself. It extends
 * ProfileSettings with the source profile, the clone, the clone's SID and label, and the split's
 * label and comment. CloneSplitWizard hands this same object to every page and returns it as the
 * OperationExecutor. doExecuteOperation passes both the added and the inherited fields to
 * SMGUIFacade.splitClone.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.split;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.ui.facade.PasswordlessConnectionInfo;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.snapmanager.model.Clone;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.wizards.common.OperationStarter;
import com.soltevo.dlm.ui.gui.wizards.profile.ProfileSettings;
import com.soltevo.dlm.utilities.GuiMsgKey;

public class CloneSplitSettings extends ProfileSettings
{

	/**
	 * Set by CloneSplitWizard.initSettings; doExecuteOperation dereferences both, so they must be
	 * non-null when the operation runs.
	 */
	private Profile profile;
	private Clone clone;
	private String cloneSID;
	private String cloneLabel;
	private String cloneSplitComment;
	private String cloneSplitLabel;
	
	public Profile getProfile()
	{
		return profile;
	}

	public void setProfile(Profile profile)
	{
		this.profile = profile;
	}

	public Clone getClone()
	{
		return clone;
	}

	public void setClone(Clone clone)
	{
		this.clone = clone;
	}

	public void setCloneSID(String cloneSID)
	{
		this.cloneSID = cloneSID;
	}

	public String getCloneSID()
	{
		return cloneSID;
	}

	public void setCloneLabel(String cloneLabel)
	{
		this.cloneLabel = cloneLabel;
	}

	public String getCloneLabel()
	{
		return cloneLabel;
	}

	public void setCloneSplitComment(String cloneSplitComment)
	{
		this.cloneSplitComment = cloneSplitComment;
	}

	public String getCloneSplitComment()
	{
		return cloneSplitComment;
	}

	public void setCloneSplitLabel(String cloneSplitLabel)
	{
		this.cloneSplitLabel = cloneSplitLabel;
	}

	public String getCloneSplitLabel()
	{
		return cloneSplitLabel;
	}

	@Override
	protected SnapManagerResult doExecuteOperation(SMGUIFacade facade,
			OperationStarter os)
	{
		 // The source profile's name comes first and the inherited getProfileName() later, so the
		 // two are separate arguments. The repository info is wrapped in
		 // PasswordlessConnectionInfo, and the split label and comment are the values
		 // CloneSplitPage stored.
		 return facade.splitClone(getProfile().getName(), getDbHost(), null, getClone().getId(), cloneSplitLabel, 
				 cloneSplitComment, getProfileName(), getPassword(), 
	            		new PasswordlessConnectionInfo(getRepoInfo()), getTargetInfo(), 
	            		getOracleUser(), getOracleGroup(), 
	            		getRmanInfo(), getComment(), 
	            		getRetentionInfo(), getSnapnamePattern(), getDatasetInfo(), getProfileNotificationInfo());
	}

	@Override
	public String getOperationName()
	{
		return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_SPLIT);
	}

	@Override
	public String getOperationString()
	{
		// The operation string is delegated entirely to the inherited retention info.
		return getOperationStringForRetentionInfo();
	}

}
