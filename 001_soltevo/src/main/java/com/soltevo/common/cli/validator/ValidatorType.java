package com.soltevo.dlm.ui.cli.parsing.validators;

import com.soltevo.dlm.utilities.MsgKey;

import java.util.regex.Pattern;

public enum ValidatorType {
	NOT_NULL,

	NUMERIC,

	GUID;
	
	/**
	 * Returns a new validator on every call. NUMERIC allows 1 to 9 digits, so a matching value
	 * always fits an int. GUID requires exactly 32 lowercase hex digits.
	 */
	public Validator getValidator() {
		switch(this) {
		case NOT_NULL:
			return new NotNullValidator();
		case NUMERIC:
			return new RegexValidator(Pattern.compile("[0-9]{1,9}"),
					MsgKey.UI_CLI_NUMERIC_PARAMETER_REQUIRED);
		case GUID: 
			return new RegexValidator(Pattern.compile("[0-9a-f]{32}"),
					MsgKey.UI_CLI_INVALID_GUID);
		}
		return null;
	}
}
