package com.soltevo.dlm.ui.cli.parsing.binding;

import com.soltevo.dlm.ui.cli.parsing.CliParameter;
import com.soltevo.dlm.ui.cli.parsing.validators.ValidationException;

import org.apache.commons.cli2.Argument;
import org.apache.commons.cli2.CommandLine;
import org.apache.commons.cli2.Option;
import org.apache.commons.cli2.option.DefaultOption;

/**
 * Base class for turning one parameter's command-line input into a Java value.
 */
public abstract class ObjectBinding{
	private CliParameter cliParameter;
	private Option option;
	private Class objectClass;

	protected ObjectBinding(Class objectClass, CliParameter cliParameter) {
		this.objectClass = objectClass;
		this.cliParameter = cliParameter;
	}

	protected ObjectBinding(Class objectClass, CliParameter cliParameter,
							Option option) {
		this(objectClass, cliParameter);
		this.option = option;
	}

	protected Class getObjectClass() {
		return objectClass;
	}

	public void setOption(Option option) {
		this.option = option;
	}
	
	public Option getOption() {
		return option;
	}

	public CliParameter getCliParameter() {
		return cliParameter;
	}
	
	/**
	 * Final, so validators always run before conversion. Subclasses override only these two steps.
	 */
	public final Object hydrate(CommandLine commandLine) throws ValidationException {
		validate(commandLine);
		return doHydrate(commandLine);
	}

	protected abstract void validate(CommandLine commandLine) throws ValidationException;
	public abstract Object doHydrate(CommandLine commandLine) throws ValidationException;
	

	public String getOptionDisplay() {
		String value = "-" + cliParameter.option();
		// Assumes the option is a DefaultOption; any other Option type throws ClassCastException.
		// Example: option "n" with argument "count" displays as "-n <count>".
		Argument argument = ((DefaultOption)option).getArgument();
		if (argument != null) {
			value += " <" + argument.getPreferredName() + ">";
		}
		return value;
	}

	public boolean isNull(CommandLine commandLine) {
		// Only an absent option counts as null. An option given with no value is not null.
		return !commandLine.hasOption(option);
	}
	
}
