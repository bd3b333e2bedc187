/*
 * Applies semantic checks to a database specification section that schema validation cannot
 * express, and looks up its parameters by name. validate() gathers every problem it finds, such as
 * missing required parameters, repeated files, ASM dump destinations and unparsable archive
 * destinations. It then throws them together in one OperationException.
 * validate(DatabaseInstanceContainer) reports control and redo log files that clash with files an
 * existing database already uses. Both checks take their file names from fileList().
 */
package com.soltevo.dlm.process.common.specs;

import com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType;
import com.soltevo.dlm.process.common.specs.xmlbeans.FileType;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.database.ParameterFileContainer;
import com.soltevo.dlm.services.vdi.DatabaseSessionException;
import com.soltevo.dlm.services.vhi.FileFactory;
import com.soltevo.dlm.services.vhi.SMOFile;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DatabaseSpecificationWrapper {

	private static final SMOLogger logger = GlobalContext
			.getLogger(DatabaseSpecificationWrapper.class);
	private DatabaseSpecificationType databaseSpecification;

	public DatabaseSpecificationWrapper(
			DatabaseSpecificationType databaseSpecification) {
		super();
		this.databaseSpecification = databaseSpecification;
	}

	public DatabaseSpecificationType getDatabaseSpecification() {
		return databaseSpecification;
	}

	/**
	 * Case-sensitive prefix test, so any name starting with log_archive_dest counts, for example
	 * log_archive_dest_1 or log_archive_dest_state_2.
	 */
	public boolean isArchiveLogMode() {
		if (getDatabaseSpecification().getParameters() == null) {
			return false;
		}
		for (DatabaseSpecificationType.Parameters.Parameter parameter : getDatabaseSpecification().getParameters()
				.getParameterList()) {
			if (parameter.getName().startsWith("log_archive_dest")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the first parameter whose name matches exactly and case-sensitively. It returns null
	 * when there is no parameters section or no match.
	 */
	public DatabaseSpecificationType.Parameters.Parameter getParameter(String name) {
		if (getDatabaseSpecification().getParameters() == null) {
			return null;
		}

		for (DatabaseSpecificationType.Parameters.Parameter parameter : getDatabaseSpecification().getParameters()
				.getParameterList()) {
			if (parameter.getName().equals(name)) {
				return parameter;
			}
		}
		return null;
	}

	/**
	 * Dump destination parameters the specification must always contain; validate() also checks
	 * the first three by index.
	 */
	public static final String[] REQUIRED_PARAMETERS = {
			"background_dump_dest",
			"core_dump_dest",
			"user_dump_dest" };

	public void validate() {

		List<String> errors = new ArrayList<String>();
		boolean isValid = true;

		for (int i = 0; i < REQUIRED_PARAMETERS.length; i++) {
			String requiredParameter = REQUIRED_PARAMETERS[i];
			if (getParameter(requiredParameter) == null) {
				isValid = false;
				errors
						.add(logger
								.localizeMessage(
										MsgKey.PROCESS_COMMON_SPECS_MISSING_REQUIRED_PARAMETER,
										requiredParameter));
			}
		}

		// A file is a duplicate if it already appeared earlier in the list
		List<String> fileList = fileList();
		// Since indexOf gives the first position, any later repeat is reported: for [a, b, a, a],
		// the entries at positions 2 and 3 fail, so a file listed three times yields two errors.
		int i = 0;
		for (String file : fileList) {
			if (i++ > fileList.indexOf(file)) {
				isValid = false;
				errors.add(logger.localizeMessage(
						MsgKey.PROCESS_COMMON_SPECS_DUPLICATE_FILE, file));
			}
		}

		// The set drops a repeated entry, so a parameter reported as missing can add one null,
		// which the loop skips.
		Set<DatabaseSpecificationType.Parameters.Parameter> dumpDestsToCheck = new HashSet<DatabaseSpecificationType.Parameters.Parameter>();
		dumpDestsToCheck.add(getParameter(REQUIRED_PARAMETERS[0]));
		dumpDestsToCheck.add(getParameter(REQUIRED_PARAMETERS[1]));
		dumpDestsToCheck.add(getParameter(REQUIRED_PARAMETERS[2]));
		for (DatabaseSpecificationType.Parameters.Parameter checkThis : dumpDestsToCheck) {
			if (checkThis != null) {
				if (FileFactory.isAsmFile(checkThis.getValue())) {
					errors.add(logger.localizeMessage(
							MsgKey.PROCESS_COMMON_SPECS_DUMP_DIR_CANNOT_BE_ASM,
							checkThis.getName(), checkThis.getValue()));
					isValid = false;
				}
			}
		}

		if (getDatabaseSpecification().getParameters() != null)
		for (DatabaseSpecificationType.Parameters.Parameter parameter : getDatabaseSpecification().getParameters()
				.getParameterList()) {
			// Only names made entirely of log_archive_dest_ and digits are checked here, so
			// log_archive_dest itself or log_archive_dest_state_1 are not parsed.
			if (parameter.getName().matches("log_archive_dest_\\d+")) {
				try {
					ParameterFileContainer.extractDirectoryFromLocationDest(parameter.getValue());
				} catch (DatabaseSessionException e) {
					errors.add(e.getLocalizedMessage());
					isValid = false;
				}
			}
		}


		if (!isValid) {
			throw new OperationException(
					logger.error(
							MsgKey.PROCESS_COMMON_SPECS_SEMANTIC_ERRORS_DATABASE_SPECIFICATION,
							errors.toString()));
		}
	}

	public void validate(DatabaseInstanceContainer databaseInstanceContainer) {

		List<String> errors = new ArrayList<String>();
		boolean isValid = true;

		// Compares every listed file with every file of the existing database through the host's
		// file factory. Each conflicting pair adds one error.
		for (String fileToCheck : fileList()) {
			SMOFile smoFileToCheck = GlobalContext.getSessionManager()
					.getHostSession().getFileFactory().createFileInstance(
							fileToCheck);
			for (FileContainer fileContainer : databaseInstanceContainer
					.filesSet()) {
				if (fileContainer.toSMOFile().equals(smoFileToCheck)) {
					isValid = false;
					errors
							.add(logger
									.localizeMessage(
											MsgKey.PROCESS_COMMON_SPECS_FILE_CONFLICT_DATABASE_SPECIFICATION,
											smoFileToCheck));
				}
			}
		}

		if (!isValid) {
			throw new OperationException(
					logger
							.error(
									MsgKey.PROCESS_COMMON_SPECS_SEMANTIC_ERRORS_DATABASE_SPECIFICATION,
									errors));
		}
	}

	/**
	 * Control files come first, then redo log files group by group, in document order. Repeats are
	 * kept, because the duplicate check in validate() depends on them.
	 */
	public List<String> fileList() {
		List<String> fileList = new ArrayList<String>();

		if (databaseSpecification.getControlfiles() != null) {
			for (FileType controlFilePath : databaseSpecification
					.getControlfiles().getFileList()) {
				fileList.add(controlFilePath.getStringValue());
			}
		}

		if (databaseSpecification.getRedologs() != null) {

			for (DatabaseSpecificationType.Redologs.Redogroup redogroup : databaseSpecification.getRedologs()
					.getRedogroupList()) {

				for (FileType redoLogFilePath : redogroup.getFileList()) {
					fileList.add(redoLogFilePath.getStringValue());
				}
			}
		}
		return fileList;
	}
}
