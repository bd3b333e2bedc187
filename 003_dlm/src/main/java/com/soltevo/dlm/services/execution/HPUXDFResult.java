/*
 * Parses HP-UX df -n output into a DFResult.FileInfo entry for each requested file. It reads one
 * output line per file, in list order, starting at filesStartIndex. Each line gives the mount
 * point, the file system and its type, and nfs3 mounts are also split into filer and export.
 */
package com.soltevo.dlm.services.execution;

import com.soltevo.dlm.services.vhi.FileSystemType;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HPUXDFResult 
	extends DFResult 
{ 
	private static final SMOLogger logger = GlobalContext.getLogger(HPUXDFResult.class);

	/**
	 * The whole line must match. For example, "/mnt/data (filer1:/vol/data) : nfs3" gives mount
	 * point /mnt/data, file system filer1:/vol/data and type nfs3.
	 */
	private static final Pattern PATTERN =
		Pattern.compile(
			"(\\S+)" + 			// file(mount point)
			"\\s+\\(" +         // whitespace and opening parenthesis
			 "(\\S+)" + 		// file system string
			"\\s*\\)\\s*:\\s*" +
			"(\\S+)");			
			                    // wafl, vxfs, nfs etc
				
	protected HPUXDFResult(List<File> fileList) 
	{
		super(fileList, 0, 1);
	}

	@Override
	protected void postProcess() 
	{
		super.postProcess();

		int outputLineIndex = filesStartIndex;
		
		for ( File file : fileList )         
        {
			String dfLine = (String) getStdOutput().get(outputLineIndex++);

			Matcher matcher = PATTERN.matcher(dfLine);
			// Any line with a different shape fails the whole parse, and the full output goes into
			// the error message.
			if ( !matcher.matches() )
			{
				String error = logger.error(
					"services.execution.errorParsingDFOutput",	
					getStdOutput().toString());
				throw new ExecutionException(error);
			}
			
			String mountPoint 		= matcher.group(1);
			String fileSystem   	= matcher.group(2);
			String type				= matcher.group(3);
			
			FileSystemType fileSystemType = FileSystemType.UNKNOWN;
			String filer = null;
			String export = null;
			
			// Only nfs3 and vxfs are recognised. Any other type stays UNKNOWN, with filer and
			// export left null.
			if (type.equalsIgnoreCase("nfs3")) {
				fileSystemType = FileSystemType.WAFL;
				String[] split = fileSystem.split(":");
				// The remote spec must split on ':' into exactly two parts. So "filer1:/vol/data"
				// gives filer filer1 and export /vol/data, but a spec with a second colon is
				// rejected.
				if (split.length != 2) {
					String error = logger.error(
	                        "services.execution.errorParsingDFOutput",  
	                        getStdOutput().toString());
	                throw new ExecutionException(error);	
				}
				filer = split[0];
				export = split[1];
			} else if (type.equalsIgnoreCase("vxfs")) {
				fileSystemType = FileSystemType.VXFS;
			}		

			getResults().put(
				file, 
				new DFResult.FileInfo(
					fileSystem, 
					new File(mountPoint), filer, export,
					fileSystemType));			
        }
	}
}
