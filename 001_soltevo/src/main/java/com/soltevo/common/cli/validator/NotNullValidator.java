/*
 * Rejects a binding whose option is absent from the command line, raising a ValidationException
 * with the localized required-parameter message and the option's display form. Each public
 * overload for one binding kind upcasts to the protected ObjectBinding overload, so one presence
 * check serves primitives, beans and arrays. Only presence is checked; an option given with any
 * value passes.
 */
package com.soltevo.common.cli.validator;

import com.soltevo.common.MsgKey;
import com.soltevo.common.cli.binding.ArrayObjectBinding;
import com.soltevo.common.cli.binding.BeanObjectBinding;
import com.soltevo.common.cli.binding.ObjectBinding;
import com.soltevo.common.cli.binding.PrimitiveObjectBinding;
import com.soltevo.common.logging.MessageBundle;

import org.apache.commons.cli2.CommandLine;

public class NotNullValidator implements Validator {
	public void validate(PrimitiveObjectBinding primitiveObjectBinding,
			CommandLine cl) throws ValidationException {
		// Without the cast this call would resolve to the same overload and recurse forever.
		validate((ObjectBinding)primitiveObjectBinding, cl);
	}
	public void validate(BeanObjectBinding beanObjectBinding,
			CommandLine cl) throws ValidationException {
		validate((ObjectBinding)beanObjectBinding, cl);
	}
	protected void validate(ObjectBinding objectBinding, CommandLine cl)
			throws ValidationException {
		if (objectBinding.isNull(cl)) {
			throw new ValidationException(MessageBundle.localizeMessage(MsgKey.CLI_REQUIRED_PARAMETER, 
											objectBinding.getOptionDisplay()));
		}
	}
	public void validate(ArrayObjectBinding collectionObjectBinding,
			CommandLine commandLine) throws ValidationException {
		validate((ObjectBinding)collectionObjectBinding, commandLine);
	}

}
