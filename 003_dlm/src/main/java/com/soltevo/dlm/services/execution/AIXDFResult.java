/*
 * Parses df -P output into one FileInfo per requested file, stored in the results map. The base
 * class first rejects error output and too few lines. Each following line is then matched in list
 * order. A device of the form host:path is marked WAFL and split into filer and export.
 */
package com.soltevo.dlm.services.execution;

import com.soltevo.dlm.services.vhi.FileSystemType;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Filesystem information result for AIX. 
 *
 */
public class AIXDFResult extends DFResult {
	
	private final static SMOLogger logger = GlobalContext.getLogger(AIXDFResult.class);
	/**
	 * Group 1 takes the first of six whitespace-separated columns and group 2 the sixth, the mount
	 * point; any other column count fails the match.
	 */
	private final static Pattern PATTERN = Pattern.compile("(\\S+)\\s+\\S+\\s+\\S+\\s+\\S+\\s+\\S+\\s+(\\S+)\\s*");
	
	/**
	 * Create a new AIXDFResult
	 * @param fileList The list of files for which we want filesystem data
	 */
	protected AIXDFResult(List<File> fileList) {
		// Starting at index 1 skips the df header line, and each file is expected to yield exactly
		// one line.
		super(fileList, 1, 1);
	}
	
	/**
	 * @see com.soltevo.dlm.services.execution.LocalResult#postProcess()
	 */
	@Override
	protected void postProcess() {
		super.postProcess();
		int i = filesStartIndex;
		for (File f : fileList) {
			String str = getStdOutput().get(i++);
			Matcher m = PATTERN.matcher(str);
			if (!m.matches()) {
				String msg = logger.error("services.execution.errorParsingDFOutput", getStdOutput().toString());
				throw new ExecutionException(msg);
			}
			String fileSystem = m.group( 1 );
			String mountPoint = m.group( 2 );
			FileSystemType fs = FileSystemType.UNKNOWN;
			String filer = null;
			String export = null;
			if (fileSystem.contains(":")) {
				fs = FileSystemType.WAFL;
				// A device with more than one colon, such as a:b:c, splits into three parts and is
				// rejected.
				String[] parts = fileSystem.split(":");
				if (parts.length != 2) {
					String msg = logger.error("services.execution.errorParsingDFOutput", getStdOutput().toString());
					throw new ExecutionException(msg);
				}
				filer = parts[0];
				export = parts[1];
			}
			getResults().put(f,new DFResult.FileInfo(fileSystem, new File(mountPoint),filer,export,fs));
		}
	}
	
	
	
	
}
