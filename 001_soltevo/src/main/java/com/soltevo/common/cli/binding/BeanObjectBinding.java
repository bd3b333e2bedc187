package com.soltevo.common.cli.binding;

import com.soltevo.common.cli.CliParameter;
import com.soltevo.common.cli.validator.ValidationException;
import com.soltevo.common.cli.validator.ValidatorType;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.cli2.CommandLine;

/**
 * Builds an instance of the bound class through its no-argument constructor. It then fills the
 * instance with one setter call per field binding.
 */
public class BeanObjectBinding extends ObjectBinding implements BindingContainer {
	
	public BeanObjectBinding(Class objectClass, CliParameter cliParameter) {
		super(objectClass, cliParameter);
	}
	
	public List<FieldBinding> getFieldBindings() {
		return fieldBindings;
	}
	
	private List<FieldBinding> fieldBindings = new ArrayList<FieldBinding>();
	

	@Override
	protected void validate(CommandLine commandLine) throws ValidationException {
		for (ValidatorType type : getCliParameter().validators()) {
			type.getValidator().validate(this, commandLine);
		}
	}

	@Override
	public Object doHydrate(CommandLine commandLine) throws ValidationException {
		try {
			// When the bean's own option is absent, the whole bean is null. Its field bindings are
			// then never hydrated, so their validators do not run.
			if (isNull(commandLine)) {
				return null;
			}
			Object object = getObjectClass().newInstance();
			for (FieldBinding fieldBinding : fieldBindings) {
				Object value = fieldBinding.hydrate(commandLine);
				// Each field is validated and converted just before its setter runs. A failure
				// part way through discards the partly filled object. The setter of an option
				// that is not given is not called, so the bean keeps its own value.
				if (!fieldBinding.getObjectBinding().isNull(commandLine)) {
					fieldBinding.fieldSetter.invoke(object, value);
				}
			}
			return object;
		} catch (InstantiationException e) {
			// Reflection failures are rethrown unchecked, so ValidationException is the only
			// checked error a caller sees.
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (IllegalArgumentException e) {
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			// A setter's own error (e.g. an unknown host name) reaches the caller as it was thrown.
			if (e.getCause() instanceof RuntimeException) {
				throw (RuntimeException) e.getCause();
			}
			throw new RuntimeException(e);
		}
	}

	@Override
	public String toString() {
		return getObjectClass() + ":(" + fieldBindings.toString() + ")";
	}
	

}
