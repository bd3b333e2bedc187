package com.soltevo.dlm.ui.cli.parsing;

/**
 * An enumeration for the top-level commands
 * 
 * @see com.soltevo.dlm.ui.cli.parsing.CliCommand
 */
public enum CommandCode {

    PROFILE,BACKUP,CLONE,HELP,VERSION,REPOSITORY,CMDFILE,DIAG,SYSTEM,OPERATION,START,STOP,STATUS,RESTART;

    /**
     * Get the CLI name for this command
     *
     * @return The CLI name of this command, i.e. its name in lower case
     */
    public String cliName() {
       return this.name().toLowerCase();
    }
    
    
    /**
     * Matching is case-insensitive: "Backup" gives BACKUP. An unknown name throws
     * IllegalArgumentException.
     */
    public static CommandCode fromString(String s) {
    	return CommandCode.valueOf(s.toUpperCase());
    }
}
