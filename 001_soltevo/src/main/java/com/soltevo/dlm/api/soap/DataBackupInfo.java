/*
 * Describes a backup of selected data: file and tablespace name arrays, a verify flag, and string
 * forms of the two sets. The mode flags and retention come from BackupModeAndRetentionTypeInfo.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.common.cli.CliParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class DataBackupInfo extends BackupModeAndRetentionTypeInfo implements Serializable
{
	/**
	 * The arrays and the two String fields below are set through separate setters, and nothing in
	 * this class keeps one form in step with the other.
	 */
	private String[] backupFileSet;
	private String[] backupTablespaceSet;
	private boolean isDataBackupVerify;
	private String tablespaceSetString;
	private String datafileSetString;

	/**
	 * Returns the stored array itself, so a caller that changes its elements changes this object.
	 */
	public String[] getBackupFileSet()
	{
		return backupFileSet;
	}

	/**
	 * The annotation names datafileSetString as its argument, not the array that this setter
	 * takes.
	 */
	@CliParameter(option = "files", argumentName = "datafileSetString", type = CliParameter.Type.PRIMITIVE)
	public void setBackupFileSet(String[] backupFileSet)
	{
		this.backupFileSet = backupFileSet;
	}

	public String[] getBackupTablespaceSet()
	{
		return backupTablespaceSet;
	}

	/**
	 * Set up like the files option, with tablespaceSetString as the argument name.
	 */
	@CliParameter(option = "tablespaces", argumentName = "tablespaceSetString", type=CliParameter.Type.PRIMITIVE)
	public void setBackupTablespaceSet(String[] backupTablespaceSet)
	{
		this.backupTablespaceSet = backupTablespaceSet;
	}

	public boolean getIsDataBackupVerify()
	{
		return isDataBackupVerify;
	}

	/**
	 * Binds the same option name, "verify", as the setter in FullBackupInfo, and writes this
	 * class's own field.
	 */
	@CliParameter(option = "verify", argumentName = "isDataBackupVerify")
	public void setDataBackupVerify(boolean isDataBackupVerify)
	{
		this.isDataBackupVerify = isDataBackupVerify;
	}

	public String getTablespaceSetString()
	{
		return tablespaceSetString;
	}

	public void setTablespaceSetString(String tablespaceSetString)
	{
		this.tablespaceSetString = tablespaceSetString;
	}

	public String getDatafileSetString()
	{
		return datafileSetString;
	}

	public void setDatafileSetString(String datafileSetString)
	{
		this.datafileSetString = datafileSetString;
	}
}
