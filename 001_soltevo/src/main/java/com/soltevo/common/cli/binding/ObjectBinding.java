/*
 * Base of the bindings that turn options of a parsed command line into Java values. hydrate is
 * final and always runs the subclass's validate before doHydrate, so the parameter's validators
 * see the raw command line before any conversion. Subclasses share isNull, which treats an absent
 * option as null, and convert, which turns one string into an int, long, enum or string.
 */
package com.soltevo.common.cli.binding;

import com.soltevo.common.MsgKey;
import com.soltevo.common.cli.CliParameter;
import com.soltevo.common.cli.enumeration.CliEnumTransformer;
import com.soltevo.common.cli.validator.ValidationException;
import com.soltevo.common.logging.MessageBundle;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.cli2.Argument;
import org.apache.commons.cli2.CommandLine;
import org.apache.commons.cli2.Option;
import org.apache.commons.cli2.option.DefaultOption;

public abstract class ObjectBinding{
	private CliParameter cliParameter;
	/**
	 * Left unset by the two-argument constructor; isNull and getOptionDisplay read it, so it must
	 * be set through setOption first.
	 */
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
	
	public final Object hydrate(CommandLine commandLine) throws ValidationException {
		validate(commandLine);
		return doHydrate(commandLine);
	}

	protected abstract void validate(CommandLine commandLine) throws ValidationException;
	public abstract Object doHydrate(CommandLine commandLine) throws ValidationException;
	

	/**
	 * For option p whose argument is named port this gives "-p <port>"; a flag gives just "-p".
	 * The option must be a DefaultOption or the cast fails.
	 */
	public String getOptionDisplay() {
		String value = "-" + cliParameter.option();
		Argument argument = ((DefaultOption)option).getArgument();
		if (argument != null) {
			value += " <" + argument.getPreferredName() + ">";
		}
		return value;
	}

	public boolean isNull(CommandLine commandLine) {
		return !commandLine.hasOption(option);
	}

	/**
	 * Converts one command line value to the given type: numbers, enums (through the parameter's
	 * enum transformer) and strings. Anything else receives the string unchanged.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	protected Object convert(Class type, String value) throws ValidationException {
		// Numbers are trimmed first, so " 42 " gives 42, while "4x" or an int above 2147483647
		// raises a ValidationException naming the option and the raw value.
		try {
			if (type.equals(Integer.class) || type.equals(int.class)) {
				return Integer.valueOf(value.trim());
			}
			if (type.equals(Long.class) || type.equals(long.class)) {
				return Long.valueOf(value.trim());
			}
		} catch (NumberFormatException e) {
			throw new ValidationException(MessageBundle.localizeMessage(MsgKey.CLI_NUMERIC_PARAMETER_REQUIRED,
											getOptionDisplay(), value));
		}
		if (type.isEnum()) {
			CliEnumTransformer transformer = getEnumTransformer();
			try {
				return transformer.toEnum(type, value);
			} catch (IllegalArgumentException e) {
				// The message lists every constant in its command-line form, as the transformer
				// writes it, so the user sees the accepted choices.
				List<String> choices = new ArrayList<String>();
				for (Object constant : type.getEnumConstants()) {
					choices.add(transformer.toCli((Enum<?>) constant));
				}
				throw new ValidationException(MessageBundle.localizeMessage(MsgKey.CLI_INVALID_ENUM_VALUE,
												getOptionDisplay(), value, choices.toString()));
			}
		}
		return value;
	}

	/**
	 * A new transformer is built on each call through its no-argument constructor; failures become
	 * IllegalStateException.
	 */
	private CliEnumTransformer getEnumTransformer() {
		try {
			return cliParameter.enumTransformer().newInstance();
		} catch (InstantiationException e) {
			throw new IllegalStateException(e);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
	
}
