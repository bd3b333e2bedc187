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
	 * Builds "printf '%s\n' <paths> | xargs -n 1 df -n". HPUXDFResult reads one output line per path in
	 * list order. Paths are quoted for the shell and escaped for xargs, so each path stays one
	 * argument.
	 */
	public HPUXDFCommand(List<File> fileList) 
	{
	    // The command string is assigned below, once the path list is known.
	    super(null);
	    
	    StringBuffer commandStringBuffer = new StringBuffer();
	    commandStringBuffer.append("printf '%s\\n' ");
	    for ( File file : fileList ) 
	    {
	    	commandStringBuffer.append(" ").append(quote(file.getAbsolutePath()));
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

	private static String quote(String path)
	{
		StringBuilder quoted = new StringBuilder("'");
		for (char c : path.toCharArray())
		{
			if (" \t\"\\".indexOf(c) >= 0) quoted.append('\\');
			quoted.append(c == '\'' ? "\\'\\''" : String.valueOf(c));
		}
		return quoted.append("'").toString();
	}
}
