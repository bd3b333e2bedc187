/*
 * Holds one named parameter with an ordered list of string values and renders those values as the
 * text written for that parameter in a parameter file. A single value is written bare, or
 * single-quoted when it holds a special character, and several values become a parenthesized list
 * of quoted items.
 */
package com.soltevo.dlm.repository.database;

import com.soltevo.dlm.common.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class ParameterFileEntry
{
	/**
	 * Characters that force a single value to be quoted.
	 */
	private static final List<Character> SPECIAL_CHARS = Arrays.asList(new Character[] {' ', '#', '(', ')', '"', '\'', '=', ',', '-', '\\'});
	private String name;
	private List<String> values;
	
	public ParameterFileEntry(String name, String... values)
	{
		this.name = name;
		// A null varargs array gives an empty list, and the values are copied into an ArrayList so
		// that addValue can grow it.
		this.values = values == null ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(values));
	}
	
	public String getName()
	{
		return this.name;
	}
	
	public List<String> getValues()
	{
		// Returns the live list, so changes to it change what getFormattedValue produces.
		return this.values;
	}
	
	public void addValue(String value)
	{
		this.values.add(value);
	}
	
	/**
	 * Returns null when there are no values. For one value "a b" it returns 'a b', and for the
	 * values x and it's it returns ('x', 'it''s').
	 */
	public String getFormattedValue()
	{
		if (this.values.isEmpty())
		{
			return null;
		}
		if (this.values.size() == 1)
		{
			// Only a single value is trimmed; values in a list keep their surrounding spaces.
			String workingValue = this.values.get(0).trim();
			if (Utils.stringContainsChar(workingValue, SPECIAL_CHARS))
			{
				if (workingValue.indexOf(39) >= 0)
				{
					// Embedded single quotes are doubled so that they survive inside the
					// surrounding single quotes.
					workingValue = workingValue.replaceAll("'", "''");
				}
				return "'" + workingValue + "'";
			}
			if (workingValue.length() == 0)
			{
				// A value that is blank after trimming becomes a pair of double quotes rather than
				// nothing.
				return "\"\"";
			}
			return workingValue;
		}
		StringBuffer formattedValue = new StringBuffer();
		formattedValue.append("(");
		Iterator<String> iter = this.values.iterator();
		while (iter.hasNext())
		{
			String value = iter.next();
			value = value.replaceAll("'", "''");
			formattedValue.append("'");
			formattedValue.append(value);
			formattedValue.append("'");
			if (iter.hasNext())
			{
				formattedValue.append(", ");
			}
		}
		formattedValue.append(")");
		return formattedValue.toString();
	}
}
