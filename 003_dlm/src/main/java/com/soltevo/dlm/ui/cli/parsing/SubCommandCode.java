package com.soltevo.dlm.ui.cli.parsing;

/**
 * An enumeration for the subcommands
 * 
 * @see com.soltevo.dlm.ui.cli.parsing.CliCommand
 */
public enum SubCommandCode {

    /**
     * NONE marks a method bound directly to the top-level command. CliParser never uses its CLI
     * name.
     */
    CREATE,UPDATE,SHOW,LIST,MOUNT,UNMOUNT,ABORT,DELETE,TEMPLATE,NONE,
    PROFILE,BACKUP,RESTORE,VERIFY,CLONE,MANAGE,CHECK,DUMP,HELP, VERSION,REPOSITORY, CMDFILE,SYSTEM,OPERATION, TESTLOG;

    /**
     * Get the CLI name for this subcommand
     *
     * @return The CLI name of this subcommand, i.e. its name in lower case
     */
    public String cliName() {
       return this.name().toLowerCase();
    }
}
