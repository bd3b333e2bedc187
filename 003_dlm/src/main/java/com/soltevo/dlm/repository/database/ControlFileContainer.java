/*
 * Represents a control file: it stores a character set and the MAX limits as parameters, and keeps
 * a two-way link to a BackupControlFileContainer. loadAuxiliaryInfo fills these values by having
 * the database write a control file trace over JDBC and then parsing that file line by line.
 * doDuplicate copies the values onto a new instance. As elsewhere, every setter commits through
 * the repository.
 */
package com.soltevo.dlm.repository.database;

import com.soltevo.dlm.process.common.specs.CloneSpecificationWrapper;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.repository.host.LogicalStorageEntity;
import com.soltevo.dlm.services.execution.ExecutionException;
import com.soltevo.dlm.services.execution.ExecutorFactory;
import com.soltevo.dlm.services.execution.JDBCCommand;
import com.soltevo.dlm.services.execution.JDBCExecutor;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;

public class ControlFileContainer extends FileContainer implements RepositoryObject {

	private static final SMOLogger logger = SMOLogger
			.getLogger(ControlFileContainer.class);

	// Member variables

	/**
	 * Object relational mapper repository reference, used to autocommit changes
	 * back into the data store
	 */
	protected Repository repository;

	public Repository getRepository() {
		assert repository != null : "Repository reference was null.";
		return repository;
	}

	public void setRepository(Repository repository) {
		this.repository = repository;
	}

	private BackupControlFileContainer backup;
	private String characterSet;
	private String id;

	// Constructors

	public ControlFileContainer() {
		super();
	}

	public ControlFileContainer(Repository repository) {
		this();
		setRepository(repository);
	}

	// Getters/setters

	public String getCharacterSet() {
		return characterSet;
	}

	public void setCharacterSet(String aCharacterSet) {
		this.characterSet = aCharacterSet;
		this.getRepository().autoCommit();
	}

	public BackupControlFileContainer getBackup() {
		if (this.backup != null && this.backup instanceof RepositoryObject) {
			((RepositoryObject) backup).setRepository(this.getRepository());
		}
		return backup;
	}

	public void setBackup(BackupControlFileContainer aBackup) {
		// This mirrors BackupControlFileContainer.setBackupOf: each side calls the other, and the
		// identity checks end the exchange once both fields agree.
		if (this.backup != aBackup) {
			BackupControlFileContainer tmpBackup = this.getBackup();
			this.backup = aBackup;
			if (this.getRepository().isOkToBalance()) {
				if (tmpBackup != null) {
					tmpBackup.setBackupOf(null);
				}
				if (aBackup != null) {
					aBackup.setBackupOf(this);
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

	public void loadAuxiliaryInfo() {

		try {
			// The temporary file is created only to get a unique path, then deleted again so that
			// the path is free for the trace. The reader below finds the trace only if the
			// database writes it where this process can read it.
			File tempFile = File.createTempFile("SMO_", "");
			String tempFilePath = tempFile.getAbsolutePath();
			tempFile.delete();

			// The credential comes from getTargetDatabaseCredential, which walks up the parent
			// chain.
			JDBCExecutor executor = ExecutorFactory.getInstance()
					.createJDBCExecutor(
							this.getTargetDatabaseCredential());

			executor.execute(new JDBCCommand(
					"ALTER DATABASE BACKUP CONTROLFILE TO TRACE AS \'"
							+ tempFilePath + "\'"));

			tempFile = new File(tempFilePath);
			tempFile.deleteOnExit();
			BufferedReader reader = new BufferedReader(new FileReader(tempFile));

			String line = reader.readLine();
			while (line != null) {
				String trimmedLine = line.trim();

				// ////////////
				//
				// This is the text we are looking for:
				//
				// MAXLOGFILES <n>
				// MAXLOGMEMBERS <n>
				// MAXDATAFILES <n>
				// MAXINSTANCES <n>
				// MAXLOGHISTORY <n>
				// CHARACTER SET <characterset>
				//
				// /////////////

				if (trimmedLine.startsWith("MAX")) {

					// Example: "MAXLOGFILES 16" stores parameter MAXLOGFILES with value "16".
					// Because the split is on a single space, two spaces between the name and the
					// number would give an empty string as the value.
					String[] split = trimmedLine.split(" ");

					assert split.length > 1 : "Unexpected max line: "
							+ trimmedLine;

					String name = split[0];
					String value = split[1];

					this.setParameter(name, value);
				} else if (trimmedLine.startsWith("CHARACTER")) {
					// The whole trimmed line is stored, including the "CHARACTER SET" prefix. If
					// several lines match, the last one wins, and each match triggers an
					// autoCommit.
					this.setCharacterSet(trimmedLine);
				}

				line = reader.readLine();
			}

			reader.close();
			
			// This is checked only when assertions are enabled. Otherwise a trace without a
			// CHARACTER line leaves characterSet unchanged, and it may stay null.
			assert characterSet != null : "Missing Character Set from Control File";
			
		} catch (IOException e) {
			// The method declares no checked exceptions, so ExecutionException is unchecked, and
			// IO failures reach the caller without a throws clause.
			throw new ExecutionException(e);
		}
	}

	/**
	 * Copies type, path, name, character set and parameters onto the given storage entity; the
	 * backup link is not carried over.
	 */
	public FileContainer doDuplicate(Container newParent,
			LogicalStorageEntity lse) {

		ControlFileContainer c = GlobalContext.getRepositoryFactory()
				.databaseFactory.newControlFileContainerInstance(newParent,
						this.getType(), this.getCanonicalPath(), this.getName());
		c.setLogicalStorageEntity(lse);
		c.setCharacterSet(characterSet);

		Iterator<Parameter> i = getParameters().iterator();
		while (i.hasNext()) {
			Parameter parameter = i.next();
			c.setParameter(parameter.getName(), parameter.getValue());
		}

		return c;

	}

	@Override
	public Container databaseClone(Container newParent,
			CloneSpecificationWrapper cloneSpecification) {
		// Control files refuse cloning with UnsupportedOperationException, instead of the
		// RuntimeException thrown by the base class.
		throw new UnsupportedOperationException();
	}
	
}

// End ControlFileContainer class
