/*
 * Stores a profile: a name, a password kept as a salted one-way hash, free-text settings, and an
 * ordered list of ProfileVersion objects whose last entry is the current version. Most lookup
 * methods delegate to that current version, so they need at least one version to exist. Each plain
 * setter writes its field and then calls autoCommit on the Repository. Links to schedules,
 * versions and the AutoGenProfile are two-sided: this side changes first, then, only while the
 * repository reports isOkToBalance, the partner's back-reference is updated. Getters for linked
 * objects pass this profile's repository to them before returning.
 */
package com.soltevo.dlm.repository.profile;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.common.encryption.OneWayHash;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.schedule.ScheduledOperation;
import com.soltevo.oracle.platform.OracleEnvironment;
import com.soltevo.oracle.platform.OraclePlatform;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class Profile implements RepositoryObject {

	private static final NALogger logger = NALogger.getLogger(Profile.class);

	/**
	 * The repository that setters commit through and that getters copy into linked objects. It
	 * must be set, by the constructor or by setRepository, before any setter runs.
	 */
	protected Repository repository;

	public Repository getRepository() {
		// The assertion only fires when assertions are enabled. Otherwise null is returned, and
		// the caller's next call on it throws NullPointerException.
		assert repository != null : "Repository reference was null.";
		return this.repository;
	}

	public void setRepository(Repository repository) {
		this.repository = repository;
	}

	/**
	 * A hash set, so membership checks in addSchedule and removeSchedule go by the equals and
	 * hashCode of ScheduledOperation.
	 */
	private Set<ScheduledOperation> schedules = new HashSet<>();

	private AutoGenProfile autoGenProfile;

	private Product product;

	/**
	 * Order matters here: addVersion appends, and getCurrentVersion takes the last element, so the
	 * most recently added version is current.
	 */
	private java.util.List<ProfileVersion> versions = new ArrayList<>();

	private String name;

	private String password;

	private String comments;

	private String snapnamePattern;

	private java.util.Date lastModifiedTime;

	private boolean isArchivelogBackupSeparated;

	private String id;

	/**
	 * Leaves repository null; setRepository must be called before any setter or linked getter.
	 */
	public Profile() {
		super();
	}

	public Profile(Repository repository) {
		setRepository(repository);
	}

	public String getComments() {
		return this.comments;
	}

	public void setComments(String aComments) {
		this.comments = aComments;
		// As in the other setters, the field is written before autoCommit runs, so if the commit
		// throws, the new value stays in memory.
		getRepository().autoCommit();
	}

	public String getPassword() {
		return this.password;
	}

	public void setPassword(String aPassword) {
		this.password = aPassword;
		getRepository().autoCommit();
	}

	public Product getProduct() {
		// Gives the product this profile's repository before returning it, so the returned object
		// works against the same repository.
		if (this.product != null && this.product instanceof RepositoryObject) {
			RepositoryObject o = (RepositoryObject) this.product;
			o.setRepository(getRepository());
		}
		return this.product;
	}

	public void setProduct(Product aProduct) {
		this.product = aProduct;
		getRepository().autoCommit();
	}

	public Set<ScheduledOperation> getSchedules() {
		// Returns the live set, not a copy. The null check covers a null set installed through
		// setSchedules.
		if (this.schedules != null) {
			for (ScheduledOperation listElement : this.schedules) {
				listElement.setRepository(getRepository());
			}
		}
		return this.schedules;
	}

	public void addSchedule(ScheduledOperation aSchedule) {
		// The contains check makes a repeated add do nothing: no second entry, no balancing call
		// and no commit.
		if (!this.schedules.contains(aSchedule)) {
			this.schedules.add(aSchedule);
			// When isOkToBalance is false, only this side changes.
			if (getRepository().isOkToBalance()) {
				aSchedule.setProfile(this);
			}
			getRepository().autoCommit();
		}
	}

	public void removeSchedule(ScheduledOperation aSchedule) {
		if (this.schedules.contains(aSchedule)) {
			this.schedules.remove(aSchedule);
			if (getRepository().isOkToBalance()) {
				aSchedule.setProfile(null);
			}
			getRepository().autoCommit();
		}
	}

	/**
	 * Replaces the set wholesale without balancing back-references or committing.
	 */
	public void setSchedules(Set<ScheduledOperation> aSchedules) {
		this.schedules = aSchedules;
	}

	public java.util.List<ProfileVersion> getVersions() {
		if (this.versions != null) {
			for (ProfileVersion listElement : this.versions) {
				listElement.setRepository(getRepository());
			}
		}
		return this.versions;
	}

	public void addVersion(ProfileVersion aVersion) {
		// The contains guard ends the two-way recursion with ProfileVersion.setForProfile. For a
		// version v with no profile yet, addVersion(v) appends v and calls v.setForProfile(this).
		// That call stores this profile and calls addVersion(v) again, which finds v already
		// present and returns.
		if (!this.versions.contains(aVersion)) {
			this.versions.add(aVersion);
			if (getRepository().isOkToBalance()) {
				aVersion.setForProfile(this);
			}
			getRepository().autoCommit();
		}
	}

	public void removeVersion(ProfileVersion aVersion) {
		// Removal ends the same way. v.setForProfile(null) calls this.removeVersion(v) back, which
		// finds v already gone and does nothing.
		if (this.versions.contains(aVersion)) {
			this.versions.remove(aVersion);
			if (getRepository().isOkToBalance()) {
				aVersion.setForProfile(null);
			}
			getRepository().autoCommit();
		}
	}

	/**
	 * Replaces the list without balancing or committing; the new list's order decides which
	 * version getCurrentVersion returns.
	 */
	public void setVersions(java.util.List<ProfileVersion> aVersions) {
		this.versions = aVersions;
	}

	public String getSnapnamePattern() {
		return this.snapnamePattern;
	}

	public void setSnapnamePattern(String aSnapnamePattern) {
		this.snapnamePattern = aSnapnamePattern;
		getRepository().autoCommit();
	}

	public java.util.Date getLastModifiedTime() {
		return this.lastModifiedTime;
	}

	public void setLastModifiedTime(java.util.Date aLastModifiedTime) {
		this.lastModifiedTime = aLastModifiedTime;
		getRepository().autoCommit();
	}

	/**
	 * True when archive logs of this profile are backed up apart from the data files.
	 */
	public boolean isArchivelogsSeparated() {
		return this.isArchivelogBackupSeparated;
	}

	public void setArchivelogsSeparated(boolean aIsArchivelogBackupSeparated) {
		this.isArchivelogBackupSeparated = aIsArchivelogBackupSeparated;
		getRepository().autoCommit();
	}

	public String getName() {
		return this.name;
	}

	public void setName(String aName) {
		this.name = aName;
		getRepository().autoCommit();
	}

	public AutoGenProfile getAutoGenProfile() {
		if (this.autoGenProfile != null && this.autoGenProfile instanceof RepositoryObject) {
			RepositoryObject o = (RepositoryObject) this.autoGenProfile;
			o.setRepository(getRepository());
		}
		return this.autoGenProfile;
	}

	public void setAutoGenProfile(AutoGenProfile aAutoGenProfile) {
		// Compared by identity, so setting the same object again does nothing. The old value is
		// read through the getter before the field is overwritten, so it can be given
		// setForProfile(null) afterwards.
		if (this.autoGenProfile != aAutoGenProfile) {
			AutoGenProfile tmpAutoGenProfile = getAutoGenProfile();
			this.autoGenProfile = aAutoGenProfile;
			if (getRepository().isOkToBalance()) {
				if (tmpAutoGenProfile != null) {
					tmpAutoGenProfile.setForProfile(null);
				}
				if (aAutoGenProfile != null) {
					aAutoGenProfile.setForProfile(this);
				}
			}
			getRepository().autoCommit();
		}
	}

	public String getId() {
		return this.id;
	}

	private void setId(String id) {
		this.id = id;
	}

	/**
	 * Find how many operations are running for this profile
	 * 
	 * @return list of running opcycles.
	 */
	public java.util.List<OperationCycle> getRunningOperations() {
		// Walks every version and every operation cycle of each, keeping those whose current
		// status reports running. The result is a new list, empty when nothing runs; every cycle
		// needs a non-null status.
		java.util.List<OperationCycle> result = new ArrayList<>();

		java.util.List<ProfileVersion> allVersions = getVersions();
		if (allVersions != null) {
			for (ProfileVersion pv : allVersions) {
				Set<OperationCycle> allOpCycles = pv.getOperationsPerformed();
				if (allOpCycles != null) {
					for (OperationCycle oc : allOpCycles) {
						if (oc.getCurrentStatus().isRunning()) {
							result.add(oc);
						}
					}
				}
			}
		}

		return result;
	}

	/** returns the latest version */
	public ProfileVersion getCurrentVersion() {
		// The size is read from the field directly, so a null list set through setVersions throws
		// here. With three versions, lastIndex is 2 and the third is returned; with none,
		// lastIndex is -1 and null is returned.
		int lastIndex = this.versions.size() - 1;
		return (lastIndex >= 0) ? getVersions().get(lastIndex) : null;
	}

	/**
	 * This lookup and the ones below dereference getCurrentVersion without a null check, so they
	 * throw NullPointerException on a profile with no versions.
	 */
	public TargetDatabaseCredential lookupTargetDatabaseCredential() {
		return getCurrentVersion().getTargetDatabaseCredential();
	}

	public RMANDatabaseCredential lookupRMANDatabaseCredential() {
		return getCurrentVersion().getRmanCredential();
	}

	public HostCredential lookupOracleHostCredential() {
		return getCurrentVersion().getOracleHostCredential();
	}

	public Set<RetentionPolicy> lookupRetentionPolicies() {
		return getCurrentVersion().getRetentionPolicys();
	}

	public boolean isRmanUsed() {
		return getCurrentVersion().isRmanUsed();
	}

	/**
	 * Returns the history settings of the latest ProfileVersion.
	 */
	public Set<ProfileHistory> getProfileHistorySet() {
		return getCurrentVersion().getProfileHistory();
	}

	/**
	 * Returns the history setting of the latest ProfileVersion for the operation, or null if it has none.
	 */
	public ProfileHistory getProfileHistory(String operationName) {
		// A linear scan that returns the first match. equals is called on each stored operation
		// name, so a stored null name throws, while a null argument simply matches nothing.
		for (ProfileHistory profileHistory : getProfileHistorySet()) {
			if (profileHistory.getOperationName().equals(operationName)) {
				return profileHistory;
			}
		}
		return null;
	}

	/**
	 * Returns the Dataset in its latest ProfileVersion.
	 */
	public Dataset lookupDataset() {
		return getCurrentVersion().getDataset();
	}

	@Override
	public String toString() {
		// Returns null when no name has been set.
		return getName();
	}

	private static final OneWayHash ONE_WAY_HASH = new OneWayHash();

	/**
	 * The salt is whatever name the profile has at this moment. If the profile is renamed
	 * afterwards, passwordMatches rehashes with the new name and fails until the password is set
	 * again.
	 */
	public void setPlaintextPassword(String plaintextPassword) {
		// We use the profile's name as the salt when creating hashed passwords.
		setPassword(ONE_WAY_HASH.hashWithSalt(getName(), plaintextPassword));
	}

	public boolean passwordMatches(String plaintextPassword) {
		// A password must have been set. The candidate is hashed with the current name and
		// compared as a string with the stored hash.
		assert password != null;
		return password.equals(ONE_WAY_HASH.hashWithSalt(getName(), plaintextPassword));
	}

	public boolean isOpenedBySchemaOwner() {
		// Reads the field directly, so the repository assertion is skipped. The answer is the
		// repository's check of whether the current user owns the named table.
		return repository.currentUserIsTableOwner("SMO_31_PROFILE");
	}

	public OracleEnvironment lookupTargetDbOracleEnvironment(OraclePlatform oraclePlatform) {
		// Passes the platform on to the current version, which needs a target database credential.
		return getCurrentVersion().getTargetDbOracleEnvironment(oraclePlatform);
	}
}
