package com.soltevo.dlm.services.execution;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * Used to get filesystem data about particular files. This is done 
 * using the "POSIX compliant" output format which does NOT include
 * a mapped device - but we should be able to determine the filer and 
 * export information.
 *
 */
public class AIXDFCommand extends LocalCommand {
	
	private List<File> fileList;
	
	/**
	 * Create a new AIXDFCommand
	 * @param f The file for which we want filesystem information
	 */
	public AIXDFCommand(File f) {
		this(Collections.singletonList(f));
		
	}
	
	/**
	 * Create a new AIXDFCommand
	 * @param fileList The list of files for which we want filesystem information
	 */
	public AIXDFCommand(List<File> fileList) {
		super( null );
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("df -P");
		for (File f : fileList) {
			strBuf.append(" ").append(f.getAbsolutePath());
		}
		this.command = strBuf.toString();
		this.fileList = fileList;
	}

	/**
	 * @see com.soltevo.dlm.services.execution.LocalCommand#createResult()
	 */
	@Override
	protected LocalResult createResult() {
		return new AIXDFResult(fileList);
	}
	
}
