// Stand-in for the installer host's API (the real one ships with the installer host and no registry serves it).
package com.zerog.ia.api.pub;

import java.util.Map;
import java.util.Properties;

public class CustomCodeConsoleProxy extends IAProxy {
	private final ConsoleUtils consoleUtils = new ConsoleUtils();

	public CustomCodeConsoleProxy(Map<String, Object> variables, Properties texts) {
		super(variables, texts);
	}

	/** The host's services; the console actions ask only for ConsoleUtils. */
	public Object getService(Class<?> service) {
		return service == ConsoleUtils.class ? consoleUtils : null;
	}
}
