package com.soltevo.dlm.process.common;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.Properties;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility class to validate field values against limits defined in properties. The limits of a field are read from
 * properties named prefix.field.suffix, for example:
 * 
 * <pre>
 *     profile.attribute.repositoryName.minLength
 *     profile.attribute.repositoryName.maxLength
 *     profile.attribute.repositoryName.minValue
 *     profile.attribute.repositoryName.maxValue
 *     profile.attribute.repositoryName.regex
 *     profile.attribute.repositoryName.regexMsg
 * </pre>
 * 
 * If any of these checks fail, an OperationException is thrown containing the display name of the field and a
 * message indicating the cause of failure.
 * 
 */
public class ValidationUtils {
	private static final SMOLogger logger = SMOLogger
			.getLogger(ValidationUtils.class);
	private static Pattern fieldPattern;
	private static final String DEFAULT_REGEX = "DEFAULT_REGEX";
	private static final String DEFAULT_PREFIX = "profile.attribute";
	private static final Properties PROPERTIES = GlobalContext.getProperties();
	private static final ResourceBundle RESOURCES = GlobalContext
			.getSmoLocalizedProperties();

	/**
	 * Private constructor is never called.
	 */
	private ValidationUtils() {
		assert false : "Shouldn't be called";
	}

	/**
	 * Test whether value is null; if so, logs the localized message and throws an OperationException.
	 * 
	 * @param value
	 *            object to test if null
	 * @param fieldLabel
	 *            message to insert in exception
	 */
	public static void checkForNullField(Object value, String fieldLabel) {
		if (value == null) {
			String error = logger.error("process.common.field.valueRequired",
					new Object[] { fieldLabel });
			throw new OperationException(error);
		}
	}

	/**
	 * Test whether value is empty; if so, logs the localized message and throws an OperationException.
	 * 
	 * @param value
	 *            string to test if empty
	 * @param fieldLabel
	 *            message to insert in exception
	 */
	public static void checkForEmptyField(String value, String fieldLabel) {
		if (Utils.isEmpty(value)) {
			String error = logger.error("process.common.field.valueRequired",
					new Object[] { fieldLabel });
			throw new OperationException(error);
		}
	}

	/**
	 * Verify that the value is within the field defined length, range, and content limits.
	 * 
	 * @param value
	 *            to check
	 * @param fieldName
	 *            name of variable
	 * @param field
	 *            type of field
	 */
	public static void verifyField(String value, String fieldName, String field) {
		verifyField(DEFAULT_PREFIX, value, fieldName, field);
	}

	/**
	 * Verify that the value is within the field defined length, range, and content limits.
	 * 
	 * @param value
	 *            to check
	 * @param fieldName
	 *            name of variable
	 * @param field
	 *            type of field
	 */
	public static void verifyField(String prefix, String value, String fieldName,
			String field) {
		// fieldName is a resource key; its localized text is the label shown in every error
		// message.
		String fieldLabel = RESOURCES.getString(fieldName);
		// Range runs first, so for a field with maxValue configured an empty value is reported as
		// required before length or pattern is looked at.
		checkFieldRange(prefix, value, fieldLabel, field);
		checkFieldLength(prefix, value, fieldLabel, field);
		checkFieldContents(prefix, value, fieldLabel, field);
	}

	/**
	 * Check to see if property value meets length constraints.
	 * 
	 * @param value
	 *            value to check.
	 * @param fieldLabel
	 *            user-friendly label for field.
	 * @param field
	 *            field in properties identifying limits.
	 */
	public static void checkFieldLength(String value, String fieldLabel,
			String field) {
		checkFieldLength(DEFAULT_PREFIX, value, fieldLabel, field);
	}

	/**
	 * Check to see if property value meets length constraints.
	 * 
	 * @param value
	 *            value to check.
	 * @param fieldLabel
	 *            user-friendly label for field.
	 * @param field
	 *            field in properties identifying limits.
	 */
	public static void checkFieldLength(String prefix, String value,
			String fieldLabel, String field) {
		// minLength and maxLength must both be configured as integers for the field;
		// Integer.parseInt throws NumberFormatException when either property is absent.
		int minLength = Integer.parseInt(PROPERTIES.getProperty(createParm(
				prefix, field, "minLength")));
		int maxLength = Integer.parseInt(PROPERTIES.getProperty(createParm(
				prefix, field, "maxLength")));

		// A minLength of 1 only requires a non-empty value; from 2 up the length is compared too.
		// With minLength 3 and maxLength 8, "ab" fails with range "3 - 8".
		if (minLength >= 1) { // mandatory
			checkForEmptyField(value, fieldLabel);
			if (minLength > 1 && value.length() < minLength) {
				String range = minLength + " - " + maxLength;
				String error = logger.error("process.common.field.length",
						new Object[] { fieldLabel, value, range });
				throw new OperationException(error);
			}
		} else {
			// With minLength 0 or below, null is still rejected but the empty string is accepted.
			checkForNullField(value, fieldLabel);
		}

		// A maxLength below 1 means there is no upper limit.
		if (maxLength >= 1 && value.length() > maxLength) {
			String range = minLength + " - " + maxLength;
			String error = logger.error("process.common.field.length",
					new Object[] { fieldLabel, value, range });
			throw new OperationException(error);
		}
	}

	/**
	 * Check to see if property value meets minimum and maximum range constraints. Useful for checking bytes, memory size, etc..
	 * 
	 * @param value
	 *            value to check.
	 * @param fieldLabel
	 *            user-friendly label for field.
	 * @param field
	 *            field in properties identifying limits.
	 */
	public static void checkFieldRange(String value, String fieldLabel,
			String field) {
		checkFieldRange(DEFAULT_PREFIX, value, fieldLabel, field);
	}

	/**
	 * Check to see if property value meets minimum and maximum range constraints. Useful for checking bytes, memory size, etc..
	 * 
	 * @param value
	 *            value to check.
	 * @param fieldLabel
	 *            user-friendly label for field.
	 * @param field
	 *            field in properties identifying limits.
	 */
	public static void checkFieldRange(String prefix, String value,
			String fieldLabel, String field) {

		String lowVal = PROPERTIES.getProperty(createParm(prefix, field,
				"minValue"));
		String highVal = PROPERTIES.getProperty(createParm(prefix, field,
				"maxValue"));
		// ignore if there is no range checking
		if (highVal == null) {
			return;
		}

		if (Utils.isEmpty(value)) {
			String error = logger.error("process.common.field.valueRequired",
					new Object[] { fieldLabel });
			throw new OperationException(error);
		}

		// Once maxValue is set, minValue must be set too; a missing or non-integer limit throws
		// NumberFormatException here, outside the try below.
		int lowint = Integer.parseInt(lowVal);
		int highint = Integer.parseInt(highVal);

		// A NumberFormatException from the range test means the value is not an integer, and it is
		// reported with its own message.
		try {
			if (!Utils.integerInRange(value, lowint, highint)) {
				String range = "" + lowint + " - " + highint;
				String error = logger.error("process.common.field.range",
						new Object[] { fieldLabel, value, range });
				throw new OperationException(error);
			}
		} catch (NumberFormatException nfe) {
			String error = logger.error("process.common.field.number",
					new Object[] { fieldLabel, value });
			throw new OperationException(error);
		}
	}

	/**
	 * Check that the value matches the regular expression configured for the field.
	 * 
	 * @param value
	 *            property to test
	 * @param field
	 *            field type for properties
	 */
	public static void checkFieldContents(String value, String fieldLabel,
			String field) {
		checkFieldContents(DEFAULT_PREFIX, value, fieldLabel, field);
	}

	/**
	 * Check that the value matches the regular expression configured for the field.
	 * 
	 * @param value
	 *            property to test
	 * @param field
	 *            field type for properties
	 */
	public static void checkFieldContents(String prefix, String value,
			String fieldLabel, String field) {
				boolean useDefaultPattern = false;
				String myProp = createParm(prefix, field, "regex");
				String patternString = PROPERTIES.getProperty(myProp);

		// return control if no pattern is configured for the field
		if (patternString == null) {
			return;
		}

		Pattern myPattern = null;

		// The literal DEFAULT_REGEX, with surrounding spaces ignored, selects the shared default
		// pattern and the prefix.default.regexMsg message instead of the field's own.
		if (patternString.trim().equals(DEFAULT_REGEX)) {
			myPattern = getDefaultRegex();
			useDefaultPattern = true;
		}else	{
			myPattern = Pattern.compile(patternString);
		}
		if (myPattern != null) {
			// matches() requires the whole value to fit the pattern, not just part of it.
			Matcher matcher = myPattern.matcher(value);
			if (!matcher.matches()) {
        String msgLookup;
				if (useDefaultPattern){
          msgLookup = PROPERTIES.getProperty(prefix+".default.regexMsg");
        }else{
	        String myPropMsg = createParm(prefix, field, "regexMsg");
				 msgLookup = PROPERTIES.getProperty(myPropMsg);
        }
        
				// The configured regexMsg text is used as the message key for the logged error.
				String error = logger.error(msgLookup, new Object[] {
						fieldLabel, value });
				throw new OperationException(error);
			}
		}
	}

	/**
	 * Method gets the default regex pattern from the properties file. Class stores the regex pattern to improve speed.
	 * 
	 * @return default pattern to apply to text fields.
	 */
	public static Pattern getDefaultRegex() {
		return getDefaultRegex(DEFAULT_PREFIX);
	}

	/**
	 * Method gets the default regex pattern from the properties file. Class stores the regex pattern to improve speed.
	 * 
	 * @return default pattern to apply to text fields.
	 */
	public static Pattern getDefaultRegex(String prefix) {
		// The pattern is compiled once and kept in a static field. The prefix is only read on the
		// first call, so later calls with another prefix get the first pattern back.
		if (fieldPattern == null) {
			String myProp = createParm(prefix, "default", "regex");
			String patternString = PROPERTIES.getProperty(myProp);
			fieldPattern = Pattern.compile(patternString);
		}
		return fieldPattern;
	}

	/**
	 * Convert field into prefix.field.suffix string to load properties.
	 * 
	 * @param prefix
	 *            prefix for the field
	 * @param field
	 *            middle of line
	 * @param suffix
	 *            final of line
	 * 
	 * @return concatenation of passed strings into dotted notation
	 */
	public static String createParm(String prefix, String field, String suffix) {
		// For example, ("profile.attribute", "repositoryName", "minLength") gives
		// "profile.attribute.repositoryName.minLength".
		return prefix + "." + field + "." + suffix;
	}

}
