package com.soltevo.common.cli.validator;

import com.soltevo.common.MsgKey;

import java.util.regex.Pattern;

public enum ValidatorType {
	NOT_NULL,

	NUMERIC,

	GUID,

	CHAR;
	
	/**
	 * Returns a new validator on every call. NUMERIC allows 1 to 9 digits, so a matching value
	 * always fits an int. GUID requires exactly 32 lowercase hex digits. CHAR requires exactly one
	 * character (e.g. a delimiter).
	 */
	public Validator getValidator() {
		switch(this) {
		case NOT_NULL:
			return new NotNullValidator();
		case NUMERIC:
			return new RegexValidator(Pattern.compile("[0-9]{1,9}"),
					MsgKey.CLI_NUMERIC_PARAMETER_REQUIRED);
		case GUID: 
			return new RegexValidator(Pattern.compile("[0-9a-f]{32}"),
					MsgKey.CLI_INVALID_GUID);
		case CHAR:
			return new RegexValidator(Pattern.compile(".", Pattern.DOTALL),
					MsgKey.CLI_SINGLE_CHARACTER_REQUIRED);
		}
		return null;
	}
}
