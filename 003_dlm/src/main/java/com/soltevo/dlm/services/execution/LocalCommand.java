package com.soltevo.dlm.services.execution;

/**
 * Represents a command run in the local {@link LocalExecutor} environment.
 * 
 */
public class LocalCommand extends Command {
    
    @SuppressWarnings("unchecked")
	protected String command;

    protected String workingDir;
    private String input; // the input that will go into stdin of the program's process
    
    /**
     * @param command the command line, run in the current directory
     */
    public LocalCommand( String command ) {
    	this( command, "." );
    }

    /**
     * Same as {@link #LocalCommand(String)} with argument {@code workingDir} the working directory. 
     */
    public LocalCommand( String command, String workingDir ) {
        this.command = command;
        this.workingDir = workingDir;
        // Input starts empty, so the constructors never leave it null. An empty input still writes
        // one blank line to the process's stdin.
        input = "";
    }

    public String toString() {
    	return command;
    }
    
    public String commandString() {
        return command;
    }
    
    public String getWorkingDir() {
        return workingDir;
    }
    
    public String getInput() {
        return input;
    }
    
    public void setInput( String input ) {
        this.input = input;
    }
    
    protected LocalResult createResult() {
        return new LocalResult();
    }
    
    /**
     * returns the command name (up to the first space)
     */
    public String getCommandName() {
        // For example, "ls -l /tmp" gives "ls". A command starting with a space gives an empty
        // name.
        int spaceIndex = command.indexOf(' ');
        if ( spaceIndex < 0 )
            return command;
        else
            return command.substring(0, spaceIndex);
    }
    
    /**
     * Built from the same three fields that equals compares, so equal commands hash alike.
     */
    public int hashCode() {
        return (command+workingDir+input).hashCode();
    }
    
    public boolean equals ( Object obj ) {
        if ( obj instanceof LocalCommand ) {
            LocalCommand cmd = (LocalCommand) obj;
            return
                    this.command.equals(cmd.command) &&
                    this.workingDir.equals(cmd.workingDir) &&
                    this.input.equals(cmd.input);
        }
        else
            return false;
    }
}
