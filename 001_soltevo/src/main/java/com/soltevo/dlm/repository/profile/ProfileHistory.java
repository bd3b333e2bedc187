package com.soltevo.dlm.repository.profile;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;

/**
 * A persisted history record for one operation name, linked to a profile version. Every setter
 * commits immediately through the repository.
 */
public class ProfileHistory implements RepositoryObject {
	
	/**
	 * Logger instance for this class.
	 */
    private static final NALogger logger = NALogger.getLogger(ProfileHistory.class);
    
	/**
	 * Reference to the parent Repository.
	 */
    protected Repository repository;

	/**
	 * Every object that is a member of the persistent data store must have a
	 * reference to its parent Repository, which is used to take care of
	 * book-keeping duties such as managing the two-sided bi-directional
	 * association relationships and automatically issuing commits to the
	 * underlying datastore.
	 * @return The parent Repository that contains this object.
	 */
	@Override
	public Repository getRepository() {
		assert repository != null : "Repository reference was null.";
		return repository;
	}

	/**
	 * Every object that is a member of the persistent data store must have a
	 * settable reference to its parent Repository.
	 */
	@Override
	public void setRepository(Repository repository) {
		this.repository = repository;
	}

	public ProfileHistory() {
	} // method

	public ProfileHistory(Repository repository) {
		this.setRepository(repository);
	}

	public String getOperationName() {
		return operationName;
	}

	public void setOperationName(String aOperationName) {
		operationName = aOperationName;
		getRepository().autoCommit();
	}

	public String getRetentionClass() {
		return retentionClass;
	}

	public void setRetentionClass(String aRetentionClass) {
		retentionClass = aRetentionClass;
		getRepository().autoCommit();
	}

	public int getCount() {
		return count;
	}

	public void setCount(int aCount) {
		count = aCount;
		getRepository().autoCommit();
	}

	public ProfileVersion getProfileVersion() {
	    // The repository is handed to the version before returning it, so its setters can commit.
	    if (this.profileVersion instanceof RepositoryObject && this.profileVersion != null)
	    {
	      RepositoryObject ro = (RepositoryObject)profileVersion;
	      ro.setRepository(this.getRepository());
	    }
	    return profileVersion;
	} // method

	public void setProfileVersion(ProfileVersion aProfileVersion) {
	    if (profileVersion != aProfileVersion) {
	      // The old version is read before it is replaced, so this record can be removed from its
	      // history set. The record is then added to the new version, but only while balancing is
	      // allowed. Passing the same object does nothing and skips the commit.
	      ProfileVersion tmpprofileVersion = this.getProfileVersion();
	      profileVersion = aProfileVersion;
	      if (this.getRepository().isOkToBalance()) {
	        if (tmpprofileVersion != null) {
	          tmpprofileVersion.removeProfileHistory(this);
	        }
	        if (aProfileVersion != null) {
	          aProfileVersion.addProfileHistory(this);
	        }
	      }
	      getRepository().autoCommit();
	    } 
	} // method

	@Override
		public String getId() {
		return id;
	} // method

	private void setId(String id) {
		this.id = id;
	}

	private ProfileVersion profileVersion;
	private String operationName;
	private String retentionClass;
	private int count;
	private String id;
}
