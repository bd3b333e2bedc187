/*
 * Holds the ASM instance login for one ProfileVersion, adding an FTP user, password and port to
 * the database fields inherited from DatabaseCredential. Every setter stores its value and then
 * calls autoCommit on the repository, so a repository must be set before any setter runs. The link
 * to the ProfileVersion is two-sided: setAsmInstanceProfileVersion and
 * ProfileVersion.setAsmCredential call each other when the repository allows balancing. duplicate
 * copies the stored values into a new instance made by the global factory.
 */
package com.soltevo.dlm.repository.profile;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

public class ASMInstanceCredential extends DatabaseCredential implements RepositoryObject {

	private static final SMOLogger logger = SMOLogger.getLogger(ASMInstanceCredential.class);

	/**
	 * Shadows the field of the same name in DatabaseCredential and Credential; because
	 * getRepository and setRepository are overridden here, inherited setters such as setPassword
	 * also commit through this field.
	 */
	protected Repository repository;

	public Repository getRepository() {
		assert repository != null : "Repository reference was null.";
		return repository;
	}

	public void setRepository(Repository repository) {
		this.repository = repository;
	}

	private String ftpPassword;

	private Integer ftpPort;

	private ProfileVersion asmInstanceProfileVersion;

	private String ftpUsername;

	private String id;

	public ASMInstanceCredential() {
	}

	public ASMInstanceCredential(Repository repository) {
		setRepository(repository);
	}

	public String getFtpPassword() {
		return ftpPassword;
	}

	public void setFtpPassword(String aFtpPassword) {

		ftpPassword = aFtpPassword;
		this.getRepository().autoCommit();

		return;
	}

	public Integer getFtpPort() {
		return ftpPort;
	}

	public void setFtpPort(Integer aFtpPort) {

		ftpPort = aFtpPort;
		this.getRepository().autoCommit();

		return;
	}

	public String getFtpUsername() {
		return ftpUsername;
	}

	public void setFtpUsername(String aFtpUsername) {

		ftpUsername = aFtpUsername;
		this.getRepository().autoCommit();

		return;
	}

	public ProfileVersion getAsmInstanceProfileVersion() {
		// Hands this credential's repository to the linked version before returning it, so the
		// version's own setters commit to the same repository.
		if (asmInstanceProfileVersion != null
				&& (asmInstanceProfileVersion instanceof RepositoryObject)) {
			((RepositoryObject) asmInstanceProfileVersion)
					.setRepository(getRepository());
		}
		return asmInstanceProfileVersion;
	}

	public void setAsmInstanceProfileVersion(
			ProfileVersion aAsmInstanceProfileVersion) {
		if (asmInstanceProfileVersion != aAsmInstanceProfileVersion) {
			ProfileVersion tmpAsmInstanceProfileVersion;
			// The old value is read through the getter so that it carries this repository before
			// it is told to drop its link.
			tmpAsmInstanceProfileVersion = this.getAsmInstanceProfileVersion();
			// The field is assigned before the partner is updated, so when the version calls back
			// into this setter with this same version, the inequality check fails and the call
			// returns, ending the exchange.
			this.asmInstanceProfileVersion = aAsmInstanceProfileVersion;
			if (this.getRepository().isOkToBalance()) {
				if (tmpAsmInstanceProfileVersion != null) {
					tmpAsmInstanceProfileVersion.setAsmCredential(null);
				}
				if (aAsmInstanceProfileVersion != null) {
					aAsmInstanceProfileVersion.setAsmCredential(this);
				}
			}
			this.getRepository().autoCommit();
		}
	}

	public String getId() {
		return this.id;
	}

	@SuppressWarnings("unused")
	private void setId(String id) {
		this.id = id;
	}

	public ASMInstanceCredential duplicate(ProfileVersion profileVersion) {
		// The factory supplies profile version, database name, sid and username; each setter below
		// commits through the new object's getRepository, so that object needs a repository. The
		// id is not copied.
		ASMInstanceCredential asmInstanceCredential = GlobalContext
				.getRepositoryFactory().profileFactory
				.newASMInstanceCredentialInstance(profileVersion,
						this.getDatabaseName(), this.getSid(),
						this.getUsername());

		asmInstanceCredential.setFtpPort(this.getFtpPort());
		asmInstanceCredential.setFtpUsername(this.getFtpUsername());
		asmInstanceCredential.setFtpPassword(this.getFtpPassword());

		asmInstanceCredential.setPassword(this.getPassword());
		asmInstanceCredential.setHostName(this.getHostName());
		asmInstanceCredential.setPortNumber(this.getPortNumber());
		asmInstanceCredential.setIsSysDBA(this.getIsSysDBA());

		return asmInstanceCredential;
	}

	/**
	 * Overloading the toString() method, to return only the "superclass's
	 * signature" DatabaseCredential
	 */

	public String toString() {
		return super.toString();
	}

}
