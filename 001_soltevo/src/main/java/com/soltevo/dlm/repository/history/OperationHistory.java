package com.soltevo.dlm.repository.history;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.repository.profile.ProfileVersion;

import java.util.Date;

/**
 * Persistent record of one operation run. Every setter stores the field and then calls autoCommit,
 * so a repository must be attached before any setter is used.
 */
public class OperationHistory implements RepositoryObject
{
	private static final NALogger logger = NALogger.getLogger(OperationHistory.class);
	// cascading repository reference
	protected Repository repository;
	@Override
	public Repository getRepository()
	{
		// This check only runs when assertions are enabled. Otherwise null is returned, and the
		// caller's autoCommit or isOkToBalance call throws NullPointerException.
		assert(repository != null) : "Repository reference was null.";
		return repository;
	}
	@Override
	public void setRepository(Repository repository)
	{
		this.repository = repository;
	}

	/**
	 * Leaves the repository unset, so setRepository must be called before any setter or
	 * setProfileVersion.
	 */
	public OperationHistory()
	{
		
	}
	public OperationHistory(Repository repository)
	{
		setRepository(repository);
	}

	// core fields
	/**
	 * Reference: Existence depends on  ProfileVersion
	 * Information about the operation this instance is beinging accessed was run against.
	 */
	private ProfileVersion profileVersion;
	
	/**
	 * Generic field.  
	 */
	private String operationName;
	
	/**
	 * Non-unique value.  Used to automatically group operation related data together, but can be added to later
	 */
	private String operationId;
	
	/**
	 * Start time of this operation
	 */
	private Date startTime;
	
	/**
	 * End time of this operation
	 */
	private Date endTime;
	
	/**
	 * Some sort of status for this operation.
	 */
	private String status;
	
	/**
	 * User that is on the client side, which invoked this operation.
	 */
	private String clientUser;
	
	/**
	 * Effective user that the operation ran as, possibly a different user (often root) in the context of privledged operaions.
	 */
	private String effectiveUser;
	
	/**
	 * Database SID associated with this invokation.
	 */
	private String dbSID;
	
	/**
	 * SMO Version (protection recipe version) associated with this invokation.
	 */
	private String smoVersion;
	
	/**
	 * Unique connection string required to find the repository later, accessed by this operation.
	 */
	private String repoConnection;
	
	/**
	 * Version of repo database at the time of this operation.
	 */
	private int repoVersion;
	
	/**
	 * Profile Name that this operation is being run against.
	 */
	private String profileRunAgainst;
	
	/**
	 * Host Machine this operation was run upon.
	 */
	private String hostRunUpon;
	
	/**
	 * Generic field that can be used
	 */
	private String label;
	
	/**
	 * Generic field to provide operation specific serialized data
	 */
	private String operationSpecificValues;
	
	/**
	 * Read-only persistent surrogate primary key identifier
	 * @return The surrogate identifier of this entity.
	 */
	@Override
	public String getId()
	{
		return this.id;
	}

	/**
	 * Read-only persistent surrogate primary key identifier
	 * @param id The new surrogate identifier for this entity.
	 * 
	 */
	private void setId(String id)
	{
		// Private, so the identifier cannot be changed through this class's public methods.
		this.id = id;
	}
	/**
	 * Non editable surrogate primary key identifier.
	 */
	private String id;

	// Persistent Property Accessors
	public String getSmoVersion()
	{
		return smoVersion;
	}

	/**
	 * Each setter calls autoCommit on its own, so filling in five fields calls it five times.
	 */
	public void setSmoVersion(
			String aSmoVersion)
	{
		smoVersion = aSmoVersion;
		getRepository().autoCommit();
	}

	public String getRepoConnection()
	{
		return repoConnection;
	}

	public void setRepoConnection(
			String aRepoConnection)
	{
		repoConnection = aRepoConnection;
		getRepository().autoCommit();
	}

	public String getOperationName()
	{
		return operationName;
	}

	public void setOperationName(
			String aOperationName)
	{
		operationName = aOperationName;
		getRepository().autoCommit();
	}

	public String getEffectiveUser()
	{
		return effectiveUser;
	}

	public void setEffectiveUser(
			String aEffectiveUser)
	{
		effectiveUser = aEffectiveUser;
		getRepository().autoCommit();
	}

	public String getClientUser()
	{
		return clientUser;
	}

	public void setClientUser(
			String aClientUser)
	{
		clientUser = aClientUser;
		getRepository().autoCommit();
	}

	public String getStatus()
	{
		return status;
	}

	public void setStatus(
			String aStatus)
	{
		status = aStatus;
		getRepository().autoCommit();
	}

	public Date getEndTime()
	{
		return endTime;
	}

	public void setEndTime(
			Date aEndTime)
	{
		endTime = aEndTime;
		getRepository().autoCommit();
	}

	public String getHostRunUpon()
	{
		return hostRunUpon;
	}

	public void setHostRunUpon(
			String aHostRunUpon)
	{
		hostRunUpon = aHostRunUpon;
		getRepository().autoCommit();
	}

	public String getOperationId()
	{
		return operationId;
	}

	public void setOperationId(
			String aOperationId)
	{
		operationId = aOperationId;
		getRepository().autoCommit();
	}

	public String getProfileRunAgainst()
	{
		return profileRunAgainst;
	}

	public void setProfileRunAgainst(
			String aProfileRunAgainst)
	{
		profileRunAgainst = aProfileRunAgainst;
		getRepository().autoCommit();
	}

	public int getRepoVersion()
	{
		return repoVersion;
	}

	public void setRepoVersion(
			int aRepoVersion)
	{
		repoVersion = aRepoVersion;
		getRepository().autoCommit();
	}

	public String getLabel()
	{
		return label;
	}

	public void setLabel(
			String aLabel)
	{
		label = aLabel;
		getRepository().autoCommit();
	}

	public String getDbSID()
	{
		return dbSID;
	}

	public void setDbSID(
			String aDbSID)
	{
		dbSID = aDbSID;
		getRepository().autoCommit();
	}

	public String getOperationSpecificValues()
	{
		return operationSpecificValues;
	}

	public void setOperationSpecificValues(
			String aOperationSpecificValues)
	{
		operationSpecificValues = aOperationSpecificValues;
		getRepository().autoCommit();
	}

	public Date getStartTime()
	{
		return startTime;
	}

	public void setStartTime(
			Date aStartTime)
	{
		startTime = aStartTime;
		getRepository().autoCommit();
	}

	// Reference Accessors
	public ProfileVersion getProfileVersion()
	{
		// assure that the session for a persistent version is the right one, if possible
		if ((profileVersion != null) && (profileVersion instanceof RepositoryObject))
		{
			((RepositoryObject)profileVersion).setRepository(getRepository());
		}
		return profileVersion;
	}

	public void setProfileVersion(
			ProfileVersion aProfileVersion)
	{
		// Identity comparison. Passing the instance already held returns without balancing or
		// calling autoCommit.
		if (profileVersion != aProfileVersion)
		{
			// Read through the getter, which also points the old version at this repository before
			// removeOperationHistory is called on it.
			ProfileVersion tmpProfileVersion = getProfileVersion();
			// Assigned before the other side is touched, so any call back into this setter from
			// removeOperationHistory or addOperationHistory sees the new value and stops at the
			// identity check.
			profileVersion = aProfileVersion;
			// When balancing is off, only this side changes, and the ProfileVersion collections
			// are left as they were.
			if (getRepository().isOkToBalance())
			{
				if (tmpProfileVersion != null)
				{
					tmpProfileVersion.removeOperationHistory(this);
				}
				if (aProfileVersion != null)
				{
					aProfileVersion.addOperationHistory(this);
				}
			}
			// Runs whether or not the inverse side was updated, but only when the reference
			// actually changed.
			getRepository().autoCommit();
		}
	}
	
}
