/*
 * Turns command output with one whitespace-separated line per requested file into FileInfo entries
 * keyed by that file. postProcess first lets the base class run. It then walks fileList in order,
 * reading consecutive standard-output lines starting at filesStartIndex. For each line it records
 * the device, mount point, filer, export and a file system type.
 */
package com.soltevo.dlm.services.execution;

import com.soltevo.dlm.services.vhi.FileSystemType;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinuxDFResult extends DFResult {

	private static final SMOLogger logger = GlobalContext.getLogger(LinuxDFResult.class);

    /**
     * Requires exactly seven non-blank columns and captures the first, second and seventh; a mount
     * point containing a space adds columns and does not match.
     */
    private static final Pattern PATTERN = Pattern.compile( "(\\S+)\\s+(\\S+)\\s+\\S+\\s+\\S+\\s+\\S+\\s+\\S+\\s+(\\S+)\\s*");
    
    protected LinuxDFResult(List<File> fileList) {
        super(fileList, 1, 1);
    }

    @Override
    protected void postProcess() {
        super.postProcess();
        int outputLineIndex = filesStartIndex;
        for ( File file : fileList ) {
            // The i-th file is paired with line filesStartIndex+i, so the output lines must come
            // in fileList order.
            String dfLine = getStdOutput().get(outputLineIndex++);
            Matcher matcher = PATTERN.matcher(dfLine);
            if ( ! matcher.matches()) {
            	String error = logger.error("services.execution.errorParsingDFOutput",getStdOutput().toString());
            	throw new ExecutionException(error);
            }

            
            String fileSystem = matcher.group(1);
            String mountPoint = matcher.group(3);
            String fsTypeString = matcher.group(2);
            
            FileSystemType fileSystemType = null;
            String filer = null;
            String export = null;
            
            if (fsTypeString.equalsIgnoreCase("nfs")) {
            	fileSystemType = FileSystemType.WAFL;
            	// For an nfs row the device must be host:path, e.g. "srv1:/vol/db" gives filer
            	// "srv1" and export "/vol/db"; a device with no colon or with two colons fails
            	// here.
            	String[] split = fileSystem.split(":");
            	if (split.length != 2) {
                	String error = logger.error("services.execution.errorParsingDFOutput",getStdOutput().toString());
                	throw new ExecutionException(error);
            	}            	
            	filer = split[0];
            	export = split[1];
            } else if (fsTypeString.equalsIgnoreCase("ext3")) {
            	fileSystemType = FileSystemType.EXT3;
            } else {
            	fileSystemType = FileSystemType.UNKNOWN;
            }
            getResults().put(file, new FileInfo( fileSystem, new File(mountPoint), filer, export, fileSystemType) );
        }
    }
}
