/*
 * Names one setting and supplies its type, default and string conversion.
 */
package com.soltevo.dlm.utilities;

public interface ConfigEnumInterface {

	String getName();

	Object getDefaultValue();

	Class getType();

	Object convertString2Object(String value);
}
