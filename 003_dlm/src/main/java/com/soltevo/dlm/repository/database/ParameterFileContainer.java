/*
 * Models the parameter file of a database instance as a file container holding name/value
 * parameters. Cloning rebuilds a parameter file under a new database instance: it copies the
 * source parameters except a fixed exclusion list, overlays values from the clone specification,
 * rewrites the SID-based names and control_files, and adjusts cluster settings, with each later
 * step able to overwrite an earlier one. writeToFile then turns the parameter set into
 * "name=value" lines. Static helpers parse LOCATION-style archive destinations and read the
 * dump-destination parameters.
 */
package com.soltevo.dlm.repository.database;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.specs.CloneSpecificationWrapper;
import com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.repository.host.LogicalStorageEntity;
import com.soltevo.dlm.services.vdi.DatabaseSessionException;
import com.soltevo.dlm.services.vhi.SMOFile;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParameterFileContainer extends FileContainer implements RepositoryObject {

	private static final SMOLogger logger = SMOLogger.getLogger(ParameterFileContainer.class);

	// The Repository this object belongs to.
	protected Repository repository;

	/* (non-Javadoc)
	 * @see com.soltevo.dlm.repository.common.RepositoryObject#getRepository()
	 */
	public Repository getRepository() {
		// Instances built with the no-argument constructor have no repository until setRepository
		// is called, so with assertions enabled this fails for them.
		assert repository != null : "Repository reference was null.";
		return repository;
	}

	/* (non-Javadoc)
	 * @see com.soltevo.dlm.repository.common.RepositoryObject#setRepository(com.soltevo.dlm.repository.common.Repository)
	 */
	public void setRepository(Repository repository) {
		this.repository = repository;
	}

	public ParameterFileContainer() {
		super();
	}

	public ParameterFileContainer(Repository repository) {
		setRepository(repository);
	}

	private String id;

	/**
	 * Returns the internal id of this object
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * Private setter for the internal id
	 * @param id the id to set
	 */
	private void setId(String id) {
		this.id = id;
	}

	private static final Pattern LOG_ARCHIVE_DEST_LOCATION_PATTERN = Pattern.compile(
			"LOCATION=(\\S+).*?",
			Pattern.CASE_INSENSITIVE);


	/**
	 * Only the type, canonical path and name are handed to the factory; the parent must be
	 * non-null and a parameter file never takes a logical storage entity.
	 */
	@Override
	public FileContainer doDuplicate(Container newParent, LogicalStorageEntity lse) {
		assert (newParent != null) : "newParent shouldn't be null - may cause UniqueConstraintViolation";
		assert (lse == null) : "Shouldn't have a non-null lse for a ParameterFile";

		ParameterFileContainer p = GlobalContext.getRepositoryFactory().databaseFactory.newParameterFileContainerInstance(
				newParent,
				getType(),
				getCanonicalPath(),
				getName());
		return p;
	}
	 
	@Override
	public Container databaseClone(Container newParent, CloneSpecificationWrapper cloneSpecification) {
		// The newParent argument must be a DatabaseInstanceContainer; any other container fails
		// with a ClassCastException at the cast below.
		assert getClonedBy() == null;
		DatabaseInstanceContainer clonedDatabase = (DatabaseInstanceContainer) newParent;
		ParameterFileContainer clonedParameterFile = 
			GlobalContext.getRepositoryFactory().databaseFactory.newParameterFileContainerInstance(
					clonedDatabase,
					getType(),
					getCanonicalPath(),
					getName());
		
		// Set unchanged parameters
		for (Parameter parameter : getParameters()) {
			// The lookup is exact and case-sensitive, so only names spelled as in
			// PARAMETERS_NOT_TO_CLONE are skipped.
			if (!PARAMETERS_NOT_TO_CLONE.contains(parameter.getName())) {
				clonedParameterFile.setParameter(parameter.getName(), parameter.getValue());
			}
		}
	
		// Set parameters that inherit their value from the DatabaseSpecification first.
		for (DatabaseSpecificationType.Parameters.Parameter parameter : 
			cloneSpecification.getDatabaseSpecificationWrapper().getDatabaseSpecification().getParameters().getParameterList()) {
			// Running after the copy loop lets specification values replace values taken from the
			// source.
			clonedParameterFile.setParameter(parameter.getName(), parameter.getValue());
		}
		
		// Set the SID-derived parameters that are present in the source.
		String cloneSID = cloneSpecification.getNewSID();
		// These run after the specification loop, so the new SID wins over any specification value
		// for these names, but a name is only set when the source file has it; the check is made
		// against the source, not the clone.
		setIfSetInSource(clonedParameterFile, "instance_name", cloneSID);
		setIfSetInSource(clonedParameterFile, "service_names", cloneSID);
		setIfSetInSource(clonedParameterFile, "db_name", cloneSID);
		setIfSetInSource(clonedParameterFile, "sp_name", cloneSID);
		setIfSetInSource(clonedParameterFile, "db_unique_name", cloneSID);
		
		// Set parameters dependent to the cloned database.
		StringBuffer controlFileList = new StringBuffer("(");
		Iterator<FileContainer> i = clonedDatabase.filesIterator(FileContainerType.CONTROL);
		while (i.hasNext()) {
			FileContainer controlFile = i.next();
			controlFileList.append("\"" + controlFile.getName() + "\""); 
			if (i.hasNext()) {
				controlFileList.append(",");
			} else {
				controlFileList.append(")");
			}
		}
		clonedParameterFile.setParameter("control_files", controlFileList.toString());

		// The cluster decision looks at the source's enclosing instance, not the clone's.
		if (getEnclosingDatabaseInstance().getIsRAC()) {
			clonedParameterFile.setParameter("cluster_database", "FALSE");
			if (getEnclosingDatabaseInstance().getVersion().isOracle10g()) {
				clonedParameterFile.setParameter("_no_recovery_through_resetlogs", "TRUE");
			}
		}
		return clonedParameterFile;
	}

	/**
	 * Writes each parameter with a non-empty value as one "name=formatted value" line to the
	 * file's output stream; parameters whose value Utils.isEmpty treats as empty are left out
	 * entirely.
	 */
	public void writeToFile(SMOFile initFile) {
		PrintStream printStream = null;
		try {
			printStream = new PrintStream(initFile.getOutputStream());
			for (Iterator<Parameter> i = getParameters().iterator(); i.hasNext(); ) {
				Parameter parameter = i.next();
				String name = parameter.getName();
				String value = parameter.getValue();
				if (!Utils.isEmpty(value)) {
				String formattedValue = parameter.getFormattedValue();
				printStream.println(name + "=" + formattedValue);
				}
			}
			// PrintStream never throws IOException itself and only records the failure, so
			// checkError is the only way a write failure is noticed; it is rethrown as a
			// DatabaseSessionException.
			if (printStream.checkError()) {
				throw new IOException("Error writing parameter file");
			}
			printStream.close();
		} catch (IOException e) {
			throw new DatabaseSessionException(e);
		} finally {
			if (printStream != null) printStream.close();
		}
	}

	protected void setIfSetInSource(ParameterFileContainer clonedParameterFile, String name, String value) {
		// Presence is tested on this source container, while the value is written into the clone.
		if (getParameter(name) != null) {
			clonedParameterFile.setParameter(name, value);
		}
	}

	/**
	 * Extracts the directory part of a log archive dest
	 * 
	 * Handles a string of the form
	 * LOCATION=[directory] followed by optional attributes
	 */
	public static String extractDirectoryFromLocationDest(String archiveLogDest)
	{
		Matcher matcher = LOG_ARCHIVE_DEST_LOCATION_PATTERN.matcher(archiveLogDest);
		if (matcher.matches())
		{
			return matcher.group(1);
		}
		else 
		{
			throw new DatabaseSessionException(logger.error(MsgKey.SERVICES_VDI_CANNOT_PARSE_LOG_ARCHIVE_DEST, archiveLogDest));
		}
	}
	
	/**
	 * These counts equal the numbered log_archive_dest_1..10 and db_create_online_log_dest_1..5
	 * entries in the exclusion list below.
	 */
	public static final int MAX_ARCHIVE_LOG_DESTS = 10;
	public static final int MAX_ONLINE_LOG_DESTS = 5;	
	public static final String KEY_BACKGROUND_DUMP_DEST = "background_dump_dest";
	public static final String KEY_CORE_DUMP_DEST = "core_dump_dest";
	public static final String KEY_USER_DUMP_DEST = "user_dump_dest";

	public String getBackgroundDumpDest() {
		return getParameter(KEY_BACKGROUND_DUMP_DEST);
	}

	public String getCoreDumpDest() {
		return getParameter(KEY_CORE_DUMP_DEST);
	}

	public String getUserDumpDest() {
		return getParameter(KEY_USER_DUMP_DEST);
	}
	
	// Parameters not to be cloned
	private static final List<String> PARAMETERS_NOT_TO_CLONE = Arrays.asList(new String[] {
			"log_archive_dest",
			"log_archive_duplex_dest",
			"log_archive_dest_1",
			"log_archive_dest_2",
			"log_archive_dest_3",
			"log_archive_dest_4",
			"log_archive_dest_5",
			"log_archive_dest_6",
			"log_archive_dest_7",
			"log_archive_dest_8",
			"log_archive_dest_9",
			"log_archive_dest_10",
			"db_create_file_dest",
			"db_create_online_log_dest_1",
			"db_create_online_log_dest_2",
			"db_create_online_log_dest_3",
			"db_create_online_log_dest_4",
			"db_create_online_log_dest_5",
			"audit_file_dest",
			"spfile",
			"dg_broker_config_file1",
			"dg_broker_config_file2",
			"db_recovery_file_dest",
			"dispatchers",
			"mts_dispatchers",
			"remote_listener",
			"local_listener",
			"instance_number",
			"thread"
		}
	);

}
