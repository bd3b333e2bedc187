package com.soltevo.snapfile.snapdrive.legacy.unix;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The storage agent's configuration as "config show" prints it.
 */
public class SnapDriveUnixConfiguration {

	static final String RBAC_METHOD = "rbac-method";
	static final String RBAC_METHOD_NATIVE = "native";

	private final Map<String, String> configuration;

	public SnapDriveUnixConfiguration(Map<String, String> configuration) {
		this.configuration = Collections.unmodifiableMap(new HashMap<String, String>(configuration));
	}

	public String get(String key) {
		return configuration.get(key);
	}

	/** Role-based access control is on when an access method other than "native" is set. */
	public boolean isRBACEnabled() {
		String method = configuration.get(RBAC_METHOD);
		return method != null && method.trim().length() > 0 && !RBAC_METHOD_NATIVE.equalsIgnoreCase(method.trim());
	}
}
