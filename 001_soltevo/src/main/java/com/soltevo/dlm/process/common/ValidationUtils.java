/*
 * Static checks that reject operation input by throwing OperationException with a logged,
 * localized message. The id and label checks test presence alone. verifyField runs range, length
 * and regex checks in that order, and each reads its limits from the global Properties under keys
 * built by createParm as prefix.field.suffix. displayValue masks the value when requested.
 */
package com.soltevo.dlm.process.common;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;

import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.util.Assert;

public class ValidationUtils {
	private final static NALogger logger = NALogger.getLogger(ValidationUtils.class);

	/**
	 * Lazily filled cache for the compiled default pattern; getDefaultRegex compiles it on first
	 * use.
	 */
	private static Pattern fieldPattern;

	/**
	 * A field's regex property set to this text, ignoring surrounding spaces, selects the shared
	 * default pattern instead of being compiled.
	 */
	private final static String DEFAULT_REGEX = "DEFAULT_REGEX";

	/**
	 * Read once when the class loads, so every later lookup uses this same Properties object.
	 */
	private final static Properties PROPERTIES = GlobalContext.getProperties();

	/**
	 * Spring's Assert.isTrue(false, ...) throws IllegalArgumentException, so an instance can never
	 * be constructed.
	 */
	private ValidationUtils() {
		Assert.isTrue(false, "Shouldn't be called");
	}

	public static void validateNotLabelAndId(String label, OperationId id) {
		validateNotLabelAndId(MsgKey.PROCESS_COMMON_ID_AND_LABEL, label, id);
	}

	/**
	 * Supplying both an id and a label is an error; the message gets the raw id and the label.
	 */
	public static void validateNotLabelAndId(MsgKey msgKey, String label, OperationId id) {
		if (id != null && label != null) {
			throw new OperationException(logger.error(msgKey, new Object[]{id.getRawId(), label}));
		}
	}

	public static void validateLabelOrId(String label, OperationId id) {
		validateLabelOrId(MsgKey.PROCESS_COMMON_ID_OR_LABEL, label, id);
	}

	/**
	 * Fails only when neither is given.
	 */
	public static void validateLabelOrId(MsgKey msgKey, String label, OperationId id) {
		if (id == null && label == null) {
			throw new OperationException(logger.error(msgKey));
		}
	}

	public static void assertFieldNotNull(Object value, String fieldLabel) {
		if (value == null) {
			String error = logger.error(MsgKey.PROCESS_COMMON_FIELD_VALUE_REQUIRED, new Object[]{fieldLabel});
			throw new OperationException(error);
		}
	}

	public static void assertFieldIsNull(Object value, String fieldLabel) {
		if (value != null) {
			String error = logger.error(MsgKey.PROCESS_COMMON_FIELD_VALUE_PROHIBITED, new Object[]{fieldLabel, value});
			throw new OperationException(error);
		}
	}

	public static void assertFieldNotEmpty(String value, String fieldLabel) {
		if (Utils.isEmpty(value)) {
			String error = logger.error(MsgKey.PROCESS_COMMON_FIELD_VALUE_REQUIRED, new Object[]{fieldLabel});
			throw new OperationException(error);
		}
	}

	/**
	 * Verify the field is valid. Checks for input range, length and regular expression.
	 * 
	 * @param prefix
	 *            property prefix
	 * @param value
	 *            value to be checked
	 * @param fieldName
	 *            display name of field
	 * @param field
	 *            config file variable name
	 * @param hideValue
	 *            should value be hidden from error messages (if value contains a password)
	 */
	public static void verifyField(String prefix, String value, MessageKey fieldName, String field, boolean hideValue) {
		String fieldLabel = MessageBundle.localizeMessage(fieldName);
		// The first failing check throws, so a bad range hides any length or pattern problem.
		checkFieldRange(prefix, value, fieldLabel, field, hideValue);
		checkFieldLength(prefix, value, fieldLabel, field, hideValue);
		checkFieldContents(prefix, value, fieldLabel, field, hideValue);
	}

	/**
	 * Verify the field is within min and max length
	 * 
	 * @param prefix
	 *            property prefix
	 * @param value
	 *            field value
	 * @param fieldLabel
	 *            display name of field
	 * @param field
	 *            config file variable name
	 * @param hideValue
	 *            should value be hidden from error messages
	 */
	public static void checkFieldLength(String prefix, String value, String fieldLabel, String field, boolean hideValue) {
		boolean wrongLength = false;

		// For prefix "db" and field "name" the keys are "db.name.minLength" and
		// "db.name.maxLength"; both must exist and hold numbers, or Integer.parseInt throws
		// NumberFormatException.
		int minLength = Integer.parseInt(PROPERTIES.getProperty(createParm(prefix, field, "minLength")));
		int maxLength = Integer.parseInt(PROPERTIES.getProperty(createParm(prefix, field, "maxLength")));

		assertFieldNotNull(value, fieldLabel);
		// A limit below 1 turns that bound off; for example, with min 3 and max 8 the value "ab"
		// fails, and the message shows the range "3 - 8".
		if (minLength >= 1) { 
			assertFieldNotEmpty(value, fieldLabel);
			if (value.length() < minLength){
				wrongLength = true;
			}
		}

		if ((maxLength >= 1) && (value.length() > maxLength)) { 
			wrongLength = true;
		}
		
		if (wrongLength) {
			String range = minLength + " - " + maxLength;
			String error = logger.error(MsgKey.PROCESS_COMMON_FIELD_LENGTH,
					                       new Object[]{fieldLabel, displayValue(value, hideValue), range});
			throw new OperationException(error);
		}
	}

	/**
	 * Verify the field is within min and max ranges
	 * 
	 * @param prefix
	 *            property prefix
	 * @param value
	 *            field value
	 * @param fieldLabel
	 *            display name of field
	 * @param field
	 *            config file variable name
	 * @param hideValue
	 *            should value be hidden from error messages
	 */
	public static void checkFieldRange(String prefix, String value, String fieldLabel, String field, boolean hideValue) {
		// A missing maxValue turns the range check off, and minValue is then never read.
		String lowVal = PROPERTIES.getProperty(createParm(prefix, field, "minValue"));
		String highVal = PROPERTIES.getProperty(createParm(prefix, field, "maxValue"));

		if (highVal == null) {
			return; // indicates no range checking
		}

		if (Utils.isEmpty(value)) {
			String error = logger.error(MsgKey.PROCESS_COMMON_FIELD_VALUE_REQUIRED, new Object[]{fieldLabel});
			throw new OperationException(error);
		}

		// These parse outside the try block, so a malformed limit in the properties surfaces as a
		// raw NumberFormatException instead of the field-number message.
		int lowint = Integer.parseInt(lowVal);
		int highint = Integer.parseInt(highVal);

		try {
			if (!Utils.integerInRange(value, lowint, highint)) {
				String range = "" + lowint + " - " + highint;
				String error = logger.error(MsgKey.PROCESS_COMMON_FIELD_RANGE,
						                       new Object[]{fieldLabel, displayValue(value, hideValue), range});
				throw new OperationException(error);
			}
		} catch (NumberFormatException nfe) {
			String error = logger.error(MsgKey.PROCESS_COMMON_FIELD_NUMBER, new Object[]{fieldLabel, displayValue(value, hideValue)});
			throw new OperationException(error);
		}
	}

	public static void checkFieldContents(String prefix, String value, String fieldLabel, String field, boolean hideValue) {
		Pattern myPattern;
		boolean useDefaultPattern = false;

		String myProp = createParm(prefix, field, "regex");
		// With no pattern configured, the field passes the content check.
		String patternString = PROPERTIES.getProperty(myProp); // null when no pattern is configured for the field
		if (patternString != null) {
			myPattern = null;
			if (patternString.trim().equals(DEFAULT_REGEX)) {
				myPattern = getDefaultRegex();
				useDefaultPattern = true;
			} else {
				myPattern = Pattern.compile(patternString);
			}
			if (myPattern != null) {
				// matches() needs the whole value to fit the pattern, not just a part of it.
				Matcher matcher = myPattern.matcher(value);
				if (!matcher.matches()) {
					String msgLookup;
					if (useDefaultPattern) {
						// The default pattern has its own message key, while a field-specific
						// pattern looks up prefix.field.regexMsg; either text is turned into a
						// MsgKey.
						msgLookup = PROPERTIES.getProperty("default.attribute.default.regexMsg");
					} else {
						String myPropMsg = createParm(prefix, field, "regexMsg");
						msgLookup = PROPERTIES.getProperty(myPropMsg);
					}
					String error = logger.error(MsgKey.parseKey(msgLookup),
							                       new Object[]{fieldLabel, displayValue(value, hideValue)});
					throw new OperationException(error);
				}
			}
		}
	}

	/**
	 * The first call compiles "default.attribute.default.regex" and caches it in fieldPattern, and
	 * later calls return that cached instance.
	 */
	public static Pattern getDefaultRegex() {
		if (fieldPattern == null) {
			String patternString = PROPERTIES.getProperty("default.attribute.default.regex");
			fieldPattern = Pattern.compile(patternString);
		}
		return fieldPattern;
	}

	/**
	 * For example, ("db", "port", "minValue") gives "db.port.minValue".
	 */
	public static String createParm(String prefix, String field, String suffix) {
		return prefix + "." + field + "." + suffix;
	}

	/**
	 * A null value shows as empty text; a hidden value becomes one '*' per character, so "secret"
	 * becomes "******" and only its length is shown.
	 */
	public static String displayValue(String value, boolean hideValue) {
		if (value == null) {
			return "";
		}

		if (hideValue) {
			StringBuffer result = new StringBuffer(value.length());
			for (int i = 0; i < value.length(); i++) {
				result.append('*');
			}
			return result.toString();
		} else {
			return value;
		}

	}

}
