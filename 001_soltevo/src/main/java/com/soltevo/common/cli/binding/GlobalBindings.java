package com.soltevo.common.cli.binding;

import com.soltevo.common.cli.validator.ValidationException;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.cli2.CommandLine;

/**
 * The options that apply to every command: annotated setters of the class the parser was built
 * from (e.g. -verbose). Each setter is called on the target only when its option is on the
 * command line, so the target keeps its defaults otherwise.
 */
public class GlobalBindings implements BindingContainer {

	private List<FieldBinding> fieldBindings = new ArrayList<FieldBinding>();

	public List<FieldBinding> getFieldBindings() {
		return fieldBindings;
	}

	public void hydrate(Object target, CommandLine commandLine) throws ValidationException {
		if (commandLine == null) {
			return;
		}
		for (FieldBinding fieldBinding : fieldBindings) {
			if (fieldBinding.getObjectBinding().isNull(commandLine)) {
				continue;
			}
			try {
				fieldBinding.getFieldSetter().invoke(target, fieldBinding.hydrate(commandLine));
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			} catch (InvocationTargetException e) {
				throw new RuntimeException(e.getCause());
			}
		}
	}

	@Override
	public String toString() {
		return fieldBindings.toString();
	}
}
