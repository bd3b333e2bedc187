// Stand-in for the installer host's API (the real one ships with the installer host and no registry serves it).
package com.zerog.ia.api.pub;

import java.io.BufferedReader;
import java.io.Console;
import java.io.IOException;
import java.io.InputStreamReader;

/** Console prompts answered on standard input; "back" asks for the previous step while that is enabled. */
public class ConsoleUtils {
	private static final String PREVIOUS = "back";

	private static BufferedReader in;

	public String promptAndGetValueWithDefaultValue(String prompt, String defaultValue) throws PreviousRequestException {
		IASys.out.print(prompt + " (DEFAULT: " + defaultValue + "): ");
		String answer = readLine(false);
		return answer.length() == 0 ? defaultValue : answer;
	}

	/** Reads a value without showing it where a terminal allows; the echo character is then not shown either. */
	public String promptAndGetValueWithEchoCharacter(String prompt, char echo) throws PreviousRequestException {
		IASys.out.print(prompt + ": ");
		return readLine(true);
	}

	private static String readLine(boolean hidden) throws PreviousRequestException {
		IASys.out.flush();
		String line;
		Console console = System.console();
		if (hidden && console != null) {
			char[] chars = console.readPassword();
			line = chars == null ? "" : new String(chars);
		} else {
			try {
				if (in == null) {
					in = new BufferedReader(new InputStreamReader(System.in));
				}
				line = in.readLine();
			} catch (IOException e) {
				line = null;
			}
			if (line == null) {
				throw new IllegalStateException("standard input closed while the installer waits for an answer");
			}
		}
		line = line.trim();
		if (IASys.isPreviousEnabled() && PREVIOUS.equalsIgnoreCase(line)) {
			throw new PreviousRequestException();
		}
		return line;
	}
}
