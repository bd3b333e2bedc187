package com.soltevo.dlm.ui.cli.parsing;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * An annotation used to denote a command, subcommand pair. Used in {@link CliParser#CliParser(Class)}
 * to create the CLI parser tree.
 * 
 * @see com.soltevo.dlm.ui.cli.parsing.CliParameter for more information about how to set up annotations
 * for binding command line arguments to a Bean
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface CliCommand {

    /**
     * The top-level command
     */
    CommandCode command();

    /**
     * The (optional) subcommand
     */
    SubCommandCode subCommand() default SubCommandCode.NONE;
}
