/*
 * Holds one log entry of an operation cycle: its text, level, message code and key, date and
 * sequence number. It links many-to-one to the cycle it was logged for and, separately, one-to-one
 * to a cycle for which it is the root error. Linking setters update the cycle's side when the
 * repository allows balancing. Every setter ends with autoCommit, so a repository must be set
 * before any setter is called.
 */
package com.soltevo.dlm.repository.processing;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;

import java.util.Date;

@SuppressWarnings("serial")
public class LogMessage implements RepositoryObject {

	private static final NALogger logger = NALogger.getLogger(LogMessage.class);

	private String localizedMessage;
	private LogLevel logLevel;
	private OperationCycle forCycle;
	private OperationCycle rootErrorFor;
	private Integer messageCode;
	private String messageKey;
	private Date logDate;
	private Integer sequence;

	public Repository getRepository() {
		assert repository != null : "Repository reference was null.";
		return repository;
	}

	public void setRepository(Repository repository) {
		this.repository = repository;
	}

	protected Repository repository;

	/**
	 * No-arg constructor
	 * 
	 */
	public LogMessage() {
	}

	/**
	 * Constructs a LogMessage with a Repository reference
	 * 
	 * @param aRepository
	 */
	public LogMessage(Repository aRepository) {
		setRepository(aRepository);
	}

	public String getLocalizedMessage() {
		return localizedMessage;
	}

	public void setLocalizedMessage(String aLocalizedMessage) {
		localizedMessage = aLocalizedMessage;
		getRepository().autoCommit();
	}

	/**
	 * LogLevel is an enum value; it is handed the repository only if it implements
	 * RepositoryObject.
	 */
	public LogLevel getLogLevel() {
		if (logLevel != null) {
			if (logLevel instanceof RepositoryObject) {
				((RepositoryObject) logLevel).setRepository(getRepository());
			}
		}
		return logLevel;
	}

	public void setLogLevel(LogLevel aLogLevel) {
		logLevel = aLogLevel;
		getRepository().autoCommit();
	}

	public OperationCycle getForCycle() {
		if (forCycle != null) {
			if (forCycle instanceof RepositoryObject) {
				((RepositoryObject) forCycle).setRepository(getRepository());
			}
		}
		return forCycle;
	}

	/**
	 * Moves the message between cycles: the old cycle drops it through removeLogMessage and the
	 * new one adds it through addLogMessage; passing null just detaches it.
	 */
	public void setForCycle(OperationCycle aForCycle) {
		if (forCycle != aForCycle) {
			OperationCycle tmpForCycle = getForCycle();
			// The field is written before the cycle calls, so a call from the cycle back into this
			// setter finds no change and returns.
			forCycle = aForCycle;
			if (getRepository().isOkToBalance()) {
				if (tmpForCycle != null) {
					tmpForCycle.removeLogMessage(this);
				}
				if (aForCycle != null) {
					aForCycle.addLogMessage(this);
				}
			}
			getRepository().autoCommit();
		}
	}

	public OperationCycle getRootErrorFor() {
		if (rootErrorFor != null) {
			if (rootErrorFor instanceof RepositoryObject) {
				((RepositoryObject) rootErrorFor).setRepository(getRepository());
			}
		}
		return rootErrorFor;
	}

	/**
	 * One-to-one: the previous cycle's root error is cleared and the new cycle is given this
	 * message through setRootErrorMessage.
	 */
	public void setRootErrorFor(OperationCycle aRootErrorFor) {
		if (rootErrorFor != aRootErrorFor) {
			OperationCycle tmpRootErrorFor = getRootErrorFor();
			rootErrorFor = aRootErrorFor;
			// When the repository disallows balancing, only this side changes and the cycle keeps
			// its old reference.
			if (getRepository().isOkToBalance()) {
				if (tmpRootErrorFor != null) {
					tmpRootErrorFor.setRootErrorMessage(null);
				}
				if (aRootErrorFor != null) {
					aRootErrorFor.setRootErrorMessage(this);
				}
			}
			getRepository().autoCommit();
		}
	}

	public Integer getMessageCode() {
		return messageCode;
	}

	public void setMessageCode(Integer aMessageCode) {
		messageCode = aMessageCode;
		getRepository().autoCommit();
	}

	public String getMessageKey() {
		return messageKey;
	}

	public void setMessageKey(String aMessageKey) {
		messageKey = aMessageKey;
		getRepository().autoCommit();
	}

	public Date getLogDate() {
		return logDate;
	}

	public void setLogDate(Date aLogDate) {
		logDate = aLogDate;
		getRepository().autoCommit();
	}

	public Integer getSequence() {
		return sequence;
	}

	public void setSequence(Integer aSequence) {
		sequence = aSequence;
		getRepository().autoCommit();
	}

	private String id;

	public String getId() {
		return id;
	}

	private void setId(String id) {
		this.id = id;
	}

}
