package com.soltevo.dlm.ui.cli.parsing.validators;

import com.soltevo.dlm.ui.cli.parsing.binding.ArrayObjectBinding;
import com.soltevo.dlm.ui.cli.parsing.binding.BeanObjectBinding;
import com.soltevo.dlm.ui.cli.parsing.binding.PrimitiveObjectBinding;

import org.apache.commons.cli2.CommandLine;

/**
 * One overload per kind of binding. Each binding calls validate with "this", so its static type
 * selects the overload.
 */
public interface Validator {

	public abstract void validate(PrimitiveObjectBinding primitiveObjectBinding,
			CommandLine cl) throws ValidationException;

	public abstract void validate(BeanObjectBinding beanObjectBinding,
			CommandLine cl) throws ValidationException;

	public abstract void validate(ArrayObjectBinding collectionObjectBinding,
			CommandLine cl) throws ValidationException;

}
