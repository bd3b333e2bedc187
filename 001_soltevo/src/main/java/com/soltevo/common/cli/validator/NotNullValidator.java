package com.soltevo.dlm.ui.cli.parsing.validators;

import com.soltevo.dlm.ui.cli.parsing.binding.ArrayObjectBinding;
import com.soltevo.dlm.ui.cli.parsing.binding.BeanObjectBinding;
import com.soltevo.dlm.ui.cli.parsing.binding.ObjectBinding;
import com.soltevo.dlm.ui.cli.parsing.binding.PrimitiveObjectBinding;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import org.apache.commons.cli2.CommandLine;

/**
 * Rejects a binding whose option is absent from the command line. The same check applies to every
 * kind of binding.
 */
public class NotNullValidator implements Validator {
	private static final SMOLogger logger = SMOLogger.getLogger(NotNullValidator.class);
	public void validate(PrimitiveObjectBinding primitiveObjectBinding,
			CommandLine cl) throws ValidationException {
		// The cast routes the call to the shared check. Without it, the static type would select
		// this same overload and recurse forever.
		validate((ObjectBinding)primitiveObjectBinding, cl);
	}
	public void validate(BeanObjectBinding beanObjectBinding,
			CommandLine cl) throws ValidationException {
		validate((ObjectBinding)beanObjectBinding, cl);
	}
	protected void validate(ObjectBinding objectBinding, CommandLine cl)
			throws ValidationException {
		if (objectBinding.isNull(cl)) {
			// The message shows the option in the form "-opt <arg>".
			throw new ValidationException(logger.error(MsgKey.UI_CLI_REQUIRED_PARAMETER, 
											objectBinding.getOptionDisplay()));
		}
	}
	public void validate(ArrayObjectBinding collectionObjectBinding,
			CommandLine commandLine) throws ValidationException {
		validate((ObjectBinding)collectionObjectBinding, commandLine);
	}

}
