/*
 * Builds, for the clone wizard, an XML clone specification that says where a backup's data files,
 * control files, redo logs and dump-destination parameters go on the clone. Three specifications
 * are kept. The initial one holds defaults guessed from the backup, or a loaded specification when
 * the loaded flag is set; the built one is what the no-argument getters expose; an original
 * database specification records the backup's own values. orginalStorageMap groups data-file names
 * by their mapping in the built specification. buildStorageSpecification should run before
 * buildDatabaseSpecification, because database guesses take their path from the first mountpoint
 * already in the built specification and stay null if it has none.
 */
package com.soltevo.dlm.ui.gui.wizards.clone;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.specs.CloneSpecificationWrapper;
import com.soltevo.dlm.process.common.specs.DatabaseSpecificationWrapper;
import com.soltevo.dlm.process.common.specs.StorageSpecificationWrapper;
import com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument;
import com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType;
import com.soltevo.dlm.process.common.specs.xmlbeans.DestinationType;
import com.soltevo.dlm.process.common.specs.xmlbeans.MappingType;
import com.soltevo.dlm.process.common.specs.xmlbeans.SizeType;
import com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType;
import com.soltevo.dlm.process.common.specs.xmlbeans.UnitType;
import com.soltevo.dlm.repository.database.ControlFileContainer;
import com.soltevo.dlm.repository.database.DataFileContainer;
import com.soltevo.dlm.repository.database.Parameter;
import com.soltevo.dlm.repository.database.ParameterFileContainer;
import com.soltevo.dlm.repository.database.RedoLogFileContainer;
import com.soltevo.dlm.repository.host.LogicalStorageType;
import com.soltevo.dlm.ui.gui.backup.Backup;
import com.soltevo.dlm.ui.gui.profile.Profile;
import com.soltevo.dlm.ui.gui.repository.Repository;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

//@todo use addnew methods for creating new things
public class CloneSpecificationModel {
	/**
	 * The built specification is what the wizard edits and stringify prints; the initial one is
	 * the source that build and reset copy destinations and database sections from.
	 */
	private CloneSpecificationWrapper builtCloneSpecification, initialCloneSpecification;
	/**
	 * Holds the backup's own control files, redo logs and parameters, rebuilt from scratch by
	 * initDatabaseOriginals on every database build.
	 */
	private DatabaseSpecificationWrapper originalDatabaseSpecification;
	// maps mapping objects to files that use it
	// one mapping can map to multiple files but the files always map exactly to one mapping.
	private Map<MappingType, List<String>> orginalStorageMap = new HashMap<MappingType, List<String>>();
	/**
	 * When loaded is true, the build methods keep the current initial specification instead of
	 * regenerating it with guesses; the two created flags are set true once the originals have
	 * been built.
	 */
	private boolean loaded, orignalStorageCreated, orignalDatabaseCreated, initialCreated;

	static final public String NEWLINE = "\n";

	/**
	 * Both specifications start with the wizard's new SID and a document whose every section
	 * exists but is empty, so the getters work before any build call.
	 */
	public CloneSpecificationModel(CloneWizard wizard) {
		builtCloneSpecification = new CloneSpecificationWrapper();
		builtCloneSpecification.setNewSID(wizard.getSettings().getNewSID());
		builtCloneSpecification.setCloneSpecificationDocument(createTrivialDocument());
		initialCloneSpecification = new CloneSpecificationWrapper();
		initialCloneSpecification.setNewSID(wizard.getSettings().getNewSID());
		initialCloneSpecification.setCloneSpecificationDocument(createTrivialDocument());
		originalDatabaseSpecification = new DatabaseSpecificationWrapper(createTrivialDBSpec());
	}

	private CloneSpecificationDocument getDocument(CloneSpecificationWrapper wrapper) {
		return wrapper.getCloneSpecificationDocument();
	}

	/**
	 * These lookups assume the clone specification and its storage and database sections exist,
	 * which createTrivialDocument ensures for documents made here.
	 */
	private StorageSpecificationType getStorageSpecification(CloneSpecificationWrapper wrapper) {
		return wrapper.getCloneSpecificationDocument().getCloneSpecification().getStorageSpecification();
	}

	private DatabaseSpecificationType getDatabaseSpecification(CloneSpecificationWrapper wrapper) {
		return wrapper.getCloneSpecificationDocument().getCloneSpecification().getDatabaseSpecification();
	}

	// Builds an empty document holding an empty clone specification
	private CloneSpecificationDocument createTrivialDocument() {
		CloneSpecificationDocument cloneSpecificationDocument = CloneSpecificationDocument.Factory.newInstance();
		cloneSpecificationDocument.setCloneSpecification(createTrivialCloneSpec());
		return cloneSpecificationDocument;
	}

	// Builds a clone specification with empty database and storage parts
	private CloneSpecificationDocument.CloneSpecification createTrivialCloneSpec() {
		CloneSpecificationDocument.CloneSpecification cloneSpec = CloneSpecificationDocument.CloneSpecification.Factory.newInstance();
		cloneSpec.setDatabaseSpecification(createTrivialDBSpec());
		cloneSpec.setStorageSpecification(createTrivialStorageSpec());
		return cloneSpec;
	}

	// Builds a database specification with empty child sections
	private DatabaseSpecificationType createTrivialDBSpec() {
		DatabaseSpecificationType dbSpec = DatabaseSpecificationType.Factory.newInstance();
		// Each child section is created empty so later code can append to it without first
		// checking for it.
		dbSpec.addNewControlfiles();
		dbSpec.addNewRedologs();
		dbSpec.addNewParameters();
		dbSpec.addNewSqlStatements();
		return dbSpec;
	}

	// Builds a storage specification with an empty storage mapping
	private StorageSpecificationType createTrivialStorageSpec() {
		StorageSpecificationType storageSpec = StorageSpecificationType.Factory.newInstance();
		storageSpec.addNewStorageMapping();
		return storageSpec;
	}

	/**
	 * Writes the built document to standard output between separator lines, for inspection only.
	 */
	public void print() {
		System.out.println("============================================");
		System.out.println();
		System.out.println("Clone Specification Document:");
		System.out.println(getDocument(builtCloneSpecification));
		System.out.println("============================================");
	}

	/**
	 * Linear, case-sensitive scan of REQUIRED_PARAMETERS; a null name is never matched, so it
	 * returns false.
	 */
	public static boolean isRequiredParameter(String param) {
		String[] requiredParams = DatabaseSpecificationWrapper.REQUIRED_PARAMETERS;
		boolean retVal = false;
		for (int i = 0; i < requiredParams.length; i++) {
			if (requiredParams[i].equals(param)) {
				retVal = true;
				break;
			}
		}
		return retVal;
	}

	/**
	 * Drops every mapping in the storage section, not just the destinations.
	 */
	private void clearStorageSpecification(CloneSpecificationWrapper wrapper) {
		getDocument(wrapper).getCloneSpecification().setStorageSpecification(createTrivialStorageSpec());
	}

	/**
	 * Keeps every source but gives each mountpoint, ASM disk group and raw device a fresh empty
	 * destination, so nothing stale survives before destinations are copied back in from the
	 * initial specification.
	 */
	private void clearStorageSpecificationDestination(CloneSpecificationWrapper wrapper) {
		for(MappingType mountpoint: getStorageMapping(wrapper).getMountpointList()) {
			mountpoint.setDestination(DestinationType.Factory.newInstance());			
		}
		for(MappingType asmDiskGroup: getStorageMapping(wrapper).getAsmDiskgroupList()) {
			asmDiskGroup.setDestination(DestinationType.Factory.newInstance());			
		}
		for(MappingType rawDevice: getStorageMapping(wrapper).getRawDeviceList()) {
			rawDevice.setDestination(DestinationType.Factory.newInstance());			
		} 
	}

	/**
	 * Replaces the whole database section, SQL statements included, with empty sections.
	 */
	private void clearDatabaseSpecificationDestination(CloneSpecificationWrapper wrapper) {
		getDocument(wrapper).getCloneSpecification().setDatabaseSpecification(createTrivialDBSpec());
	}

	public StorageSpecificationType.StorageMapping getStorageMapping() {
		return getStorageMapping(builtCloneSpecification);
	}

	/**
	 * The wrapper overloads let the same lookups serve the built and initial clone specifications,
	 * and the DatabaseSpecificationWrapper overloads serve the original database specification.
	 */
	public StorageSpecificationType.StorageMapping getStorageMapping(CloneSpecificationWrapper wrapper) {
		return getStorageSpecification(wrapper).getStorageMapping();
	}

	public DatabaseSpecificationType.Controlfiles getControlfiles() {
		return getControlfiles(builtCloneSpecification);
	}

	public DatabaseSpecificationType.Controlfiles getControlfiles(CloneSpecificationWrapper wrapper) {
		return getDatabaseSpecification(wrapper).getControlfiles();
	}

	public DatabaseSpecificationType.Controlfiles getControlfiles(DatabaseSpecificationWrapper wrapper) {
		return wrapper.getDatabaseSpecification().getControlfiles();
	}

	public DatabaseSpecificationType.Parameters getParameters() {
		return getParameters(builtCloneSpecification);
	}

	public DatabaseSpecificationType.Parameters getParameters(CloneSpecificationWrapper wrapper) {
		return getDatabaseSpecification(wrapper).getParameters();
	}

	public DatabaseSpecificationType.Parameters getParameters(DatabaseSpecificationWrapper wrapper) {
		return wrapper.getDatabaseSpecification().getParameters();
	}

	/**
	 * Unlike the other no-argument getters, this one goes through the built specification's
	 * database wrapper.
	 */
	public DatabaseSpecificationType.SqlStatements getSqlStatements() {
		return getSqlStatements(builtCloneSpecification.getDatabaseSpecificationWrapper());
	}

	public DatabaseSpecificationType.SqlStatements getSqlStatements(DatabaseSpecificationWrapper wrapper) {
		return wrapper.getDatabaseSpecification().getSqlStatements();
	}

	public DatabaseSpecificationType.Redologs getRedologs() {
		return getRedologs(builtCloneSpecification);
	}

	public DatabaseSpecificationType.Redologs getRedologs(CloneSpecificationWrapper wrapper) {
		return getDatabaseSpecification(wrapper).getRedologs();
	}

	public DatabaseSpecificationType.Redologs getRedologs(DatabaseSpecificationWrapper wrapper) {
		return wrapper.getDatabaseSpecification().getRedologs();
	}

	/**
	 * These original getters are empty until buildDatabaseSpecification has run.
	 */
	public DatabaseSpecificationType.Controlfiles getOriginalControlfiles() {
		return originalDatabaseSpecification.getDatabaseSpecification().getControlfiles();
	}

	public DatabaseSpecificationType.Parameters getOriginalParameters() {
		return originalDatabaseSpecification.getDatabaseSpecification().getParameters();
	}

	public DatabaseSpecificationType.Redologs getOriginalRedologs() {
		return originalDatabaseSpecification.getDatabaseSpecification().getRedologs();
	}

	/**
	 * Returns the map itself, so a caller holding it sees the contents rebuilt by the next storage
	 * build.
	 */
	public Map<MappingType, List<String>> getDatafilesMap() {
		return orginalStorageMap;
	}

	/**
	 * Returns the first mapping whose source equals the given one, or null when none does; every
	 * mapping in the list must have a non-null source.
	 */
	private MappingType findMapping(String source, List<MappingType> mappingList) {
		MappingType retVal = null;
		for(MappingType mapping: mappingList) {
			if(mapping.getSource().equals(source)) {
				retVal = mapping;
				break;
			}
		}
		return retVal;
	}

	/**
	 * Uses the source of the first mountpoint in the built specification, e.g. "/u01/oradata", as
	 * the base for control-file, redo-log and dump-directory guesses; returns null when the built
	 * specification has no mountpoints.
	 */
	private String generatePath() {
		String retVal = null;
		List<MappingType> mountpoints = getStorageMapping(builtCloneSpecification).getMountpointList();
		if(!mountpoints.isEmpty()) {
			retVal = mountpoints.get(0).getSource();
		}
		return retVal;

	}


	private void initStorageOriginals(CloneWizard wizard) {
		// Cleared first so a repeated storage build does not append the same file names again.
		orginalStorageMap.clear();
		createStorageOriginals(wizard, builtCloneSpecification);
		orignalStorageCreated = true;
	}

	private void initDatabaseOriginals(CloneWizard wizard) {
		// A fresh specification each time, so repeated database builds do not accumulate control
		// files or redo groups.
		originalDatabaseSpecification = new DatabaseSpecificationWrapper(createTrivialDBSpec());
		createControlFileOriginals(wizard);
		createRedoLogOriginals(wizard);
		createParameterOriginals(wizard);
		orignalDatabaseCreated = true;
	}

	/**
	 * initializes all source info. Initializes destination with guesses if not specification not loaded, otherwise <i>carries
	 * over existing destinations.</i>
	 * @param wizard
	 */
	public void buildStorageSpecification(CloneWizard wizard) {
		// The SID is set first because createMountpointGuess reads it while guesses are made.
		setSid(wizard.getSettings().getNewSID());
		clearStorageSpecificationDestination(builtCloneSpecification);
		// Only without a loaded specification is the initial storage section wiped and refilled
		// with guesses from the backup's data files.
		if(!loaded) {
			clearStorageSpecification(initialCloneSpecification);
			createInitialStorageSourceWithGuesses(wizard);
		}
		// Order matters: sources are added to the built specification before destinations are
		// copied onto them by matching source, and originals are grouped last so findMapping can
		// locate each file's mapping.
		createBuiltStorageSource(wizard);
		createBuiltStorageDestination(initialCloneSpecification.getStorageSpecificationWrapper());
		initStorageOriginals(wizard);	
	}

	/**
	 * initializes all source info. Initializes destination with guesses if not specification not loaded, otherwise <i>carries
	 * over existing destinations.</i>
	 * @param wizard
	 */
	public void buildDatabaseSpecification(CloneWizard wizard) {
		setSid(wizard.getSettings().getNewSID());
		// The built database section is emptied and then receives the initial specification's redo
		// logs, control files and parameters.
		clearDatabaseSpecificationDestination(builtCloneSpecification);
		if(!loaded) {
			// Guesses for control files, redo logs and parameters all go through generatePath, so
			// they depend on mountpoints already in the built specification.
			clearDatabaseSpecificationDestination(initialCloneSpecification);
			createInitialControlFilesWithGuesses(wizard);
			createInitialRedoLogFilesFromGuesses(wizard);				
			createInitialParametersWithGuesses(wizard);
		}
		createBuiltRedoLogFiles(initialCloneSpecification.getDatabaseSpecificationWrapper());
		createBuiltControlFiles(initialCloneSpecification.getDatabaseSpecificationWrapper());
		createBuiltParameters(initialCloneSpecification.getDatabaseSpecificationWrapper());
		// Originals are recorded after the built sections are filled; they read the backup
		// directly and do not depend on either specification.
		initDatabaseOriginals(wizard);

	}

	/**
	 * Resets built spec storage information
	 */
	public void resetStorageSpecification() {
		// Sources stay as they are; only mountpoint and ASM disk group destinations are taken
		// again from the initial specification.
		clearStorageSpecificationDestination(builtCloneSpecification);
		createBuiltStorageDestination(initialCloneSpecification.getStorageSpecificationWrapper());
	}

	/**
	 * Resets built spec database information
	 */
	public void resetDatabaseSpecification() {
		// Restores the built database section to the initial specification's control files, redo
		// logs and parameters; any SQL statements in the built section are dropped.
		clearDatabaseSpecificationDestination(builtCloneSpecification);
		createBuiltControlFiles(initialCloneSpecification.getDatabaseSpecificationWrapper());
		createBuiltRedoLogFiles(initialCloneSpecification.getDatabaseSpecificationWrapper());				
		createBuiltParameters(initialCloneSpecification.getDatabaseSpecificationWrapper());
	}

	/**
	 * One mapping is made per distinct directory path. For a mountpoint path "/u01/oradata" with
	 * SID "orcl", the guessed destination is "/u01/oradata_ORCL"; ASM disk groups get a guess made
	 * the same way.
	 */
	private void createInitialStorageSourceWithGuesses(CloneWizard wizard) {
		Backup backup = wizard.getBackup();
		Repository repository = wizard.getRepository();
		Profile profile = wizard.getProfile();
		for(Iterator iter = backup.dataFileIterator(repository, profile); iter.hasNext();) {
			DataFileContainer container = (DataFileContainer) iter.next();
			String path = getDirPath(container);
			LogicalStorageType storageType = container.getLogicalStorageEntity().getType();
			if(storageType.isMountpoint()) {
				MappingType mountpoint = findMapping(path, getStorageMapping(initialCloneSpecification).getMountpointList());
				if(mountpoint == null) {
					mountpoint = getStorageMapping(initialCloneSpecification).addNewMountpoint();
					mountpoint.setSource(path);
					mountpoint.addNewDestination().setStringValue(createMountpointGuess(mountpoint.getSource()));
				}
			} else if(storageType.isAsmDiskgroup()) {
				MappingType asmDiskgroup = findMapping(path, getStorageMapping(initialCloneSpecification).getAsmDiskgroupList());
				if(asmDiskgroup == null) {
					asmDiskgroup = getStorageMapping(initialCloneSpecification).addNewAsmDiskgroup();
					asmDiskgroup.setSource(path);
					asmDiskgroup.addNewDestination().setStringValue(createMountpointGuess(asmDiskgroup.getSource()));
				}
			} else if(storageType.isRawDevice()) {
				// Raw devices are keyed by the file's name, not its directory, are added without a
				// lookup for an existing entry, and have their destination marked for
				// auto-generation instead of given a path.
				MappingType rawDevice = getStorageMapping(initialCloneSpecification).addNewRawDevice();
				rawDevice.setSource(container.getName());
				rawDevice.addNewDestination().setAutoGenerate(true);
			}			
		}
	}

	/**
	 * Groups data-file names under the mapping in the given specification whose source is the
	 * file's directory. For example, "/u01/oradata/users01.dbf" and "/u01/oradata/system01.dbf"
	 * both go under the "/u01/oradata" mapping.
	 */
	private void createStorageOriginals(CloneWizard wizard, CloneSpecificationWrapper wrapper) {
		Backup backup = wizard.getBackup();
		Repository repository = wizard.getRepository();
		Profile profile = wizard.getProfile();
		for(Iterator iter = backup.dataFileIterator(repository, profile); iter.hasNext();) {
			DataFileContainer container = (DataFileContainer) iter.next();
			String path = getDirPath(container);
			String filename = getFilename(container);
			LogicalStorageType storageType = container.getLogicalStorageEntity().getType();
			if(storageType.isMountpoint()) {
				MappingType mountpoint = findMapping(path, getStorageMapping(wrapper).getMountpointList());
				// The list is created on first sight of a mapping, and the file name is then
				// always appended through a fresh lookup.
				ArrayList<String> list = (ArrayList)orginalStorageMap.get(mountpoint);
				if(list == null) {
					orginalStorageMap.put(mountpoint, new ArrayList<String>());
				}
				orginalStorageMap.get(mountpoint).add(filename);
			} else if(storageType.isAsmDiskgroup()) {
				MappingType asmDiskgroup = findMapping(path, getStorageMapping(wrapper).getAsmDiskgroupList());
				ArrayList<String> list = (ArrayList)orginalStorageMap.get(asmDiskgroup);
				if(list == null) {
					orginalStorageMap.put(asmDiskgroup, new ArrayList<String>());
				}
				orginalStorageMap.get(asmDiskgroup).add(filename);
			} //raw devices are not tracked
		}
	}

	/**
	 * Adds to the built specification any source the backup needs that it lacks, each with an
	 * empty destination; existing entries, and so their destinations, are left as they are.
	 */
	private void createBuiltStorageSource(CloneWizard wizard) {		
		Backup backup = wizard.getBackup();
		Repository repository = wizard.getRepository();
		Profile profile = wizard.getProfile();
		for(Iterator iter = backup.dataFileIterator(repository, profile); iter.hasNext();) {
			DataFileContainer container = (DataFileContainer) iter.next();
			String path = getDirPath(container);
			LogicalStorageType storageType = container.getLogicalStorageEntity().getType();
			if(storageType.isMountpoint()) {
				MappingType mountpoint = findMapping(path, getStorageMapping(builtCloneSpecification).getMountpointList());
				if(mountpoint == null) {
					mountpoint = getStorageMapping(builtCloneSpecification).addNewMountpoint();
					mountpoint.setSource(path);
					mountpoint.addNewDestination();
				}
			} else if(storageType.isAsmDiskgroup()) {
				MappingType asmDiskgroup = findMapping(path, getStorageMapping(builtCloneSpecification).getAsmDiskgroupList());
				if(asmDiskgroup == null) {
					asmDiskgroup = getStorageMapping(builtCloneSpecification).addNewAsmDiskgroup();
					asmDiskgroup.setSource(path);
					asmDiskgroup.addNewDestination();
				}
			} else if(storageType.isRawDevice()) {
				MappingType rawDevice = findMapping(container.getName(), getStorageMapping(builtCloneSpecification).getRawDeviceList());
				if(rawDevice == null) {
					rawDevice = getStorageMapping(builtCloneSpecification).addNewRawDevice();
					rawDevice.setSource(container.getName());
					rawDevice.addNewDestination();
				}
				// Applied to new and existing raw-device entries alike, so every raw-device
				// destination in the built specification ends up marked for auto-generation.
				rawDevice.getDestination().setAutoGenerate(true);
			}			
		}
	}

	/**
	 * Copies each mountpoint and ASM disk group destination from the given storage specification
	 * onto the built mapping with the same source; sources with no match in the built
	 * specification are ignored. Raw-device mappings are not covered here.
	 */
	private void createBuiltStorageDestination(StorageSpecificationWrapper wrapper) {
		StorageSpecificationType.StorageMapping storageMapping = wrapper.getStorageSpecification().getStorageMapping();
		for(MappingType mountpoint: storageMapping.getMountpointList()) {
			MappingType builtMountpoint = findMapping(mountpoint.getSource(), getStorageMapping(builtCloneSpecification).getMountpointList());
			if(builtMountpoint != null) {
				builtMountpoint.setDestination(mountpoint.getDestination());
			}
		}
		for(MappingType asmDiskGroup: storageMapping.getAsmDiskgroupList()) {
			MappingType builtAsmDiskGroup = findMapping(asmDiskGroup.getSource(), getStorageMapping(builtCloneSpecification).getAsmDiskgroupList());
			if(builtAsmDiskGroup != null) {
				builtAsmDiskGroup.setDestination(asmDiskGroup.getDestination());
			}
		}

	}


	/**
	 * Appends "_" and the upper-cased SID to the original path.
	 */
	private String createMountpointGuess(String path) {
		// The SID must be non-null; for "/u01/oradata" and SID "orcl" the result is
		// "/u01/oradata_ORCL".
		return path + "_" + getSid().toUpperCase();
	}

	/**
	 * Records each redo log file from the backup with its real name, group number and size.
	 */
	private void createRedoLogOriginals(CloneWizard wizard) {
		Backup backup = wizard.getBackup();
		Repository repository = wizard.getRepository();
		Profile profile = wizard.getProfile();
		for(Iterator iter = backup.redoFileIterator(repository, profile); iter.hasNext();) {
			getRedologs(originalDatabaseSpecification).getRedogroupList().add(createRedogroup((RedoLogFileContainer) iter.next(), false));
		}
	}

	/**
	 * Same as the originals, but each file name is replaced by a guessed path under the first
	 * built mountpoint.
	 */
	private void createInitialRedoLogFilesFromGuesses(CloneWizard wizard) {
		Backup backup = wizard.getBackup();
		Repository repository = wizard.getRepository();
		Profile profile = wizard.getProfile();
		for(Iterator iter = backup.redoFileIterator(repository, profile); iter.hasNext();) {
			getRedologs(initialCloneSpecification).getRedogroupList().add(createRedogroup((RedoLogFileContainer) iter.next(), true));
		}
	}

	/**
	 * A guessed file is the guessed mountpoint, "/", then the name Utils.getFileName returns for
	 * the container's name; with no mountpoint in the built specification the file value stays
	 * null. The group number goes through its string form into a BigInteger, and the size is the
	 * total size in bytes.
	 */
	private DatabaseSpecificationType.Redologs.Redogroup createRedogroup(RedoLogFileContainer container, boolean isGuess) {
		DatabaseSpecificationType.Redologs.Redogroup redogroup = DatabaseSpecificationType.Redologs.Redogroup.Factory.newInstance();
		String file = null;
		if(isGuess) {
			String pathGuess = generatePath();
			if(pathGuess != null) {
				file = createMountpointGuess(generatePath()) + "/" + Utils.getFileName(container.getName());
			}
		} else {
			file = container.getName();
		}
		redogroup.addNewFile().setStringValue(file);
		redogroup.setNumber(new BigInteger(container.getRedoGroup().toString()));
		SizeType size = redogroup.addNewSize();
		size.setStringValue(container.getTotalSize().toString()); //@todo check
		size.setUnit(UnitType.B);
		return redogroup;
	}

	private void createBuiltRedoLogFiles(DatabaseSpecificationWrapper wrapper) {
		// Puts the given specification's redo logs into the built specification's database
		// section, in place of what was there.
		getDocument(builtCloneSpecification).getCloneSpecification().getDatabaseSpecification().setRedologs(wrapper.getDatabaseSpecification().getRedologs());
	}

	/**
	 * Records the real name of each control file in the backup.
	 */
	private void createControlFileOriginals(CloneWizard wizard) {
		Backup backup = wizard.getBackup();
		Repository repository = wizard.getRepository();
		Profile profile = wizard.getProfile();
		for(Iterator iter = backup.controlFileIterator(repository, profile); iter.hasNext();) {
			getControlfiles(originalDatabaseSpecification).addNewFile().setStringValue(((ControlFileContainer) iter.next()).getName());
		}
	}

	// won't take anything from loaded info because should only be called at start of spec assembly
	private void createInitialControlFilesWithGuesses(CloneWizard wizard) {
		Backup backup = wizard.getBackup();
		Repository repository = wizard.getRepository();
		Profile profile = wizard.getProfile();
		for(Iterator iter = backup.controlFileIterator(repository, profile); iter.hasNext();) {
			ControlFileContainer container = (ControlFileContainer) iter.next();
			String pathGuess = generatePath();
			String file = null;
			if(pathGuess != null) {
				file = createMountpointGuess(pathGuess) + "/" + Utils.getFileName(container.getName());
			}
			getControlfiles(initialCloneSpecification).addNewFile().setStringValue(file);	
		}
	}

	private void createBuiltControlFiles(DatabaseSpecificationWrapper wrapper) {
		// Puts the given specification's control files into the built specification's database
		// section.
		getDocument(builtCloneSpecification).getCloneSpecification().getDatabaseSpecification().setControlfiles(wrapper.getDatabaseSpecification().getControlfiles());
	}

	private void createParameterOriginals(CloneWizard wizard) {
		Backup backup = wizard.getBackup();
		Repository repository = wizard.getRepository();
		Profile profile = wizard.getProfile();
		//only the first parameter file is used
		for(Iterator iter = backup.parameterFileIterator(repository, profile); iter.hasNext();) {
			ParameterFileContainer container = (ParameterFileContainer) iter.next();
			// The required parameters must be set on the original specification first, because
			// createOriginalNonRequiredParameters appends to the section this call puts there.
			originalDatabaseSpecification.getDatabaseSpecification().setParameters(createRequiredParameters(container, false));
			createOriginalNonRequiredParameters(container);
			break;
		}
	}

	// won't take anything from loaded info because should only be called at start of spec assembly
	private void createInitialParametersWithGuesses(CloneWizard wizard) {
		Backup backup = wizard.getBackup();
		Repository repository = wizard.getRepository();
		Profile profile = wizard.getProfile();
		//only the first parameter file is used
		for(Iterator iter = backup.parameterFileIterator(repository, profile); iter.hasNext();) {
			ParameterFileContainer container = (ParameterFileContainer) iter.next();
			// Only the three dump-destination parameters are guessed; no other parameter from the
			// backup goes into the initial specification.
			getDocument(initialCloneSpecification).getCloneSpecification().getDatabaseSpecification().setParameters(createRequiredParameters(container, true));
			break;
		}
	}

	/**
	 * Always yields exactly three parameters: background, core and user dump destinations, in that
	 * order. Guesses are the guessed mountpoint plus "/bdump", "/cdump" or "/udump", e.g.
	 * "/u01/oradata_ORCL/bdump"; otherwise the values come from the parameter file.
	 */
	private DatabaseSpecificationType.Parameters createRequiredParameters(ParameterFileContainer container, boolean isGuess) {
		String bdumpdest = "background_dump_dest";
		String cdumpdest = "core_dump_dest";
		String udumpdest = "user_dump_dest";
		DatabaseSpecificationType.Parameters parameters = DatabaseSpecificationType.Parameters.Factory.newInstance();
		DatabaseSpecificationType.Parameters.Parameter parameter = parameters.addNewParameter();
		parameter.setName(bdumpdest);
		// The value variable is shared by all three parameters; in guess mode with no mountpoint
		// it is never assigned, so all three values stay null.
		String value = null;
		String path = generatePath();
		if(isGuess) {
			if(path != null) {
				value = createMountpointGuess(path) + "/bdump";
			}
		} else {
			value = container.getBackgroundDumpDest();
		}
		parameter.setValue(value);
		parameter = parameters.addNewParameter();		
		parameter.setName(cdumpdest);
		if(isGuess) {
			if(path != null) {
				value = createMountpointGuess(path) + "/cdump";
			}		
		} else {
			value = container.getCoreDumpDest();
		}
		parameter.setValue(value);
		parameter = parameters.addNewParameter();
		parameter.setName(udumpdest);
		if(isGuess) {
			if(path != null) {
				value = createMountpointGuess(path) + "/udump";
			}		
		} else {
			value = container.getUserDumpDest();
		}
		parameter.setValue(value);
		return parameters;
	}

	/**
	 * Appends every parameter from the file whose name is not in REQUIRED_PARAMETERS to the
	 * original specification's existing section, keeping the file's order and values.
	 */
	private DatabaseSpecificationType.Parameters createOriginalNonRequiredParameters(ParameterFileContainer container) {
		DatabaseSpecificationType.Parameters parameters = originalDatabaseSpecification.getDatabaseSpecification().getParameters();
		for(Parameter param : container.getParameters()) {
			String name = param.getName();
			if(!isRequiredParameter(name)) {
				DatabaseSpecificationType.Parameters.Parameter parameter = parameters.addNewParameter();
				parameter.setName(name);
				parameter.setValue(param.getValue());
			}
		}
		return parameters;
	}

	private void createBuiltParameters(DatabaseSpecificationWrapper wrapper) {
		// Puts the given specification's parameters into the built specification's database
		// section.
		getDocument(builtCloneSpecification).getCloneSpecification().getDatabaseSpecification().setParameters(wrapper.getDatabaseSpecification().getParameters());
	}

	/**
	 * Returns the built document's text form, the same content print writes out.
	 */
	public String stringify() {
		return getDocument(builtCloneSpecification).toString();
	}

	/**
	 * The SID lives on the built specification; the initial specification keeps the one it got in
	 * the constructor.
	 */
	public String getSid() {
		return builtCloneSpecification.getNewSID();
	}

	public void setSid(String sid) {
		builtCloneSpecification.setNewSID(sid);
	}

	public CloneSpecificationWrapper getWrapper() {
		return builtCloneSpecification;
	}

	/**
	 * Both validate methods delegate to the wrappers around the built specification's sections.
	 */
	public void validateStorageSpecification() {
		builtCloneSpecification.getStorageSpecificationWrapper().validate();
	}

	public void validateDatabaseSpecification() {
		builtCloneSpecification.getDatabaseSpecificationWrapper().validate();
	}

	public CloneSpecificationWrapper getInitialCloneSpecification() {
		return initialCloneSpecification;
	}

	/**
	 * Used with setLoaded so a supplied initial specification is kept, not overwritten, by the
	 * next build; the wizard's SID is still written to the built specification at each build.
	 */
	public void setInitialCloneSpecification(CloneSpecificationWrapper initialCloneSpecification) {
		this.initialCloneSpecification = initialCloneSpecification;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}
	
	
	/**
	 * The directory of a data file is the path of its logical storage entity, which is the key for
	 * mountpoint and ASM disk group mappings.
	 */
	private static String getDirPath(DataFileContainer container) {
		return container.getLogicalStorageEntity().getPath();
	}

	private static String getFilename(DataFileContainer container) {
		// Strips the directory and one separator from the canonical path: directory "/u01/oradata"
		// and path "/u01/oradata/users01.dbf" give "users01.dbf". The canonical path must start
		// with the directory and be longer than it by at least the separator.
		return container.getCanonicalPath().substring(getDirPath(container).length() + 1);
	}

	/**
	 * Parses the clone specification file, replaces its database section with one that holds only
	 * an empty control-files section, and prints the stack trace of any parse or I/O failure; the
	 * changed document is not written anywhere.
	 */
	static public void main(String[] args) {
		String filename = "Z:/p4/capstan_clonemap/src/test/smoke/clonespecs/ES1_revenge.xml";
		File file = new File(filename);
		try {
			CloneSpecificationDocument cloneDocument = CloneSpecificationDocument.Factory.parse(file);
			cloneDocument.getCloneSpecification().setDatabaseSpecification(DatabaseSpecificationType.Factory.newInstance());
			cloneDocument.getCloneSpecification().getDatabaseSpecification().addNewControlfiles();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
