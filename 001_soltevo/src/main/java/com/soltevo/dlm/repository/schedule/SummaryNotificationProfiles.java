/*
 * Holds a profile name and a reference to the one SummaryNotification that owns the entry, with
 * setters that call autoCommit on a repository that must be set first. setProfiles is the other
 * half of the two-way link that SummaryNotification.addProfileName and removeProfileName maintain.
 */
package com.soltevo.dlm.repository.schedule;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;

@SuppressWarnings("unused")
public class SummaryNotificationProfiles implements RepositoryObject {

	@SuppressWarnings("unused")
	private static final NALogger logger = NALogger
			.getLogger(SummaryNotificationProfiles.class);

	protected Repository repository;

	public Repository getRepository() {
		assert repository != null : "Repository reference was null.";
		return repository;
	}

	public void setRepository(Repository repository) {
		this.repository = repository;
	}

	private SummaryNotification profiles;
	private String profileName;
	private String id;

	public SummaryNotificationProfiles() {
	}

	public SummaryNotificationProfiles(Repository repository) {
		setRepository(repository);
	}

	public SummaryNotification getProfiles() {

		if (profiles != null && profiles instanceof RepositoryObject) {
			RepositoryObject o = profiles;
			o.setRepository(getRepository());
		}

		return profiles;
	}

	public void setProfiles(SummaryNotification aProfiles) {

		// Setting the same owner again does nothing and commits nothing.
		if (profiles != aProfiles) {

			// Read through getProfiles so the old owner receives the repository before its
			// removeProfileName runs; the field is reassigned before either side is notified.
			SummaryNotification tmpProfiles = getProfiles();
			profiles = aProfiles;

			if (getRepository().isOkToBalance()) {

				if (tmpProfiles != null) {
					tmpProfiles.removeProfileName(this);
				}

				if (aProfiles != null) {
					aProfiles.addProfileName(this);
				}
			}

			getRepository().autoCommit();

		}

	}

	public String getProfileName() {
		return profileName;
	}

	public void setProfileName(String aProfileName) {
		profileName = aProfileName;
		getRepository().autoCommit();
	}

	public String getId() {
		return id;
	}

	@SuppressWarnings("unused")
	private void setId(String id) {
		this.id = id;
	}
}
