/*
 * Holds the notification settings of one ProfileVersion: on/off flags for profile, success and
 * failure alerts, plus an email address and a subject pattern for each outcome. Each setter stores
 * its value and then calls autoCommit on the repository. The ProfileVersion link is one-to-one and
 * is kept two-sided together with ProfileVersion.setProfileNotification. Its getter passes this
 * object's repository along.
 */
package com.soltevo.dlm.repository.profile;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;

public class ProfileNotification implements RepositoryObject {

	private static final NALogger logger = NALogger.getLogger(ProfileNotification.class);

	/**
	 * Every setter commits through this repository, so it must be set before any setter is called.
	 */
	protected Repository repository;

	public Repository getRepository() {
		assert repository != null : "Repository reference was null.";
		return this.repository;
	}

	public void setRepository(Repository repository) {
		this.repository = repository;
	}

	private ProfileVersion profileVersion;

	private boolean isProfileAlert;

	private boolean isSuccessAlert;

	private String successEmailAddress;

	private String successSubjectPattern;

	private boolean isFailureAlert;

	private String failureEmailAddress;

	private String failureSubjectPattern;

	private String id;

	/**
	 * Leaves repository null; call setRepository before using setters.
	 */
	public ProfileNotification() {
		super();
	}

	public ProfileNotification(Repository repository) {
		setRepository(repository);
	}

	public boolean getIsProfileAlert() {
		return this.isProfileAlert;
	}

	public void setIsProfileAlert(boolean aIsProfileAlert) {
		this.isProfileAlert = aIsProfileAlert;
		getRepository().autoCommit();
	}

	public String getFailureEmailAddress() {
		return this.failureEmailAddress;
	}

	public void setFailureEmailAddress(String aFailureEmailAddress) {
		this.failureEmailAddress = aFailureEmailAddress;
		getRepository().autoCommit();
	}

	public boolean getIsSuccessAlert() {
		return this.isSuccessAlert;
	}

	public void setIsSuccessAlert(boolean aIsSuccessAlert) {
		this.isSuccessAlert = aIsSuccessAlert;
		getRepository().autoCommit();
	}

	public String getFailureSubjectPattern() {
		return this.failureSubjectPattern;
	}

	public void setFailureSubjectPattern(String aFailureSubjectPattern) {
		this.failureSubjectPattern = aFailureSubjectPattern;
		getRepository().autoCommit();
	}

	public boolean getIsFailureAlert() {
		return this.isFailureAlert;
	}

	public void setIsFailureAlert(boolean aIsFailureAlert) {
		this.isFailureAlert = aIsFailureAlert;
		getRepository().autoCommit();
	}

	public String getSuccessSubjectPattern() {
		return this.successSubjectPattern;
	}

	public void setSuccessSubjectPattern(String aSuccessSubjectPattern) {
		this.successSubjectPattern = aSuccessSubjectPattern;
		getRepository().autoCommit();
	}

	public String getSuccessEmailAddress() {
		return this.successEmailAddress;
	}

	public void setSuccessEmailAddress(String aSuccessEmailAddress) {
		this.successEmailAddress = aSuccessEmailAddress;
		getRepository().autoCommit();
	}

	public ProfileVersion getProfileVersion() {
		if (this.profileVersion != null && this.profileVersion instanceof RepositoryObject) {
			RepositoryObject o = (RepositoryObject) this.profileVersion;
			o.setRepository(getRepository());
		}
		return this.profileVersion;
	}

	public void setProfileVersion(ProfileVersion aProfileVersion) {
		// The identity check makes a repeated set do nothing and also ends the mutual recursion.
		// Take a version v with no notification yet: n.setProfileVersion(v) stores v, then calls
		// v.setProfileNotification(n). That call stores n and calls n.setProfileVersion(v) back,
		// which sees v already stored and returns.
		if (this.profileVersion != aProfileVersion) {
			// The old version is read before the field is overwritten, so it can be given
			// setProfileNotification(null) afterwards.
			ProfileVersion tmpProfileVersion = getProfileVersion();
			this.profileVersion = aProfileVersion;
			// With balancing off, only this side changes.
			if (getRepository().isOkToBalance()) {
				if (tmpProfileVersion != null) {
					tmpProfileVersion.setProfileNotification(null);
				}
				if (aProfileVersion != null) {
					aProfileVersion.setProfileNotification(this);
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

}
