package com.soltevo.dlm.ui.gui.wizards.restore;

import com.soltevo.dlm.api.soap.OperationId;
import com.soltevo.dlm.api.soap.OperationStatus;
import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.ui.facade.SmoFacade;
import com.soltevo.dlm.ui.gui.GuiResultRenderer;
import com.soltevo.dlm.ui.gui.backup.Scope;
import com.soltevo.dlm.ui.gui.wizards.common.CancellableOperationExecutor;

import java.util.Set;

/** Used for storing and querying parameters needed or used for restore operation.
 */
public class RestoreSettings implements CancellableOperationExecutor
{
	/**
	 * These fields are read by executeOperation. The wizard hands this object out as its
	 * OperationExecutor, so the pages fill in exactly what gets executed.
	 */
	private String profileName;
	private String backupLabel;
	private String backupId;
	private Scope scope;
	private PartialType partialType;
	private RecoveryType recoveryType;
	private boolean force;
	/**
	 * Passed unchanged into the SOAP recovery type. It is the only value that separates SCN
	 * recovery from DATE recovery.
	 */
	private String when;
	/**
	 * Raw sets; only their elements are sent, as Object arrays. A null set is sent as null, not as
	 * an empty array.
	 */
	private Set tablespaceSet;
	private Set datafileSet;
	private boolean useBackupControlFiles;
	private OperationId operationID;
	/**
	 * Guards operationID only. The other fields are written by the wizard pages without locking.
	 */
	private Object operationIDLock = new Object();

	/** Gets the backup ID for this restore operation.
	 * @return The backup ID for this restore operation.
	 */
	public String getBackupId()
	{
		return backupId;
	}

	/** Sets the backup ID for this restore operation.
	 * @param backupId The backup ID for this restore operation.
	 */
	public void setBackupId(final String backupId)
	{
		this.backupId = backupId;
	}

	/** Gets the backup label for this restore operation.
	 * @return The backup label for this restore operation.
	 */
	public String getBackupLabel()
	{
		return backupLabel;
	}

	/** Sets the backup label for this restore operation.
	 * @param backupLabel The backup label for this restore operation.
	 */
	public void setBackupLabel(final String backupLabel)
	{
		this.backupLabel = backupLabel;
	}

	/** Returns a set where each element represents a data file to be restored from backup.
	 * Returns <code>null</code> if no data file selection has been made.
	 * @return a set where each element represents a data file to be restored from backup.
	 * @see #setDatafileSet(Set)
	 */
	public Set getDatafileSet()
	{
		return datafileSet;
	}

	/** Sets a set where each element represents a data file to be restored from backup.
	 * @param datafileSet a set where each element represents a data file to be restored from backup.
	 * @see #getDatafileSet()
	 */
	public void setDatafileSet(final Set datafileSet)
	{
		this.datafileSet = datafileSet;
	}

	/** Returns a set where each element represents a tablespace that is to be restored from backup.
	 * Returns <code>null</code> if no tablespace selection has been made.
	 * @return a set where each element represents a tablespace that is to be restored from backup.
	 * @see #setTablespaceSet(Set)
	 */
	public Set getTablespaceSet()
	{
		return tablespaceSet;
	}

	/** Sets a set where each element represents a tablespace that is to be restored from backup.
	 * @param tablespaceSet a set where each element represents a tablespace that is to be restored from backup.
	 * @see #getTablespaceSet()
	 */
	public void setTablespaceSet(final Set tablespaceSet)
	{
		this.tablespaceSet = tablespaceSet;
	}

	/**
	 * Gets the value of "when".
	 * @return the value of "when".
	 * @see #setWhen(String)
	 * @see #getRecoveryType()
	 */
	public String getWhen()
	{
		return when;
	}

	/**
	 * Sets the value of "when".
	 * @param when the value of "when".
	 * @see #getWhen()
	 */
	public void setWhen(final String when)
	{
		this.when = when;
	}

	/** Gets the value of the <i>force</i> flag.
	 * @return <code>true</code> if the restore is to be forced, <code>false</code> otherwise.
	 * @see #setForce(boolean)
	 */
	public boolean isForce()
	{
		return force;
	}

	/** Sets the value of the <i>force</i> flag.
	 * @param force <code>true</code> if the restore is to be forced, <code>false</code> otherwise.
	 * @see #isForce()
	 */
	public void setForce(final boolean force)
	{
		this.force = force;
	}

	/**
	 * Gets the name of the profile to be used for the operation.
	 * @return the name of the profile to be used for the operation.
	 * @see #setProfileName(String)
	 */
	public String getProfileName()
	{
		return profileName;
	}

	/**
	 * Sets the name of the profile to be used for the operation.
	 * @param profileName the name of the profile to be used for the operation.
	 * @see #getProfileName()
	 */
	public void setProfileName(final String profileName)
	{
		this.profileName = profileName;
	}

	/** Gets the scope of the restore, specified by one of the enumerated values of {@link Scope}.
	 * @return the scope of the restore, specified by one of the enumerated values of {@link Scope}.
	 * @see #setScope(Scope)
	 */
	public Scope getScope()
	{
		return scope;
	}

	/** Sets the scope of the restore, specified by one of the enumerated values of {@link Scope}.
	 * @param scope the scope of the restore, specified by one of the enumerated values of {@link Scope}.
	 * @see #getScope()
	 */
	public void setScope(final Scope scope)
	{
		this.scope = scope;
	}

	/**
	 * Gets "partial type" property, which applies to only when partial restore is to be done.
	 * @return type of partial restore to be performed, specified by one of the enumerated values of {@link PartialType}.
	 * @see #setPartialType(PartialType)
	 */
	public PartialType getPartialType()
	{
		return partialType;
	}

	/**
	 * Sets "partial type" property, which applies to only when partial restore (selective by table space or by file) is to be done.
	 * @param partialType type of partial restore to be performed, specified by one of the enumerated values of {@link PartialType}.
	 * @see #getPartialType()
	 */
	public void setPartialType(final PartialType partialType)
	{
		this.partialType = partialType;
	}

	/** Gets the type of recovery to be performed for this operation.
	 * @return one of the enumerated values of {@link RecoveryType} representing the type of recovery for this restore operation.
	 * @see #setRecoveryType(RecoveryType)
	 */
	public RecoveryType getRecoveryType()
	{
		return recoveryType;
	}

	/**
	 * Sets the type of recovery to be performed for this operation.
	 * @param recoveryType one of the enumerated values of {@link RecoveryType} representing the type of recovery for this restore operation.
	 * @see #getRecoveryType()
	 */
	public void setRecoveryType(final RecoveryType recoveryType)
	{
		this.recoveryType = recoveryType;
	}

	/**
	 * API method for executing the restore operation based on the parameters specified in the settings.
	 * @param smoFacade The SmoFacade using which the operation will be executed.
	 * @return the status of the restore operation, <code>null</code> if it could not be obtained.
	 * @see com.soltevo.dlm.ui.gui.wizards.common.CancellableOperationExecutor#executeOperation(com.soltevo.dlm.ui.facade.SmoFacade)
	 */
	public SMOResult executeOperation(final SmoFacade smoFacade)
	{
		OperationStatus result = null;
		// Cleared first so another thread never sees the ID of a previous run while this restore
		// is being started.
		setOperationID(null);

		final Object[] tableSpaces = tablespaceSet != null ? tablespaceSet.toArray(new Object[0]) : null;
		final Object[] dataFiles = datafileSet != null ? datafileSet.toArray(new Object[0]) : null;
		com.soltevo.dlm.api.soap.RecoveryType rType = null;

		// Manual recovery sends a null recovery type. Any other type sends both log flags, "when"
		// and the control file flag.
		if (!recoveryType.isManual())
		{
			rType = new com.soltevo.dlm.api.soap.RecoveryType(recoveryType.isAllLogs(), recoveryType.isNoLogs(), when, useBackupControlFiles);
		}

		// The scope becomes two flags. A partial scope sets neither, and then only the non-null
		// set of data files or tablespaces says what to restore.
		final SMOResult smoResult = smoFacade.startRestore(profileName, backupLabel, backupId,
				dataFiles, tableSpaces, scope.isControlFiles(), rType, scope.isFull(), force);
		// Published right after the start call, before the log is tailed and the status fetched,
		// so getOperationID can return it during those calls.
		setOperationID(smoResult.getOperationId());
		smoFacade.tailLog(profileName, smoResult);

		try
		{
			// If fetching or rendering the status throws SmoException, the exception is rendered
			// instead and the method returns null.
			result = smoFacade.getStatus(profileName, smoResult.getOperationId());
			smoFacade.getResultRenderer().render(result);
		}
		catch (final SmoException e)
		{
			((GuiResultRenderer) smoFacade.getResultRenderer()).render(e);
		}

		return result;
	}

	/** Determines if control files from the backup are to be used for recovery process.
	 * @return <code>true</code> if control files from the backup are to be used for recovery process.
	 * @see #setUseBackupControlFiles(boolean)
	 **/
	public boolean isUseBackupControlFiles()
	{
		return useBackupControlFiles;
	}

	/** Sets a flag that makes control files from the backup to be used for recovery process.
	 * @param useBackupControlFiles set it to <code>true</code> if control files from the backup are to be used for recovery process.
	 * @see #isUseBackupControlFiles()
	 */
	public void setUseBackupControlFiles(final boolean useBackupControlFiles)
	{
		this.useBackupControlFiles = useBackupControlFiles;
	}

	/**
	 * Returns the operationID for this restore operation.
	 * The operationID is set once executeOperation has started the restore.
	 * Note that this can be a cross-thread call, so access is synchronized.
	 *
	 * @return The operationID for the current restore operation.
	 */
	public OperationId getOperationID()
	{
		// Read under the same lock as setOperationID, so a caller on another thread sees the
		// latest value written.
		OperationId retVal = null;
		synchronized (operationIDLock)
		{
			retVal = operationID;
		}
		return retVal;
	}

	/**
	 * Sets the current operationID. Once executeOperation() has been invoked and the operationId has been
	 * returned by the service, the operationId will be set on this object by the executeOperation method.
	 *
	 * @param operationID
	 * the operationID to set
	 */
	public void setOperationID(final OperationId operationID)
	{
		synchronized (operationIDLock)
		{
			this.operationID = operationID;
		}
	}
}
