package com.soltevo.dlm.repository.database;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.Arrays;
import java.util.List;

/**
 * A named parameter value associated with a FileContainer within the repository.
 */
public class Parameter implements RepositoryObject {

	private static final SMOLogger logger = SMOLogger.getLogger(Parameter.class);

	protected com.soltevo.dlm.repository.common.Repository repository;

	public com.soltevo.dlm.repository.common.Repository getRepository() {
		assert repository != null : "Repository reference was null.";
		return repository;
	}

	public void setRepository(final com.soltevo.dlm.repository.common.Repository arg) {
		repository = arg;
	}
	
	public Parameter() {
		super();
	}

	public Parameter(final com.soltevo.dlm.repository.common.Repository repo) {
		super();
		setRepository(repo);
	}
	
	/**
	 * The String value associated with a database parameter.
	 */
	private String value;
	
	public String getValue() {
		return value;
	}
	public void setValue(final String aValue) {
		value = aValue;
		// Every setter commits immediately when autocommit is on, so callers that need several
		// changes together turn it off first.
		getRepository().autoCommit();
	}
	
	/**
	 * The file container that some parameter value is associated with.
	 */
	private com.soltevo.dlm.repository.database.FileContainer forFile;

	public com.soltevo.dlm.repository.database.FileContainer getForFile() {
		if ((forFile != null) && (forFile instanceof RepositoryObject)) {
			RepositoryObject obj = (RepositoryObject)forFile;
			obj.setRepository(getRepository());
		}
		return forFile;
	}

	/**
	 * The field is assigned before the file sets are updated, so addParameter calling back into
	 * setForFile(aForFile) finds nothing to change.
	 */
	public void setForFile(final com.soltevo.dlm.repository.database.FileContainer aForFile) {
		if (forFile != aForFile) {
			FileContainer tmpForFile = getForFile();
			forFile = aForFile;
			if (getRepository().isOkToBalance()) {
				// The old file's removeParameter calls back setForFile(null), which is a no-op
				// because forFile has already changed.
				if (tmpForFile != null)
					tmpForFile.removeParameter(this);
				if (aForFile != null)
					aForFile.addParameter(this);
			}
			getRepository().autoCommit();	
		}
	}
	
	/**
	 * Name of the parameter that the instance represents.
	 */
	private java.lang.String name;

	public java.lang.String getName() {
		return name;
	}
	public void setName(final java.lang.String aName) {
		name = aName;
		getRepository().autoCommit();
	}
	
	/**
	 * Surrogate identity field.
	 */
	private java.lang.String id;

	public java.lang.String getId() {
		return id;
	}

	private void setId(final java.lang.String arg) {
		id = arg;
	}

	/**
	 * Characters which require a value to be enclosed in quotes (').
	 */
	private static final List<Character> SPECIAL_CHARS = Arrays.asList(new Character[] {
		' ', '#', '(', ')', '"', '\'', '=', ',', '-', '\\'
	});

	/**
	 * Returns the value, but quotes it if the value contains any
	 * SPECIAL_CHARS.
	 *
	 */
	public String getFormattedValue() {
		// A null value throws here. Leading and trailing whitespace are dropped before any check.
		String workingValue = value.trim();
		
		// Values between parentheses are returned unquoted.
		if (workingValue.startsWith("(") && workingValue.endsWith(")")) {
			return workingValue;
		}
		
		if (Utils.stringContainsChar(workingValue, SPECIAL_CHARS)) {
			if (workingValue.indexOf('\'') >= 0) {
				// Embedded quotes are doubled: it's becomes 'it''s'. An apostrophe is itself a
				// special character, so this step is always followed by quoting.
				workingValue = workingValue.replaceAll("'", "''");
			}
			// "a b" becomes "'a b'", while "abc" is returned unquoted.
			return "'" + workingValue + "'";
		} else {
			return workingValue;
		}
	}
}
