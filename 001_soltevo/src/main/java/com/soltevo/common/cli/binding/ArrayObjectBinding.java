package com.soltevo.dlm.ui.cli.parsing.binding;

import com.soltevo.dlm.ui.cli.parsing.CliParameter;
import com.soltevo.dlm.ui.cli.parsing.validators.ValidationException;
import com.soltevo.dlm.ui.cli.parsing.validators.ValidatorType;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.List;

import org.apache.commons.cli2.CommandLine;
import org.apache.commons.cli2.Option;

/**
 * Binds a repeatable option to a String array holding every value given for that option.
 */
public class ArrayObjectBinding extends ObjectBinding {
	private static final SMOLogger logger = SMOLogger.getLogger(PrimitiveObjectBinding.class);
	
	public ArrayObjectBinding(Class<?> objectClass, CliParameter cliParameter, Option option){ 
		super(objectClass, cliParameter, option);
		// The target type must accept a String[], so it can be String[] itself or Object. This is
		// checked only when assertions are enabled.
		assert objectClass.isAssignableFrom(String[].class) :
			"Collection parameter only supports String[] and its superclasses";
	}
	
	@Override
	protected void validate(CommandLine commandLine) throws ValidationException {
		for (ValidatorType type : getCliParameter().validators()) {
			type.getValidator().validate(this, commandLine);
		}
	}

	@Override
	public Object doHydrate(CommandLine commandLine) throws ValidationException {
		List<?> values = commandLine.getValues(getOption());
		// Passing a typed zero-length array makes toArray return a String[] of the exact size. A
		// plain toArray() would return Object[] instead.
		return values.toArray(new String[] {});
	}

}
