/*
 * Wraps an XMLBeans database specification so callers can read and edit it and check it before
 * use. Getters treat an absent or blank node as null. Setters create missing container and child
 * elements on demand and write into the wrapped object in place. The no-argument validate checks
 * the specification on its own. The five-argument validate checks it against the source database,
 * the local filesystem, the operating system's users and groups, and ASM disk groups. Both collect
 * every problem as a localized message and throw one OperationException at the end, using fileList
 * and directorySet to derive the paths they inspect.
 */
package com.soltevo.dlm.process.common.specs;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.platform.CredentialNotFoundException;
import com.soltevo.common.platform.Group;
import com.soltevo.common.platform.User;
import com.soltevo.common.util.StringUtils;
import com.soltevo.common.util.Utils;
import com.soltevo.dlm.common.SizeUnit;
import com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType;
import com.soltevo.dlm.process.common.specs.xmlbeans.FileType;
import com.soltevo.dlm.process.common.specs.xmlbeans.GroupNameType;
import com.soltevo.dlm.process.common.specs.xmlbeans.OracleHomeType;
import com.soltevo.dlm.process.common.specs.xmlbeans.PasswordType;
import com.soltevo.dlm.process.common.specs.xmlbeans.PortType;
import com.soltevo.dlm.process.common.specs.xmlbeans.SidType;
import com.soltevo.dlm.process.common.specs.xmlbeans.SqlStatementType;
import com.soltevo.dlm.process.common.specs.xmlbeans.UserNameType;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.database.ParameterFileContainer;
import com.soltevo.dlm.services.vdi.DatabaseSessionException;
import com.soltevo.dlm.services.vhi.ASMFileAdapter;
import com.soltevo.dlm.services.vhi.FileFactory;
import com.soltevo.dlm.services.vhi.SMOFile;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.oracle.asm.LocalASMInstance;
import com.soltevo.oracle.common.OracleVersionCheck;
import com.soltevo.oracle.platform.OraclePlatform;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DatabaseSpecificationWrapper {
	private static final NALogger logger = NALogger.getLogger(DatabaseSpecificationWrapper.class);
	/**
	 * The wrapped specification is shared by reference, so every setter's change is visible to any
	 * other holder of the same object.
	 */
	private DatabaseSpecificationType databaseSpecification;
	// We're using these parameters for validation
	public static final List<String> REQUIRED_PARAMETERS_9I_10G = Collections
			.unmodifiableList(Arrays.asList(
					"background_dump_dest",
					"core_dump_dest",
					"user_dump_dest"));

	/**
	 * The argument is stored without a null check, so a null specification fails only at the first
	 * accessor that reads it.
	 */
	public DatabaseSpecificationWrapper(
			DatabaseSpecificationType databaseSpecification) {
		this.databaseSpecification = databaseSpecification;
	}

	public DatabaseSpecificationType getDatabaseSpecification() {
		return databaseSpecification;
	}

	/**
	 * Returns true at the first parameter whose name starts with log_archive_dest and whose
	 * default flag is unset. The prefix matches log_archive_dest itself and any longer name such
	 * as log_archive_dest_2. Unlike getParameter, this expects the parameters element to be
	 * present.
	 */
	public boolean isArchiveLogMode() {
		for (DatabaseSpecificationType.Parameters.Parameter parameter : getDatabaseSpecification()
				.getParameters().getParameterList()) {
			if (parameter.getName().startsWith(
					"log_archive_dest")
					&& parameter.isSetDefault() == false) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Linear search by exact, case-sensitive name that returns the first match, so later
	 * duplicates are ignored. Returns null when there is no parameters element or no match.
	 */
	public DatabaseSpecificationType.Parameters.Parameter getParameter(
			String name) {
		if (getDatabaseSpecification().getParameters() == null)
			return null;
		for (DatabaseSpecificationType.Parameters.Parameter parameter : getDatabaseSpecification()
				.getParameters().getParameterList()) {
			if (parameter.getName().equals(name)) {
				return parameter;
			}
		}
		return null;
	}

	/**
	 * When no Oracle home is set, getOracleHome returns null and the File constructor then throws
	 * NullPointerException, so callers should set or check the home first.
	 */
	public File getOracleHomeFile() {
		return new File(getOracleHome());
	}

	/**
	 * An absent element and a blank value both map to null, so callers need only one null test.
	 */
	public String getOracleHome() {
		OracleHomeType oracleHomeNode = getDatabaseSpecification()
				.getOracleHome();
		if (oracleHomeNode == null
				|| StringUtils.isBlank(oracleHomeNode.getStringValue()))
			return null;
		return oracleHomeNode.getStringValue();
	}

	/**
	 * Creates the oracle home element on first use; a blank value is stored but read back as null
	 * by getOracleHome.
	 */
	public void setOracleHome(String oracleHome) {
		OracleHomeType oracleHomeNode = getDatabaseSpecification()
				.getOracleHome();
		if (oracleHomeNode == null)
			oracleHomeNode = getDatabaseSpecification().addNewOracleHome();
		oracleHomeNode.setStringValue(oracleHome);
	}

	/**
	 * Returns null when the account element, its username child, or the username text is missing
	 * or blank.
	 */
	public String getOracleOsUsername() {
		DatabaseSpecificationType.OracleOsAccount osAccount = getDatabaseSpecification()
				.getOracleOsAccount();
		if (osAccount == null || osAccount.getUsername() == null
				|| StringUtils.isBlank(osAccount.getUsername().getStringValue()))
			return null;
		return osAccount.getUsername().getStringValue();
	}

	/**
	 * Adds the OS account element and its username child only when missing, leaving any existing
	 * group node untouched.
	 */
	public void setOracleOsUsername(String username) {
		DatabaseSpecificationType.OracleOsAccount osAccount = getDatabaseSpecification()
				.getOracleOsAccount();
		if (osAccount == null)
			osAccount = getDatabaseSpecification().addNewOracleOsAccount();
		UserNameType usernameNode = osAccount.getUsername();
		if (usernameNode == null)
			usernameNode = osAccount.addNewUsername();
		usernameNode.setStringValue(username);
	}

	public String getOracleOsGroup() {
		DatabaseSpecificationType.OracleOsAccount osAccount = getDatabaseSpecification()
				.getOracleOsAccount();
		if (osAccount == null || osAccount.getGroup() == null
				|| StringUtils.isBlank(osAccount.getGroup().getStringValue()))
			return null;
		return osAccount.getGroup().getStringValue();
	}

	/**
	 * Mirrors setOracleOsUsername for the group child, creating the account element if needed and
	 * leaving the username untouched.
	 */
	public void setOracleOsGroup(String groupname) {
		DatabaseSpecificationType.OracleOsAccount osAccount = getDatabaseSpecification()
				.getOracleOsAccount();
		if (osAccount == null)
			osAccount = getDatabaseSpecification().addNewOracleOsAccount();
		GroupNameType groupNode = osAccount.getGroup();
		if (groupNode == null)
			groupNode = osAccount.addNewGroup();
		groupNode.setStringValue(groupname);
	}

	/**
	 * Protected so subclasses can supply the ASM container; every ASM getter and setter below goes
	 * through this method rather than reading the specification directly.
	 */
	protected DatabaseSpecificationType.AsmContainer getAsmContainer() {
		return getDatabaseSpecification().getAsmContainer();
	}

	public String getAsmContainerSid() {
		if (getAsmContainer() == null || getAsmContainer().getSid() == null
				|| StringUtils.isBlank(getAsmContainer().getSid().getStringValue()))
			return null;
		return getAsmContainer().getSid().getStringValue();
	}

	/**
	 * The element returned by addNewAsmContainer is discarded, and getAsmContainer is called again
	 * to fetch it, so a subclass override must return the newly added element.
	 */
	public void setAsmContainerSid(String sid) {
		if(getAsmContainer() == null)
			getDatabaseSpecification().addNewAsmContainer();
		SidType node = getAsmContainer().getSid();
		if(node == null)
			node = getAsmContainer().addNewSid();
		node.setStringValue(sid);
	}

	/**
	 * The port is kept as a string and is not parsed or range-checked here.
	 */
	public String getAsmContainerPort() {
		if (getAsmContainer() == null || getAsmContainer().getPort() == null
				|| StringUtils.isBlank(getAsmContainer().getPort().getStringValue()))
			return null;
		return getAsmContainer().getPort().getStringValue();
	}

	public void setAsmContainerPort(String port) {
		if(getAsmContainer() == null)
			getDatabaseSpecification().addNewAsmContainer();
		PortType node = getAsmContainer().getPort();
		if(node == null)
			node = getAsmContainer().addNewPort();
		node.setStringValue(port);
	}

	public String getAsmContainerUsername() {
		if (getAsmContainer() == null || getAsmContainer().getUsername() == null
				|| StringUtils.isBlank(getAsmContainer().getUsername().getStringValue()))
			return null;
		return getAsmContainer().getUsername().getStringValue();
	}

	public void setAsmContainerUsername(String username) {
		if(getAsmContainer() == null)
			getDatabaseSpecification().addNewAsmContainer();
		UserNameType node = getAsmContainer().getUsername();
		if(node == null)
			node = getAsmContainer().addNewUsername();
		node.setStringValue(username);
	}

	public String getAsmContainerPassword() {
		if (getAsmContainer() == null || getAsmContainer().getPassword() == null
				|| StringUtils.isBlank(getAsmContainer().getPassword().getStringValue()))
			return null;
		return getAsmContainer().getPassword().getStringValue();
	}

	public void setAsmContainerPassword(String password) {
		if(getAsmContainer() == null)
			getDatabaseSpecification().addNewAsmContainer();
		PasswordType node = getAsmContainer().getPassword();
		if(node == null)
			node = getAsmContainer().addNewPassword();
		node.setStringValue(password);
	}

	/**
	 * Checks only what the specification says about itself, with no filesystem or database access.
	 * Each check appends to the error list instead of stopping, so one call reports every problem.
	 */
	public void validate() {
		List<String> errors = new ArrayList<String>();

		List<String> fileList = fileList();
		// The duplicate test compares each position with the first index of the same path. For [a,
		// b, a], position 2 against indexOf 0 reports "a" once, and each further repeat adds
		// another report. Null or blank entries get both this test and the empty check.
		int i = 0;
		for(String file : fileList) {
			// Validate duplicates
			if(i++ > fileList.indexOf(file) )
				errors.add(MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_DUPLICATE_FILE, file));
			// Validate empty/whitespace
			if(file == null || file.trim().length() == 0) {
				errors.add(MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_INVALID_FILE_EMPTY));
			}
		}

		// Collecting parameters in a HashSet folds all absent ones into a single null entry, which
		// the loop skips. Message order follows hash order, not insertion order.
		Set<DatabaseSpecificationType.Parameters.Parameter> dumpDestsToCheck = new HashSet<DatabaseSpecificationType.Parameters.Parameter>();
		dumpDestsToCheck.add(getParameter("background_dump_dest"));
		dumpDestsToCheck.add(getParameter("core_dump_dest"));
		dumpDestsToCheck.add(getParameter("user_dump_dest"));
		dumpDestsToCheck.add(getParameter("diagnostic_dest"));
		for (DatabaseSpecificationType.Parameters.Parameter dumpDestParameter : dumpDestsToCheck) {
			// Here diagnostic_dest is checked with the older dump parameters whatever the database
			// version; an ASM-style value for any of them is reported.
			if (dumpDestParameter != null && dumpDestParameter.getValue() != null && FileFactory.isAsmFile(dumpDestParameter.getValue()))
				errors.add(MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_DUMP_DIR_CANNOT_BE_ASM, dumpDestParameter.getName(), dumpDestParameter.getValue()));
		}

		// The pattern matches only numbered names such as log_archive_dest_3, not plain
		// log_archive_dest. The extracted directory is discarded; the call exists to turn a
		// DatabaseSessionException into an error message. This loop requires the parameters
		// element.
		for (DatabaseSpecificationType.Parameters.Parameter parameter : getDatabaseSpecification().getParameters().getParameterList()) {
			if (parameter.getName().matches("log_archive_dest_\\d+") && parameter.getValue() != null) {
				try {
					ParameterFileContainer.extractDirectoryFromArchiveLogDestinationParameter(parameter.getValue());
				} catch (DatabaseSessionException e) {
					errors.add(e.getLocalizedMessage());
				}
			}
		}

		// A given ASM SID must start with "+": "+ASM" passes while "ASM" is reported. An absent or
		// blank SID is not checked.
		if (getAsmContainerSid() != null && !getAsmContainerSid().startsWith("+")) {
			errors.add(MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_INVALID_ASM_SID_PREFIX, getAsmContainerSid()));
		}

		// The redologs element must exist here, unlike in fileList. intValue keeps only the low 32
		// bits of the BigInteger, so a size above Integer.MAX_VALUE changes before conversion. A
		// size of 0 in any unit converts to 0 kilobytes and is reported with the group number.
		for (DatabaseSpecificationType.Redologs.Redogroup redogroup : getDatabaseSpecification().getRedologs().getRedogroupList()) {
			int size = redogroup.getSize().getBigIntegerValue().intValue();
			SizeUnit sizeUnit = SizeUnit.fromEnum(redogroup.getSize().getUnit());
			long sizeInKilobytes = SizeUnit.convert(size, sizeUnit, SizeUnit.K);
			if (sizeInKilobytes <= 0) {
				errors.add(MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_REDO_GROUP_SIZE, redogroup.getNumber()));
			}
		}

		// The list is flattened with toString, giving one bracketed, comma-separated string such
		// as "[msg1, msg2]".
		if (!errors.isEmpty())
			throw new OperationException(logger.
					error(MsgKey.PROCESS_COMMON_SPECS_SEMANTIC_ERRORS_DATABASE_SPECIFICATION,
							errors.toString()));
	}

	/**
	 * Validate that the database specification is consistent within itself and
	 * with the definitions of the target environment.
	 *
	 * @param sourceDatabaseInstanceContainer
	 * @param clonedDatabaseInstanceContainer
	 * @param fileFactory
	 * @param localASMInstance
	 * @param asmDiskGroupsThatWillBeCreated
	 * @throws OperationException
	 */
	public void validate(DatabaseInstanceContainer sourceDatabaseInstanceContainer,
						 DatabaseInstanceContainer clonedDatabaseInstanceContainer,
						 FileFactory fileFactory,
			LocalASMInstance localASMInstance,
						 Set<String> asmDiskGroupsThatWillBeCreated) {
		// Every check below runs even after earlier failures. Helpers add to this same list, and a
		// single OperationException is thrown at the end.
		List<String> errors = new ArrayList<String>();

		// For 9i and 10g sources, each of the three dump destinations must be present in the
		// specification. Other versions use diagnostic_dest instead, in the branch further down.
		if (OracleVersionCheck.is9i(sourceDatabaseInstanceContainer.getFullOracleVersion())
				|| OracleVersionCheck.is10g(sourceDatabaseInstanceContainer.getFullOracleVersion())) {
			for (String requiredParameter : REQUIRED_PARAMETERS_9I_10G) {
				if (getParameter(requiredParameter) == null) {
					errors.add(MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_MISSING_REQUIRED_PARAMETER, requiredParameter));
				}
			}
		}

		// Validate that no file path is a relative path
		for(String fileToCheck: fileList()) {
			// fileList builds a new list on every call, so this loop and the next one see the same
			// paths.
			validatePathIsAbsolute(fileFactory, errors, fileToCheck);
		}

		// Each specification file is compared with every file of the source database through
		// SMOFile equality. A path matching several source files is reported once per match.
		for(String fileToCheck: fileList()) {
			SMOFile<?> smoFileToCheck = fileFactory.createFileInstance(fileToCheck);
			// Validate that no file conflicts with a file of the source database
			for(FileContainer fileContainer: sourceDatabaseInstanceContainer.filesSet()) {
				if(fileContainer.toSMOFile(fileFactory).equals(smoFileToCheck))
					errors.add(MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_FILE_CONFLICT_DATABASE_SPECIFICATION, smoFileToCheck));
			}
		}

		// Only checked when an Oracle home element exists, and checked on the local host, whose
		// name goes into the message. At most one message is added: existence first, then that it
		// is a directory, then that the platform's databases subdirectory exists.
		OracleHomeType oracleHomeNode = databaseSpecification.getOracleHome();
		if (oracleHomeNode != null) {

			String oracleHome = oracleHomeNode.getStringValue();
			File oracleHomeDir = new File(oracleHome);
			File oracleDbsDir = OraclePlatform.createInstance(GlobalContext.getOperatingSystem()).
					getDatabasesSubDirectory(oracleHomeDir);
			if (!oracleHomeDir.exists()) {
				errors.add(MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_ORACLE_HOME_NOT_EXISTS,
						oracleHome, Utils.getLocalHostName()));
			} else if(!oracleHomeDir.isDirectory()) {
				errors.add(MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_ORACLE_HOME_NOT_DIRECTORY,
								oracleHome, Utils.getLocalHostName()));
			} else if(!oracleDbsDir.exists()) {
				errors.add(MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_ORACLE_HOME_NOT_VALID,
						oracleHome, Utils.getLocalHostName()));
			}
		}

		// An OS account may be given only when the source database has a host credential.
		if (sourceDatabaseInstanceContainer.getHostCredential() == null &&
				databaseSpecification.getOracleOsAccount() != null) {
			errors.add(MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_CANNOT_SPECIFY_OS_ACCOUNT));
		}

		// The looked-up user is discarded. The call exists so that CredentialNotFoundException for
		// an unknown name becomes an error message.
		if (getOracleOsUsername() != null) {
			try {
				getUserFromUsername(getOracleOsUsername());
			} catch (CredentialNotFoundException e) {
				errors.add(MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_INVALID_OS_USER,
						getOracleOsUsername(), Utils.getLocalHostName()));
			}
		}
		if (getOracleOsGroup() != null) {
			try {
				getGroupFromGroupname(getOracleOsGroup());
			} catch (CredentialNotFoundException e) {
				errors.add(MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_INVALID_OS_GROUP,
						getOracleOsGroup(), Utils.getLocalHostName()));
			}
		}

		// Reports ASM directories whose disk group neither exists nor is planned for creation; see
		// validateAsmDiskGroups.
		validateAsmDiskGroups(sourceDatabaseInstanceContainer, errors, fileFactory, localASMInstance, asmDiskGroupsThatWillBeCreated);

		// Redo logs, and the control files below, must not exist yet. A DatabaseSessionException
		// while creating or probing a file becomes an error instead of aborting validation. Both
		// the redologs and controlfiles elements are required here.
		for(DatabaseSpecificationType.Redologs.Redogroup group: databaseSpecification.getRedologs().getRedogroupList()) {
			for(FileType logType: group.getFileList()) {
				try {
					SMOFile<?> redoLog = fileFactory.createFileInstance(logType.getStringValue());
					if(redoLog.exists())
						errors.add(MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_REDO_LOG_EXISTS, redoLog.getAbsolutePath()));
				} catch (DatabaseSessionException e) {
					errors.add(e.getLocalizedMessage());
				}
			}
		}

		for(FileType controlFileType: databaseSpecification.getControlfiles().getFileList()) {
			try {
				SMOFile<?> controlFile = fileFactory.createFileInstance(controlFileType.getStringValue());
				if(controlFile.exists())
					errors.add(MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_CONTROL_FILE_EXISTS, controlFile.getAbsolutePath()));
			} catch (DatabaseSessionException e) {
				errors.add(e.getLocalizedMessage());
			}
		}

		// For 9i and 10g, each dump destination is checked directly. Otherwise, the
		// database-specific folder under diagnostic_dest is checked. For example, diagnostic_dest
		// /u01/app with database ORCL gives /u01/app/diag/rdbms/ORCL on a system whose separator
		// is "/".
		if (OracleVersionCheck.is9i(sourceDatabaseInstanceContainer.getFullOracleVersion())
				|| OracleVersionCheck.is10g(sourceDatabaseInstanceContainer.getFullOracleVersion())) {
			Set<DatabaseSpecificationType.Parameters.Parameter> dumpDestsToCheck = new HashSet<DatabaseSpecificationType.Parameters.Parameter>();
			dumpDestsToCheck.add(getParameter("background_dump_dest"));
			dumpDestsToCheck.add(getParameter("core_dump_dest"));
			dumpDestsToCheck.add(getParameter("user_dump_dest"));
			for (DatabaseSpecificationType.Parameters.Parameter dumpDestParameter : dumpDestsToCheck) {
				if (dumpDestParameter != null && dumpDestParameter.getValue() != null) {
					validateDumpDest(fileFactory, errors, dumpDestParameter.getName(), dumpDestParameter.getValue());
				}
			}
		} else {
			DatabaseSpecificationType.Parameters.Parameter diagnosticDestParam = getParameter("diagnostic_dest");
			if (diagnosticDestParam != null && diagnosticDestParam.getValue() != null) {
				String diagnosticDest = diagnosticDestParam.getValue();
				// The database specific diagnostic directory is named after the cloned database
				String databaseName = clonedDatabaseInstanceContainer.getClonedTargetDatabaseCredential().getDatabaseName();
				String databaseSpecificDiagnosticDest = getDatabaseSpecificDiagnosticDest(diagnosticDest, databaseName);
				validateDumpDest(fileFactory, errors, diagnosticDestParam.getName(), databaseSpecificDiagnosticDest);
			}
		}

		// Each numbered archive destination's directory must not exist yet. When extraction
		// returns null, nothing is checked for that parameter.
		for (DatabaseSpecificationType.Parameters.Parameter parameter : getDatabaseSpecification().getParameters().getParameterList()) {
			if (parameter.getName().matches("log_archive_dest_\\d+") && parameter.getValue() != null) {
				try {
					String archiveLogDestDir = ParameterFileContainer.extractDirectoryFromArchiveLogDestinationParameter(parameter.getValue());
					if(archiveLogDestDir != null) {
						SMOFile<?> destDir  = fileFactory.createFileInstance(archiveLogDestDir);
						if(destDir.exists())
							errors.add(MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_LOG_ARCHIVE_DESTINATION_EXISTS, destDir.getAbsolutePath()));
					}
				} catch (DatabaseSessionException e) {
					errors.add(e.getLocalizedMessage());
				}
			}
		}

		// Runs last, so semicolon errors come after all path and account errors in the list.
		validateSqlStatements(errors);

		if (!errors.isEmpty()) {
			// Here the list itself is passed as the message argument, not its string form.
			throw new OperationException(logger.error(MsgKey.PROCESS_COMMON_SPECS_SEMANTIC_ERRORS_DATABASE_SPECIFICATION,
				errors));
		}
	}

	/**
	 * Adds an error instead of throwing. Whether a path is absolute is decided by the SMOFile
	 * instance the factory creates for it.
	 */
	private void validatePathIsAbsolute(FileFactory fileFactory, List<String> errors, String fileToCheck) {
		SMOFile<?> smoFileToCheck = fileFactory.createFileInstance(fileToCheck);
		if(!smoFileToCheck.isAbsolute()) {
			errors.add(MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_ABSOLUTE_PATH_REQUIRED, fileToCheck));
		}
	}

	/**
	 * Joins the parts with the platform separator and no normalization. A trailing separator on
	 * diagnosticDest therefore doubles, e.g. "/u01/" gives "/u01//diag/rdbms/ORCL".
	 */
	public static String getDatabaseSpecificDiagnosticDest(String diagnosticDest, String databaseName) {
		return diagnosticDest + File.separator +
				"diag" + File.separator +
				"rdbms" + File.separator +
				databaseName;
	}

	/**
	 * An ASM path is rejected outright and skips the other checks. Otherwise, one value can
	 * produce both a relative-path error and an already-exists error.
	 */
	private void validateDumpDest(FileFactory fileFactory, List<String> errors,
								  String paramName, String dumpDestValue) {
		if (FileFactory.isAsmFile(dumpDestValue))
			errors.add(MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_DUMP_DIR_CANNOT_BE_ASM, paramName, dumpDestValue));
		else {
			validatePathIsAbsolute(fileFactory, errors, dumpDestValue);
			SMOFile<?> destDir = fileFactory.createFileInstance(dumpDestValue);
			if (destDir.exists())
				errors.add(MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_DUMP_DESTINATION_EXISTS,
						paramName, destDir.getAbsolutePath()));
		}
	}

	/**
	 * Protected so the operating-system lookup can be replaced. The five-argument validate catches
	 * CredentialNotFoundException from here as the sign of an unknown user.
	 */
	protected User getUserFromUsername(String username) {
		User result = GlobalContext.getOperatingSystem().getUserFromUsername(username);
		return result;
	}

	/**
	 * Same role as getUserFromUsername for groups; an unknown name is expected to surface as
	 * CredentialNotFoundException.
	 */
	protected Group getGroupFromGroupname(String groupname) {
		Group result = GlobalContext.getOperatingSystem().getGroupFromGroupname(groupname);
		return result;
	}

	/**
	 * For each directory from directorySet that is on ASM, its disk group must already exist or
	 * appear in asmDiskGroupsThatWillBeCreated. The set is matched against getAbsolutePath
	 * strings, so it must hold paths in that same form. The local ASM instance only supplies the
	 * SID for the message. Exceptions from directorySet are not caught here and leave validate
	 * directly.
	 */
	private void validateAsmDiskGroups(DatabaseInstanceContainer databaseInstanceContainer,
									   List<String> errors,
									   FileFactory fileFactory,
									   LocalASMInstance localASMInstance,
									   Set<String> asmDiskGroupsThatWillBeCreated) {
		for(SMOFile<?> directoryToCheck: directorySet(databaseInstanceContainer, fileFactory)){
			if(directoryToCheck.isAsmFile()) {
				// The cast relies on isAsmFile being true only for ASMFileAdapter instances.
				ASMFileAdapter asmDirectoryToCheck = ((ASMFileAdapter) directoryToCheck);
				ASMFileAdapter asmDiskGroupFile = asmDirectoryToCheck.getDiskGroupFile();
				if (!asmDiskGroupFile.exists() && !asmDiskGroupsThatWillBeCreated.contains(asmDiskGroupFile.getAbsolutePath())){
					errors.add(MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_INVALID_ASM_DISK_GROUP,
							asmDiskGroupFile.getAbsolutePath(), localASMInstance.getSID()));
				}
			}
		}
	}

	/**
	 * A statement that ends with ";" after trimming is reported; for example, "select 1 from dual
	 * ; " fails. Null values are skipped, and an absent sqlStatements element means no check.
	 */
	private void validateSqlStatements(List<String> errors) {
		DatabaseSpecificationType.SqlStatements sqlStatements = getDatabaseSpecification().getSqlStatements();
		if (sqlStatements != null) {
			for (SqlStatementType sqlStatement : sqlStatements.getSqlStatementList()) {
				String sqlStatementString = sqlStatement.getStringValue();
				if (sqlStatementString != null && sqlStatementString.trim().endsWith(";")) {
					errors.add(MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_INVALID_SQL_STATEMENT_SEMICOLON,
							sqlStatementString));
				}
			}
		}
	}

	/**
	 * Create a list of the file paths in this database specification
	 * @return list of file paths in this database specification
	 */
	public List<String> fileList() {
		// Lists control files first, then redo log files in group order. Duplicates and blank or
		// null entries are kept, because validate counts on seeing them. Each call returns a new
		// list.
		List<String> fileList = new ArrayList<String>();
		if(databaseSpecification.getControlfiles() != null) {
			for(FileType controlFilePath: databaseSpecification.getControlfiles().getFileList())
				fileList.add(controlFilePath.getStringValue());
		}
		if(databaseSpecification.getRedologs() != null) {
			for(DatabaseSpecificationType.Redologs.Redogroup redogroup: databaseSpecification.getRedologs().getRedogroupList()) {
				for(FileType redoLogFilePath: redogroup.getFileList())
					fileList.add(redoLogFilePath.getStringValue());
			}
		}
		return fileList;
	}

	/**
	 * Create a set of the directory paths in this database specification
	 * @param databaseInstanceContainer required for version
	 * @param fileFactory required to instantiate the File object and create the enclosing directories
	 * @return set of directory paths in this database specification
	 */
	public Set<SMOFile<?>> directorySet(DatabaseInstanceContainer databaseInstanceContainer, FileFactory fileFactory) {
		// Collects the parent directory of every control and redo file, deduplicated by SMOFile
		// equality in a HashSet. Files with no parent directory are left out.
		Set<SMOFile<?>> directories = new HashSet<SMOFile<?>>();
		for(String filePath: fileList()) {
			SMOFile<?> directory = fileFactory.createFileInstance(filePath).getDirectory();
			if(directory != null)
				directories.add(directory);
		}

		// The version test picks the same parameters as the dump-destination checks in validate.
		// Here, though, parameter values are added as directories themselves rather than as their
		// parents.
		if (OracleVersionCheck.is9i(databaseInstanceContainer.getFullOracleVersion())
				|| OracleVersionCheck.is10g(databaseInstanceContainer.getFullOracleVersion())) {
			addIfNotNull(fileFactory, directories, "background_dump_dest");
			addIfNotNull(fileFactory, directories, "core_dump_dest");
			addIfNotNull(fileFactory, directories, "user_dump_dest");
		} else {
			addIfNotNull(fileFactory, directories, "diagnostic_dest");
		}

		// Add LOG_ARCHIVE_DEST_x
		for (int i = 1; i <= ParameterFileContainer.MAX_ARCHIVE_LOG_DESTS; ++i) {
			// Numbered archive destinations from 1 to MAX_ARCHIVE_LOG_DESTS are read by name.
			// Unlike in validate, a DatabaseSessionException from extraction is not caught and
			// propagates to the caller. A null extraction result adds nothing.
			DatabaseSpecificationType.Parameters.Parameter logArchiveDestParameter = getParameter("log_archive_dest_" + i);
			if (logArchiveDestParameter != null && logArchiveDestParameter.getValue() != null) {
				String archiveLogLocation = ParameterFileContainer.extractDirectoryFromArchiveLogDestinationParameter(logArchiveDestParameter.getValue());
				if (archiveLogLocation != null) {
					directories.add(fileFactory.createFileInstance(archiveLogLocation));
				}
			}
		}
		// The plain, non-numbered destination parameters are taken as-is without extracting a
		// directory from their value.
		addIfNotNull(fileFactory, directories, "log_archive_dest");
		addIfNotNull(fileFactory, directories, "log_archive_duplex_dest");
		addIfNotNull(fileFactory, directories, "db_create_file_dest");
		// Online log destinations are likewise probed by numbered name up to MAX_ONLINE_LOG_DESTS,
		// and missing ones are skipped by addIfNotNull.
		for (int i = 1; i <= ParameterFileContainer.MAX_ONLINE_LOG_DESTS; ++i) {
			addIfNotNull(fileFactory, directories, "db_create_online_log_dest_" + i);
		}

		addIfNotNull(fileFactory, directories, "db_recovery_file_dest");
		addIfNotNull(fileFactory, directories, "audit_file_dest");
		return directories;
	}

	/**
	 * Adds a file instance for the parameter's raw value only when the parameter exists and its
	 * value is non-null. A blank value is still added.
	 */
	private void addIfNotNull(FileFactory fileFactory, Collection<SMOFile<?>> collection, String parameterName) {
		DatabaseSpecificationType.Parameters.Parameter parameter = getParameter(parameterName);
		if (parameter != null && parameter.getValue() != null) {
			collection.add(fileFactory.createFileInstance(parameter.getValue()));
		}
	}
}
