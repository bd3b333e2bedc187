/*
 * A parameter-file FileContainer that clones its parameters for a new database, writes them out as
 * name=value lines and parses archive log destinations. databaseClone creates a new container
 * through the repository factory and copies each parameter that is not on the not-to-clone list.
 * It then applies the clone specification, sets the identity parameters to the new SID, rebuilds
 * control_files and adds RAC settings. getParameterFileEntries groups parameters with the same
 * name in name order, and writeToFile prints those groups. Two fixed name lists are exposed
 * through getters.
 */
package com.soltevo.dlm.repository.database;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.process.common.specs.CloneSpecificationWrapper;
import com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.services.vdi.DatabaseSessionException;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.oracle.common.OracleVersionCheck;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParameterFileContainer extends FileContainer implements RepositoryObject
{
	private static final NALogger logger = NALogger.getLogger(ParameterFileContainer.class);

	protected Repository repository;
	/**
	 * Overrides the superclass accessor, so inherited methods such as setParameterValue and
	 * unSetParameter's removeParameter calls commit through this class's repository field.
	 */
	public Repository getRepository()
	{
		assert repository != null : "Repository reference was null.";
		return repository;
	}
	
	public void setRepository(Repository repository)
	{
		this.repository = repository;
	}

	public ParameterFileContainer()
	{
	}
	
	public ParameterFileContainer(Repository repository)
	{

		setRepository(repository);
	}
	
	private String id;

	public String getId()
	{
		return id;
	}

	@SuppressWarnings("unused")
	private void setId(String id)
	{
		this.id = id;
	}

    /**
     * These bounds match the numbered entries spelled out in PARAMETERS_NOT_TO_CLONE:
     * log_archive_dest_1 to _10 and db_create_online_log_dest_1 to _5.
     */
    public static final int MAX_ARCHIVE_LOG_DESTS = 10;
    public static final int MAX_ONLINE_LOG_DESTS = 5;
    
    // Commonly used Oracle parameters
    public static final String KEY_BACKGROUND_DUMP_DEST = "background_dump_dest";
    public static final String KEY_CORE_DUMP_DEST = "core_dump_dest";    
    public static final String KEY_USER_DUMP_DEST = "user_dump_dest";    
    public static final String KEY_DB_RECOVERY_FILE_DEST = "db_recovery_file_dest";
    public static final String KEY_DB_CREATE_FILE_DEST = "db_create_file_dest";    
    public static final String KEY_LOCAL_LISTENER = "local_listener";
    public static final String KEY_LOG_ARCHIVE_DUPLEX_DEST = "log_archive_duplex_dest";
    public static final String KEY_LOG_ARCHIVE_DEST = "log_archive_dest";
    /**
     * The prefix constants are completed with a number, for example KEY_PREFIX_LOG_ARCHIVE_DEST +
     * "3" gives log_archive_dest_3.
     */
    public static final String KEY_PREFIX_DB_CREATE_ONLINE_LOG_DEST = "db_create_online_log_dest_";    
    public static final String KEY_PREFIX_LOG_ARCHIVE_DEST = "log_archive_dest_";
    public static final String KEY_AUDIT_DEST = "audit_file_dest";

    // Matches a LOCATION= destination and captures its directory.
    private static final Pattern LOG_ARCHIVE_DEST_LOCATION_PATTERN = 
    	Pattern.compile("LOCATION=(\\S+).*?", Pattern.CASE_INSENSITIVE);

    /**
     * With matches() the whole string must begin with SERVICE=, in any letter case; .* accepts
     * whatever follows.
     */
    private static final Pattern LOG_ARCHIVE_DEST_SERVICE_PATTERN = 
    	Pattern.compile("SERVICE=.*", Pattern.CASE_INSENSITIVE);

	/**
	 * The order of steps matters. Copied source values come first so that the specification can
	 * override them. Identity values, control_files and RAC settings are applied last, so they win
	 * over both the source and the specification.
	 */
	public ParameterFileContainer databaseClone(DatabaseInstanceContainer clonedDatabase,
            CloneSpecificationWrapper cloneSpecification)
    {
        final ParameterFileContainer clonedParameterFile =
            GlobalContext.getRepositoryFactory().databaseFactory
                .newParameterFileContainerInstance(clonedDatabase, this.getType(), this.getCanonicalPath(),
                		this.getName());
        
        // Copy "allowed" parameters for the destination.
        for (Parameter parameter : getParameters())
        {
            // contains on this list is a case-sensitive linear match, so a name stored in upper
            // case would still be copied.
            if (!PARAMETERS_NOT_TO_CLONE.contains(parameter.getName()))
            {
                // Each copied entry becomes a separate parameter on the clone, so repeated names
                // keep all their values.
                clonedParameterFile.addParameterValue(
                		parameter.getName(), parameter.getValue());
            }
        }
        
        // Apply the parameters from the clone specification
        for (DatabaseSpecificationType.Parameters.Parameter parameter :
            cloneSpecification.getDatabaseSpecificationWrapper().getDatabaseSpecification().getParameters().getParameterList())
        {
            // Each specification entry either replaces the clone's values for that name or, when
            // marked default, removes them.
            clonedParameterFile.setParameter(parameter);
        }
        
        // Set parameters which must be set on the destination host, if they exist on the source host
        final String cloneSID = cloneSpecification.getNewSID();
        // Each of these is written only when the source file has it, and then takes the new SID;
        // for example db_name=PROD becomes db_name=TEST when the new SID is TEST.
        setIfSetInSource(clonedParameterFile, "instance_name", cloneSID);
        setIfSetInSource(clonedParameterFile, "service_names", cloneSID);
        setIfSetInSource(clonedParameterFile, "db_name", cloneSID);
        setIfSetInSource(clonedParameterFile, "sp_name", cloneSID);
        setIfSetInSource(clonedParameterFile, "db_unique_name", cloneSID);

        // Set the control files parameter
        clonedParameterFile.unSetParameter("control_files");
        // control_files ends up as one entry per control file of the cloned database, using each
        // file's name; values from the source or the specification were removed just before.
        for (Iterator<FileContainer> i = clonedDatabase.filesIterator(FileContainerType.CONTROL);i.hasNext();)
        {
            final FileContainer controlFile = i.next();
            clonedParameterFile.addParameterValue("control_files", controlFile.getName());
        }
        
        // Set additional RAC parameters if required
        if (this.getEnclosingDatabaseInstance().getIsRAC())
        {
            // The RAC test looks at the source's enclosing instance.
            // _no_recovery_through_resetlogs is added only when OracleVersionCheck reports the
            // source version as 10g or 11g.
            clonedParameterFile.setParameterValue("cluster_database", "FALSE");
            if (OracleVersionCheck.is10g(this.getEnclosingDatabaseInstance().getFullOracleVersion()) ||
            		OracleVersionCheck.is11g(this.getEnclosingDatabaseInstance().getFullOracleVersion()))
            {
                clonedParameterFile.setParameterValue("_no_recovery_through_resetlogs", "TRUE");
            }
        }
        return clonedParameterFile;
    }

    /**
     * Sorting by name places parameters with the same name next to each other, and each run is
     * then folded into one entry. For example, control_files=a, control_files=b, db_name=X gives
     * control_files with a and b, and db_name with X. The sort works on a copy, so the live set is
     * left as it is; a null name makes compare throw.
     */
    public List<ParameterFileEntry> getParameterFileEntries()
    {
        List<Parameter> parameterList = new ArrayList<Parameter>(getParameters());
        Collections.sort(parameterList, new Comparator<Parameter> ()
        {
            public int compare(Parameter o1, Parameter o2)
            {
                return o1.getName().compareTo(o2.getName());
            }
        });
        List<ParameterFileEntry> parameterFileEntries = new ArrayList<ParameterFileEntry> ();
        ParameterFileEntry entry = null;
        for (Parameter parameter : parameterList)
        {
            if (entry != null && entry.getName().equals(parameter.getName())) {
                entry.addValue(parameter.getValue());
            } else {
                entry = new ParameterFileEntry(parameter.getName(), parameter.getValue());
                parameterFileEntries.add(entry);
            }
        }
        return parameterFileEntries;
    }

    /**
     * Overwrites the file with one name=value line per entry. A failure to open or write the file is
     * rethrown as DatabaseSessionException. The close in finally covers the exception path, and
     * closing a PrintStream twice is harmless.
     */
    public void writeToFile(File file) {
        PrintStream printStream = null;
        try {
            printStream = new PrintStream(new FileOutputStream(file));
            for (ParameterFileEntry entry : getParameterFileEntries()) {
                final String name = entry.getName();
                final String value = entry.getFormattedValue();
                printStream.println(name + "=" + value);
            }
            // PrintStream does not throw on write errors. Closing first forces the final flush,
            // and checkError then reports any failure, which becomes an IOException.
            printStream.close();
            if (printStream.checkError()) {
                throw new IOException("Error writing parameter file " + file);
            }
        } catch (IOException e) {
             throw new DatabaseSessionException(e);
        } finally {
            if (printStream != null) {
                printStream.close();
            }
        }
    }
    
    /**
     * The name is looked up in this source file, not in the clone, so the clone gets a value only
     * when the source had one, whatever the specification set.
     */
    protected void setIfSetInSource(ParameterFileContainer clonedParameterFile, String name, String value)
    {
        if (getParameterValue(name) != null)
        {
            clonedParameterFile.setParameterValue(name, value);
        }
    }
    
    // Null value returned if it decodes to SERVICE
    public static String extractDirectoryFromArchiveLogDestinationParameter(String archiveLogDest)
    {
        // The whole string must fit the pattern. "LOCATION=/u01/arch VALID_FOR=(ALL_LOGFILES)"
        // gives /u01/arch, because \S+ stops at the space. A leading space or any other prefix
        // fails both patterns.
        Matcher matcher = LOG_ARCHIVE_DEST_LOCATION_PATTERN.matcher(archiveLogDest);
        if (matcher.matches())
        {
            return matcher.group(1);
        } 
        else if (LOG_ARCHIVE_DEST_SERVICE_PATTERN.matcher(archiveLogDest).matches())
        {
            return null;
        }
        // Any value that fits neither pattern, including one with nothing after LOCATION=, is
        // reported through the logger and thrown as DatabaseSessionException.
        throw new DatabaseSessionException(logger.error(MsgKey.SERVICES_VDI_CANNOT_PARSE_LOG_ARCHIVE_DEST, 
        		new Object[] {archiveLogDest}));
    }

    public String getBackgroundDumpDest()
    {
        return getParameterValue(KEY_BACKGROUND_DUMP_DEST);
    }

    public String getCoreDumpDest()
    {
        return getParameterValue(KEY_CORE_DUMP_DEST);
    }
    
    public String getUserDumpDest()
    {
        return getParameterValue(KEY_USER_DUMP_DEST);
    }

    /**
     * Arrays.asList gives a fixed-size list, so add or remove on the returned list throws
     * UnsupportedOperationException, and the same list is shared by every caller.
     */
    public List<String> getParametersDisallowedByCloneSpec()
    {
        return PARAMETERS_DISALLOWED_FOR_CLONESPEC;
    }

    // Parameters that a clone specification may not set
    private static final List<String> PARAMETERS_DISALLOWED_FOR_CLONESPEC =
            Arrays.asList(
                    "instance_name",
                    "service_names",
                    "db_name",
                    "sp_name",
                    "db_unique_name",
                    "control_files",
                    "cluster_database",
                    "_no_recovery_through_resetlogs",
                    "spfile", 
                    "db_block_size",
                    "compatible",
                    "fal_server",
                    "fal_client");

    public List<String> getParametersNotToClone()
    {
        return PARAMETERS_NOT_TO_CLONE;
    }

    /**
     * Parameters dropped when cloning, such as archive and online log destinations, listener and
     * dispatcher settings, file locations, instance_number, thread and the fal and standby
     * settings. KEY_DIAGNOSTIC_DEST is referenced by its qualified name, which Java allows before
     * the field's declaration, and as a constant it already holds its value.
     */
    private static final List<String> PARAMETERS_NOT_TO_CLONE =
        Arrays.asList(
                KEY_LOG_ARCHIVE_DEST,
                KEY_LOG_ARCHIVE_DUPLEX_DEST,
                KEY_PREFIX_LOG_ARCHIVE_DEST + "1",
                "log_archive_dest_state_1",
                KEY_PREFIX_LOG_ARCHIVE_DEST + "2",
                "log_archive_dest_state_2",
                KEY_PREFIX_LOG_ARCHIVE_DEST + "3",
                "log_archive_dest_state_3",
                KEY_PREFIX_LOG_ARCHIVE_DEST + "4",
                "log_archive_dest_state_4",
                KEY_PREFIX_LOG_ARCHIVE_DEST + "5",
                "log_archive_dest_state_5",
                KEY_PREFIX_LOG_ARCHIVE_DEST + "6",
                "log_archive_dest_state_6",
                KEY_PREFIX_LOG_ARCHIVE_DEST + "7",
                "log_archive_dest_state_7",
                KEY_PREFIX_LOG_ARCHIVE_DEST + "8",
                "log_archive_dest_state_8",
                KEY_PREFIX_LOG_ARCHIVE_DEST + "9",
                "log_archive_dest_state_9",
                KEY_PREFIX_LOG_ARCHIVE_DEST + "10",
                "log_archive_dest_state_10",
                KEY_DB_CREATE_FILE_DEST,
                KEY_PREFIX_DB_CREATE_ONLINE_LOG_DEST + "1",
                KEY_PREFIX_DB_CREATE_ONLINE_LOG_DEST + "2",
                KEY_PREFIX_DB_CREATE_ONLINE_LOG_DEST + "3",
                KEY_PREFIX_DB_CREATE_ONLINE_LOG_DEST + "4",
                KEY_PREFIX_DB_CREATE_ONLINE_LOG_DEST + "5",
                KEY_AUDIT_DEST,
                "spfile",
                "dg_broker_config_file1",
                "dg_broker_config_file2",
                KEY_DB_RECOVERY_FILE_DEST,
                "dispatchers",
                "mts_dispatchers",
                "remote_listener",
                KEY_LOCAL_LISTENER,
                "ifile",
                "utl_file_dir",
                "plsql_native_library_dir",
                "instance_number",
                "thread",
                ParameterFileContainer.KEY_DIAGNOSTIC_DEST,
                "fal_server",
                "fal_client",
                "log_archive_config",
                "standby_file_management",
                "db_file_name_convert",
                "log_file_name_convert");

	/**
	 * Like the host file, the display name comes from the message bundle.
	 */
	public String printableName()
	{
		return MessageBundle.localizeMessage(MsgKey.UI_COMMON_TYPE_PARAMETER_FILE);
	}
	
	/**
	 * KEY_DIAGNOSTIC_DEST is used by PARAMETERS_NOT_TO_CLONE above.
	 */
	public static final String KEY_DIAGNOSTIC_DEST = "diagnostic_dest";
    public static final String KEY_REMOTE_LOGIN_PASSWORDFILE = "remote_login_passwordfile";
    public static final String KEY_DB_DOMAIN = "db_domain";
    public static final String KEY_DB_NAME = "db_name";
}
