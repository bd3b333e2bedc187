/*
 * Holds one summary notification's settings (cron, start date, e-mail address, subject pattern,
 * host, interval, active flag) and a set of SummaryNotificationProfiles, bound to a Repository.
 * Each setter except setProfileNames asks that repository to autoCommit. The profile set and each
 * element's back reference are kept in step from both sides when the repository allows balancing.
 * Getters of related objects push this object's repository into them before returning them, so a
 * repository must be set before those getters or any committing setter run.
 */
package com.soltevo.dlm.repository.schedule;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unused")
public class SummaryNotification implements RepositoryObject {

	private static final NALogger logger = NALogger
			.getLogger(SummaryNotification.class);

	protected Repository repository;

	/**
	 * With assertions disabled a missing repository comes back as null, and the calling setter
	 * then fails with a NullPointerException on autoCommit.
	 */
	public Repository getRepository() {
		assert repository != null : "Repository reference was null.";
		return repository;
	}

	public void setRepository(Repository repository) {
		this.repository = repository;
	}

	/**
	 * Contains checks use identity, since SummaryNotificationProfiles as shown defines neither
	 * equals nor hashCode.
	 */
	private Set<SummaryNotificationProfiles> profileNames = new HashSet<SummaryNotificationProfiles>();
	private UserInterval userInterval;
	private boolean isActive;
	private String cron;
	private String emailAddress;
	private String subjectPattern;
	private Date startDate;
	private String notificationHost;
	private String name;
	private String id;

	public SummaryNotification() {
	}

	public SummaryNotification(Repository repository) {
		setRepository(repository);
	}

	public String getSubjectPattern() {
		return subjectPattern;
	}

	public void setSubjectPattern(String aSubjectPattern) {
		subjectPattern = aSubjectPattern;
		getRepository().autoCommit();
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date aStartDate) {
		startDate = aStartDate;
		getRepository().autoCommit();
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String aEmailAddress) {
		emailAddress = aEmailAddress;
		getRepository().autoCommit();
	}

	public String getNotificationHost() {
		return notificationHost;
	}

	public void setNotificationHost(String aNotificationHost) {
		notificationHost = aNotificationHost;
		getRepository().autoCommit();
	}

	public boolean getIsActive() {
		return isActive;
	}

	public void setIsActive(boolean aIsActive) {
		isActive = aIsActive;
		getRepository().autoCommit();
	}

	public String getCron() {
		return cron;
	}

	public void setCron(String aCron) {
		cron = aCron;
		getRepository().autoCommit();
	}

	public String getName() {
		return name;
	}

	public void setName(String aName) {
		name = aName;
		getRepository().autoCommit();
	}

	public UserInterval getUserInterval() {

		if (userInterval != null && userInterval instanceof RepositoryObject) {
			RepositoryObject o = (RepositoryObject) userInterval;
			o.setRepository(getRepository());
		}
		return userInterval;
	}

	public void setUserInterval(UserInterval aUserInterval) {
		userInterval = aUserInterval;
		getRepository().autoCommit();
	}

	public Set<SummaryNotificationProfiles> getProfileNames() {

		if (profileNames != null) {
			for (SummaryNotificationProfiles listElement : profileNames) {
				listElement.setRepository(getRepository());
			}
		}

		return profileNames;
	}

	public void addProfileName(SummaryNotificationProfiles aProfileName) {

		// The element is added before setProfiles runs, so when setProfiles calls back into
		// addProfileName the contains check ends the recursion.
		if (!profileNames.contains(aProfileName)) {

			profileNames.add(aProfileName);

			if (getRepository().isOkToBalance()) {
				aProfileName.setProfiles(this);
			}

			getRepository().autoCommit();

		}

	}

	public void removeProfileName(SummaryNotificationProfiles aProfileName) {

		if (profileNames.contains(aProfileName)) {

			// Removed first, so the removeProfileName call that setProfiles(null) makes on its old
			// owner finds nothing and returns.
			profileNames.remove(aProfileName);

			if (getRepository().isOkToBalance()) {
				aProfileName.setProfiles(null);
			}

			getRepository().autoCommit();

		}

	}

	/**
	 * Replaces the set without autoCommit and without touching any element's back reference;
	 * getProfileNames tolerates a null set.
	 */
	public void setProfileNames(Set<SummaryNotificationProfiles> aProfileNames) {
		profileNames = aProfileNames;
	}

	public String getId() {
		return id;
	}

	@SuppressWarnings("unused")
	private void setId(String id) {
		this.id = id;
	}
}
