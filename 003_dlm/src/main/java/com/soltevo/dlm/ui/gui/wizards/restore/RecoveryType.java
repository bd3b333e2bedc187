package com.soltevo.dlm.ui.gui.wizards.restore;

/** The types of recovery supported by the Sumo server. These are used by the restore wizard to specify the type of recovery to be done during restore operation.
 */
public enum RecoveryType
{
	/** Enumerated value that represents 'Manual' recovery.
	 */
	MANUAL,

	/** Enumerated value that represents 'No logs' recovery.
	 */
	NO_LOGS,

	/** Enumerated value that represents 'All logs' recovery.
	 */
	ALL_LOGS,

	/** Enumerated value that represents 'SCN' recovery.
	 */
	SCN,

	/** Enumerated value that represents 'Date' recovery.
	 */
	DATE;

	/** Finds if this represents 'Manual' recovery type.
	 * @return <code>true</code> if this represents 'Manual' recovery type, <code>false</code> otherwise.
	 */
	public boolean isManual()
	{
		// MANUAL is the one value for which RestoreSettings.executeOperation sends no recovery
		// parameters; every other value builds one.
		return this == MANUAL;
	}

	/** Finds if this represents 'No logs' recovery type.
	 * @return <code>true</code> if this represents 'No logs' recovery type, <code>false</code> otherwise.
	 */
	public boolean isNoLogs()
	{
		// NO_LOGS and ALL_LOGS each set one of the two boolean flags of the SOAP recovery type.
		return this == NO_LOGS;
	}

	/** Finds if this represents 'All logs' recovery type.
	 * @return <code>true</code> if this represents 'All logs' recovery type, <code>false</code> otherwise.
	 */
	public boolean isAllLogs()
	{
		return this == ALL_LOGS;
	}

	/** Finds if this represents point in time recovery by specifying SCN.
	 * @return <code>true</code> if this represents 'SCN' recovery type, <code>false</code> otherwise.
	 */
	public boolean isScn()
	{
		// SCN and DATE both leave those flags false, so what separates them on the wire is only
		// the value of "when".
		return this == SCN;
	}

	/** Finds if this represents point in time recovery by specifying date.
	 * @return <code>true</code> if this represents 'Date' recovery type, <code>false</code> otherwise.
	 */
	public boolean isDate()
	{
		return this == DATE;
	}
}
