package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.Transformer;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.database.Container;
import com.soltevo.dlm.repository.database.DataFileContainer;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.database.HostFileContainer;
import com.soltevo.dlm.services.vdi.DatabaseSession;
import com.soltevo.dlm.services.vhi.SMOFile;
import com.soltevo.dlm.ui.facade.SmVolumeRestoreMode;
import com.soltevo.snapfile.api.restore.NfsExportsVolumeRestoreMechanismRequirement;
import com.soltevo.snapfile.api.restore.RestoreMechanismOverrideMode;
import com.soltevo.snapfile.api.restore.RestoreOverride;
import com.soltevo.snapfile.api.restore.RestoreOverrides;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * A collection of common functions used for restore functions.
 */
public class RestoreUtilities {
	private static final NALogger logger = NALogger
			.getLogger(RestoreUtilities.class);
			
	/**
	 * Maps a container to its name, for building name lists from container collections.
	 */
	public static final Transformer<FileContainer, String> FILE_CONTAINER_TO_STRING_TRANSFORMER =
		new Transformer<FileContainer, String>() {
			@Override
			public String transform(FileContainer container) {
				return container.getName();
			}
		};
		
	/**
	 * Maps a file to its canonical path, not its absolute path.
	 */
	public static final Transformer<SMOFile, String> SMO_FILE_TO_STRING_TRANSFORMER =
		new Transformer<SMOFile, String>() {
			@Override
			public String transform(SMOFile smoFile) {
				return smoFile.getCanonicalPath();
			}
		};
		
	/**
	 * Holds only static members, so no instances are made.
	 */
	private RestoreUtilities() {}
	
	/**
	 * Determine if the collection of filecontainers contains a system datafile.
	 * @param fileSet the set of file containers to search
	 * @return true if the set contains a system datafile, false otherwise
	 */
	public static boolean containsSystemDatafile(Set<FileContainer> fileSet) {
		// Check if we are selecting a system datafile to restore
		for (FileContainer fileContainer : fileSet) {
		    // Only data files can be system files, so other container types are skipped without a
		    // cast.
		    if (fileContainer instanceof DataFileContainer && 
		    		((DataFileContainer)fileContainer).isSystem()) {    			
				return true;
		    }
		}
		return false;
	}
	
	/**
	 * Checks the provided container and returns true if all of children are instances of HostFileContainer or if the
	 * container is empty.
	 * @param databaseInstanceContainer the container to check
	 * @return true if all children are instances of HostFileContainer or the container is empty
	 */
	public static boolean containsOnlyHostFiles(DatabaseInstanceContainer databaseInstanceContainer) {
		// Despite its name, this flag is true when every child is a host file. It starts true, so
		// a container with no children also yields true.
		boolean containsNonHostFile = true;
		Iterator<Container> iterator = databaseInstanceContainer.childrenIterator();
		while(iterator.hasNext()) {
			Container container = iterator.next();
			if (!(container instanceof HostFileContainer)) {
			    // One child that is not a host file decides the answer, so the scan stops here.
			    containsNonHostFile = false;
			    break;
			}
		}
		return containsNonHostFile;
	}
	
	/**
	 * Gets the Non-revertible files (control files, archive and online logs) for a
	 * datafile restore. The controlfiles, archive logs, and
	 * online logs are all assigned to the input sets once the unique
	 * folders that hold them has been identified.  A set of all the
	 * files from the three input sets contained within a unique folder
	 * is returned.
	 * 
	 * @param databaseSession the database session of the database to analyze
	 * @param distinctControlFiles the distinct control files that are returned
	 * @param distinctArchiveLogs the distinct archive logs that are returned
	 * @param distinctOnlineLogs the distinct online logs that are returned
	 * @return the control files, archive logs, and online log files with all
	 * 			duplication removed
	 */
	public static Set<SMOFile> getNonrevertibleFilesForDatafileRestore (DatabaseSession databaseSession,
												Set<SMOFile> distinctControlFiles,
												Set<SMOFile> distinctArchiveLogs,
												Set<SMOFile> distinctOnlineLogs) {
		// A file found in more than one category appears here once, by SMOFile equality.
		HashSet <SMOFile> result = new HashSet<SMOFile>();  //result hash set
		Set<SMOFile> distinctFiles;  //set containing only distintct files
		
		//reduce the control files to unique locations and add to the set
		Set<SMOFile> controlFiles = databaseSession.retrieveControlFiles();
		// Each category is reduced on its own, so files of different types are never merged into
		// one folder entry.
		distinctFiles = RestoreUtilities.listFilesWithDistinctLocations("control file", controlFiles );
		for ( SMOFile distinctControlFile : distinctFiles ){
			// The caller's sets are added to and never cleared, so they should start empty if they
			// are meant to hold only this call's files.
			distinctControlFiles.add( distinctControlFile );
			result.add (distinctControlFile);
		}
	
		//reduce the online logs to unique locations and add to the set
		Set<SMOFile> onlineLogs = databaseSession.retrieveOnlineLogs();
		distinctFiles = RestoreUtilities.listFilesWithDistinctLocations("online log", onlineLogs );
		for ( SMOFile distinctOnlineLog : distinctFiles ){
			distinctOnlineLogs.add( distinctOnlineLog );
			result.add ( distinctOnlineLog);
		}
				
		//reduce the archive logs to unique locations and add to the set
		Set<SMOFile> archiveLogs = databaseSession.retrieveArchiveLogFiles();
		distinctFiles = RestoreUtilities.listFilesWithDistinctLocations("archive log", archiveLogs );
		for ( SMOFile distinctArchiveLog : distinctFiles ){
			distinctArchiveLogs.add( distinctArchiveLog );
			result.add ( distinctArchiveLog);
		}
					
		return result;
	}

	/**
	 * Converts the backup mode represented by the user interface into the restore
	 * overrides for the restore session. Any override or fallback on the volume
	 * restore mode results in an override on the Volume mechanism.
	 * @param restoreMode the restore mode to convert
	 * @return the appropriate object containing the restore overrides description
	 */
	public static RestoreOverrides getOverrides(SmVolumeRestoreMode restoreMode) {
		// A null mode is handled like require or fallback. The default mechanism override stays
		// NONE, and only the NFS exports volume requirement is overridden to VOLUME.
		if (restoreMode == null || restoreMode.isRequire() || restoreMode.isFallback()) {
			return new RestoreOverrides(RestoreMechanismOverrideMode.NONE,
					Collections.singletonList(
							new RestoreOverride(new NfsExportsVolumeRestoreMechanismRequirement().getType(),
									RestoreMechanismOverrideMode.VOLUME))
					);
		} else if (restoreMode.isOverride()) {
			// Override forces the VOLUME override for every mechanism, so no per-requirement list
			// is given.
			return new RestoreOverrides(RestoreMechanismOverrideMode.VOLUME, null);
		} else {
			// Any other mode keeps the default overrides.
			return new RestoreOverrides();
		}
	}
	
	/**
	 * This method receives a set of SMOFile objects (fileList) that must all be of
	 * the same file type (online redo logs, archive logs, or control
	 * files - specified by the fileType string parameter).
	 * The method analyzes the absolute path of each file in the
	 * list to identify the unique file system folders that contain
	 * them.  From these unique folders a set of files is generated.
	 * There will be one file in the output list for each folder.
	 * This file is one of the original input files that can have 
	 * the unique folder as 
	 * its parent.  
	 * 
	 * 
	 * @param fileType A String that specifies the type of file in the
	 * 					list - e.g. control file
	 * @param fileList The set of files that must be reduced to a unique
	 * 					list based on folder location
	 * @return Set<SMOFile> with unique folders (files)
	 */
	public static Set<SMOFile> listFilesWithDistinctLocations (String fileType, Set<SMOFile> fileList ){

		for ( SMOFile myFile : fileList ){
			// Logs each input path before the reduction so it can be compared with the distinct
			// list logged at the end.
			logger.internal(fileType + " : " + myFile.getAbsolutePath() );
		}
		Set<SMOFile> hostFileList = new HashSet<SMOFile>();; //list for host files
		Set<SMOFile> asmFileList = new HashSet<SMOFile>(); //list for ASM files
		Set<SMOFile> result = new HashSet<SMOFile>(); //list for distinct files	
		Set<SMOFile> distinctAsmFiles;  //set containing only distintct files
		Set<SMOFile> distinctHostFiles;  //set containing only distintct files
		
		
		//need to split into host files and ASM files first
		//to do this use the isAsmFile() test
		for ( SMOFile file : fileList ){
			// ASM and host files are kept in separate groups so each is reduced on its own. A
			// folder match is never made across the two kinds.
			if ( file.isAsmFile() ){
				asmFileList.add ( file );				
			}
			else hostFileList.add ( file );
		}
		
		//if file lists are not empty, reduce the files to unique locations and add to the set
		if ( !Utils.isEmpty(asmFileList) ){
			//grab any file from the ASM list so we can use the mergeDown methods to get distinct ASM files
			SMOFile tempFile = asmFileList.iterator().next();
			// The method is called on one member of the group; that member only serves as the
			// receiver. Which member it is does not matter because the group is passed in whole.
			distinctAsmFiles = tempFile.mergeDownToFilesWithDistinctParentDirectories( asmFileList );
			result.addAll(distinctAsmFiles);
		}
		
		// An empty input set skips both reductions and returns an empty set.
		if ( !Utils.isEmpty(hostFileList) ){
			//grab any file from the host list so we can use the mergeDown methods to get distinct host files
			SMOFile tempFile = hostFileList.iterator().next();
			distinctHostFiles = tempFile.mergeDownToFilesWithDistinctParentDirectories( hostFileList );
			result.addAll(distinctHostFiles);
		}
		
		for ( SMOFile myFile : result ){
			logger.internal("distinct " + fileType + " : " + myFile.getAbsolutePath() );
		}
		
		return result;
	}

}
