/*
 * Describes a full backup, adding only a verify flag, bound to the "verify" option, to the
 * inherited mode flags and retention.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.common.cli.CliParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class FullBackupInfo extends BackupModeAndRetentionTypeInfo implements Serializable
{
	private boolean isFullBackupVerify;

	public boolean getIsFullBackupVerify()
	{
		return isFullBackupVerify;
	}

	@CliParameter(option = "verify", argumentName = "isFullBackupVerify")
	public void setIsFullBackupVerify(boolean isFullBackupVerify)
	{
		this.isFullBackupVerify = isFullBackupVerify;
	}
}
