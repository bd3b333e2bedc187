// Stand-in for the installer host's API (the real one ships with the installer host and no registry serves it).
package com.zerog.ia.api.pub;

import java.io.File;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The installer's variables (one map, shared by every proxy of an install) and its locale texts. */
public class IAProxy {
	private static final Pattern VARIABLE = Pattern.compile("\\$([^$]*)\\$");

	private final Map<String, Object> variables;

	private final Properties texts;

	public IAProxy(Map<String, Object> variables, Properties texts) {
		this.variables = variables;
		this.texts = texts;
	}

	/** Value of an installer variable, or null when it is not set. */
	public Object getVariable(String name) {
		return variables.get(name);
	}

	public void setVariable(String name, Object value) {
		variables.put(name, value);
	}

	/** Locale text of the installer for a key, or null when it has none. */
	public String getValue(String key) {
		return texts.getProperty(key);
	}

	/** Replaces each $NAME$ with the variable's value; $/$ is the file separator; unset names stay as they are. */
	public String substitute(String text) {
		if (text == null) {
			return null;
		}
		Matcher m = VARIABLE.matcher(text);
		StringBuffer out = new StringBuffer();
		while (m.find()) {
			String name = m.group(1);
			Object value = "/".equals(name) ? File.separator : variables.get(name);
			m.appendReplacement(out, Matcher.quoteReplacement(value == null ? m.group() : value.toString()));
		}
		m.appendTail(out);
		return out.toString();
	}
}
