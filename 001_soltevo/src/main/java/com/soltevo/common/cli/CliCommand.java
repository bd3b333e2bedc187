package com.soltevo.common.cli;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * An annotation used to denote a command, subcommand pair. Used in {@link CliParser#CliParser(Class)}
 * to create the CLI parser tree.
 * 
 * @see com.soltevo.common.cli.CliParameter for more information about how to set up annotations
 * for binding command line arguments to a Bean
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface CliCommand {

    /**
     * The top-level command, as typed on the command line
     */
    String command();

    /**
     * The (optional) subcommand, as typed on the command line; empty for none
     */
    String subCommand() default "";
}
