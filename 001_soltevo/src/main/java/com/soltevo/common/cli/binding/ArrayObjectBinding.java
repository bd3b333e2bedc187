package com.soltevo.common.cli.binding;

import com.soltevo.common.cli.CliParameter;
import com.soltevo.common.cli.validator.ValidationException;
import com.soltevo.common.cli.validator.ValidatorType;

import java.lang.reflect.Array;
import java.util.List;

import org.apache.commons.cli2.CommandLine;
import org.apache.commons.cli2.Option;

/**
 * Binds an option taking one or more values to an array holding every value given for that
 * option, each converted to the array's component type (String[] when the bound type is not an
 * array).
 */
public class ArrayObjectBinding extends ObjectBinding {
	
	public ArrayObjectBinding(Class<?> objectClass, CliParameter cliParameter, Option option){ 
		super(objectClass, cliParameter, option);
		// The target type must be an array or accept a String[] (e.g. Object). This is checked only
		// when assertions are enabled.
		assert objectClass.isArray() || objectClass.isAssignableFrom(String[].class) :
			"Collection parameter only supports arrays and the superclasses of String[]";
	}
	
	@Override
	protected void validate(CommandLine commandLine) throws ValidationException {
		for (ValidatorType type : getCliParameter().validators()) {
			type.getValidator().validate(this, commandLine);
		}
	}

	@Override
	public Object doHydrate(CommandLine commandLine) throws ValidationException {
		if (isNull(commandLine)) {
			return null;
		}
		List<?> values = commandLine.getValues(getOption());
		Class<?> componentType = getObjectClass().isArray() ? getObjectClass().getComponentType() : String.class;
		Object array = Array.newInstance(componentType, values.size());
		for (int i = 0; i < values.size(); i++) {
			Array.set(array, i, convert(componentType, values.get(i).toString()));
		}
		return array;
	}

	@Override
	public String toString() {
		return getOption().toString();
	}

}
