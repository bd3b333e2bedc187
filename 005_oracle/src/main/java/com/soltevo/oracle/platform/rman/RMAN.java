package com.soltevo.oracle.platform.rman;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.CollectionUtils;
import com.soltevo.common.util.StringUtils;
import com.soltevo.common.util.Transformer;
import com.soltevo.oracle.asm.ASMFile;
import com.soltevo.oracle.asm.ASMFileSystemState;
import com.soltevo.oracle.common.IllegalOracleStateException;
import com.soltevo.oracle.common.OracleState;
import com.soltevo.oracle.database.IncarnationInfo;
import com.soltevo.oracle.database.LocalOracleDatabaseInstance;
import com.soltevo.oracle.database.OracleDatabaseInstance;
import com.soltevo.oracle.database.OracleFileType;
import com.soltevo.oracle.jdbc.DatabaseUserDetails;
import com.soltevo.oracle.logging.MsgKey;
import com.soltevo.oracle.platform.OracleEnvironment;
import com.soltevo.oracle.platform.OraclePlatform;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.util.Assert;

/**
 * This wraps an RMANExecutor. Every public operation builds an RMANCommand and runs it through the
 * executor. copy and restore are synchronized on this instance, so only one copy runs at a time
 * per RMAN object.
 */
public class RMAN {

	private final static NALogger logger = NALogger.getLogger();
	
	/**
	 * This is an Oracle TO_DATE format mask, not a Java date pattern. Dates passed in must follow
	 * it, for example 2014-07-22:13:05:00.
	 */
	private final static String TIME_FORMAT_STR = "yyyy-MM-dd:HH24:MI:SS";

	private RMANExecutor rmanExecutor;
	
	private RMANCatalogInstance rmanCatalogInstance;
	
	/**
	 * Construct an RMAN object that can be used to interact with RMAN
	 * 
	 * @param oraclePlatform the platform that RMAN is located on
	 * @param oracleEnvironment the environment to run commands in
	 */
	public RMAN(OraclePlatform oraclePlatform, OracleEnvironment oracleEnvironment) {
		this(null, new RMANExecutor(oraclePlatform.createOracleShellExecutor(oracleEnvironment)));
	}

	/**
	 * Construct an RMAN object that can be used to interact with RMAN catalog instance
	 * 
	 * @param oraclePlatform the platform that RMAN is located on
	 * @param oracleEnvironment the environment to run commands in
	 * @param rmanCatalogInstance the RMAN catalog instance to use
	 */
	public RMAN(OraclePlatform oraclePlatform, OracleEnvironment oracleEnvironment,
			RMANCatalogInstance rmanCatalogInstance) {
		// This dereferences rmanCatalogInstance, so it must not be null here. The four-argument
		// constructor accepts null.
		this(rmanCatalogInstance, new RMANExecutor(oraclePlatform.createOracleShellExecutor(oracleEnvironment),
				rmanCatalogInstance.getTNSNameJDBCDescriptor()));
	}
	
	public RMAN(OraclePlatform oraclePlatform, OracleEnvironment oracleEnvironment, DatabaseUserDetails databaseUserDetails) {
		this(null, new RMANExecutor(oraclePlatform.createOracleShellExecutor(oracleEnvironment), databaseUserDetails));
	}
	
	public RMAN(OraclePlatform oraclePlatform, OracleEnvironment oracleEnvironment, RMANCatalogInstance rmanCatalogInstance, DatabaseUserDetails databaseUserDetails) {
		this(rmanCatalogInstance, new RMANExecutor(oraclePlatform.createOracleShellExecutor(oracleEnvironment), databaseUserDetails,
				rmanCatalogInstance != null ? rmanCatalogInstance.getTNSNameJDBCDescriptor() : null));
	}
	
	/**
	 * Construct an RMAN object with the specified RMANExecutor -
	 * this is needed internally for testing but shouldn't really be directly
	 * called otherwise 
	 * 
	 * @param rmanCatalogInstance the RMAN catalog instance to use, or null if none
	 * @param rmanExecutor the rman executor to use
	 */
	RMAN(RMANCatalogInstance rmanCatalogInstance, RMANExecutor rmanExecutor) {
		this.rmanCatalogInstance = rmanCatalogInstance;
		this.rmanExecutor = rmanExecutor;
	}
	
	/**
	 * This decides whether a datafile restore first aligns the catalog's incarnation with the
	 * database's.
	 */
	public boolean isUsingCatalog() {
		return rmanCatalogInstance != null;
	}
	/**
	 * Catalogue the given set of filesets in RMAN
	 * This method will make sure that the Oracle Database is in the correct state before attemption to
	 * catalog any file
	 * 
	 * @param ora the Oracle Database instance in which to catalogue the files in
	 * @param rmanCatalogables the set of files to catalogue
	 * @param tag the tag to associate with the files
	 */
	public void catalog(LocalOracleDatabaseInstance ora, Set<? extends RMANCatalogable> rmanCatalogables, String tag) {
		catalog(ora, rmanCatalogables, tag, ora.queryState());
	}

	/**
	 * Catalogue the given set of filesets in RMAN
	 * 
	 * @param ora the Oracle Database instance in which to catalogue the files in
	 * @param rmanCatalogables the set of files to catalogue
	 * @param tag the tag to associate with the files
	 * @param currentInstanceState the current state of the database instance -
	 * 	used in cases where the instance state needs to be raised to catalogue the files
	 */
	public void catalog(LocalOracleDatabaseInstance ora, Set<? extends RMANCatalogable> rmanCatalogables, String tag, OracleState currentInstanceState) {
		
    	// RMAN catalogging is somewhat tricky: we need to be at least at mounted for DATAFILES
    	// (for some reason we need to be at started state for CONTROLFILE)
		logger.info(MsgKey.PLATFORM_RMAN_CATALOGUING_FILE_SET, rmanCatalogables);
		RMANCommand catalogCmd = new RMANCommand();
		
		// Due to the catalog datafiles and controlfiles needing different syntax and different oracle states
		// we need to split the batch into separate subbatches
		Map<OracleFileType, Set<RMANCatalogable>> rmanCatalogablesGroupedByType = groupByOracleFileType(rmanCatalogables);
		for (Map.Entry<OracleFileType, Set<RMANCatalogable>> rmanCatalogablesGroupedByTypeEntry : rmanCatalogablesGroupedByType.entrySet()) {
			// Each group raises the instance to its own minimum state, using the same
			// caller-supplied state every time. The RMAN command itself runs only after all groups
			// are built.
			transitionUpToRequiredState(rmanCatalogablesGroupedByTypeEntry.getKey(), ora, currentInstanceState);
			String prefix, suffix;
			switch (rmanCatalogablesGroupedByTypeEntry.getKey()) {
			case DATAFILE:
				prefix = "CATALOG DATAFILECOPY";
				suffix = "TAG='" + tag + "'";
				break;
			case CONTROLFILE:
				prefix = "CATALOG CONTROLFILECOPY";
				suffix = "";
				break;
			default:
				throw new IllegalArgumentException("Invalid RMAN file type: " + rmanCatalogablesGroupedByTypeEntry.getKey());
			}
			catalogCmd.addStatement(buildBatchStatement(rmanCatalogablesGroupedByTypeEntry, prefix, suffix));
		}
		
		// All statements go to RMAN in a single execution.
		rmanExecutor.execute(catalogCmd);
    }
    
	/**
	 * Constructs an RMAN statement for a batch of catalogable files
	 * 
	 * @param rmanCatalogablesGroupedByTypeEntry the batch of files
	 * @param prefix the prefix to add to the statement (e.g., CATALOG DATAFILECOPY)
	 * @param suffix the suffix to add (e.g., TAG=...)
	 * @return the statement for the batch
	 */
	private String buildBatchStatement(
			Map.Entry<OracleFileType, Set<RMANCatalogable>> rmanCatalogablesGroupedByTypeEntry, String prefix, String suffix) {
		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);
		printWriter.println(prefix);
		Iterator<RMANCatalogable> i = rmanCatalogablesGroupedByTypeEntry.getValue().iterator();
		while (i.hasNext()) {
			RMANCatalogable rmanCatalogable = i.next();
			printWriter.print("'");
			printWriter.print(rmanCatalogable.getAbsolutePath());
			printWriter.print("'");
			if (i.hasNext()) {
				printWriter.println(",");
			}
		}
		// Output for two datafiles looks like "CATALOG DATAFILECOPY", "'/a',", "'/b'", "TAG='x';"
		// on separate lines. With the empty controlfile suffix, the last line is a lone ";".
		printWriter.println();
		printWriter.print(suffix);
		printWriter.println(";");
		printWriter.flush();

		return stringWriter.toString();
	}

	/**
	 * Groups a batch of {@link RMANCatalogable} by the {@link OracleFileType}
	 * 
	 * @param rmanCatalogables the files to group
	 * @return the grouped files
	 */
	private Map<OracleFileType, Set<RMANCatalogable>> groupByOracleFileType(
			Set<? extends RMANCatalogable> rmanCatalogables) {
		// Linked collections keep first-seen order of types and of files within a type, so
		// statement order follows the input's iteration order. Duplicate files collapse by equals.
		// No group is ever empty.
		Map<OracleFileType, Set<RMANCatalogable>> rmanCatalogablesGroupedByType = new LinkedHashMap<>();
		for (RMANCatalogable catalogable : rmanCatalogables) {
			Set<RMANCatalogable> catalogablesOfSameType = rmanCatalogablesGroupedByType.get(catalogable.getFileType());
			if (catalogablesOfSameType == null) {
				catalogablesOfSameType = new LinkedHashSet<RMANCatalogable>();
				rmanCatalogablesGroupedByType.put(catalogable.getFileType(), catalogablesOfSameType);
			}
			catalogablesOfSameType.add(catalogable);
		}
		return rmanCatalogablesGroupedByType;
	}
	
	/**
	 * Deregisters a batch of files with RMAN
	 * 
	 * @param rmanCatalogables the files to deregister
	 */
	public void uncatalog(Set<? extends RMANCatalogable> rmanCatalogables) {

		// This is a bit of complicated logic here -
		// We need to be able to deregister all files at once without raising on error -
		// to do this we use a trick whereupon when we hit one of the RMAN errors below we
		// know which file actually caused the error, and then we retry uncatalog for the rest of the files
		logger.info(MsgKey.PLATFORM_RMAN_UNCATALOGUING_FILE_SET, rmanCatalogables);
		// This copy leaves the caller's set untouched. Its insertion order is the order
		// recordSuccessesAndFailures walks when it decides which files succeeded.
		Set<RMANCatalogable> toUncatalog = new LinkedHashSet<RMANCatalogable>(rmanCatalogables);
		// Each pass sends every remaining file in one command. On a recognised error, everything
		// up to and including the failing file is dropped from the set and the rest are retried.
		// Each caught error removes at least one file, and an empty set makes doUncatalog return
		// without error, so the loop always ends.
		while (true) {
			try {
				doUncatalog(toUncatalog);
				recordSuccessesAndFailures(toUncatalog, null);
				return;
			} catch (RMANException e) {
				// The greedy .* takes the last colon in the message, and group 2 is the first
				// non-blank token after it, taken as the failing path. Any error without one of
				// these codes and such a tail is rethrown unchanged.
				Pattern pattern = Pattern.compile("RMAN-(06015|06046|06090|20001):.*:\\s*(\\S+)");
				Matcher matcher = pattern.matcher(e.getMessage());
				if (matcher.find()) {
					String failedFilePath = matcher.group(2);
					logger.debug(MsgKey.PLATFORM_RMAN_UNCATALOGUING_FILE_FAILED, e, failedFilePath);
					recordSuccessesAndFailures(toUncatalog, failedFilePath);
				} else {
					throw e;
				}
			}
		}
	}
	
	/**
	 * Deregisters a set of files from RMAN
	 * 
	 * @param rmanCatalogables the files to deregister
	 */    
	private void doUncatalog(Set<? extends RMANCatalogable> rmanCatalogables) {
		// RMAN catalogue doesn't require any prerequisite Oracle state
		
		if (rmanCatalogables.isEmpty()) {
			// An empty set sends no command. The uncatalog retry loop relies on this to stop once
			// the last failing file has been removed.
			return;
		}
		
		RMANCommand catalogCmd = new RMANCommand();
		
		// Again (!!) we need to group by type - since we have different syntax for the different file types
		Map<OracleFileType, Set<RMANCatalogable>> rmanCatalogablesGroupedByType = groupByOracleFileType(rmanCatalogables);
		for (Map.Entry<OracleFileType, Set<RMANCatalogable>> rmanCatalogablesGroupedByTypeEntry : rmanCatalogablesGroupedByType.entrySet()) {
			// Both file types use the same UNCATALOG suffix; only the prefix differs.
			String prefix, suffix = "UNCATALOG";
			switch (rmanCatalogablesGroupedByTypeEntry.getKey()) {
			case DATAFILE:
				prefix = "CHANGE DATAFILECOPY";
				break;
			case CONTROLFILE:
				prefix = "CHANGE CONTROLFILECOPY";
				break;
			default:
				throw new IllegalArgumentException("Invalid RMAN file type: " + rmanCatalogablesGroupedByTypeEntry.getKey());
			}
			catalogCmd.addStatement(buildBatchStatement(rmanCatalogablesGroupedByTypeEntry, prefix, suffix));
		}
		rmanExecutor.execute(catalogCmd);
    }

	/**
	 * Removes all successes from a list<br>
	 * if 'failedFilePath' is null - this means that all filepaths were processed without error
	 * Otherwise all files that were encountered before this filepath _were_ successfully processed
	 * 
	 * @param rmanCatalogables the list to remove successes from
	 * @param failedFilePath the filepath in the list for which there was an error
	 */
	private void recordSuccessesAndFailures(Set<? extends RMANCatalogable> rmanCatalogables, String failedFilePath) {
		Iterator<? extends RMANCatalogable> i = rmanCatalogables.iterator();
		while (i.hasNext()) {
			RMANCatalogable rmanCatalogable = i.next();
			String filePath = rmanCatalogable.getAbsolutePath();
			// The entry is removed before the comparison, so the failing file is dropped as well
			// and is not retried. If the path is not found in the set, the whole set is emptied.
			i.remove();
			if (failedFilePath != null && failedFilePath.equals(filePath)) {
				logger.warn(MsgKey.PLATFORM_RMAN_UNCATALOGUING_FILE_FAILED, filePath);
				// Files after the failing one stay in the set for the next attempt.
				break;
			}
			logger.debug(MsgKey.PLATFORM_RMAN_UNCATALOGUING_FILE_SUCCESS, filePath);
		}
	}
	
	/**
	 * Restore a set of file to the ASM file system - all RESTORE statements are sent in a single RMAN command
	 * NOTE: This method must <b>not</b> catalog or uncatalog the specified files - see {@link #copy(LocalOracleDatabaseInstance, ASMFileSystemState, Map)}
	 * 
	 * @param ora - the local database instance
	 * @param currentInstanceState - the current state of the database instance
	 * @param asmFileSystemState - the state of the ASM Filesystem
	 * @param rmanTag - rman tag used by RESTORE command
	 * @param oracleFileType - type of oracle file
	 * @param sourceToDesiredDestinationMap - a map of every existing asm file (source) and desired restored file (destination) 
	 * 	note that if the destination is neither an alias nor an existing file then RMAN chooses the actual destination
	 * 	within the destination's disk group, which is read back from the RMAN output.
	 * @return map with asmFile (value) restored from a datafile (key)
	 */
	private synchronized Map<ASMFile, ASMFile> restore(LocalOracleDatabaseInstance ora, OracleState currentInstanceState,
			ASMFileSystemState asmFileSystemState, String rmanTag, OracleFileType oracleFileType,
			Map<ASMFile, ASMFile> sourceToDesiredDestinationMap) {
			
		// Any file type other than DATAFILE or CONTROLFILE fails here with
		// IllegalArgumentException before any command is built.
		transitionUpToRequiredState(oracleFileType, ora, currentInstanceState);
		RMANCommand restoreCmd = new RMANCommand();
		
		// Loop over sourceToDestinationMap and build RMAN CMD
		//
		// this map stores source file and it's actual destination (e.g dataXX.dbf => DATAFILE_1.dbf).
		Map<ASMFile, ASMFile> sourceToActualDestinationMap = new HashMap<ASMFile, ASMFile>();

		for (Map.Entry<ASMFile, ASMFile> entry : sourceToDesiredDestinationMap.entrySet()) {
			ASMFile srcASMFile = entry.getKey();
			ASMFile destASMFile = entry.getValue();
			switch (oracleFileType) {
			case DATAFILE:
				
				// This runs once per datafile entry. If the incarnations differ,
				// syncIncarnationNumber requires the instance to be exactly MOUNTED and throws for
				// any other state. The state raise above only guarantees at least MOUNTED.
				if (isUsingCatalog()) {
				    // DO alter service if master database and catalog have different incaration as this causes
				    // RESTORE to fail from tape
                    syncIncarnationNumber(ora);
				}
				
				// An alias or an existing file is restored onto its own path, so the actual
				// destination is known now. Otherwise RMAN picks the name, and it is read from the
				// output after execution.
				if (destASMFile.isAlias() || asmFileSystemState.exists(destASMFile)) {
					// datafile and its destination are colliding
					restoreCmd.addStatement(String.format("RESTORE DATAFILE '%s' FROM TAG='%s';", destASMFile.getAbsolutePath(), rmanTag));
					sourceToActualDestinationMap.put(srcASMFile, destASMFile);
					logger.info(MsgKey.PLATFORM_RMAN_RESTORING_FILE, srcASMFile, destASMFile);
				} else {
					// datafile and its destination aren't colliding
					restoreCmd.addStatement("RUN {");
					// For a disk group named DATA this gives "+DATA". With NEWNAME set to a bare
					// disk group, RMAN picks the file name inside that group.
					String diskGroup = "+" + destASMFile.getDiskGroupName(); 
					restoreCmd.addStatement(String.format("SET NEWNAME FOR DATAFILE '%s' TO '%s';", destASMFile.getAbsolutePath(), diskGroup));
					restoreCmd.addStatement(String.format("RESTORE DATAFILE '%s' FROM TAG='%s';", destASMFile.getAbsolutePath(), rmanTag));
					// The switch makes the restored copy the file the control file records.
					restoreCmd.addStatement("SWITCH DATAFILE ALL;");
					restoreCmd.addStatement("}");
					logger.info(MsgKey.PLATFORM_RMAN_RESTORING_FILE, srcASMFile, diskGroup);
				}
				
				break;
			case CONTROLFILE:
				
				if (destASMFile.isAlias() || asmFileSystemState.exists(destASMFile)) {
					// controlfile and its destination are colliding
					restoreCmd.addStatement(String.format("RESTORE CONTROLFILE TO '%s' FROM '%s';", 
										destASMFile.getAbsolutePath(), srcASMFile.getAbsolutePath()));
					sourceToActualDestinationMap.put(srcASMFile, destASMFile);
					logger.info(MsgKey.PLATFORM_RMAN_RESTORING_FILE, srcASMFile, destASMFile);
				} else {
					restoreCmd.addStatement(String.format("RESTORE CONTROLFILE FROM '%s';", srcASMFile.getAbsolutePath()));
					logger.info(MsgKey.PLATFORM_RMAN_RESTORING_FILE_CONTROL_PARAM, srcASMFile);
				}

				break;
			}
		}	
		
		RMANResult rmanResult = rmanExecutor.execute(restoreCmd);
		
		// files without a known actual destination get it from the rmanResult output
		//
		switch (oracleFileType) {
		case DATAFILE:
			Map<ASMFile, ASMFile> outputFiles = extractOutputFilesForDatafiles(rmanResult);
			for (Map.Entry<ASMFile, ASMFile> entry : sourceToDesiredDestinationMap.entrySet()) {
				ASMFile srcASMFile = entry.getKey();
				ASMFile destASMFile = entry.getValue();
				// Entries restored under a RMAN-chosen name are looked up by source file in the
				// parsed output. A source with no pairing fails the whole restore with
				// RMANException, after the RMAN command has already run.
				if (!sourceToActualDestinationMap.containsKey(srcASMFile)) {
					ASMFile restoredASMFile = outputFiles.get(srcASMFile);
					if (restoredASMFile == null) {
						throw new RMANException(MessageBundle.localizeMessage(MsgKey.PLATFORM_RMAN_CANNOT_EXTRACT_OUTPUT_FILENAME, srcASMFile, rmanResult));
					}
					logger.info(MsgKey.PLATFORM_RMAN_RESTORED_FILE, srcASMFile, restoredASMFile);
					sourceToActualDestinationMap.put(srcASMFile, restoredASMFile);
			    }
			}
			break;
		case CONTROLFILE:
			Set<ASMFile> outputFiles1 = extractOutputFilesForControlfiles(rmanResult);
			// for controlfile map should have only one entry
			for (Map.Entry<ASMFile, ASMFile> entry : sourceToDesiredDestinationMap.entrySet()) {
				ASMFile srcASMFile = entry.getKey();
				if (!sourceToActualDestinationMap.containsKey(srcASMFile)) {
					// This takes one file from a HashSet, so it relies on one controlfile per
					// call. If no output line was found, next() throws NoSuchElementException.
					ASMFile restoredASMFile = outputFiles1.iterator().next();
					sourceToActualDestinationMap.put(srcASMFile, restoredASMFile);
			    }
			}
			break;
		}
		return sourceToActualDestinationMap; 		
	}
		
	/**
	 * This method will check that the Oracle database is in the correct state for restore/catalog operations
	 * If not it will transition the state of the database accordingly
	 * 
	 * @param fileType the type of file to check state for
	 * @param ora the actual Oracle instance
	 * @param currentInstanceState the current state of the Oracle instance
	 */
	private void transitionUpToRequiredState(OracleFileType fileType, LocalOracleDatabaseInstance ora,
			OracleState currentInstanceState) {
		
		OracleState requiredDatabaseState = null;
		switch (fileType) {
		case DATAFILE:
			requiredDatabaseState = OracleState.MOUNTED;
			break;
		case CONTROLFILE:
			requiredDatabaseState = OracleState.STARTED;
			break;
		default:
			throw new IllegalArgumentException("Invalid RMAN file type: " + fileType);
		}
		// use compare to!
		if (currentInstanceState.compareTo(requiredDatabaseState) < 0) {
			ora.transitionState(currentInstanceState, requiredDatabaseState);
		}
	}
	
	/**
	 * Matches a pattern contained in the stdout of 'RESTORE DATAFILE' command execution
	 * For example - from:
	 * 
	 * output file name=+DATA/db/datafile/DATAFILE_1.dbf
	 * 
	 * Get: +DATA/db/datafile/DATAFILE_1.dbf
	 */
	private static final Pattern RMAN_OUTPUT_FILENAME_PATTERN = Pattern.compile("output file\\s*name=(\\S+).*");
	
	/**
	 * Matches a pattern contained in stdout of the RESTORE DATAFILE command
	 * The output contains a section indicating the complete file path of the input datafile copy
	 * For example - from:
	 * 
	 * input datafile copy RECID=13 STAMP=817082026 file name=/oradata/db/DATAFILE.dbf
	 * 
	 * Get: /oradata/db/DATAFILE.dbf
	 */
	private static final Pattern RMAN_INPUT_FILENAME_PATTERN = Pattern.compile("input datafile copy .+? file\\s*name=(\\S+).*");

	/**
	 * The echoed prompt marks the start of a new statement's output and resets the pairing. The
	 * pattern needs the space after "RMAN>".
	 */
	private static final Pattern RMAN_PROMPT_PATTERN = Pattern.compile("RMAN> .*");

	/**
	 * Extracts the output file names for each input file
	 * for example:
	 * 
	 * input datafile copy RECID=13 STAMP=817082026 file name=/oradata/db/DATAFILE.dbf
	 * output file name=+DATA/db/datafile/DATAFILE_1.dbf RECID=15 STAMP=817082033
	 * 
	 * Then build:
	 * ASMFile(/oradata/db/DATAFILE.dbf) -> ASMFile(+DATA/db/datafile/DATAFILE_1.dbf)
	 * 
	 * @param rmanResult the result containg restore / switch results 
	 * @return the correct output filenames
	 */
	public Map<ASMFile, ASMFile> extractOutputFilesForDatafiles(RMANResult rmanResult) {
		
		Map<ASMFile, ASMFile> outputFiles = new HashMap<ASMFile, ASMFile>();
		String inputFile = null;
		
		for (String line : rmanResult.getRawShellResult().getStdOut()) {
			if (RMAN_PROMPT_PATTERN.matcher(line).matches()) {
				inputFile = null;
			}
			// This is a two-state scan. The first input-copy line sets inputFile, and the next
			// output line is paired with it. inputFile is cleared only by a prompt line, not after
			// pairing, so within one prompt section only the first input line is recorded. Any
			// later output line in that section replaces its destination.
			if (inputFile == null) {
				Matcher matcher = RMAN_INPUT_FILENAME_PATTERN.matcher(line);
				if (matcher.matches()) {
					inputFile = matcher.group(1);
					logger.internal("input file name is " + inputFile);
				}
			} else {
				Matcher matcher = RMAN_OUTPUT_FILENAME_PATTERN.matcher(line);
				if (matcher.matches()) {
					String outputFile = matcher.group(1);
					logger.internal("output file name is " + outputFile);
					outputFiles.put(new ASMFile(inputFile), new ASMFile(outputFile));
				}
			}
		}
		return outputFiles;
	}
	
	/**
	 * Extracts the output file names
	 * for example:
	 * 
	 * output file name=+DATA/db/CONTROLFILE/current.380
	 * 
	 * @param rmanResult the result containg restore / switch results 
	 * @return the correct output filenames
	 */
	public Set<ASMFile> extractOutputFilesForControlfiles(RMANResult rmanResult) {
		
		Set<ASMFile> outputFiles = new HashSet<ASMFile>();
		
		for (String line : rmanResult.getRawShellResult().getStdOut()) {
			Matcher matcher = RMAN_OUTPUT_FILENAME_PATTERN.matcher(line);
			if (matcher.matches()) {
				String outputFile = matcher.group(1);
				outputFiles.add(new ASMFile(outputFile));
			}
		}
		return outputFiles;
	}

	/**
	 * Builds each ASMFile from the catalogable's absolute path. Source and destination keys go
	 * through the same conversion.
	 */
	private static final Transformer<RMANCatalogable, ASMFile> RMAN_CATALOGABLE_TO_ASM_FILE_TRANSFORMER = new Transformer<RMANCatalogable, ASMFile>() {

		@Override
		public ASMFile transform(RMANCatalogable rmanCatalogable) {
			return new ASMFile(rmanCatalogable.getAbsolutePath());
		}
		
	};
	
	/**
	 * Copy a set of source OracleFiles to a set of destination ASMFiles
	 * For maximum efficiency - this method uses the following RMAN command
	 * catalog file1, file2, file3,... fileN
	 * run {[restore.. switch..] (for each file) }
	 * uncatalog file1, file2, file3...fileN
	 * 
	 * Note that source files may NOT always exist as RMAN catalog files
	 * This may be the case with tape files
	 * TODO: We should add functionality managed by an 'attemptCatalog' boolean parameter that only issues the catalog command in
	 * the case where it'll succeed (i.e online files) but isn't required (i.e. tape files)
	 * 
	 * @param ora the Oracle database instance to perform operations
	 * @param fs the filesystem snapshot
	 * @param sourceToDestinationMap a map of files to files
	 * @return a map of the source files to the actual destination files they were restored to
	 * 	(due to switch -> the destination file may differ from the desired one)
	 */
	public synchronized Map<ASMFile, ASMFile> copy(LocalOracleDatabaseInstance ora, 
			ASMFileSystemState fs, Map<RMANCatalogable, RMANCatalogable> sourceToDestinationMap) {
		
		// This is a millisecond-based tag, for example SM_TMP_1400000000000. The same tag is used
		// when cataloguing and in RESTORE ... FROM TAG, which ties the restore to the copies just
		// catalogued.
		String restoreTag = "SM_TMP_" + Long.toString(System.currentTimeMillis());
		
		// Catalogue always needs to work on the same 'type' of file
		// so we partition the file set by datafile type
		Map<OracleFileType, Map<RMANCatalogable, RMANCatalogable>> partitonedMap = partitionByOracleFileType(sourceToDestinationMap);
		Map<ASMFile, ASMFile> result = new HashMap<ASMFile, ASMFile>();
		
		// The state is queried once and the same value is passed to every partition. Transitions
		// made for one partition are not reflected in the value given to the next.
		OracleState currentInstanceState = ora.queryState();
		for (Map.Entry<OracleFileType, Map<RMANCatalogable, RMANCatalogable>> entry : partitonedMap.entrySet()) {
			OracleFileType oracleFileType = entry.getKey();
			Map<RMANCatalogable, RMANCatalogable> sourceToDestinationMapForPartition = entry.getValue();
			Set<RMANCatalogable> sourceFiles = sourceToDestinationMapForPartition.keySet();
			
			// controlfiles are restored directly from their source path, so they are
			// neither catalogued nor uncatalogued
			boolean needsCatalog = oracleFileType != OracleFileType.CONTROLFILE;
			if (needsCatalog) {
				catalog(ora, sourceFiles, restoreTag, currentInstanceState);
			}
			try {
				Map<ASMFile, ASMFile> transformedMap = CollectionUtils.transform(sourceToDestinationMapForPartition,
						RMAN_CATALOGABLE_TO_ASM_FILE_TRANSFORMER,
						RMAN_CATALOGABLE_TO_ASM_FILE_TRANSFORMER);
				// Partitions hold disjoint source files, so the merged result has no key
				// collisions.
				result.putAll(
						restore(ora, currentInstanceState, fs, restoreTag, oracleFileType, transformedMap)
				);
			} finally {
				// Uncataloguing runs even when the restore throws. An unrecognised error from
				// uncatalog propagates out of finally and replaces the restore's exception.
				if (needsCatalog) {
					uncatalog(sourceFiles);
				}
			}
		}
		return result;
	}

	/**
	 * Return a Map containing a partitioned set of files by file type
	 * @param rmanCatalogables the set of files to check
	 * @return a partitioned set of files
	 */
	private Map<OracleFileType, Map<RMANCatalogable, RMANCatalogable>> partitionByOracleFileType(
			Map<RMANCatalogable, RMANCatalogable> rmanCatalogables) {
		
		// could use HashMultimap if we threw a dependency on Guava
		Map<OracleFileType, Map<RMANCatalogable, RMANCatalogable>> result = new HashMap<OracleFileType, Map<RMANCatalogable, RMANCatalogable>>();
		
		for (Map.Entry<RMANCatalogable, RMANCatalogable> entry : rmanCatalogables.entrySet()) {
			RMANCatalogable sourceFile = entry.getKey();
			RMANCatalogable destinationFile = entry.getValue();
			// Spring's Assert throws IllegalArgumentException if a source and its destination
			// differ in file type. The HashMap gives no fixed order between the datafile and
			// controlfile partitions.
			Assert.isTrue(sourceFile.getFileType() == destinationFile.getFileType());
			OracleFileType oracleFileType = sourceFile.getFileType();
			Map<RMANCatalogable, RMANCatalogable> map = result.get(oracleFileType);
			if (map == null) {
				map = new HashMap<RMANCatalogable, RMANCatalogable>();
				result.put(oracleFileType, map);
			}
			map.put(sourceFile, destinationFile);
		}
		return result;
	}

	/**
     * Resets the RMAN catalog to the database's current incarnation when the two differ.
     * The database instance must be mounted for the reset.
     */
    public void syncIncarnationNumber(OracleDatabaseInstance oracleInstance) {
        IncarnationInfo databaseIncarnationInfo = oracleInstance.queryCurrentIncarnation();
        logger.internal("Database incarnation: %s\n", databaseIncarnationInfo.toIncarnationString());

        long dbid = oracleInstance.queryDBID();
        // This needs a catalog instance. Without one rmanCatalogInstance is null, so call this
        // only when isUsingCatalog() is true.
        IncarnationInfo currentRMANIncarnationInfo = rmanCatalogInstance.queryCurrentIncarnationForDatabase(dbid);
        if (currentRMANIncarnationInfo == null) {
        	throw new RMANException(
        			MessageBundle.localizeMessage(MsgKey.PLATFORM_RMAN_UNABLE_TO_LOOKUP_CURRENT_INCARNATION, rmanCatalogInstance));
        }
        logger.internal("RMAN incarnation: %s\n", currentRMANIncarnationInfo);

        // if database incarnation is the same as that in rman catalog than no change required
        if (currentRMANIncarnationInfo.incarnationEquals(databaseIncarnationInfo))
            return;

        OracleState localInstanceOracleState = oracleInstance.queryState();
        // Exactly MOUNTED is required. An OPEN or STARTED instance is rejected, not transitioned.
        if (localInstanceOracleState != OracleState.MOUNTED) {
        	throw new IllegalOracleStateException(MessageBundle.localizeMessage(
        			MsgKey.PLATFORM_RMAN_ILLEGAL_STATE_FOR_INCARNATION_RESET, oracleInstance, localInstanceOracleState),
        			localInstanceOracleState, OracleState.MOUNTED);
        }
        
        // The catalog incarnation is matched by the database's resetlogs change number and time.
        // Its key is what the reset uses.
        IncarnationInfo cloneInat = rmanCatalogInstance.queryIncarnationForDatabase(
        		dbid, 
        		databaseIncarnationInfo.getResetLogsChangeNum(),
        		databaseIncarnationInfo.getResetLogsTime());
        if (cloneInat == null) {
        	throw new RMANException(
        			MessageBundle.localizeMessage(MsgKey.PLATFORM_RMAN_UNABLE_TO_LOOKUP_INCARNATION_WITH_RESETLOGS_CHANGE, 
        					oracleInstance, databaseIncarnationInfo.getResetLogsChangeNum(), rmanCatalogInstance));
        }
        resetDatabaseToIncarnation(cloneInat.getIncarnationKey());
    }


    private void resetDatabaseToIncarnation(long incarnationKey) {
        logger.info(MsgKey.PLATFORM_RMAN_RESETTING_R_M_A_N_CATALOG_INCARNATION, incarnationKey);
        // The key is appended as a bare number.
        RMANCommand cmd = new RMANCommand("RESET DATABASE TO INCARNATION " + incarnationKey + ";");
        rmanExecutor.execute(cmd);
    }
	/**
	 * Resets the current RMAN incarnation -
	 * equivalent to issuing <b>reset database</b> with RMAN
	 * Useful is we detect things like old incarnations and don't want these new backups to be conflicting with older ones
	 */
	public void resetDatabase() {
		logger.info(MsgKey.PLATFORM_RMAN_RESET_DATABASE);
		rmanExecutor.execute(new RMANCommand("RESET DATABASE;"));
	}

	/**
	 * Catalogue files
	 * 
	 * @param str the path prefix of the files to be catalogued
	 */
	public void catalogStartWith(String str) {
		// NOPROMPT stops RMAN from waiting for confirmation, which would otherwise stall the
		// non-interactive run.
		rmanExecutor.execute(new RMANCommand(String.format("CATALOG START WITH '%s' NOPROMPT;", str)));
	}
	
	/**
	 * @return Underlying RMAN Executor
	 */
	public RMANExecutor getRMANExecutor() {
		return rmanExecutor;
	}

	/**
	 * Matches a pattern contained in the stdout of 'LIST ARCHIVELOG ' command execution
	 * For example 
	 * 
	 * List of Archived Logs in backup set 2
 	 * Thrd Seq     Low SCN    Low Time            Next SCN   Next Time
 	 * ---- ------- ---------- ------------------- ---------- ---------
  	 * 1    1       65224      31-OCT-12           65246      31-OCT-12
  	 *    Name: /u01/arclogs/db_1_1_1.arc
 
	 * Get: /u01/arclogs/db_1_1_1.arc
	 */
	private static final Pattern RMAN_OUTPUT_ARCHIVELOG_FILENAME = Pattern.compile("\\s*Name: (\\S*)");
	
	/**
	 * RMANArchivelogFileFilter - this class takes a list of files that have been filtered
	 * and will make a call to the database to determine whether there are any files that 
	 * haven't been captured or shipped.
	 * Can add future filters here without polluting RMAN code.
	 */
	class RMANArchivelogFilter {
		OracleDatabaseInstance databaseInstance;
		Set<String> backedUpFilesSet;

		public RMANArchivelogFilter(OracleDatabaseInstance databaseInstance) {
			this.databaseInstance = databaseInstance;
		}

		/**
		 * filterCaptured - filters out archivelogs not captured
		 * @param filesToPrune
		 */
		private void filterCaptured(Set<String> filesToPrune) {
			/* We only want to prune the ones captured */
			List<String> filesNotCaptured = databaseInstance
					.getArchivelogfilesNotCaptured();
			if (null != filesNotCaptured && !filesNotCaptured.isEmpty()) {

				logger.info(
						MsgKey.DATABASE_ARCHIVELOGS_ARCHIVELOG_NOT_CAPTURED,
						"\n\t" + StringUtils.collectionToString(filesNotCaptured, "\n\t"));
				logger.internal("filesNotCaptured:   " + filesNotCaptured.size());
				// Removal uses string equality, so the database must report paths in the same form
				// as the entries in the set.
				filesToPrune.removeAll(filesNotCaptured);
			}
		}
		
		public void filterArchivelogsFiles(Set<String> filesToPrune) {
	    	// Both filters only remove entries, and the set is changed in place. A null or empty
	    	// list from the database leaves it untouched.
	    	filterShipped(filesToPrune);
	    	filterCaptured(filesToPrune);
		}
	    
		
		/**
		 * filterShipped - filters out what aren't shipped
		 * @param filesToPrune
		 */
		private void filterShipped(Set<String> filesToPrune) {

			/* We only want to prune the ones shipped */
			List<String> filesNotShipped = databaseInstance
					.getArchivelogsNotShipped();
			if (null != filesNotShipped && !filesNotShipped.isEmpty()) {

				logger.info(
						MsgKey.PLATFORM_RMAN_ARCHIVELOGS_FILES_NOT_SHIPPED,
						"\n\t" + StringUtils.collectionToString(filesNotShipped,"\n\t"));
				/* We take whatever RMAN ended backing up - and remove the files
				 * were we aren't sure whether they've been shipped
				 * successfully.
				 */
				filesToPrune.removeAll(filesNotShipped);

			}
		}
		

	}
	
	/**
	 * filterArchivelogsFiles removes files that are not shipped or not captured
	 * @param localInstance
	 * @param filesToPrune
	 */
	public void filterArchivelogsFiles(LocalOracleDatabaseInstance localInstance, Set<String> filesToPrune) {
		RMANArchivelogFilter archivelogFilter = new RMANArchivelogFilter(localInstance);
		archivelogFilter.filterArchivelogsFiles(filesToPrune);	
	}
	
    /**
	 * Delete list of archivelogs
	 * 
	 * @param archivelogFileSet the set of file paths to delete
	 * @return set of deleted archive log paths, or null if there was nothing to delete
	 */
    public Set<String> deleteArchivelogs(Set<String> archivelogFileSet, 
    		String archivelogDestination, Set<String> subDestinations) {
    	// A null or empty set returns null rather than an empty set, and no command is run.
    	if (null != archivelogFileSet && !archivelogFileSet.isEmpty()) {
    		// The set {a, b} becomes 'a','b'.
    		String archivelogs = "'" +
    				StringUtils.collectionToString(archivelogFileSet, "','") +
    				"'";
    		String cmd = "DELETE NOPROMPT ARCHIVELOG " + archivelogs + ";";
    		return executeAndParseArchivelogFiles(new RMANCommand(cmd), 
    				archivelogDestination, subDestinations);
    	}
    	return null;
    }

    /**
     * Delete archive logs until SCN
     * 
     * @param untilSCN - deletes the archive logs before this SCN
     * @return set of deleted archive log paths
     */
	public Set<String> deleteArchivelogsUntilSCN(Long untilSCN, 
    		String archivelogDestination) {
		// LIKE 'dest%' limits the delete to logs whose path starts with the destination.
		String cmd = "DELETE NOPROMPT ARCHIVELOG UNTIL SCN " + 
    				untilSCN + " LIKE '" + archivelogDestination + "%' ; ";
    	return executeAndParseArchivelogFiles(new RMANCommand(cmd), 
    			archivelogDestination, null);
    }

    /**
     * Delete archive logs with sequence number before this sequence
     * 
     * @param sequence - deletes the archive log of this sequence and before
     * @return set of deleted archive log paths
     */
    public Set<String> deleteArchivelogsUntilSequence(Long sequence, 
    		String archivelogDestination) {
		String cmd = "DELETE NOPROMPT ARCHIVELOG UNTIL SEQUENCE " + 
    				sequence + " LIKE '" + archivelogDestination + "%' ; ";
    	return executeAndParseArchivelogFiles(new RMANCommand(cmd), 
    			archivelogDestination, null);
    }

    /**
     * Delete archive logs until date.
     * 
     * The date should be in the format expected by RMAN.  
     * 
     * @param beforeDate - the time until which the logs will be deleted
     * @return set of deleted archive log paths
     */
    public Set<String> deleteArchivelogsUntilDate(String beforeDate, 
    		String archivelogDestination) {
    	// This produces UNTIL TIME "TO_DATE(' 2014-07-22:13:05:00 ', ' yyyy-MM-dd:HH24:MI:SS ' )"
    	// LIKE 'dest%';
    	String cmd = "DELETE NOPROMPT ARCHIVELOG UNTIL TIME " + 
    			"\"TO_DATE(' " + beforeDate + " ', ' " + TIME_FORMAT_STR + " ' )\"" +
    			" LIKE '" + archivelogDestination + "%'" + ";";
    	return executeAndParseArchivelogFiles(new RMANCommand(cmd), 
    			archivelogDestination, null);
    }

    /**
     * List all archive logs
     * 
     * @param archivelogDestination - for filtering out unwanted logs
     * @param subDestinations - for filtering any subdirectories if present
     * @return set of available archive logs
     */
	public Set<String> listArchiveLogsAll(String archivelogDestination, Set<String> subDestinations) {
		logger.debug(MsgKey.PLATFORM_RMAN_LISTING_ARCHIVELOGS);
		String cmd = "LIST ARCHIVELOG ALL LIKE '" + 
				archivelogDestination + "%'" + ";";
		return executeAndParseArchivelogFiles(new RMANCommand(cmd), 
				archivelogDestination, subDestinations);
	}

	/**
	 * List all archivelog files until given sequence number.
	 * 
	 * @param sequence
	 * @param archivelogDestination - for filtering out unwanted logs 
	 * @param subDestinations - for filtering any subdirectories if present
	 * @return set of available archive logs until the given sequence
	 */
	public Set<String> listArchiveLogsUntilSequence(long sequence, 
			String archivelogDestination, Set<String> subDestinations) {
		logger.debug(MsgKey.PLATFORM_RMAN_LIST_ARCHIVELOG_SEQUENCE);
		String cmd = "LIST ARCHIVELOG UNTIL SEQUENCE " + sequence + " LIKE '" + 
				archivelogDestination + "%'" + ";";
		return executeAndParseArchivelogFiles(new RMANCommand(cmd),
				archivelogDestination, subDestinations);
	}
	
	/**
	 * List all archivelog files until given SCN.
	 * 
	 * @param scn
	 * @param archivelogDestination - for filtering out unwanted logs
	 * @param subDestinations - for filtering any subdirectories if present
	 * @return set of available archive logs until the given SCN
	 */
	public Set<String> listArchiveLogsUntilSCN(long scn, String archivelogDestination, Set<String> subDestinations) {
		logger.debug(MsgKey.PLATFORM_RMAN_LIST_ARCHIVELOG_SEQUENCE);
		String cmd = "LIST ARCHIVELOG UNTIL SCN " + scn + " LIKE '" + 
				archivelogDestination + "%'" + ";";
		return executeAndParseArchivelogFiles(new RMANCommand(cmd),
				archivelogDestination, subDestinations);
	}
	
	/**
	 * List all archivelog files until given date.
	 * 
	 * The date should be in the format expected by RMAN.  
	 * 
	 * @param beforeDate
	 * @param archivelogDestination - for filtering out unwanted logs
	 * @param subDestinations - for filtering any subdirectories if present
	 * @return set of available archive logs until the given date
	 */
	public Set<String> listArchiveLogsUntilDate(String beforeDate, 
			String archivelogDestination, Set<String> subDestinations) {
		logger.debug(MsgKey.PLATFORM_RMAN_LIST_ARCHIVELOG_SEQUENCE);
		String cmd = "LIST ARCHIVELOG UNTIL TIME " + "\"TO_DATE(' " + 
				beforeDate + " ', ' " + TIME_FORMAT_STR + " ' )\"" + 
				" LIKE '" + archivelogDestination + "%'" + ";";
		return executeAndParseArchivelogFiles(new RMANCommand(cmd),
				archivelogDestination, subDestinations);
	}
	
    /**
     * List and parse archivelogs
     * 
     * @param archivelogFileSet
     */
    public Set<String> listArchivelogs(Set<String> archivelogFileSet, String archivelogDestination, Set<String> subDestinations) {
    	logger.debug(MsgKey.PLATFORM_RMAN_LISTING_ARCHIVELOGS);
    	if (null != archivelogFileSet && !archivelogFileSet.isEmpty()) {
    		String archivelogs = "'" +
    				StringUtils.collectionToString(archivelogFileSet, "','") +
    				"'";
    		String cmd = "LIST ARCHIVELOG " + archivelogs + ";";
    		return executeAndParseArchivelogFiles(new RMANCommand(cmd), 
        			archivelogDestination, subDestinations);
    	} else {
    		logger.debug(MsgKey.PLATFORM_RMAN_LISTING_ARCHIVELOGS);
    	}
    	return null;
    }


	/**
	 * Execute RMANCommand & parse filenames 
	 * 
	 * @param cmd
	 * @param destination - for filtering out unwanted files
	 */
	private Set<String> executeAndParseArchivelogFiles(RMANCommand cmd,  
			String destination, Set<String> subDestinations) {
		logger.internal("Destination : " + destination);
    	logger.debug(MsgKey.PLATFORM_RMAN_EXECUTING_COMMAND, cmd);
    	RMANResult result = rmanExecutor.execute(cmd);
    	// This empty set is always replaced by one of the two parse results. Both return paths
    	// sorted lexicographically.
    	Set<String> archivelogsList = new TreeSet<String>();
    	// A null or empty subDestinations set means no exclusion, only the destination prefix
    	// filter.
    	if (subDestinations != null && !subDestinations.isEmpty()) {
    		archivelogsList = parseArchivelogFiles(result, subDestinations, 
    				destination);
    	} else {
    		archivelogsList = parseArchivelogFiles(result, destination);
    	}
		return archivelogsList;
    }

	/**
	 * The following example shows the various outputs from different Oracle RMAN commands:
	 * 
	 * RMAN> BACKUP ARCHIVELOG ALL DELETE ALL INPUT;
	 * Starting backup at 22-JUL-14
	 * using target database control file instead of recovery catalog
	 * specification does not match any archived log in the repository
	 * Finished backup at 22-JUL-14
	 * 
	 * RMAN> DELETE NOPROMPT ARCHIVELOG '/u01/arclogs/1_154_812008892.dbf';
	 * released channel: ORA_DISK_1
	 * deleted archived log
	 *    archived log file name=/u01/arclogs/1_154_812008892.dbf RECID=937 STAMP=853574314
	 * Deleted 1 objects
	 * 
	 * RMAN> LIST ARCHIVELOG /u01/arclogs/1_154_812008892.dbf;
	 * RMAN retention policy will be applied to the command
	 * RMAN retention policy is set to redundancy 3
	 * List of Archived Log Copies for database with db_unique_name ORCL
	 * =====================================================================
	 * 
	 * Key     Type Recid Stamp Current Output device type 1    954 844957790 NO      DISK        
	 *   Name: /u01/arclogs/1_154_812008892.dbf
	 * 
	 * 
	 * RMAN> LIST ARCHIVELOG ALL ;
	 * 
	 * List of Archived Logs in backup set 11
	 * Thrd Seq     Low SCN    Low Time            Next SCN   Next Time
	 * ---- ------- ---------- ------------------- ---------- ---------
	 * 1    153     9473943    21-JUL-14           9499023    21-JUL-14
	 *   Name: +LOGDG/orcl/archivelog/1_153_812008892.dbf
	 * 
	 * List of Archived Logs in backup set 11
	 * Thrd Seq     Low SCN    Low Time            Next SCN   Next Time
	 * ---- ------- ---------- ------------------- ---------- ---------
	 * 1    154     9499023    21-JUL-14           9562768    21-JUL-14
	 *   Name: /u01/arclogs--aud/1_154_812008892.dbf
	 * 
	 * List of Archived Logs in backup set 11
	 * Thrd Seq     Low SCN    Low Time            Next SCN   Next Time
	 * ---- ------- ---------- ------------------- ---------- ---------
	 * 1    155     9562768    21-JUL-14           9580382    21-JUL-14
	 *   Name: +LOGDG/orcl/archivelog/1_155_812008892.dbf
	 * 
	 * @param result 
	 * @param destination
	 * @return the archivelog paths under the destination
	 */
    private Set<String> parseArchivelogFiles(RMANResult result, String destination) {
    	/*
    	 * RMAN adds logs even if there is a parameter change.
    	 * When archivelog destination is separated by more than one folder on same filesystem, with FRA mostly as
    	 * +LOGDG/orcl/archivelog/2014_07_31/thread_1_seq_758.853.853281909
    	 * +LOGDG/orcl/arclog
    	 */
        Pattern pattern = getPatternForDestination(destination);
        
        Set<String> archivelogsList = new TreeSet<String>();
        for (String line : result.getRawShellResult().getStdOut()) {
			Matcher matcher = pattern.matcher(line);
			if (matcher.matches()) {
				String outputFile = matcher.group(1);
				logger.debug(MsgKey.PLATFORM_RMAN_ARCHIVELOG_NAME, outputFile);
				archivelogsList.add(outputFile);
			}
		}
        return archivelogsList;
    }

    /**
     * Gets the archivelogs which needs to be deleted and parses the pattern.
     * Will filter out unwanted archive logs using sub-destinations.
     * 
     * @param result
     * @param subDestinations
     * @return the archivelog paths under the destination but outside the sub-destinations
     */
    private Set<String> parseArchivelogFiles(RMANResult result, 
    		Set<String> subDestinations, String destination) {
    	
        Pattern pattern = getPatternForDestination(destination);
        List<Pattern> subDestinationpatterns = new ArrayList<Pattern>();
        Set<String> archivelogsList = new TreeSet<String>();
        
        for (String subDestination : subDestinations) {
        	subDestinationpatterns.add(getPatternForDestination(subDestination));
		}
        
        for (String line : result.getRawShellResult().getStdOut()) {
			Matcher matcher = pattern.matcher(line);
			if (matcher.matches()) {
				boolean isSubDestinationMatch = false;
				// Sub-destination patterns are tested against the whole line. A line is dropped if
				// any of them matches. For example, with destination "+LOGDG/orcl" and
				// sub-destination "+LOGDG/orcl/archivelog", "+LOGDG/orcl/arclog/x" is kept and
				// "+LOGDG/orcl/archivelog/x" is dropped.
				for (Pattern subDestinationpattern : subDestinationpatterns) {
					Matcher subDestinationMatcher = subDestinationpattern.matcher(line);
					if (subDestinationMatcher.matches()) {
						isSubDestinationMatch = true;
						break;
					}
				}
				if (!isSubDestinationMatch) {
					String outputFile = matcher.group(1);
					logger.debug(MsgKey.PLATFORM_RMAN_ARCHIVELOG_NAME, outputFile);
					archivelogsList.add(outputFile);
				}
			}
		}
        return archivelogsList;
	}

	private Pattern getPatternForDestination(String destination) {
		destination = escapeBackslashes(destination);
		// a leading '+' (ASM disk group) is a regex quantifier and must be escaped
		String escape = "";
		// Only a leading '+' is escaped.
		if (destination.startsWith("+")) {
			escape = "\\";
		}
        // matches() anchors both ends, so a line is kept only when it ends in a token that begins
        // with the destination. The destination is a plain prefix with no separator required. For
        // example, "/u01/arclogs" matches both "  Name: /u01/arclogs/1_154.dbf" and "  Name:
        // /u01/arclogs--aud/1_154.dbf", capturing the full path.
        Pattern pattern = Pattern.compile(".*(" + escape + destination +"\\S*)");
		return pattern;
	}

	private String escapeBackslashes(String value) {
		// A Windows path such as C:\arch becomes C:\\arch, so the regex matches a literal
		// backslash. This runs before the '+' check, which only looks at the first character.
		return value.replace("\\", "\\\\");
	}
	
}
