/*
 * A fixed set of file kinds stored as persistent string enums, each with a constant name and a
 * code in which underscores become spaces. The is* tests use the equals inherited from
 * PersistentStringEnum rather than identity. toOracleFileType maps those kinds that have an Oracle
 * file type and returns null for the rest.
 */
package com.soltevo.dlm.repository.database;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.PersistentStringEnum;
import com.soltevo.oracle.database.OracleFileType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class FileContainerType extends PersistentStringEnum
{
	private static final NALogger logger = NALogger.getLogger(FileContainerType.class);

	/**
	 * The first argument is the constant's name and the second is its code; kinds with several
	 * words use a space in the code, for example "REDO LOG".
	 */
	public static final FileContainerType REDO_LOG = new FileContainerType("REDO_LOG", "REDO LOG");
	public static final FileContainerType UNDO_LOG = new FileContainerType("UNDO_LOG", "UNDO LOG");
	public static final FileContainerType CONTROL = new FileContainerType("CONTROL", "CONTROL");
	public static final FileContainerType ARCHIVED_LOG = new FileContainerType("ARCHIVED_LOG", "ARCHIVED LOG");
	public static final FileContainerType DATA = new FileContainerType("DATA", "DATA");
	public static final FileContainerType PARAMETER = new FileContainerType("PARAMETER", "PARAMETER");
	public static final FileContainerType BACKUP_CONTROL = new FileContainerType("BACKUP_CONTROL", "BACKUP CONTROL");
	public static final FileContainerType HOST = new FileContainerType("HOST", "HOST");
	public static final FileContainerType TEMPORARY = new FileContainerType("TEMPORARY", "TEMPORARY");

        public boolean isRedoLog()
	{
		return this.equals(REDO_LOG);
	}

	public boolean isUndoLog()
	{
		return this.equals(UNDO_LOG);
	}

	public boolean isControl()
        {
		return this.equals(CONTROL);
	}

	public boolean isArchivedLog()
        {
		return this.equals(ARCHIVED_LOG);
	}

	public boolean isData()
        {
		return this.equals(DATA);
	}

	public boolean isParameter()
        {
		return this.equals(PARAMETER);
	}

	public boolean isBackupControl()
        {
		return this.equals(BACKUP_CONTROL);
	}

	public boolean isHost()
        {
		return this.equals(HOST);
	}

	public boolean isTemporary()
        {
		return this.equals(TEMPORARY);
	}

	/**
	 * JAXB with field access needs a no-argument constructor to create an instance before it fills
	 * the fields.
	 */
	public FileContainerType()
        {
	}

	public FileContainerType(String name, String enumCode)
	{
		super(name, enumCode);
	}
	   
		/**
		 * CONTROL and BACKUP_CONTROL both map to CONTROLFILE. UNDO_LOG, HOST and TEMPORARY reach
		 * the final branch and give null, so callers must handle a null result.
		 */
		public OracleFileType toOracleFileType()
		{
			if (isData())
			{
				return OracleFileType.DATAFILE;
			}
			else if (isControl() || isBackupControl())
			{
				return OracleFileType.CONTROLFILE;
			}
			else if (isParameter())
			{
				return OracleFileType.PARAMETERFILE;
			}
			else if (isArchivedLog())
			{
				return OracleFileType.ARCHIVELOG;
			}
			else if (isRedoLog())
			{
				return OracleFileType.ONLINELOG;
			}
			else
			{
				return null;
			}
		}
}
