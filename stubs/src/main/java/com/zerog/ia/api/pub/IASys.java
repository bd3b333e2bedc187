// Stand-in for the installer host's API (the real one ships with the installer host and no registry serves it).
package com.zerog.ia.api.pub;

import java.io.PrintStream;

public final class IASys {
	public static final PrintStream out = System.out;

	public static final PrintStream err = System.err;

	private static boolean previousEnabled = true;

	private IASys() {
	}

	public static void setPreviousEnabled(boolean enabled) {
		previousEnabled = enabled;
	}

	static boolean isPreviousEnabled() {
		return previousEnabled;
	}
}
