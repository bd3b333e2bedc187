package com.soltevo.dlm.ui.cli.parsing.validators;

import com.soltevo.dlm.ui.cli.parsing.binding.ArrayObjectBinding;
import com.soltevo.dlm.ui.cli.parsing.binding.BeanObjectBinding;
import com.soltevo.dlm.ui.cli.parsing.binding.PrimitiveObjectBinding;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.regex.Pattern;

import org.apache.commons.cli2.CommandLine;

public class RegexValidator implements Validator {
	private static final SMOLogger logger = SMOLogger.getLogger(RegexValidator.class);
	private Pattern pattern;
	private MsgKey msgKey;

	public RegexValidator(Pattern pattern) {
		this(pattern, MsgKey.UI_CLI_PARAMETER_INVALID);
	}

	public RegexValidator(Pattern pattern, MsgKey msgKey) {
		this.pattern = pattern;
		this.msgKey  = msgKey;
	}

	/**
	 * The whole raw value must match, not just a substring. An absent value passes, so combine
	 * with NOT_NULL to require the value.
	 */
	public void validate(PrimitiveObjectBinding primitiveObjectBinding,
            			CommandLine cl) throws ValidationException {
		String str = primitiveObjectBinding.getRawValue(cl);
		if (str != null && !pattern.matcher(str).matches()) {
			// The message key is passed both as the key and as the first message argument.
			throw new ValidationException(logger.error(msgKey, 
											new Object[] {msgKey,
											primitiveObjectBinding.getOptionDisplay()}));
		}
	}

	public void validate(BeanObjectBinding beanObjectBinding, CommandLine cl)
			throws ValidationException {
		// Beans and arrays have no single string to match. With assertions disabled, these checks
		// pass silently.
		assert false: "Shouldn't be validating a regex against a bean";
	}
	
	public void validate(ArrayObjectBinding collectionObjectBinding, CommandLine cl)
			throws ValidationException {
		assert false: "Shouldn't be validating a regex against a collection";
	}

}
