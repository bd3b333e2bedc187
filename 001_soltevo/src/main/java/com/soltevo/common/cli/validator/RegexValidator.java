package com.soltevo.common.cli.validator;

import com.soltevo.common.MsgKey;
import com.soltevo.common.cli.binding.ArrayObjectBinding;
import com.soltevo.common.cli.binding.BeanObjectBinding;
import com.soltevo.common.cli.binding.PrimitiveObjectBinding;
import com.soltevo.common.logging.MessageBundle;

import java.util.regex.Pattern;

import org.apache.commons.cli2.CommandLine;

public class RegexValidator implements Validator {
	private Pattern pattern;
	private MsgKey msgKey;

	public RegexValidator(Pattern pattern) {
		this(pattern, MsgKey.CLI_PARAMETER_INVALID);
	}

	public RegexValidator(Pattern pattern, MsgKey msgKey) {
		this.pattern = pattern;
		this.msgKey  = msgKey;
	}

	/**
	 * The whole raw value must match, not just a substring. An absent value passes, so combine
	 * with NOT_NULL to require the value. The message takes the option display and the value.
	 */
	public void validate(PrimitiveObjectBinding primitiveObjectBinding,
            			CommandLine cl) throws ValidationException {
		String str = primitiveObjectBinding.getRawValue(cl);
		if (str != null && !pattern.matcher(str).matches()) {
			throw new ValidationException(MessageBundle.localizeMessage(msgKey, 
											primitiveObjectBinding.getOptionDisplay(), str));
		}
	}

	public void validate(BeanObjectBinding beanObjectBinding, CommandLine cl)
			throws ValidationException {
		// Beans have no single string to match. With assertions disabled, this check passes
		// silently.
		assert false: "Shouldn't be validating a regex against a bean";
	}
	
	/**
	 * Every value of the array must match.
	 */
	public void validate(ArrayObjectBinding collectionObjectBinding, CommandLine cl)
			throws ValidationException {
		for (Object value : cl.getValues(collectionObjectBinding.getOption())) {
			if (!pattern.matcher(value.toString()).matches()) {
				throw new ValidationException(MessageBundle.localizeMessage(msgKey,
												collectionObjectBinding.getOptionDisplay(), value));
			}
		}
	}

}
