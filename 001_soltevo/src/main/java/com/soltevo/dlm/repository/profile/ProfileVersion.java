/*
 * Holds one version of a profile's configuration: target database, RMAN, host and ASM credentials,
 * data and archive log datasets, archive log settings, a notification, retention policies, profile
 * and operation history, the operation cycles run against it, and the cycle that produced it.
 * Single links follow one pattern: skip if it is the same object, read the old partner, store the
 * new one, and while isOkToBalance call the back-reference setters on old and new, then
 * autoCommit. Collections use add and remove guarded by contains, with the same balancing. Getters
 * pass this version's repository into whatever they return.
 */
package com.soltevo.dlm.repository.profile;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.repository.history.OperationHistory;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.processing.ProfileOperationCycle;
import com.soltevo.oracle.platform.OracleEnvironment;
import com.soltevo.oracle.platform.OraclePlatform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ProfileVersion implements RepositoryObject {

	private static final NALogger logger = NALogger.getLogger(ProfileVersion.class);

	/**
	 * Passed to every linked object through the getters; it must be set before any setter.
	 */
	protected Repository repository;

	public Repository getRepository() {
		assert repository != null : "Repository reference was null.";
		return this.repository;
	}

	public void setRepository(Repository repository) {
		this.repository = repository;
	}

	private TargetDatabaseCredential targetDatabaseCredential;

	/**
	 * Cycles that used this version as input, linked back by setInputProfileVersion.
	 * Profile.getRunningOperations scans this set.
	 */
	private Set<OperationCycle> operationsPerformed = new HashSet<>();

	private ProfileNotification profileNotification;

	private Dataset dataset;

	private Set<RetentionPolicy> retentionPolicys = new HashSet<>();

	/**
	 * The owning profile. setForProfile and Profile.addVersion keep it in step with that profile's
	 * version list.
	 */
	private Profile forProfile;

	private HostCredential oracleHostCredential;

	/**
	 * The cycle that produced this version, linked back through setOutputProfileVersion rather
	 * than through operationsPerformed.
	 */
	private ProfileOperationCycle instantiatedBy;

	private RMANDatabaseCredential rmanCredential;

	private java.util.Date dateCreated;

	private ArchivelogSettings archivelogSettings;

	private ArchivelogDataset archivelogDataset;

	private ASMInstanceCredential asmInstanceCredential;

	private Set<ProfileHistory> profileHistory = new HashSet<>();

	private Set<OperationHistory> operationHistory = new HashSet<>();

	private String id;

	/**
	 * Leaves repository null; setRepository must follow before any setter.
	 */
	public ProfileVersion() {
		super();
	}

	public ProfileVersion(Repository repository) {
		setRepository(repository);
	}

	public TargetDatabaseCredential getTargetDatabaseCredential() {
		if (this.targetDatabaseCredential != null && this.targetDatabaseCredential instanceof RepositoryObject) {
			RepositoryObject o = (RepositoryObject) this.targetDatabaseCredential;
			o.setRepository(getRepository());
		}
		return this.targetDatabaseCredential;
	}

	public void setTargetDatabaseCredential(TargetDatabaseCredential aTargetDatabaseCredential) {
		// Compared by identity, so assigning the same credential again does nothing. The previous
		// credential is fetched first so it can receive setTargetDBProfileVersion(null) once the
		// new one is stored.
		if (this.targetDatabaseCredential != aTargetDatabaseCredential) {
			TargetDatabaseCredential tmpTargetDatabaseCredential = getTargetDatabaseCredential();
			this.targetDatabaseCredential = aTargetDatabaseCredential;
			if (getRepository().isOkToBalance()) {
				if (tmpTargetDatabaseCredential != null) {
					tmpTargetDatabaseCredential.setTargetDBProfileVersion(null);
				}
				if (aTargetDatabaseCredential != null) {
					aTargetDatabaseCredential.setTargetDBProfileVersion(this);
				}
			}
			getRepository().autoCommit();
		}
	}

	public ProfileNotification getProfileNotification() {
		if (this.profileNotification != null && this.profileNotification instanceof RepositoryObject) {
			RepositoryObject o = (RepositoryObject) this.profileNotification;
			o.setRepository(getRepository());
		}
		return this.profileNotification;
	}

	public void setProfileNotification(ProfileNotification aProfileNotification) {
		if (this.profileNotification != aProfileNotification) {
			// For a notification n with no version yet, n.setProfileVersion(this) stores this and
			// calls back into this method. The call back finds n already stored and returns.
			ProfileNotification tmpProfileNotification = getProfileNotification();
			this.profileNotification = aProfileNotification;
			if (getRepository().isOkToBalance()) {
				if (tmpProfileNotification != null) {
					tmpProfileNotification.setProfileVersion(null);
				}
				if (aProfileNotification != null) {
					aProfileNotification.setProfileVersion(this);
				}
			}
			getRepository().autoCommit();
		}
	}

	public ProfileOperationCycle getInstantiatedBy() {
		if (this.instantiatedBy != null && this.instantiatedBy instanceof RepositoryObject) {
			RepositoryObject o = (RepositoryObject) this.instantiatedBy;
			o.setRepository(getRepository());
		}
		return this.instantiatedBy;
	}

	public void setInstantiatedBy(ProfileOperationCycle aInstantiatedBy) {
		// The previous cycle is read before overwriting so its output version can be set to null;
		// the new cycle gets this version as its output.
		if (this.instantiatedBy != aInstantiatedBy) {
			ProfileOperationCycle tmpInstantiatedBy = getInstantiatedBy();
			this.instantiatedBy = aInstantiatedBy;
			if (getRepository().isOkToBalance()) {
				if (tmpInstantiatedBy != null) {
					tmpInstantiatedBy.setOutputProfileVersion(null);
				}
				if (aInstantiatedBy != null) {
					aInstantiatedBy.setOutputProfileVersion(this);
				}
			}
			getRepository().autoCommit();
		}
	}

	public Set<RetentionPolicy> getRetentionPolicys() {
		// Returns the live set after giving each policy this repository; the null check covers a
		// null set installed by setRetentionPolicys.
		if (this.retentionPolicys != null) {
			for (RetentionPolicy listElement : this.retentionPolicys) {
				listElement.setRepository(getRepository());
			}
		}
		return this.retentionPolicys;
	}

	public void addRetentionPolicy(RetentionPolicy aRetentionPolicy) {
		// A policy already present is ignored, with no balancing and no commit.
		if (!this.retentionPolicys.contains(aRetentionPolicy)) {
			this.retentionPolicys.add(aRetentionPolicy);
			if (getRepository().isOkToBalance()) {
				aRetentionPolicy.setProfileVersion(this);
			}
			getRepository().autoCommit();
		}
	}

	public void removeRetentionPolicy(RetentionPolicy aRetentionPolicy) {
		if (this.retentionPolicys.contains(aRetentionPolicy)) {
			this.retentionPolicys.remove(aRetentionPolicy);
			if (getRepository().isOkToBalance()) {
				aRetentionPolicy.setProfileVersion(null);
			}
			getRepository().autoCommit();
		}
	}

	/**
	 * Replaces the set without balancing or committing.
	 */
	public void setRetentionPolicys(Set<RetentionPolicy> aRetentionPolicys) {
		this.retentionPolicys = aRetentionPolicys;
	}

	public Dataset getDataset() {
		if (this.dataset != null && this.dataset instanceof RepositoryObject) {
			RepositoryObject o = (RepositoryObject) this.dataset;
			o.setRepository(getRepository());
		}
		return this.dataset;
	}

	public void setDataset(Dataset aDataset) {
		// Same single-link pattern: the old dataset is read before overwriting so its profile
		// version can be set to null.
		if (this.dataset != aDataset) {
			Dataset tmpDataset = getDataset();
			this.dataset = aDataset;
			if (getRepository().isOkToBalance()) {
				if (tmpDataset != null) {
					tmpDataset.setProfileVersion(null);
				}
				if (aDataset != null) {
					aDataset.setProfileVersion(this);
				}
			}
			getRepository().autoCommit();
		}
	}

	public Profile getForProfile() {
		if (this.forProfile != null && this.forProfile instanceof RepositoryObject) {
			RepositoryObject o = (RepositoryObject) this.forProfile;
			o.setRepository(getRepository());
		}
		return this.forProfile;
	}

	public void setForProfile(Profile aForProfile) {
		// For a version with no profile yet, setForProfile(B) stores B and calls
		// B.addVersion(this). That call appends this version, which becomes B's current version,
		// and its call back here finds B already stored.
		if (this.forProfile != aForProfile) {
			Profile tmpForProfile = getForProfile();
			this.forProfile = aForProfile;
			if (getRepository().isOkToBalance()) {
				if (tmpForProfile != null) {
					tmpForProfile.removeVersion(this);
				}
				if (aForProfile != null) {
					aForProfile.addVersion(this);
				}
			}
			getRepository().autoCommit();
		}
	}

	public java.util.Date getDateCreated() {
		return this.dateCreated;
	}

	public void setDateCreated(java.util.Date aDateCreated) {
		// Commits right after storing, like the other setters.
		this.dateCreated = aDateCreated;
		getRepository().autoCommit();
	}

	public HostCredential getOracleHostCredential() {
		if (this.oracleHostCredential != null && this.oracleHostCredential instanceof RepositoryObject) {
			RepositoryObject o = (RepositoryObject) this.oracleHostCredential;
			o.setRepository(getRepository());
		}
		return this.oracleHostCredential;
	}

	public void setOracleHostCredential(HostCredential aOracleHostCredential) {
		if (this.oracleHostCredential != aOracleHostCredential) {
			HostCredential tmpOracleHostCredential = getOracleHostCredential();
			this.oracleHostCredential = aOracleHostCredential;
			if (getRepository().isOkToBalance()) {
				if (tmpOracleHostCredential != null) {
					tmpOracleHostCredential.setHostProfileVersion(null);
				}
				if (aOracleHostCredential != null) {
					aOracleHostCredential.setHostProfileVersion(this);
				}
			}
			getRepository().autoCommit();
		}
	}

	public Set<OperationCycle> getOperationsPerformed() {
		// Returns the live set, which Profile.getRunningOperations iterates.
		if (this.operationsPerformed != null) {
			for (OperationCycle listElement : this.operationsPerformed) {
				listElement.setRepository(getRepository());
			}
		}
		return this.operationsPerformed;
	}

	public void addOperationsPerformed(OperationCycle aOperationsPerformed) {
		// A cycle already present is ignored; a new one gets this version as its input version
		// while balancing is on.
		if (!this.operationsPerformed.contains(aOperationsPerformed)) {
			this.operationsPerformed.add(aOperationsPerformed);
			if (getRepository().isOkToBalance()) {
				aOperationsPerformed.setInputProfileVersion(this);
			}
			getRepository().autoCommit();
		}
	}

	public void removeOperationsPerformed(OperationCycle aOperationsPerformed) {
		// A removed cycle has its input version set to null while balancing is on.
		if (this.operationsPerformed.contains(aOperationsPerformed)) {
			this.operationsPerformed.remove(aOperationsPerformed);
			if (getRepository().isOkToBalance()) {
				aOperationsPerformed.setInputProfileVersion(null);
			}
			getRepository().autoCommit();
		}
	}

	public void setOperationsPerformed(Set<OperationCycle> aOperationsPerformed) {
		this.operationsPerformed = aOperationsPerformed;
	}

	public RMANDatabaseCredential getRmanCredential() {
		if (this.rmanCredential != null && this.rmanCredential instanceof RepositoryObject) {
			RepositoryObject o = (RepositoryObject) this.rmanCredential;
			o.setRepository(getRepository());
		}
		return this.rmanCredential;
	}

	public void setRmanCredential(RMANDatabaseCredential aRmanCredential) {
		// Setting this to null makes isRmanUsed return false.
		if (this.rmanCredential != aRmanCredential) {
			RMANDatabaseCredential tmpRmanCredential = getRmanCredential();
			this.rmanCredential = aRmanCredential;
			if (getRepository().isOkToBalance()) {
				if (tmpRmanCredential != null) {
					tmpRmanCredential.setRmanDBProfileVersion(null);
				}
				if (aRmanCredential != null) {
					aRmanCredential.setRmanDBProfileVersion(this);
				}
			}
			getRepository().autoCommit();
		}
	}

	public ArchivelogSettings getArchivelogSettings() {
		if (this.archivelogSettings != null && this.archivelogSettings instanceof RepositoryObject) {
			RepositoryObject o = (RepositoryObject) this.archivelogSettings;
			o.setRepository(getRepository());
		}
		return this.archivelogSettings;
	}

	public void setArchivelogSettings(ArchivelogSettings aArchivelogSettings) {
		if (this.archivelogSettings != aArchivelogSettings) {
			ArchivelogSettings tmpArchivelogSettings = getArchivelogSettings();
			this.archivelogSettings = aArchivelogSettings;
			if (getRepository().isOkToBalance()) {
				if (tmpArchivelogSettings != null) {
					tmpArchivelogSettings.setProfileVersion(null);
				}
				if (aArchivelogSettings != null) {
					aArchivelogSettings.setProfileVersion(this);
				}
			}
			getRepository().autoCommit();
		}
	}

	public ArchivelogDataset getArchivelogDataset() {
		if (this.archivelogDataset != null && this.archivelogDataset instanceof RepositoryObject) {
			RepositoryObject o = (RepositoryObject) this.archivelogDataset;
			o.setRepository(getRepository());
		}
		return this.archivelogDataset;
	}

	public void setArchivelogDataset(ArchivelogDataset aArchivelogDataset) {
		if (this.archivelogDataset != aArchivelogDataset) {
			ArchivelogDataset tmpArchivelogDataset = getArchivelogDataset();
			this.archivelogDataset = aArchivelogDataset;
			if (getRepository().isOkToBalance()) {
				if (tmpArchivelogDataset != null) {
					tmpArchivelogDataset.setArchivelogProfileVersion(null);
				}
				if (aArchivelogDataset != null) {
					aArchivelogDataset.setArchivelogProfileVersion(this);
				}
			}
			getRepository().autoCommit();
		}
	}

	public ASMInstanceCredential getAsmInstanceCredential() {
		if (this.asmInstanceCredential != null && this.asmInstanceCredential instanceof RepositoryObject) {
			RepositoryObject o = (RepositoryObject) this.asmInstanceCredential;
			o.setRepository(getRepository());
		}
		return this.asmInstanceCredential;
	}

	public void setAsmInstanceCredential(ASMInstanceCredential aAsmInstanceCredential) {
		if (this.asmInstanceCredential != aAsmInstanceCredential) {
			ASMInstanceCredential tmpAsmInstanceCredential = getAsmInstanceCredential();
			this.asmInstanceCredential = aAsmInstanceCredential;
			if (getRepository().isOkToBalance()) {
				if (tmpAsmInstanceCredential != null) {
					tmpAsmInstanceCredential.setAsmProfileVersion(null);
				}
				if (aAsmInstanceCredential != null) {
					aAsmInstanceCredential.setAsmProfileVersion(this);
				}
			}
			getRepository().autoCommit();
		}
	}

	/**
	 * Profile.getProfileHistory scans this set for a matching operation name.
	 */
	public Set<ProfileHistory> getProfileHistory() {
		if (this.profileHistory != null) {
			for (ProfileHistory listElement : this.profileHistory) {
				listElement.setRepository(getRepository());
			}
		}
		return this.profileHistory;
	}

	public void addProfileHistory(ProfileHistory aProfileHistory) {
		// A duplicate entry is ignored, with no balancing and no commit.
		if (!this.profileHistory.contains(aProfileHistory)) {
			this.profileHistory.add(aProfileHistory);
			if (getRepository().isOkToBalance()) {
				aProfileHistory.setProfileVersion(this);
			}
			getRepository().autoCommit();
		}
	}

	public void removeProfileHistory(ProfileHistory aProfileHistory) {
		if (this.profileHistory.contains(aProfileHistory)) {
			this.profileHistory.remove(aProfileHistory);
			if (getRepository().isOkToBalance()) {
				aProfileHistory.setProfileVersion(null);
			}
			getRepository().autoCommit();
		}
	}

	/**
	 * Replaces the set without balancing or committing.
	 */
	public void setProfileHistory(Set<ProfileHistory> aProfileHistory) {
		this.profileHistory = aProfileHistory;
	}

	public Set<OperationHistory> getOperationHistory() {
		if (this.operationHistory != null) {
			for (OperationHistory listElement : this.operationHistory) {
				listElement.setRepository(getRepository());
			}
		}
		return this.operationHistory;
	}

	public void addOperationHistory(OperationHistory aOperationHistory) {
		// A duplicate entry is ignored; a new one gets this version as its profile version while
		// balancing is on.
		if (!this.operationHistory.contains(aOperationHistory)) {
			this.operationHistory.add(aOperationHistory);
			if (getRepository().isOkToBalance()) {
				aOperationHistory.setProfileVersion(this);
			}
			getRepository().autoCommit();
		}
	}

	public void removeOperationHistory(OperationHistory aOperationHistory) {
		if (this.operationHistory.contains(aOperationHistory)) {
			this.operationHistory.remove(aOperationHistory);
			if (getRepository().isOkToBalance()) {
				aOperationHistory.setProfileVersion(null);
			}
			getRepository().autoCommit();
		}
	}

	/**
	 * Replaces the set without balancing or committing.
	 */
	public void setOperationHistory(Set<OperationHistory> aOperationHistory) {
		this.operationHistory = aOperationHistory;
	}

	public String getId() {
		return this.id;
	}

	private void setId(String id) {
		this.id = id;
	}

	public boolean isRmanUsed() {
		// True exactly when an RMAN credential is linked. It reads the field, so no repository is
		// needed.
		return this.rmanCredential != null;
	}

	/***
	 * Returns the Oracle environment based on this ProfileVersion's [target] TDC.
	 */
	public OracleEnvironment getTargetDbOracleEnvironment(OraclePlatform oraclePlatform) {
		// Throws NullPointerException when no target database credential is linked; otherwise the
		// platform discovers the environment from the credential's SID and database name.
		return oraclePlatform.discoverOracleEnvironment(getTargetDatabaseCredential().getSid(),
				getTargetDatabaseCredential().getDatabaseName());
	}

	public List<RetentionPolicy> getRetentionPolicysSorted() {
		// Copies the set into a new list, so sorting it or changing the result leaves the stored
		// set untouched. The order comes from RetentionPolicyComparator.
		List<RetentionPolicy> retentionPolicysSorted = new ArrayList<>(getRetentionPolicys());
		Collections.sort(retentionPolicysSorted, new RetentionPolicy.RetentionPolicyComparator());
		return retentionPolicysSorted;
	}

}
