/*
 * Pairs a bean setter with the ObjectBinding that produces its value; hydrate delegates to that
 * binding, which validates and then converts.
 */
package com.soltevo.common.cli.binding;

import com.soltevo.common.cli.validator.ValidationException;

import java.lang.reflect.Method;

import org.apache.commons.cli2.CommandLine;

public class FieldBinding {
	/**
	 * Package-private so BeanObjectBinding can invoke the setter directly, passing the hydrated
	 * value as its single argument.
	 */
	Method fieldSetter;
	ObjectBinding objectBinding;

	public FieldBinding(Method fieldSetter, ObjectBinding objectBinding) {
		this.fieldSetter = fieldSetter;
		this.objectBinding = objectBinding;
	}

	public Method getFieldSetter() {
		return fieldSetter;
	}

	public Object hydrate(CommandLine commandLine) throws ValidationException {
		return objectBinding.hydrate(commandLine);
	}

	public ObjectBinding getObjectBinding() {
		return objectBinding;
	}

	@Override
	public String toString() {
		return fieldSetter.getName() + "<-" + objectBinding.toString();
	}
}
