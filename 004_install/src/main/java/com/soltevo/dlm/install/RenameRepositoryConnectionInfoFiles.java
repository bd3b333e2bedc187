/*
 * On uninstall, reads the first line of the oldversion file in the repositories directory under
 * the install directory. Only when that line is exactly "3.0.0" are connection info files renamed
 * from the "repository#" form to the "repository-" form, after which the oldversion and version
 * files are deleted. Each step swallows every Throwable, so nothing here stops the uninstall.
 * Callers create an instance and call uninstall; getRepositoriesDir is also public.
 */
package com.soltevo.dlm.install;

import com.zerog.ia.api.pub.IAProxy;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;

/**
 * Used on uninstall to rename repository connection info files back to the 3.0.0 format
 * when the old version recorded in the repositories directory is 3.0.0.
 * 
 * <code>
 * RenameRepositoryConnectionInfoFiles rjf = new RenameRepositoryConnectionInfoFiles();
 * rjf.uninstall(up);
 * </code>
 */
public class RenameRepositoryConnectionInfoFiles {	
	
	private static final String REPOSITORY_FILE_PREFIX = "repository";
	
	private static final String REPOSITORIES_DIR = "repositories";

	private static final String OLD_VERSION = "oldversion";

	private static final String VERSION = "version";
	
	private static final String VERSION_3_0_0 = "3.0.0";
	
	private static final String SCHEDULE_SEPARATOR_REPOSITORY = "#";
	
	private static final String SCHEDULE_SEPARATOR_REPOSITORY_300 = "-";

	public File getRepositoriesDir(IAProxy ip) {
		final String installDir = ip.substitute("$USER_INSTALL_DIR$$/$");
		return new File(installDir, REPOSITORIES_DIR);
	}
	
	/**
	 * Renames the repository connection info files, if the old version is 3.0.0, to match
	 * the 3.0.0 naming convention.
	 * @param repoDir
	 */
	private void renameRCIFilesIfNeeded(File repoDir) {		
		String oldVersion = getOldVersion(repoDir);
		// Constant-first equals lets a null version, from a missing or unreadable file, simply
		// skip the rename.
		if (VERSION_3_0_0.equals(oldVersion)) {
			renameRCIFiles(repoDir);
			// Deleting oldversion after the rename makes a repeated run read null and leave the
			// files alone.
			deleteVersionFiles(repoDir);
		}
	}	
	
	
	private File[] getLatestRCIFiles(File repoDir) {
		File[] files = null;
		if (null != repoDir) {
	        // Matches names that start with "repository#"; listFiles gives null when repoDir is
	        // not a readable directory, which the caller checks.
	        files = repoDir.listFiles(new FilenameFilter() { 
	        	public boolean accept(File dir, String name) { 
	        		return (name.indexOf(REPOSITORY_FILE_PREFIX+SCHEDULE_SEPARATOR_REPOSITORY) == 0); 
	        	} 
	        } ); 
		}
		return files;
	}
	
	private File[] getOldRCIFiles(File repoDir) {
		File[] files = null;
		if (null != repoDir) {
	        files = repoDir.listFiles(new FilenameFilter() { 
	        	public boolean accept(File dir, String name) { 
	        		return (name.indexOf(REPOSITORY_FILE_PREFIX+SCHEDULE_SEPARATOR_REPOSITORY_300) == 0); 
	        	} 
	        } ); 
		}
		return files;
	}	
	

	private void renameRCIFiles(File repoDir) {
		try {
			File[] oldFiles = getOldRCIFiles(repoDir);
			File[] files = getLatestRCIFiles(repoDir);
			if (null != files) {
				for (File file : files) {
					if (null != file) {
						String fileName = file.getName();
						if (fileName.contains(SCHEDULE_SEPARATOR_REPOSITORY)) {
							// "#" has no special meaning in a regex, so every '#' is replaced:
							// "repository#db#1" becomes "repository-db-1".
							String newFileName300 = fileName.replaceAll(SCHEDULE_SEPARATOR_REPOSITORY, SCHEDULE_SEPARATOR_REPOSITORY_300);
							for (File oldFile: oldFiles) {
								String oldFileName = oldFile.getName();
								// Matching ignores case: if "REPOSITORY-db" already exists for a
								// new name "repository-db", it is deleted and the renamed file
								// takes its exact spelling.
								if (oldFileName.equalsIgnoreCase(newFileName300)) {
									// An existing file with the same name is replaced.
									oldFile.delete();
									newFileName300 = oldFileName;
								}
							}
							File newFile300 = new File(repoDir,newFileName300);
							// The boolean from renameTo is not checked; a failed rename leaves the
							// file under its "#" name.
							file.renameTo(newFile300);
						}
					}
				}
			}
		} catch (Throwable t) {
			// Ignored so that the uninstall continues.
		}
	}
	
	
	private String getOldVersion(File repoDir) {
		String oldversion = null;

		try {

			if (null != repoDir) {
				final File oldVersionFile = new File(repoDir, OLD_VERSION);
				if (null != oldVersionFile && oldVersionFile.exists()) {				
					final BufferedReader in = new BufferedReader(new FileReader(oldVersionFile));
					try {
						// Only the first line counts, and "3.0.0 " with a trailing space would not
						// match.
						oldversion = in.readLine();
					} finally {
						in.close();
					}
				}
			}

		}  catch (Throwable th){
			// Ignored so that the uninstall continues.
		}

		return oldversion;
	}
	
	private void deleteVersionFiles(File repoDir) {
		File oldVersionFile = new File(repoDir, OLD_VERSION);
		oldVersionFile.delete();
		File versionFile = new File(repoDir, VERSION);
		versionFile.delete();		
	}	
	public void uninstall(UninstallerProxy up) throws InstallException {
		try {
			renameRCIFilesIfNeeded(getRepositoriesDir(up));
		} catch (Throwable t) {
			// Ignored so that the uninstall continues.
		}
	}
  
}
