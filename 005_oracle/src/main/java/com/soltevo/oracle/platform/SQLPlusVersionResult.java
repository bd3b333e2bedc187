package com.soltevo.oracle.platform;

import com.soltevo.common.execution.ShellResult;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.oracle.common.OracleException;
import com.soltevo.oracle.logging.MsgKey;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The version of the Oracle home, read from the SQL*Plus banner: "SQL*Plus: Release 11.2.0.4.0
 * Production ...". From 18c on the banner adds a line "Version 19.3.0.0.0" with the full release
 * update, which is preferred.
 */
class SQLPlusVersionResult {

	private static final Pattern RELEASE_PATTERN = Pattern.compile(".*SQL\\*Plus: Release (\\d+(?:\\.\\d+)+).*");
	private static final Pattern VERSION_PATTERN = Pattern.compile("^\\s*Version (\\d+(?:\\.\\d+)+)\\s*$");

	private final String fullVersion;

	SQLPlusVersionResult(ShellResult shellResult) {
		String release = null;
		String version = null;
		for (String line : shellResult.getAllOut()) {
			Matcher matcher = RELEASE_PATTERN.matcher(line);
			if (release == null && matcher.matches()) {
				release = matcher.group(1);
			}
			matcher = VERSION_PATTERN.matcher(line);
			if (release != null && version == null && matcher.matches()) {
				version = matcher.group(1);
			}
		}
		if (release == null) {
			throw new OracleException(MessageBundle.localizeMessage(MsgKey.PLATFORM_SQL_PLUS_ERROR, shellResult.getCommandExecuted(),
					shellResult.allOutAsString()));
		}
		fullVersion = version != null ? version : release;
	}

	String getFullVersion() {
		return fullVersion;
	}
}
