package com.soltevo.dlm.ui.cli.parsing.binding;

import com.soltevo.dlm.ui.cli.parsing.CliParameter;
import com.soltevo.dlm.ui.cli.parsing.validators.ValidationException;
import com.soltevo.dlm.ui.cli.parsing.validators.ValidatorType;
import com.soltevo.dlm.utilities.SMOLogger;

import org.apache.commons.cli2.CommandLine;
import org.apache.commons.cli2.Option;

public class PrimitiveObjectBinding extends ObjectBinding {
	private static final SMOLogger logger = SMOLogger.getLogger(PrimitiveObjectBinding.class);
	
	public PrimitiveObjectBinding(Class objectClass, CliParameter cliParameter, Option option){ 
		super(objectClass, cliParameter, option);
	}
	
	public String getRawValue(CommandLine commandLine) {
		return (String)commandLine.getValue(getOption());
	}
	
	@Override
	public Object doHydrate(CommandLine commandLine) {
		// Boolean parameters are flags: true when the option is present, false otherwise. Any
		// value supplied with the flag is ignored.
		if (getObjectClass().equals(Boolean.class) ||
				getObjectClass().equals(boolean.class)) {
			return Boolean.valueOf(commandLine.hasOption(getOption()));
		}
		String value = getRawValue(commandLine);
		if (getObjectClass().equals(Integer.class) ||
				getObjectClass().equals(int.class)) {
			// An absent value yields null, not 0. Non-numeric text throws NumberFormatException.
			return value == null ? null : Integer.valueOf(value);
		}
		else {
			// Every other class receives the raw string unchanged.
			return value;
		}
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
