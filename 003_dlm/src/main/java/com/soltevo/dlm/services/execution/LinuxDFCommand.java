/*
 * Builds a single df -PT call for all the files, in POSIX format with a type column; for example,
 * /a and /b give "df -PT /a /b". LinuxDFResult parses the output against the same file list.
 */
package com.soltevo.dlm.services.execution;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class LinuxDFCommand 
	extends LocalCommand 
{
	private List<File> fileList;
	
    public LinuxDFCommand(File file) 
    {
    	this(Collections.singletonList(file));
    }
    
	public LinuxDFCommand(List<File> fileList) 
	{
	    super(null);
	    
	    StringBuffer commandStringBuffer = new StringBuffer();
	    commandStringBuffer.append("df -PT");
	    for ( File file : fileList ) 
	    {
	    	commandStringBuffer.append(" " + file.getAbsolutePath());
	    }
        
	    command = commandStringBuffer.toString();
        
	    this.fileList = fileList;
	}

	@Override
	protected LocalResult createResult() 
	{
		return new LinuxDFResult(fileList);
	}
}
