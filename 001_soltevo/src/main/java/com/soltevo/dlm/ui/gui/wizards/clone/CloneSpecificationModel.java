package com.soltevo.dlm.ui.gui.wizards.clone;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.CollectionUtils;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.specs.CloneSpecificationWrapper;
import com.soltevo.dlm.process.common.specs.DatabaseSpecificationWrapper;
import com.soltevo.dlm.process.common.specs.StorageSpecificationWrapper;
import com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument;
import com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType;
import com.soltevo.dlm.process.common.specs.xmlbeans.DestinationType;
import com.soltevo.dlm.process.common.specs.xmlbeans.GroupNameType;
import com.soltevo.dlm.process.common.specs.xmlbeans.MappingType;
import com.soltevo.dlm.process.common.specs.xmlbeans.OracleHomeType;
import com.soltevo.dlm.process.common.specs.xmlbeans.SizeType;
import com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType;
import com.soltevo.dlm.process.common.specs.xmlbeans.TaskCollectionType;
import com.soltevo.dlm.process.common.specs.xmlbeans.TaskSpecificationType;
import com.soltevo.dlm.process.common.specs.xmlbeans.UnitType;
import com.soltevo.dlm.process.common.specs.xmlbeans.UserNameType;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.database.Parameter;
import com.soltevo.dlm.repository.database.ParameterFileContainer;
import com.soltevo.dlm.repository.database.RedoLogFileContainer;
import com.soltevo.dlm.repository.host.SnapPointGroup;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Backup;
import com.soltevo.dlm.utilities.GuiMsgKey;
import com.soltevo.oracle.common.OracleVersionCheck;
import com.soltevo.snapfile.api.ASMStorageComponentType;
import com.soltevo.snapfile.api.SnapFileArtifactInspector;
import com.soltevo.snapfile.api.SnapPointGroupInfo;
import com.soltevo.snapfile.api.SnapPointInfo;
import com.soltevo.snapfile.api.StorageComponentInfo;
import com.soltevo.snapfile.api.StorageComponentType;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;

import javax.swing.JOptionPane;

import org.w3c.dom.Node;

/**
 * Class that abstracts the CloneSpecification to provide access to underlying individual parts.
 */
public class CloneSpecificationModel
{
	private static final NALogger logger = NALogger.getLogger(CloneSpecificationModel.class);

	/**
	 * The clone specification that is being built as the user enters values.
	 */
	private CloneSpecificationWrapper builtCloneSpecification;

	/**
	 * The clone specification that is built when the clone wizard starts,
	 * and is used to revert changes as necessary when the user hits the reset button.
	 */
	private CloneSpecificationWrapper initialCloneSpecification;

	/**
	 * The database specification containing the state of the backup that is taken for a particular backup set
	 */
	private DatabaseSpecificationWrapper originalDatabaseSpecification;

	/** Mapping of the backup storage settings. */
	private Map<MappingType, List<String>> originalStorageMap = new HashMap<MappingType, List<String>>();

	/** List of override option settings. */
	private List<Boolean> overrideOracleDefaults = new ArrayList<Boolean>();

	/**
	 * True when the initial spec came from a deserialized document. The build methods then keep it
	 * rather than regenerating guesses.
	 */
	private boolean loaded;

	private static final boolean DEFAULT_USE_ORACLE_ACCOUNT = false;

	private boolean useOracleAccount = DEFAULT_USE_ORACLE_ACCOUNT;

	/**
	 * This is null until initDatabaseOriginals reads it from the backup.
	 */
	private String fullOracleVersion;

	public static final String NEWLINE = "\n";

	/**
	 * Creates a clone specification object
	 *
	 * @param settings CloneSettings from request object
	 */
	public CloneSpecificationModel(CloneSettings settings)
	{
		// Both specs start from trivial documents, so node getters find the containers instead of
		// null. Only the built spec's SID is updated afterwards by setSid.
		builtCloneSpecification = new CloneSpecificationWrapper();
		builtCloneSpecification.setNewSID(settings.getNewSID());
		builtCloneSpecification.setCloneSpecificationDocument(createTrivialDocument());

		initialCloneSpecification = new CloneSpecificationWrapper();
		initialCloneSpecification.setNewSID(settings.getNewSID());
		initialCloneSpecification.setCloneSpecificationDocument(createTrivialDocument());

		// This placeholder is replaced by initDatabaseOriginals once a backup is known.
		originalDatabaseSpecification = new DatabaseSpecificationWrapper(createTrivialDBSpec());
	}

	/**
	 * Gets the full Oracle version of the backup associated with this clone
	 * @return the Oracle backup version
	 */
	public String getFullOracleVersion()
	{
		return fullOracleVersion;
	}

	/**
	 * Gets the CloneSpecificationDocument from the CloneSpecificationWrapper
	 *
	 * @param wrapper Wrapper to obtain document from
	 * @return CloneSpecificationDocument encapsulated in given wrapper
	 */
	private CloneSpecificationDocument getDocument(CloneSpecificationWrapper wrapper)
	{
		return wrapper.getCloneSpecificationDocument();
	}

	private StorageSpecificationType getStorageSpecification(CloneSpecificationWrapper wrapper)
	{
		return wrapper.getCloneSpecificationDocument().getCloneSpecification().getStorageSpecification();
	}

	private DatabaseSpecificationType getDatabaseSpecification(CloneSpecificationWrapper wrapper)
	{
		return wrapper.getCloneSpecificationDocument().getCloneSpecification().getDatabaseSpecification();
	}

	/**
	 * Creates trivial SCD
	 *
	 * @return Blank Clone Document
	 */
	private CloneSpecificationDocument createTrivialDocument()
	{
		CloneSpecificationDocument cloneSpecificationDocument = CloneSpecificationDocument.Factory.newInstance();
		cloneSpecificationDocument.setCloneSpecification(createTrivialCloneSpec());
		return cloneSpecificationDocument;
	}

	/**
	 * Creates trivial database + storage specs.
	 *
	 * @return Blank specification
	 */
	private CloneSpecificationDocument.CloneSpecification createTrivialCloneSpec()
	{
		CloneSpecificationDocument.CloneSpecification cloneSpec = CloneSpecificationDocument.CloneSpecification.Factory.newInstance();
		cloneSpec.setDatabaseSpecification(createTrivialDBSpec());
		cloneSpec.setStorageSpecification(createTrivialStorageSpec());
		cloneSpec.setTaskSpecification(createTrivialTaskSpec());
		return cloneSpec;
	}

	/**
	 * Creates blank DBSpecification type. Adds control files, redo logs, parameters node to prevent NPEs
	 *
	 * @return Blank database specification
	 */
	private DatabaseSpecificationType createTrivialDBSpec()
	{
		DatabaseSpecificationType dbSpec = DatabaseSpecificationType.Factory.newInstance();
		dbSpec.addNewControlfiles();
		dbSpec.addNewRedologs();
		dbSpec.addNewParameters();
		dbSpec.addNewSqlStatements();
		return dbSpec;
	}

	/**
	 * Creates blank StorageSpecification. Add storage mappings to prevent NPE
	 *
	 * @return Blank storage spec
	 */
	private StorageSpecificationType createTrivialStorageSpec()
	{
		StorageSpecificationType storageSpec = StorageSpecificationType.Factory.newInstance();
		storageSpec.addNewStorageMapping();
		return storageSpec;
	}

	/**
	 * Creates blank TaskSpecification. Add pre and post tasks to prevent NPE
	 *
	 * @return Blank task spec
	 */
	private TaskSpecificationType createTrivialTaskSpec()
	{
		TaskSpecificationType taskSpec = TaskSpecificationType.Factory.newInstance();
		taskSpec.addNewPreTasks();
		taskSpec.addNewPostTasks();
		return taskSpec;
	}

	public void print()
	{
		System.out.println("============================================");
		System.out.println();
		System.out.println("Clone Specification Document:");
		System.out.println(getDocument(builtCloneSpecification));
		System.out.println("============================================");
	}

	/**
	 * Return whether the specified parameter is one of the ones that is required to be cloned.
	 *
	 * @param databaseVersion full Oracle version like: 10.2.0.2, 10.1.0.4.0, 10.2.0.1.0, 9.2.0.3.0, 11.1.0.6.0, 11.2.0.1.0, 11.2.0.2.0
	 * @param param Name of parameter in question
	 * @return true iff param is in,  REQUIRED_PARAMETERS_9I_10G
	 */
	public static boolean isRequiredParameter(String databaseVersion, String param)
	{
		boolean retVal = false;

		// Only 9i and 10g have required parameters. For any other version this returns false, so
		// every parameter counts as non-required.
		if ( OracleVersionCheck.is9i(databaseVersion) || OracleVersionCheck.is10g(databaseVersion) )
		{
			for (String requiredParameterName : DatabaseSpecificationWrapper.REQUIRED_PARAMETERS_9I_10G)
			{
				if (requiredParameterName.equals(param))
				{
					retVal = true;
					break;
				}
			}
		}
		return retVal;
	}

	/**
	 * Return whether the specified parameter is one of the ones that is required to be cloned.
	 *
	 * @param param Name of parameter in question
	 * @return true iff param is in,  REQUIRED_PARAMETERS
	 */
	public boolean isRequiredParameter(String param)
	{
		// fullOracleVersion is set only by initDatabaseOriginals, so this depends on
		// buildDatabaseSpecification having run.
		return isRequiredParameter(fullOracleVersion, param);
	}

	/**
	 * Clear source + destinations of the StorageSpecification.
	 */
	private void clearStorageSpecification(CloneSpecificationWrapper wrapper)
	{
		// This drops sources as well as destinations, unlike clearStorageSpecificationDestination.
		getDocument(wrapper).getCloneSpecification().setStorageSpecification(createTrivialStorageSpec());
	}

	/**
	 * Clears the destination values from the storage specification.
	 */
	private void clearStorageSpecificationDestination(CloneSpecificationWrapper wrapper)
	{
		// Sources are kept, and every destination is replaced by a new empty one.
		for (MappingType mountpoint : getStorageMapping(wrapper).getMountpointList())
		{
			mountpoint.setDestination(DestinationType.Factory.newInstance());
		}
		for (MappingType asmDiskGroup : getStorageMapping(wrapper).getAsmDiskgroupList())
		{
			asmDiskGroup.setDestination(DestinationType.Factory.newInstance());
		}
		for (MappingType rawDevice : getStorageMapping(wrapper).getRawDeviceList())
		{
			rawDevice.setDestination(DestinationType.Factory.newInstance());
		}
	}

	/**
	 * Sets the database specification node to being empty
	 */
	private void clearDatabaseSpecificationDestination(CloneSpecificationWrapper wrapper)
	{
		getDocument(wrapper).getCloneSpecification().setDatabaseSpecification(createTrivialDBSpec());
	}

	/**
	 * Sets the Task specification node to being empty
	 */
	private void clearTaskSpecificationDestination(CloneSpecificationWrapper wrapper)
	{
		getDocument(wrapper).getCloneSpecification().setTaskSpecification(createTrivialTaskSpec());
	}

	/**
	 * Sets the Pre Task specification node to being empty
	 */
	private void clearPreTaskSpecificationDestination(CloneSpecificationWrapper wrapper)
	{
		getDocument(wrapper).getCloneSpecification().getTaskSpecification().unsetPreTasks();
		getDocument(wrapper).getCloneSpecification().getTaskSpecification().addNewPreTasks();
	}

	/**
	 * Sets the Post Task specification node to being empty
	 */
	private void clearPostTaskSpecificationDestination(CloneSpecificationWrapper wrapper)
	{
		getDocument(wrapper).getCloneSpecification().getTaskSpecification().unsetPostTasks();
		getDocument(wrapper).getCloneSpecification().getTaskSpecification().addNewPostTasks();
	}

	/**
	 * Returns the StorageMapping node in the SCD document
	 *
	 * @return StorageMapping
	 */
	public StorageSpecificationType.StorageMapping getStorageMapping()
	{
		return getStorageMapping(builtCloneSpecification);
	}

	public StorageSpecificationType.StorageMapping getStorageMapping(CloneSpecificationWrapper wrapper)
	{
		return getStorageSpecification(wrapper).getStorageMapping();
	}

	/**
	 * Returns the Controlfiles node in the SCD document
	 *
	 * @return Controlfiles
	 */
	public DatabaseSpecificationType.Controlfiles getControlfiles()
	{
		return getControlfiles(builtCloneSpecification);
	}

	public DatabaseSpecificationType.Controlfiles getControlfiles(CloneSpecificationWrapper wrapper)
	{
		return getDatabaseSpecification(wrapper).getControlfiles();
	}

	public DatabaseSpecificationType.Controlfiles getControlfiles(DatabaseSpecificationWrapper wrapper)
	{
		return wrapper.getDatabaseSpecification().getControlfiles();
	}

	/**
	 * Returns the Parameters node in the SCD document
	 *
	 * @return Parameters
	 */
	public DatabaseSpecificationType.Parameters getParameters()
	{
		return getParameters(builtCloneSpecification);
	}

	public DatabaseSpecificationType.Parameters getParameters(CloneSpecificationWrapper wrapper)
	{
		return getDatabaseSpecification(wrapper).getParameters();
	}

	public DatabaseSpecificationType.Parameters getParameters(DatabaseSpecificationWrapper databaseSpecificationWrapper)
	{
		return databaseSpecificationWrapper.getDatabaseSpecification().getParameters();
	}

	/**
	 * Returns the SqlStatements node in the SCD document
	 *
	 * @return SqlStatements
	 */
	public DatabaseSpecificationType.SqlStatements getSqlStatements()
	{
		return getSqlStatements(builtCloneSpecification.getDatabaseSpecificationWrapper());
	}

	public DatabaseSpecificationType.SqlStatements getSqlStatements(DatabaseSpecificationWrapper wrapper)
	{
		return wrapper.getDatabaseSpecification().getSqlStatements();
	}

	/**
	 * Returns the Redologs node in the SCD document
	 *
	 * @return Redologs
	 */
	public DatabaseSpecificationType.Redologs getRedologs()
	{
		return getRedologs(builtCloneSpecification);
	}

	public DatabaseSpecificationType.Redologs getRedologs(CloneSpecificationWrapper wrapper)
	{
		return getDatabaseSpecification(wrapper).getRedologs();
	}

	public DatabaseSpecificationType.Redologs getRedologs(DatabaseSpecificationWrapper databaseSpecificationWrapper)
	{
		return databaseSpecificationWrapper.getDatabaseSpecification().getRedologs();
	}

	/**
	 * Get the value of the ORACLE_HOME string value
	 */
	public String getOracleHome()
	{
		String oracleHome = "";
		OracleHomeType oracleHomeNode =
			builtCloneSpecification.getDatabaseSpecificationWrapper().getDatabaseSpecification().getOracleHome();
		if (null != oracleHomeNode)
		{
			oracleHome = oracleHomeNode.getStringValue();
		}
		return oracleHome;
	}

	public void setOracleHome(String oracleHome)
	{
		DatabaseSpecificationType dbst =
			builtCloneSpecification.getDatabaseSpecificationWrapper().getDatabaseSpecification();

		OracleHomeType oracleHomeNode = dbst.getOracleHome();

		// A null or empty home removes the OracleHome element, so the spec holds no empty value.
		// getOracleHome then returns "".
		if ( !Utils.isEmpty(oracleHome) )
		{
			if ( null == oracleHomeNode )
				oracleHomeNode = dbst.addNewOracleHome();
			oracleHomeNode.setStringValue(oracleHome);
		}
		else
		{
			if ( null != oracleHomeNode )
			{
				Node ohNode = dbst.getOracleHome().getDomNode();

				dbst.getDomNode().removeChild(ohNode);
			}
		}
	}

	/**
	 * Determine whether this clone specification refers to the Oracle OS account.
	 */
	public boolean hasOracleOSAccount()
	{
		DatabaseSpecificationType.OracleOsAccount oracleOSAccountNode =
			builtCloneSpecification.getDatabaseSpecificationWrapper().getDatabaseSpecification().getOracleOsAccount();
		// A nil account element counts the same as an absent one.
		return oracleOSAccountNode != null && !oracleOSAccountNode.isNil();
	}

	public boolean isUseOracleAccount()
	{
		return useOracleAccount;
	}

	public void setUseOracleAccount(boolean useOracleAccount)
	{
		this.useOracleAccount = useOracleAccount;
	}

	/**
	 * Resets the useOracleAccount flag to its default of false.
	 */
	public void resetUseOracleAccount()
	{
		this.useOracleAccount = DEFAULT_USE_ORACLE_ACCOUNT;
	}

	/**
	 * Set the Oracle OS account for use in this clone.
	 */
	public void setOracleOSAccount(String user, String group)
	{
		DatabaseSpecificationType dbst =
			builtCloneSpecification.getDatabaseSpecificationWrapper().getDatabaseSpecification();

		DatabaseSpecificationType.OracleOsAccount oracleOSAccountNode = dbst.getOracleOsAccount();
		if (oracleOSAccountNode == null)
		{
			oracleOSAccountNode = dbst.addNewOracleOsAccount();
		}

		UserNameType userNameNode = oracleOSAccountNode.getUsername();
		if (userNameNode == null)
		{
			userNameNode = oracleOSAccountNode.addNewUsername();
		}
		userNameNode.setStringValue(user);

		GroupNameType groupNameNode = oracleOSAccountNode.getGroup();
		if (groupNameNode == null)
		{
			groupNameNode = oracleOSAccountNode.addNewGroup();
		}
		groupNameNode.setStringValue(group);
	}

	/**
	 * Get the Oracle OS username value
	 */
	public String getOracleUserName()
	{
		String oracleUserName = "";
		DatabaseSpecificationType.OracleOsAccount oracleOSAccountNode =
			builtCloneSpecification.getDatabaseSpecificationWrapper().getDatabaseSpecification().getOracleOsAccount();
		// This returns "" when the account is absent, nil, or has no username.
		if (oracleOSAccountNode != null && !oracleOSAccountNode.isNil() && oracleOSAccountNode.getUsername() != null)
			oracleUserName = oracleOSAccountNode.getUsername().getStringValue();
		return oracleUserName;
	}

	/**
	 * Get the Oracle OS group value
	 */
	public String getOracleGroupName()
	{
		String oracleGroupName = "";
		DatabaseSpecificationType.OracleOsAccount oracleOSAccountNode =
			builtCloneSpecification.getDatabaseSpecificationWrapper().getDatabaseSpecification().getOracleOsAccount();
		if (oracleOSAccountNode != null && !oracleOSAccountNode.isNil() && oracleOSAccountNode.getGroup() != null)
			oracleGroupName = oracleOSAccountNode.getGroup().getStringValue();
		return oracleGroupName;
	}

	/**
	 * Removes the OracleOsAccount node from the builtCloneSpecification, if present.
	 */
	public void clearOracleOSAccount()
	{
		DatabaseSpecificationType dbst =
			builtCloneSpecification.getDatabaseSpecificationWrapper().getDatabaseSpecification();
		// The DOM node is removed directly, leaving no OracleOsAccount element.
		if ( dbst.getOracleOsAccount() != null )
		{
			Node oosaNode = dbst.getOracleOsAccount().getDomNode();
			dbst.getDomNode().removeChild(oosaNode);
		}
	}
	/**
	 * Returns the PreTasks node in the SCD document
	 *
	 * @return PreTasks
	 */
	public TaskCollectionType getPreTasks()
	{
		return getPreTasks(builtCloneSpecification);
	}

	/**
	 * Returns the pre tasks node of the specified wrapper.
	 *
	 * @param wrapper Wrapper to retrieve task collection from
	 * @return The pre tasks node.
	 */
	public TaskCollectionType getPreTasks(CloneSpecificationWrapper wrapper)
	{
		return wrapper.getCloneSpecificationDocument().getCloneSpecification().getTaskSpecification().getPreTasks();
	}

	/**
	 * Returns the PostTasks node in the SCD document
	 *
	 * @return PostTasks
	 */
	public TaskCollectionType getPostTasks()
	{
		return getPostTasks(builtCloneSpecification);
	}

	/**
	 * Returns the post tasks node of the specified wrapper.
	 *
	 * @param wrapper Wrapper to retrieve task collection from
	 * @return The post tasks node.
	 */
	public TaskCollectionType getPostTasks(CloneSpecificationWrapper wrapper)
	{
		return wrapper.getCloneSpecificationDocument().getCloneSpecification().getTaskSpecification().getPostTasks();
	}

	/**
	 * Returns the original Controlfiles node in the Database Specification.
	 *
	 * @return Controlfiles
	 */
	public DatabaseSpecificationType.Controlfiles getOriginalControlfiles()
	{
		return originalDatabaseSpecification.getDatabaseSpecification().getControlfiles();
	}

	/**
	 * Returns the original Parameters node in the Database Specification.
	 *
	 * @return Parameters
	 */
	public DatabaseSpecificationType.Parameters getOriginalParameters()
	{
		return originalDatabaseSpecification.getDatabaseSpecification().getParameters();
	}

	/**
	 * Returns the original the Redolog node in the Database Specification.
	 *
	 * @return Redologs
	 */
	public DatabaseSpecificationType.Redologs getOriginalRedologs()
	{
		return originalDatabaseSpecification.getDatabaseSpecification().getRedologs();
	}

	/**
	 * Returns the original Oracle Home in the Database Specification.
	 *
	 * @return Oracle Home
	 */
	public OracleHomeType getOriginalOracleHome()
	{
		return originalDatabaseSpecification.getDatabaseSpecification().getOracleHome();
	}

	/**
	 * Returns the original Oracle OS Account in the Database Specification.
	 *
	 * @return the original Oracle OS Account.
	 */
	public DatabaseSpecificationType.OracleOsAccount getOriginalOracleOSAccount()
	{
		return originalDatabaseSpecification.getDatabaseSpecification().getOracleOsAccount();
	}

	/**
	 * Returns a ref to the datafiles map of the backup in question.
	 *
	 * @return a ref to the datafiles map of the backup in question.
	 */
	public Map<MappingType, List<String>> getDatafilesMap()
	{
		// This returns the live map. Its contents are cleared and rebuilt on each
		// buildStorageSpecification.
		return originalStorageMap;
	}

	/**
	 * Searches through the mapping list for the mapping with the given source
	 *
	 * @param source Source of mapping
	 * @return Mapping object if found, null otherwise
	 */
	private MappingType findMapping(String source, List<MappingType> mappingList)
	{
		// The first mapping whose source equals the given string exactly, or null.
		MappingType retVal = null;
		for (MappingType mapping : mappingList)
		{
			if (mapping.getSource().equals(source))
			{
				retVal = mapping;
				break;
			}
		}
		return retVal;
	}

	/**
	 * Gets the source of the first mountpoint, or else of the first ASM disk group, as a base for path guesses.
	 *
	 * @return Prefix, or null if there are no such mappings
	 */
	private String getFilePath()
	{
		// Mountpoints take precedence over ASM disk groups, and raw devices are never used. This
		// always reads the built spec, not the initial one.
		String retVal = null;

		List<MappingType> mountpoints = getStorageMapping(builtCloneSpecification).getMountpointList();
		if (!mountpoints.isEmpty())
		{
			retVal = mountpoints.get(0).getSource();
		}
		else
		{
			List<MappingType> asmDiskGroups = getStorageMapping(builtCloneSpecification).getAsmDiskgroupList();
			if (!asmDiskGroups.isEmpty())
			{
				retVal = asmDiskGroups.get(0).getSource();
			}
		}
		return retVal;
	}

	private void initStorageOriginals(Backup backup)
	{
		// The map is refilled on every storage build, so entries from an earlier backup or pass do
		// not stay.
		originalStorageMap.clear();

		// For each datafile determine mapping
		createStorageOriginals(backup, builtCloneSpecification);
	}

	private void initDatabaseOriginals(Backup backup)
	{
		fullOracleVersion = backup.getFullOracleVersion();
		// A fresh spec each time, because the create methods below append with addNew.
		originalDatabaseSpecification = new DatabaseSpecificationWrapper(createTrivialDBSpec());
		createControlFileOriginals(backup);
		createRedoLogOriginals(backup);
		createParameterOriginals(backup);
		createOracleParameterOriginals(backup);
	}

	/**
	 * The SID is set first because createPathGuess reads it. Built destinations are cleared, but
	 * built sources are kept.
	 */
	public void buildStorageSpecification(CloneWizard wizard)
	{
		try
		{
			setSid(wizard.getSettings().getNewSID());
			clearStorageSpecificationDestination(builtCloneSpecification);
			// Only rebuild the initial if the specification hasn't been deserialized
			if (!loaded)
			{
				clearStorageSpecification(initialCloneSpecification);
				createInitialStorageSourceWithGuesses(wizard.getBackup());
			}
			// Sources are find-or-create by source path, so repeating this step adds no duplicate
			// mountpoints, ASM disk groups or raw devices.
			createBuiltStorageSource(wizard.getBackup());
			// Destinations are matched by source path, so this must follow
			// createBuiltStorageSource.
			createBuiltStorageDestination(initialCloneSpecification.getStorageSpecificationWrapper());
			// The originals map is keyed by the built spec's mapping objects, so it is built after
			// those mappings exist.
			initStorageOriginals(wizard.getBackup());
		}
		catch (Exception e)
		{
			logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_CLONE_CREATION_ERROR, e, e);

			JOptionPane.showMessageDialog(SnapManager.getCurrentApp().getParentFrame(), com.soltevo.dlm.ui.gui.common.Utils.wrapString(MessageBundle.localizeMessage(
																											GuiMsgKey.UI_GUI_ERROR_MESSAGE_CLONE_CREATION_ERROR,
																											Utils.niceThrowableMessage(e)), LAFProperties.ERROR_DIALOG_TEXT_WIDTH),
										  MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_CLONE_CREATION_ERROR_TITLE),
										  JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Order matters here. The SID is set first because every guess uses it. The control file and
	 * redo log guesses read their base path from the built spec's storage mappings. If
	 * buildStorageSpecification has not run first, those guesses come out null.
	 */
	public void buildDatabaseSpecification(CloneWizard wizard)
	{
		try
		{
			setSid(wizard.getSettings().getNewSID());
			clearDatabaseSpecificationDestination(builtCloneSpecification);
			clearTaskSpecificationDestination(builtCloneSpecification);

			// When the spec was deserialized, the loaded initial spec is kept as the reset source
			// and is not regenerated from the backup.
			if (!loaded)
			{
				// The initial spec must be cleared before the guesses run, because they append
				// with addNew and would otherwise duplicate entries on a second pass.
				clearDatabaseSpecificationDestination(initialCloneSpecification);
				clearTaskSpecificationDestination(initialCloneSpecification);
				createInitialControlFilesWithGuesses(wizard.getBackup());
				createInitialRedoLogFilesFromGuesses(wizard.getBackup());
				createInitialParametersWithGuesses(wizard.getBackup());
				createInitialOracleParametersWithGuesses(wizard.getBackup());
			}
			// The built spec receives each node from the initial spec. From then on, user edits go
			// into the built spec, and the initial spec stays as the reset source.
			createBuiltRedoLogFiles(initialCloneSpecification.getDatabaseSpecificationWrapper());
			createBuiltControlFiles(initialCloneSpecification.getDatabaseSpecificationWrapper());
			createBuiltSQL(initialCloneSpecification.getDatabaseSpecificationWrapper());
			createBuiltParameters(initialCloneSpecification.getDatabaseSpecificationWrapper());
			createBuiltOracleParameters(initialCloneSpecification.getDatabaseSpecificationWrapper());
			createBuiltTasks(initialCloneSpecification);
			// This runs last and rebuilds the originals from scratch, which also sets
			// fullOracleVersion for isRequiredParameter.
			initDatabaseOriginals(wizard.getBackup());
		}
		catch (Exception e)
		{
			logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_CLONE_CREATION_ERROR, e, e);

			JOptionPane.showMessageDialog(SnapManager.getCurrentApp().getParentFrame(), com.soltevo.dlm.ui.gui.common.Utils.wrapString(MessageBundle.localizeMessage(
																											GuiMsgKey.UI_GUI_ERROR_MESSAGE_CLONE_CREATION_ERROR,
																											Utils.niceThrowableMessage(e)), LAFProperties.ERROR_DIALOG_TEXT_WIDTH),
										  MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_CLONE_CREATION_ERROR_TITLE),
										  JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Destinations are emptied, then mountpoint, ASM disk group and raw device destinations are
	 * restored from the initial spec by source path.
	 */
	public void resetStorageSpecification()
	{
		clearStorageSpecificationDestination(builtCloneSpecification);
		createBuiltStorageDestination(initialCloneSpecification.getStorageSpecificationWrapper());
	}

	/**
	 * The whole database spec is replaced, including Oracle home and OS account, and then refilled
	 * from the initial spec. Tasks are not touched.
	 */
	public void resetDatabaseSpecification()
	{
		clearDatabaseSpecificationDestination(builtCloneSpecification);
		createBuiltControlFiles(initialCloneSpecification.getDatabaseSpecificationWrapper());
		createBuiltSQL(initialCloneSpecification.getDatabaseSpecificationWrapper());
		createBuiltRedoLogFiles(initialCloneSpecification.getDatabaseSpecificationWrapper());
		createBuiltParameters(initialCloneSpecification.getDatabaseSpecificationWrapper());
		createBuiltOracleParameters(initialCloneSpecification.getDatabaseSpecificationWrapper());
	}

	public void resetTaskSpecification()
	{
		clearTaskSpecificationDestination(builtCloneSpecification);
		createBuiltTasks(initialCloneSpecification);
	}

	public void resetPreTaskSpecification()
	{
		clearPreTaskSpecificationDestination(builtCloneSpecification);
		createBuiltPreTasks(initialCloneSpecification);
	}

	public void resetPostTaskSpecification()
	{
		clearPostTaskSpecificationDestination(builtCloneSpecification);
		createBuiltPostTasks(initialCloneSpecification);
	}

	/**
	 * Only the Controlfiles node is replaced. The rest of the built spec keeps user edits.
	 */
	public void resetControlFiles()
	{
		createBuiltControlFiles(initialCloneSpecification.getDatabaseSpecificationWrapper());
	}

	public void resetSQLStatements()
	{
		createBuiltSQL(initialCloneSpecification.getDatabaseSpecificationWrapper());
	}

	public void resetRedoLogsFiles()
	{
		createBuiltRedoLogFiles(initialCloneSpecification.getDatabaseSpecificationWrapper());
	}

	public void resetParameters()
	{
		createBuiltParameters(initialCloneSpecification.getDatabaseSpecificationWrapper());
	}

	public void resetOracleSettings()
	{
		createBuiltOracleParameters(initialCloneSpecification.getDatabaseSpecificationWrapper());
	}

	/**
	 * Creates a mapping which has backup source, and filesystem guess destination.
	 * <p/>
	 * Guesses are generated based upon first path of datafile.
	 *
	 * @param backup
	 */
	private void createInitialStorageSourceWithGuesses(Backup backup)
	{
		// Each datafile is classified by its storage component. File system takes precedence over
		// ASM, and ASM over raw device. A datafile with no component of these types gets no
		// mapping.
		List<StorageComponentInfo> scInfos = createStorageComponentList(backup.getSnapPointGroup());
		for (FileContainer container : backup.getDataFiles())
		{
			StorageComponentInfo storageComponent = getStorageComponenentMatch(scInfos, container);
			Map<StorageComponentType, Set<StorageComponentInfo>> storageComponentInfosByType =
				StorageComponentInfo.getStorageComponentInfosByType(
					Collections.singleton(storageComponent), StorageSpecificationWrapper.STORAGE_COMPONENT_TYPES_TO_SPECIFY);
			Set<StorageComponentInfo> fsStorageComponentInfos = storageComponentInfosByType.get(StorageComponentType.FILE_SYSTEM);
			Set<StorageComponentInfo> asmfsStorageComponentInfos =
				storageComponentInfosByType.get(ASMStorageComponentType.ASM_FILE_SYSTEM);
			Set<StorageComponentInfo> rawStorageComponentInfos = storageComponentInfosByType.get(StorageComponentType.RAW_DEVICE);

			if (!fsStorageComponentInfos.isEmpty())
			{
				StorageComponentInfo fileSystem = CollectionUtils.getSingleMember(fsStorageComponentInfos);
				String path = fileSystem.getAbsoluteIdentifier();

				// One mountpoint mapping is made per distinct file system, no matter how many
				// datafiles live on it.
				MappingType mountpoint = findMapping(path, getStorageMapping(initialCloneSpecification).getMountpointList());
				if (mountpoint == null)
				{
					// Create mappings to copy storage from original filer
					mountpoint = getStorageMapping(initialCloneSpecification).addNewMountpoint();
					mountpoint.setSource(path);
					// add guess
					mountpoint.addNewDestination().setStringValue(createPathGuess(mountpoint.getSource()));
				}
			}
			else if (!asmfsStorageComponentInfos.isEmpty())
			{
				StorageComponentInfo asmFileSystem = CollectionUtils.getSingleMember(asmfsStorageComponentInfos);
				String path = asmFileSystem.getAbsoluteIdentifier();

				MappingType asmDiskgroup = findMapping(path, getStorageMapping(initialCloneSpecification).getAsmDiskgroupList());
				if (asmDiskgroup == null)
				{
					// Create mappings to copy storage from original filer
					asmDiskgroup = getStorageMapping(initialCloneSpecification).addNewAsmDiskgroup();
					asmDiskgroup.setSource(path);
					asmDiskgroup.addNewDestination().setStringValue(createPathGuess(asmDiskgroup.getSource()));
				}
			}
			else if (!rawStorageComponentInfos.isEmpty())
			{
				StorageComponentInfo rawDevice = CollectionUtils.getSingleMember(rawStorageComponentInfos);
				String path = rawDevice.getAbsoluteIdentifier();

				// Raw devices are not deduplicated. Their destination is marked autoGenerate
				// rather than given a guessed path.
				MappingType mappingType = getStorageMapping(initialCloneSpecification).addNewRawDevice();
				mappingType.setSource(path);
				mappingType.addNewDestination().setAutoGenerate(true);
			}
		}
	}

	private List<StorageComponentInfo> createStorageComponentList(SnapPointGroup snapPointGroup)
	{
		SnapFileArtifactInspector snapFileArtifactInspector = SnapManager.getSpringContext().getSnapFileArtifactInspector();
		SnapPointGroupInfo snapPointGroupInfo = snapPointGroup.getSnapPointGroupInfo(snapFileArtifactInspector);

		List<StorageComponentInfo> scInfos = new ArrayList<StorageComponentInfo>();
		for (SnapPointInfo snapPointInfo : snapPointGroupInfo.getSnapPointInfos())
		{
			for (StorageComponentInfo info : snapPointInfo.getStorageComponentInfos())
			{
				scInfos.add(info);
			}
		}
		return scInfos;
	}

	/**
	 * Matching is exact string equality between the component's absolute identifier and the
	 * datafile name. The method returns null when nothing matches.
	 */
	private StorageComponentInfo getStorageComponenentMatch(List<StorageComponentInfo> scInfos, FileContainer container)
	{
		StorageComponentInfo retVal = null;
		for (StorageComponentInfo info : scInfos)
		{
			String absoluteIdentifier = info.getAbsoluteIdentifier();
			if (absoluteIdentifier.equals(container.getName()))
			{
				retVal = info;
				break;
			}
		}
		return retVal;
	}

	/**
	 * Records, for each storage mapping of the given wrapper, the names of the backup datafiles it holds.
	 */
	private void createStorageOriginals(Backup backup, CloneSpecificationWrapper wrapper)
	{
		// Each datafile's base name (via Utils.getFileName) is recorded under the mapping of the
		// given wrapper whose source equals the file's storage path. It uses the same type
		// precedence as createInitialStorageSourceWithGuesses.
		List<StorageComponentInfo> scInfos = createStorageComponentList(backup.getSnapPointGroup());
		for (FileContainer container : backup.getDataFiles())
		{
			String filename = getFilename(container);
			StorageComponentInfo storageComponent = getStorageComponenentMatch(scInfos, container);
			Map<StorageComponentType, Set<StorageComponentInfo>> storageComponentInfosByType =
				StorageComponentInfo.getStorageComponentInfosByType(
					Collections.singleton(storageComponent), StorageSpecificationWrapper.STORAGE_COMPONENT_TYPES_TO_SPECIFY);
			Set<StorageComponentInfo> fsStorageComponentInfos = storageComponentInfosByType.get(StorageComponentType.FILE_SYSTEM);
			Set<StorageComponentInfo> asmfsStorageComponentInfos =
				storageComponentInfosByType.get(ASMStorageComponentType.ASM_FILE_SYSTEM);
			Set<StorageComponentInfo> rawStorageComponentInfos = storageComponentInfosByType.get(StorageComponentType.RAW_DEVICE);

			if (!fsStorageComponentInfos.isEmpty())
			{
				StorageComponentInfo fileSystem = CollectionUtils.getSingleMember(fsStorageComponentInfos);
				String path = fileSystem.getAbsoluteIdentifier();

				MappingType mountpoint = findMapping(path, getStorageMapping(wrapper).getMountpointList());
				ArrayList<String> list;
				list = (ArrayList<String>) originalStorageMap.get(mountpoint);
				if (list == null)
				{
					originalStorageMap.put(mountpoint, new ArrayList<String>());
				}
				originalStorageMap.get(mountpoint).add(filename);
			}
			else if (!asmfsStorageComponentInfos.isEmpty())
			{
				StorageComponentInfo asmFileSystem = CollectionUtils.getSingleMember(asmfsStorageComponentInfos);
				String path = asmFileSystem.getAbsoluteIdentifier();

				MappingType asmDiskgroup = findMapping(path, getStorageMapping(wrapper).getAsmDiskgroupList());
				ArrayList<String> list;
				list = (ArrayList<String>) originalStorageMap.get(asmDiskgroup);
				if (list == null)
				{
					originalStorageMap.put(asmDiskgroup, new ArrayList<String>());
				}
				originalStorageMap.get(asmDiskgroup).add(filename);
			}
			else if (!rawStorageComponentInfos.isEmpty())
			{
				StorageComponentInfo rawDevice = CollectionUtils.getSingleMember(rawStorageComponentInfos);
				String path = rawDevice.getAbsoluteIdentifier();

				MappingType mappingType = findMapping(path, getStorageMapping(wrapper).getRawDeviceList());
				ArrayList<String> list;
				list = (ArrayList<String>) originalStorageMap.get(mappingType);
				if (list == null)
				{
					originalStorageMap.put(mappingType, new ArrayList<String>());
				}
				originalStorageMap.get(mappingType).add(filename);
			}
		}
	}

	private void createBuiltStorageSource(Backup backup)
	{
		List<StorageComponentInfo> scInfos = createStorageComponentList(backup.getSnapPointGroup());
		for (FileContainer container : backup.getDataFiles())
		{
			StorageComponentInfo storageComponent = getStorageComponenentMatch(scInfos, container);
			Map<StorageComponentType, Set<StorageComponentInfo>> storageComponentInfosByType =
				StorageComponentInfo.getStorageComponentInfosByType(
					Collections.singleton(storageComponent), StorageSpecificationWrapper.STORAGE_COMPONENT_TYPES_TO_SPECIFY);
			Set<StorageComponentInfo> fsStorageComponentInfos = storageComponentInfosByType.get(StorageComponentType.FILE_SYSTEM);
			Set<StorageComponentInfo> asmfsStorageComponentInfos =
				storageComponentInfosByType.get(ASMStorageComponentType.ASM_FILE_SYSTEM);
			Set<StorageComponentInfo> rawStorageComponentInfos = storageComponentInfosByType.get(StorageComponentType.RAW_DEVICE);

			if (!fsStorageComponentInfos.isEmpty())
			{
				StorageComponentInfo fileSystem = CollectionUtils.getSingleMember(fsStorageComponentInfos);
				String path = fileSystem.getAbsoluteIdentifier();

				MappingType mountpoint = findMapping(path, getStorageMapping(builtCloneSpecification).getMountpointList());
				if (mountpoint == null)
				{
					// Create mappings to copy storage from original filer
					mountpoint = getStorageMapping(builtCloneSpecification).addNewMountpoint();
					mountpoint.setSource(path);
					// This empty destination is filled from the initial spec by
					// createBuiltStorageDestination.
					mountpoint.addNewDestination();
				}
			}
			else if (!asmfsStorageComponentInfos.isEmpty())
			{
				StorageComponentInfo asmFileSystem = CollectionUtils.getSingleMember(asmfsStorageComponentInfos);
				String path = asmFileSystem.getAbsoluteIdentifier();

				MappingType asmDiskgroup = findMapping(path, getStorageMapping(builtCloneSpecification).getAsmDiskgroupList());
				if (asmDiskgroup == null)
				{
					// Create mappings to copy storage from original filer
					asmDiskgroup = getStorageMapping(builtCloneSpecification).addNewAsmDiskgroup();
					asmDiskgroup.setSource(path);
					asmDiskgroup.addNewDestination();
				}
			}
			else if (!rawStorageComponentInfos.isEmpty())
			{
				StorageComponentInfo rawDevice = CollectionUtils.getSingleMember(rawStorageComponentInfos);
				String path = rawDevice.getAbsoluteIdentifier();

				MappingType mappingType = findMapping(path, getStorageMapping(builtCloneSpecification).getRawDeviceList());
				if (mappingType == null)
				{
					mappingType = getStorageMapping(builtCloneSpecification).addNewRawDevice();
					mappingType.setSource(path);
					mappingType.addNewDestination().setAutoGenerate(true);
				}
			}
		}
	}

	/**
	 * Sets the destination of the current wrapper (storage mapping) with the destination of the given
	 * wrappers destinations.
	 *
	 * @param wrapper from which to retrieve destinations.
	 */
	private void createBuiltStorageDestination(StorageSpecificationWrapper wrapper)
	{
		// Mountpoints, ASM disk groups and raw devices are handled here.
		StorageSpecificationType.StorageMapping storageMapping = wrapper.getStorageSpecification().getStorageMapping();
		for (MappingType mountpoint : storageMapping.getMountpointList())
		{
			MappingType builtMountpoint = findMapping(mountpoint.getSource(), getStorageMapping(builtCloneSpecification).getMountpointList());
			if (builtMountpoint != null)
			{
				// A mapping with no built counterpart is skipped. A built mapping with no initial
				// counterpart keeps its empty destination.
				builtMountpoint.setDestination(mountpoint.getDestination());
			}
		}
		for (MappingType asmDiskGroup : storageMapping.getAsmDiskgroupList())
		{
			MappingType builtAsmDiskGroup = findMapping(asmDiskGroup.getSource(), getStorageMapping(builtCloneSpecification).getAsmDiskgroupList());
			if (builtAsmDiskGroup != null)
			{
				builtAsmDiskGroup.setDestination(asmDiskGroup.getDestination());
			}
		}
		for (MappingType rawDevice : storageMapping.getRawDeviceList())
		{
			MappingType builtRawDevice = findMapping(rawDevice.getSource(), getStorageMapping(builtCloneSpecification).getRawDeviceList());
			if (builtRawDevice != null)
			{
				builtRawDevice.setDestination(rawDevice.getDestination());
			}
		}
	}

	/**
	 * Creates the path guess for the mountpoint argument
	 *
	 * @param path Pre existing path
	 * @return The path with "_" and the upper-case new SID appended
	 */
	private String createPathGuess(String path)
	{
		// Example: "/u02/data" with new SID "orcl2" gives "/u02/data_ORCL2". The SID must already
		// be set on the built spec, so setSid has to run before any guess is made.
		return path + "_" + getSid().toUpperCase();
	}

	/**
	 * Creates the original redo log file entries with original file names
	 *
	 * @param backup
	 */
	private void createRedoLogOriginals(Backup backup)
	{
		// Groups are added in ascending key order of the sorted map.
		SortedMap<Long, Collection<RedoLogFileContainer>> redoLogFileContainersByGroup =
			CloneSpecificationWrapper.sortRedoLogFileContainers(backup.getRedoFiles());
		for (Map.Entry<Long, Collection<RedoLogFileContainer>> entry : redoLogFileContainersByGroup.entrySet())
		{
			getRedologs(originalDatabaseSpecification).getRedogroupList().add(createRedogroup(entry.getValue(), false));
		}
	}

	/**
	 * Sets the redo logs with guesses based on source of path + suffix
	 *
	 * @param backup
	 */
	private void createInitialRedoLogFilesFromGuesses(Backup backup)
	{
		SortedMap<Long, Collection<RedoLogFileContainer>> redoLogFileContainersByGroup =
			CloneSpecificationWrapper.sortRedoLogFileContainers(backup.getRedoFiles());
		for (Map.Entry<Long, Collection<RedoLogFileContainer>> entry : redoLogFileContainersByGroup.entrySet())
		{
			getRedologs(initialCloneSpecification).getRedogroupList().add(createRedogroup(entry.getValue(), true));
		}
	}

	private DatabaseSpecificationType.Redologs.Redogroup createRedogroup(
		Collection<RedoLogFileContainer> redoLogFileContainers, boolean guess)
	{
		DatabaseSpecificationType.Redologs.Redogroup redogroup = DatabaseSpecificationType.Redologs.Redogroup.Factory.newInstance();

		int fileNumberInGroup = 0;
		for (RedoLogFileContainer redoLogFileContainer : redoLogFileContainers)
		{
			String filename;

			if (guess)
			{
				// Files are numbered only when the group holds more than one. Group 3 with two
				// files gives "redo_3_0.log" and "redo_3_1.log"; a single file gives "redo_3.log".
				String redoGroupName = redoLogFileContainer.getRedoGroup() +
					(redoLogFileContainers.size() > 1 ? "_" + fileNumberInGroup : "");
				// Under mountpoint "/u01/oradata" and SID "clone", this becomes
				// "/u01/oradata_CLONE/redo_3.log". With no mountpoint or ASM disk group, the
				// filename is null.
				filename = createFileGuess("redo_" + redoGroupName + ".log");
			}
			else
			{
				filename = redoLogFileContainer.getName();
			}
			redogroup.addNewFile().setStringValue(filename);

			fileNumberInGroup++;
		}
		// The collection must not be empty. The group number also comes from the first file.
		RedoLogFileContainer firstRedoLogFileContainer = redoLogFileContainers.iterator().next();
		redogroup.setNumber(BigInteger.valueOf(firstRedoLogFileContainer.getRedoGroup()));
		SizeType sizeType = redogroup.addNewSize();
		// Size is taken from the first file of the group only, in whole megabytes rounded down. A
		// 52428800-byte file gives 50; a 512 KiB file gives 0, which is raised to 1 so the group
		// never gets a zero size.
		long sizeInMegabytes = firstRedoLogFileContainer.getTotalSize() / (1024L * 1024L);
		if (sizeInMegabytes == 0)
		{
			sizeInMegabytes = 1;
		}
		sizeType.setBigIntegerValue(BigInteger.valueOf(sizeInMegabytes));
		sizeType.setUnit(UnitType.M);
		return redogroup;
	}

	/**
	 * Copies the Redologs node from the wrapper argument to the builtCloneSpecification.
	 */
	private void createBuiltRedoLogFiles(DatabaseSpecificationWrapper wrapper)
	{
		getDocument(builtCloneSpecification).getCloneSpecification().getDatabaseSpecification().setRedologs(
			wrapper.getDatabaseSpecification().getRedologs());
	}

	/**
	 * Creates a file path to the given filename based on existing path + filename
	 *
	 * @param fileName Name of filename
	 * @return Generated filename
	 */
	private String createFileGuess(String fileName)
	{
		String file = null;
		// Null when the built spec has no mountpoint or ASM disk group. Callers then store a null
		// filename.
		String pathGuess = getFilePath();
		if (pathGuess != null)
		{
			file = createPathGuess(getFilePath()) + "/" + fileName;
		}
		return file;
	}

	/**
	 * Creates the original controlfile entries with original names
	 *
	 * @param backup
	 */
	private void createControlFileOriginals(Backup backup)
	{
		for (FileContainer container : backup.getControlFiles())
		{
			// One entry per backup control file, using the original full name.
			getControlfiles(originalDatabaseSpecification).addNewFile().setStringValue(container.getName());
		}
	}

	/**
	 * Create an initial set of controlfile entries based on an existing path (mountpoint) + control01.ctl
	 *
	 * @param backup the backup to create the controlfiles from.
	 */
	private void createInitialControlFilesWithGuesses(Backup backup)
	{
		// Exactly one control file entry is always added. Its value is
		// "<base>_<SID>/control01.ctl", or null when there is no base path.
		String pathGuess = getFilePath();
		String file = null;
		if (pathGuess != null)
		{
			file = createPathGuess(pathGuess) + "/control01.ctl";
		}
		getControlfiles(initialCloneSpecification).addNewFile().setStringValue(file);
	}

	/**
	 * Copies the Controlfiles node from the wrapper argument to the builtCloneSpecification.
	 */
	private void createBuiltControlFiles(DatabaseSpecificationWrapper wrapper)
	{
		getDocument(builtCloneSpecification).getCloneSpecification().getDatabaseSpecification().setControlfiles(
			wrapper.getDatabaseSpecification().getControlfiles());
	}

	/**
	 * Copies the SqlStatements node from the wrapper argument to the builtCloneSpecification.
	 */
	private void createBuiltSQL(DatabaseSpecificationWrapper wrapper)
	{
		// When the source has no SqlStatements node, the built spec keeps its own.
		DatabaseSpecificationType.SqlStatements sqlStatements =
			wrapper.getDatabaseSpecification().getSqlStatements();
		if (sqlStatements != null)
		{
			getDocument(builtCloneSpecification).getCloneSpecification().getDatabaseSpecification().setSqlStatements(
				sqlStatements);
		}
	}

	/**
	 * Creates the original required and non-required parameters from the backup's parameter file.
	 *
	 * @param backup
	 */
	private void createParameterOriginals(Backup backup)
	{
		Set<FileContainer> parameterFiles = backup.getParameterFiles();
		// Only one parameter file is used, taken from the set's iterator. Without one, no
		// parameters are created. The cast assumes it is a ParameterFileContainer.
		if (!parameterFiles.isEmpty())
		{
			ParameterFileContainer container = (ParameterFileContainer) parameterFiles.iterator().next();
			DatabaseSpecificationType.Parameters params = originalDatabaseSpecification.getDatabaseSpecification().getParameters();
			if (params == null)
			{
				params = originalDatabaseSpecification.getDatabaseSpecification().addNewParameters();
			}
			createRequiredParameters(params, backup, container, false);
			createOriginalNonRequiredParameters(container);
		}
	}

	/**
	 * Creates the Oracle OS settings on the original Database Specification. Do not bother to check that the backup OS
	 * user is valid.
	 * @param backup Backup associated with this clone
	 */
	private void createOracleParameterOriginals(Backup backup)
	{
		DatabaseSpecificationType dbst = originalDatabaseSpecification.getDatabaseSpecification();

		// Nodes are added without a check because originalDatabaseSpecification was just recreated
		// empty.
		OracleHomeType oracleHomeNode = dbst.addNewOracleHome();
		oracleHomeNode.setStringValue(backup.getOracleHome());

		DatabaseSpecificationType.OracleOsAccount oracleOSAccountNode = dbst.addNewOracleOsAccount();
		UserNameType oracleUserNameNode = oracleOSAccountNode.addNewUsername();
		oracleUserNameNode.setStringValue(backup.getOracleOSUserName());
		GroupNameType oracleGroupNode = oracleOSAccountNode.addNewGroup();
		oracleGroupNode.setStringValue(backup.getOracleOSGroup());

	}

	/**
	 * Creates guessed parameter values for the initial specification
	 *
	 * @param backup
	 */
	private void createInitialParametersWithGuesses(Backup backup)
	{
		Set<FileContainer> parameterFiles = backup.getParameterFiles();
		if (!parameterFiles.isEmpty())
		{
			ParameterFileContainer container = (ParameterFileContainer) parameterFiles.iterator().next();
			DatabaseSpecificationType.Parameters params = getDocument(initialCloneSpecification).getCloneSpecification().getDatabaseSpecification().getParameters();
			if (params == null)
			{
				params = getDocument(initialCloneSpecification).getCloneSpecification().getDatabaseSpecification().addNewParameters();
			}
			createRequiredParameters(params, backup, container, true);
			// audit_file_dest is always added, but gets a value only when the original file set
			// one.
			createAuditDestParameter(params, backup, container);
			// log_archive_dest_1 is guessed only for backups in archive log mode.
			if (backup.isInArchiveLogMode())
			{
				createLogArchiveDestParameter(params);
			}
		}
	}

	/**
	 * Creates the Oracle OS settings. Do not bother to check that the default OS user is valid.
	 *
	 * @param backup Backup associated with this clone
	 */
	private void createInitialOracleParametersWithGuesses(Backup backup)
	{
		DatabaseSpecificationType dbst = getDocument(initialCloneSpecification).getCloneSpecification().getDatabaseSpecification();

		// Safe to add here only because buildDatabaseSpecification cleared the initial database
		// spec just before.
		OracleHomeType oracleHomeNode = dbst.addNewOracleHome();
		oracleHomeNode.setStringValue(backup.getOracleHome());

		DatabaseSpecificationType.OracleOsAccount oracleOSAccountNode = dbst.addNewOracleOsAccount();
		UserNameType oracleUserNameNode = oracleOSAccountNode.addNewUsername();
		oracleUserNameNode.setStringValue(backup.getOracleOSUserName());
		GroupNameType oracleGroupNode = oracleOSAccountNode.addNewGroup();
		oracleGroupNode.setStringValue(backup.getOracleOSGroup());
	}

	private void createRequiredParameters(DatabaseSpecificationType.Parameters parameters, Backup backup, ParameterFileContainer container,
										  boolean isGuess)
	{
		// Required parameters exist only for 9i and 10g. For any other version, this adds nothing.
		if ( OracleVersionCheck.is9i(container.getEnclosingDatabaseInstance().getFullOracleVersion()) ||
			 OracleVersionCheck.is10g(container.getEnclosingDatabaseInstance().getFullOracleVersion()) )
		for (String requiredParameterName : DatabaseSpecificationWrapper.REQUIRED_PARAMETERS_9I_10G)
		{
			DatabaseSpecificationType.Parameters.Parameter parameter = parameters.addNewParameter();
			parameter.setName(requiredParameterName);
			String value = null;
			// In guess mode, a parameter the original file did not set gets a Default child and no
			// value. Otherwise the original path is rewritten for the new SID.
			if (isGuess)
			{
				// get the original path so it can be used in the guess
				String originalPath = container.getParameterValue(requiredParameterName);
				if (originalPath != null)
				{
					value = createDumpGuess(originalPath, backup);
				}
				else
				{
					parameter.addNewDefault();
				}
			}
			else
			{
				// Originals copy the value as is. A parameter missing from the file is left with
				// only its name.
				value = container.getParameterValue(requiredParameterName);
			}
			if (value != null)
			{
				parameter.setValue(value);
			}
		}
	}

	private void createLogArchiveDestParameter(DatabaseSpecificationType.Parameters parameters)
	{
		DatabaseSpecificationType.Parameters.Parameter parameter = parameters.addNewParameter();
		parameter.setName("log_archive_dest_1");
		String value = createLogArchiveDestGuess();
		if (value != null)
		{
			parameter.setValue(value);
		}
	}

	private void createAuditDestParameter(DatabaseSpecificationType.Parameters parameters, Backup backup, ParameterFileContainer container)
	{
		DatabaseSpecificationType.Parameters.Parameter parameter = parameters.addNewParameter();
		parameter.setName("audit_file_dest");
		String originalPath = container.getParameterValue(parameter.getName());
		if (originalPath != null)
		{
			String value = createDumpGuess(originalPath, backup);
			parameter.setValue(value);
		}
	}

	private String createLogArchiveDestGuess()
	{
		// Example: base "/u01/oradata" and SID "clone" give
		// "LOCATION=/u01/oradata_CLONE/archive_logs". Null when there is no base path.
		String pathGuess = getFilePath();
		if (pathGuess == null)
		{
			return null;
		}
		return "LOCATION=" + createPathGuess(pathGuess) + "/archive_logs";
	}

	/**
	 * Guess the new dump destination based on the old dump destination. To do this, get the old sid from the backup,
	 * and replace it with the new sid in the dump destination. If that doesn't work, try to use the dbname as well.
	 * <p/>
	 * Derive the new dump destination from the old one.
	 */
	private String createDumpGuess(String path, Backup backup)
	{
		String newSID = getSid();
		String oldSID = backup.getSid();

		logger.debug(GuiMsgKey.UI_GUI_WIZARDS_CLONE_CREATING_DUMP_DEST_FROM_S_I_D, oldSID, newSID, path);
		// String.replace swaps every literal, case-sensitive occurrence. For example,
		// "/u01/admin/PROD/adump" with old SID "PROD" and new SID "TEST" gives
		// "/u01/admin/TEST/adump".
		String retVal = path.replace(oldSID, newSID);
		logger.debug(GuiMsgKey.UI_GUI_WIZARDS_CLONE_DUMP_DEST_RESULT, retVal);

		// An unchanged result means the old SID did not appear in the path, so the database name
		// is tried next.
		if (path.equals(retVal))
		{
			logger.warn(GuiMsgKey.UI_GUI_ERROR_MESSAGE_STRING_REPLACMENT_FAILED, oldSID, newSID, path);

			String databaseName = backup.getDbName();
			logger.debug(GuiMsgKey.UI_GUI_WIZARDS_CLONE_CREATING_DUMP_DEST_FROM_DATABASE_NAME, databaseName, newSID,
						 path);

			retVal = path.replace(databaseName, newSID);
			logger.debug(GuiMsgKey.UI_GUI_WIZARDS_CLONE_DUMP_DEST_RESULT, retVal);

			if (path.equals(retVal))
			{
				logger.warn(GuiMsgKey.UI_GUI_ERROR_MESSAGE_STRING_REPLACMENT_FAILED, databaseName, newSID, path);
				// Neither name was found, so the new SID is appended as a subdirectory:
				// "/u01/adump" becomes "/u01/adump/TEST".
				retVal = retVal + "/" + newSID;
				logger.debug(GuiMsgKey.UI_GUI_WIZARDS_CLONE_DUMP_DEST_RESULT, retVal);
			}
		}
		return retVal;
	}

	/**
	 * Create original clone parameter settings that are neither 1) required targets nor 2) disallowed by clone nor 3)
	 * restricted from cloning.
	 */
	private DatabaseSpecificationType.Parameters createOriginalNonRequiredParameters(ParameterFileContainer container)
	{
		DatabaseSpecificationType.Parameters parameters =
			originalDatabaseSpecification.getDatabaseSpecification().getParameters();
		List<String> parametersDisallowedByCloneSpec = container.getParametersDisallowedByCloneSpec();
		List<String> parametersNotToClone = container.getParametersNotToClone();
		for (Parameter param : container.getParameters())
		{
			String name = param.getName();
			// A parameter is kept only if it is not required for the backup's version, not
			// disallowed by the clone spec, and not in the not-to-clone list.
			if (!isRequiredParameter(container.getEnclosingDatabaseInstance().getFullOracleVersion(), name) &&
				!parametersDisallowedByCloneSpec.contains(name) &&
				!parametersNotToClone.contains(name))
			{
				DatabaseSpecificationType.Parameters.Parameter parameter = parameters.addNewParameter();
				parameter.setName(name);
				parameter.setValue(param.getValue());
			}
		}
		return parameters;
	}

	/**
	 * Copies the Parameters node from the wrapper argument
	 * to the builtCloneSpecification.
	 */
	private void createBuiltParameters(DatabaseSpecificationWrapper wrapper)
	{
		getDocument(builtCloneSpecification).getCloneSpecification().getDatabaseSpecification().setParameters(
			wrapper.getDatabaseSpecification().getParameters());
	}

	/**
	 * Transfer the Oracle OS settings from the wrapper to the built clone specification document.
	 *
	 * @param wrapper Wrapper to retrieve Oracle settings from
	 */
	private void createBuiltOracleParameters(DatabaseSpecificationWrapper wrapper)
	{
		DatabaseSpecificationType dbst = getDocument(builtCloneSpecification).getCloneSpecification().getDatabaseSpecification();
		OracleHomeType home = wrapper.getDatabaseSpecification().getOracleHome();
		// Existing built values are overwritten only when the source has a non-nil node. Otherwise
		// the built spec keeps what it had, so resetting Oracle settings does not remove a
		// user-set home or account when the initial spec has none.
		if (home != null && !home.isNil())
		{
			dbst.setOracleHome(home);
		}
		DatabaseSpecificationType.OracleOsAccount os = wrapper.getDatabaseSpecification().getOracleOsAccount();
		if (os != null && !os.isNil())
		{
			dbst.setOracleOsAccount(os);
		}
	}

	private void createBuiltTasks(CloneSpecificationWrapper wrapper)
	{
		createBuiltPreTasks(wrapper);
		createBuiltPostTasks(wrapper);
	}

	private void createBuiltPreTasks(CloneSpecificationWrapper wrapper)
	{
		TaskSpecificationType tst = getDocument(builtCloneSpecification).getCloneSpecification().getTaskSpecification();

		TaskSpecificationType taskSpecification = wrapper.getCloneSpecificationDocument().getCloneSpecification().getTaskSpecification();
		// Pre tasks are replaced only when the source has them. After
		// clearPreTaskSpecificationDestination, a source without pre tasks leaves the built spec
		// with an empty PreTasks node.
		if (taskSpecification != null)
		{
			TaskCollectionType preTask = taskSpecification.getPreTasks();
			if (preTask != null)
			{
				tst.setPreTasks(preTask);
			}
		}
	}

	private void createBuiltPostTasks(CloneSpecificationWrapper wrapper)
	{
		TaskSpecificationType tst = getDocument(builtCloneSpecification).getCloneSpecification().getTaskSpecification();

		TaskSpecificationType taskSpecification = wrapper.getCloneSpecificationDocument().getCloneSpecification().getTaskSpecification();
		// Same rule as for pre tasks: a missing source leaves the built node as it is.
		if (taskSpecification != null)
		{
			TaskCollectionType postTask = taskSpecification.getPostTasks();
			if (postTask != null)
			{
				tst.setPostTasks(postTask);
			}
		}
	}

	public String stringify()
	{
		return getDocument(builtCloneSpecification).toString();
	}

	/**
	 * Returns the sid value from the SCD document
	 *
	 * @return The new sid
	 */
	public String getSid()
	{
		// The SID lives only on the built spec, and every path and dump guess reads it from here.
		return builtCloneSpecification.getNewSID();
	}

	/**
	 * Sets the new sid
	 *
	 * @param sid Sid to set
	 */
	public void setSid(String sid)
	{
		builtCloneSpecification.setNewSID(sid);
	}

	/**
	 * Returns the wrapper of the clone specification
	 *
	 * @return CloneSpecificationWrapper
	 */

	public CloneSpecificationWrapper getWrapper()
	{
		return builtCloneSpecification;
	}

	public void validate()
	{
		builtCloneSpecification.validate();
	}

	public void validateStorageSpecification()
	{
		// The whole built document is logged before validation.
		logger.info(GuiMsgKey.UI_GUI_WIZARDS_CLONE_VALIDATING_STORAGE_SPEC,
					getDocument(builtCloneSpecification));
		builtCloneSpecification.getStorageSpecificationWrapper().validate();
	}

	public void validateDatabaseSpecification()
	{
		logger.info(GuiMsgKey.UI_GUI_WIZARDS_CLONE_VALIDATING_DATABASE_SPEC,
					getDocument(builtCloneSpecification));
		builtCloneSpecification.getDatabaseSpecificationWrapper().validate();
	}

	public CloneSpecificationWrapper getInitialCloneSpecification()
	{
		return initialCloneSpecification;
	}

	public void setInitialCloneSpecification(CloneSpecificationWrapper initialCloneSpecification)
	{
		this.initialCloneSpecification = initialCloneSpecification;
	}

	/**
	 * This replaces the built spec only. The originals and the initial spec are not rebuilt.
	 */
	public void setBuiltCloneSpecification(CloneSpecificationWrapper builtCloneSpecification)
	{
		this.builtCloneSpecification = builtCloneSpecification;
	}

	public boolean isLoaded()
	{
		return loaded;
	}

	public void setLoaded(boolean loaded)
	{
		this.loaded = loaded;
	}

	private static String getFilename(FileContainer container)
	{
		return Utils.getFileName(container.getName());
	}

	public static void main(String[] args)
	{
		String filename = "Z:/p4/capstan_clonemap/src/test/smoke/clonespecs/ES1_revenge.xml";

		File file = new File(filename);
		try
		{
			CloneSpecificationDocument cloneDocument = CloneSpecificationDocument.Factory.parse(file);
			cloneDocument.getCloneSpecification().setDatabaseSpecification(
				DatabaseSpecificationType.Factory.newInstance());
			cloneDocument.getCloneSpecification().getDatabaseSpecification().addNewControlfiles();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * This returns the live list, so callers' changes are kept in this model.
	 */
	public List<Boolean> getOverrideOracleDefaults()
	{
		return overrideOracleDefaults;
	}
}
