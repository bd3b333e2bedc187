/*
 * Validators that each binding's validate calls for every ValidatorType of its parameter. One
 * overload per binding kind lets the binding's static type pick the check at compile time, without
 * instanceof tests.
 */
package com.soltevo.common.cli.validator;

import com.soltevo.common.cli.binding.ArrayObjectBinding;
import com.soltevo.common.cli.binding.BeanObjectBinding;
import com.soltevo.common.cli.binding.PrimitiveObjectBinding;

import org.apache.commons.cli2.CommandLine;

public interface Validator {

	public abstract void validate(PrimitiveObjectBinding primitiveObjectBinding,
			CommandLine cl) throws ValidationException;

	public abstract void validate(BeanObjectBinding beanObjectBinding,
			CommandLine cl) throws ValidationException;

	public abstract void validate(ArrayObjectBinding collectionObjectBinding,
			CommandLine cl) throws ValidationException;

}
