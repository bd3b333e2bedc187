package com.soltevo.common.cli.binding;

import com.soltevo.common.cli.CliParameter;
import com.soltevo.common.cli.validator.ValidationException;
import com.soltevo.common.cli.validator.ValidatorType;

import org.apache.commons.cli2.CommandLine;
import org.apache.commons.cli2.Option;

public class PrimitiveObjectBinding extends ObjectBinding {
	
	public PrimitiveObjectBinding(Class objectClass, CliParameter cliParameter, Option option){ 
		super(objectClass, cliParameter, option);
	}
	
	public String getRawValue(CommandLine commandLine) {
		// A flag has no argument, so there is no value to read.
		if (!commandLine.hasOption(getOption()) || ((org.apache.commons.cli2.option.DefaultOption) getOption()).getArgument() == null) {
			return null;
		}
		return (String)commandLine.getValue(getOption());
	}
	
	/**
	 * Boolean parameters (primitive or not) are flags: true when the option is present, false
	 * otherwise. An absent value yields null, or 0 for a primitive number.
	 */
	@Override
	public Object doHydrate(CommandLine commandLine) throws ValidationException {
		if (getObjectClass().equals(Boolean.class) ||
				getObjectClass().equals(boolean.class)) {
			return Boolean.valueOf(commandLine.hasOption(getOption()));
		}
		String value = getRawValue(commandLine);
		if (value == null) {
			if (getObjectClass().equals(int.class)) {
				return Integer.valueOf(0);
			}
			return getObjectClass().equals(long.class) ? Long.valueOf(0) : null;
		}
		return convert(getObjectClass(), value);
	}

	@Override
	protected void validate(CommandLine commandLine) throws ValidationException {
		for (ValidatorType type : getCliParameter().validators()) {
			type.getValidator().validate(this, commandLine);
		}
	}
	
	@Override
	public String toString() {
		return getOption().toString();
	}

}
