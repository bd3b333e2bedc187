package com.soltevo.dlm.services.execution;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class HPUXDFCommand 
	extends LocalCommand 
{
	private List<File> fileList;
	
    public HPUXDFCommand(File file) 
    {
    	this(Collections.singletonList(file));
    }
    
	/**
	 * Builds "echo <paths> | xargs -n 1 df -n". HPUXDFResult reads one output line per path in
	 * list order. Paths are appended unquoted, so a path with whitespace becomes several
	 * arguments.
	 */
	public HPUXDFCommand(List<File> fileList) 
	{
	    // The command string is assigned below, once the path list is known.
	    super(null);
	    
	    StringBuffer commandStringBuffer = new StringBuffer();
	    commandStringBuffer.append("echo ");
	    for ( File file : fileList ) 
	    {
	    	commandStringBuffer.append(" ").append(file.getAbsolutePath());
	    }
        // piping into xargs runs df once for each file
	    commandStringBuffer.append(" | xargs -n 1 df -n");
	    command = commandStringBuffer.toString();
        
	    this.fileList = fileList;
	}

	@Override
	protected LocalResult createResult() 
	{
		return new HPUXDFResult(fileList);
	}
}
