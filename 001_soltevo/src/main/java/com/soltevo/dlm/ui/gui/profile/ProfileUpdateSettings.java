/*
 * Profile settings for updating an existing profile. The class adds flags for removing RMAN and
 * dataset settings and sends every collected value through SMGUIFacade.updateProfile.
 */
package com.soltevo.dlm.ui.gui.profile;

import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.wizards.common.OperationStarter;
import com.soltevo.dlm.ui.gui.wizards.profile.ProfileSettings;

public class ProfileUpdateSettings extends ProfileSettings
{

	private Profile profile;

	private boolean removeRman;

	private boolean removeDataset;

	public ProfileUpdateSettings( Profile p)
    {
		profile = p;
	}

    /**
     * Appends both removal flags to the parent's text, e.g. ", Remove RMAN: true, Remove Dataset:
     * false".
     */
    public String getOperationString()
    {
        return super.getOperationString() + ", Remove RMAN: " + removeRman +
												", Remove Dataset: " + removeDataset;
    }

    /**
     * Both flags stay false unless set, and they are passed after the notification info as the
     * last two arguments.
     */
    public SnapManagerResult doExecuteOperation( SMGUIFacade facade , OperationStarter os)
	{
		return facade.updateProfile( getProfileName(), getPassword(), getTargetInfo(), getOracleUser(), getOracleGroup(), getRmanInfo(),
									 getComment(), getRetentionInfo(), getSnapnamePattern(), getDatasetInfo(),getProfileNotificationInfo() , removeRman, removeDataset);
	}

    public Profile getProfile()
    {
        return profile;
    }

    public void setProfile(Profile profile)
    {
        this.profile = profile;
    }

    public boolean isRemoveRman()
	{
		return removeRman;
	}
    public void setRemoveRman(boolean removeRman)
	{
		this.removeRman = removeRman;
	}

	public String getOperationName()
	{
		return "Profile Update";
	}

	public boolean isRemoveDataset()
	{
		return removeDataset;
	}

	public void setRemoveDataset(boolean removeDataset)
	{
		this.removeDataset = removeDataset;
	}

	/**
	 * Delegates to the stored profile, so it needs a non-null profile from the constructor or
	 * setProfile.
	 */
	public boolean isWindows()
	{
		return profile.isWindows();
	}
}
