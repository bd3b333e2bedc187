/*
 * Holds the choices of the backup verify wizard (profile, backup id and force flag) and, as an
 * operation executor, passes them to the facade's verifyBackup call when the operation runs. The
 * wizard sets profile and id at construction, and the welcome page sets the force flag before the
 * operation starts.
 */
package com.soltevo.dlm.ui.gui.wizards.backup.verify;

import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.wizards.common.LoggingOperationExecutor;
import com.soltevo.dlm.ui.gui.wizards.common.OperationStarter;

public class BackupVerifySettings extends LoggingOperationExecutor
{
	private Profile profile;
	private String backupId;
	private boolean forced;

	public Profile getProfile()
	{
		return profile;
	}

	public void setProfile(Profile profile)
	{
		this.profile = profile;
	}

	public String getBackupId()
	{
		return backupId;
	}

	public void setBackupId(String backupId)
	{
		this.backupId = backupId;
	}

	public boolean isForced()
	{
		return forced;
	}

	public void setForced(boolean forced)
	{
		this.forced = forced;
	}

	public String getOperationName()
	{
		return "Backup Verify";
	}

	public String getOperationString()
	{
		// Dereferences profile, so setProfile must have been called before this text is built.
		return "Profile Name: " + profile.getName() + ", ID: " + backupId + ", Is Forced: " + forced;
	}

	@Override
	protected SnapManagerResult doExecuteOperation(SMGUIFacade facade, OperationStarter os)
	{
		return facade.verifyBackup(os, profile, backupId, forced);
	}
}
