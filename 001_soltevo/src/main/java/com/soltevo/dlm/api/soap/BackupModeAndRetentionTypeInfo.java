/*
 * Carries the backup mode choice and a retention setting for a backup request, and is the base
 * that DataBackupInfo and FullBackupInfo extend. JAXB reads and writes the fields directly, so the
 * CliParameter annotations on the setters affect only the command-line binding, not the XML. The
 * three mode flags are independent booleans, and this class does not check how they combine.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.common.cli.CliParameter;
import com.soltevo.dlm.ui.facade.BackupRetentionInfo;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class BackupModeAndRetentionTypeInfo implements Serializable
{
	/**
	 * Protected so the data and full backup subclasses inherit the flags, which JAXB then
	 * serializes as part of them.
	 */
	protected boolean isOffline;
	protected boolean isOnline;
	protected boolean isAuto;

	protected BackupRetentionInfo backupRetentionInfo;

	public BackupRetentionInfo getBackupRetentionInfo()
	{
		return backupRetentionInfo;
	}

	/**
	 * The only setter here marked with the bean type and a "retain_" prefix; the flag setters
	 * leave the type at its default.
	 */
	@CliParameter(option = "retain", argumentName = "backupRetentionInfo", prefix = "retain_", type = CliParameter.Type.BEAN)
	public void setBackupRetentionInfo(BackupRetentionInfo backupRetentionInfo)
	{
		this.backupRetentionInfo = backupRetentionInfo;
	}

	public boolean isOffline()
	{
		return isOffline;
	}

	@CliParameter(option = "offline", argumentName = "isOffline")
	public void setOffline(boolean isOffline)
	{
		this.isOffline = isOffline;
	}

	public boolean isOnline()
	{
		return isOnline;
	}

	@CliParameter(option = "online", argumentName = "isOnline")
	public void setOnline(boolean isOnline)
	{
		this.isOnline = isOnline;
	}

	public boolean isAuto()
	{
		return isAuto;
	}

	@CliParameter(option = "auto", argumentName = "isAuto")
	public void setAuto(boolean isAuto)
	{
		this.isAuto = isAuto;
	}
}
