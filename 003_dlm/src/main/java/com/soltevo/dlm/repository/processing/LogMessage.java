/*
 * Holds one persisted log entry (level, text, key, numeric code, date and sequence) and its links
 * to the OperationCycle it was logged for and to the cycle it is the root error of. Every setter
 * stores its value and then calls autoCommit on the repository. A repository must therefore be
 * set, through the second constructor or setRepository, before any setter runs. The two cycle
 * setters also update the cycle's side of the link when the repository's isOkToBalance returns
 * true.
 */
package com.soltevo.dlm.repository.processing;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.Date;

/**
 * CATEGORY: Internal use classes.
 *
 * NOTES: This class is intended only for DLM internal use.
 *  No other direct use is advisable or supported.
 *
 * Relationship to other objects:
 *
 * One to Many: None
 * Many to One: forCycle, rootErrorFor
 */
public class LogMessage implements RepositoryObject {

	private static final SMOLogger logger = SMOLogger.getLogger(LogMessage.class);

    /**
     * The no-argument constructor leaves this unset. Until setRepository is called, getRepository
     * fails its assertion when assertions are enabled and otherwise returns null.
     */
    protected Repository repository;

	public Repository getRepository() {
		assert repository != null : "Repository reference was null.";
		return repository;
	}

	public void setRepository(Repository repository) {
		this.repository = repository;
	}

    /**
     * Constructor.  
     */
    public LogMessage()
    {
		super();
    }
    
    public LogMessage(Repository repository) {
		super();
		setRepository(repository);
	}

	private OperationCycle rootErrorFor;

	private OperationCycle forCycle;

	private LogLevel logLevel;

	private String localizedMessage;

	private Date logDate;

	private String messageKey;

	private Integer sequence;

	private Integer messageCode;

    private String id;

	public String getLocalizedMessage() {
		return localizedMessage;
	}

	public void setLocalizedMessage(String aLocalizedMessage) {
		localizedMessage = aLocalizedMessage;
		getRepository().autoCommit();
	}

	public LogLevel getLogLevel() {
		// Hands this message's repository to the level before returning it, but only when the
		// level's runtime type implements RepositoryObject.
		if (logLevel != null && logLevel instanceof RepositoryObject) {
        	RepositoryObject o = (RepositoryObject) logLevel;
        	o.setRepository(this.getRepository());    	
		}
		return logLevel;
	}

	public void setLogLevel(LogLevel aLogLevel) {
		logLevel = aLogLevel;
		getRepository().autoCommit();
	}

	public OperationCycle getForCycle() {
		if (forCycle != null && forCycle instanceof RepositoryObject) {
        	RepositoryObject o = (RepositoryObject) forCycle;
        	o.setRepository(this.getRepository());    	
		}        
		return forCycle;
	}

	public void setForCycle(OperationCycle aForCycle) {
        if (forCycle != aForCycle) {
			// Read through the getter so the old cycle already carries this message's repository
			// when removeLogMessage is called on it.
			OperationCycle tmpForCycle = getForCycle();
            // The field changes before either cycle is told. A call back into this setter with the
            // same cycle then finds the != check false and does nothing.
            forCycle = aForCycle;
            // When balancing is off, only this side changes and the cycles are not touched.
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
		if (rootErrorFor != null && rootErrorFor instanceof RepositoryObject) {
        	RepositoryObject o = (RepositoryObject) rootErrorFor;
        	o.setRepository(this.getRepository());    	
		}          
		return rootErrorFor;
	}

	public void setRootErrorFor(OperationCycle aRootErrorFor) {
        if (rootErrorFor != aRootErrorFor) {
			// Same order as setForCycle: fetch the old cycle with the repository attached, replace
			// the field, clear the old cycle's root error message, then point the new cycle's at
			// this message.
			OperationCycle tmpRootErrorFor = getRootErrorFor();
            rootErrorFor = aRootErrorFor;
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

	/**
	 * Gets a numeric messageCode or null if not set.  Helpfull for determining specific errors.
	 * @return  the messageCode  or null if not set.
	 */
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

	/**
	 * @return the log date, or null if not set.
	 */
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

    /**
     * There is no public setter, so the id changes only through the private setId below.
     */
    public String getId() {
		return id;
	}

    private void setId(String id) {
		this.id = id;
	}

}
