/*
 * Keeps database registrations in an oratab file, read and changed through OratabFile. The methods
 * touching that file are synchronized on this platform object, so reads, changes and lookups made
 * through one instance do not interleave. Discovery tries up to three oratab keys in turn and
 * fails with the oratab path in the message when none matches.
 */
package com.soltevo.oracle.platform;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.oracle.common.OracleException;
import com.soltevo.oracle.logging.MsgKey;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import org.springframework.util.Assert;

/**
 * Oracle on Unix: databases are registered in oratab, instance files live in ORACLE_HOME/dbs.
 */
public class UnixOraclePlatform extends OraclePlatform {

	private final OratabFile oratabFile;

	UnixOraclePlatform() {
		// Uses oratab at its default location; the other constructor takes any OratabFile.
		this(new OratabFile(OratabFile.getDefaultLocation()));
	}

	UnixOraclePlatform(OratabFile oratabFile) {
		this.oratabFile = oratabFile;
	}

	@Override
	public synchronized Collection<DatabaseRegistration> getDatabaseRegistrations() {
		// Copies the entries so callers get a snapshot that later changes to oratab don't affect.
		return new ArrayList<DatabaseRegistration>(oratabFile.readEntries().values());
	}

	@Override
	public synchronized void addDatabaseRegistration(DatabaseRegistration databaseRegistration) {
		Assert.notNull(databaseRegistration, "Argument 'databaseRegistration' cannot be null.");
		// An oratab entry needs both a SID and an Oracle home, so both are checked before writing.
		Assert.notNull(databaseRegistration.getIdentifier(), "Argument 'databaseRegistration' cannot have null getIdentifier().");
		Assert.notNull(databaseRegistration.getOracleHome(), "Argument 'databaseRegistration' cannot have null getOracleHome().");
		oratabFile.addEntry(databaseRegistration);
	}

	@Override
	public synchronized void removeDatabaseRegistration(String sid) {
		Assert.hasText(sid, "Argument 'sid' cannot be empty.");
		oratabFile.removeEntry(sid);
	}

	@Override
	public File getDatabasesSubDirectory(File oracleHome) {
		return new File(oracleHome, "dbs");
	}

	/**
	 * Looks the SID up in oratab; a RAC instance (e.g. orcl2) is also found under its SID without
	 * the trailing instance number, or under the database name.
	 */
	@Override
	protected synchronized OracleEnvironment doDiscoverOracleEnvironment(String sid, String databaseName) {
		DatabaseRegistration registration = oratabFile.lookupEntry(sid);
		if (registration == null) {
			// Strips only trailing digits: "orcl2" becomes "orcl". An all-digit SID such as "12"
			// becomes empty and skips this lookup.
			String sidPrefix = sid.replaceFirst("\\d+$", "");
			if (sidPrefix.length() > 0) {
				registration = oratabFile.lookupEntry(sidPrefix);
			}
		}
		if (registration == null && databaseName != null) {
			registration = oratabFile.lookupEntry(databaseName);
		}
		if (registration == null) {
			throw new OracleException(MessageBundle.localizeMessage(MsgKey.PLATFORM_ORATAB_SID_NOT_FOUND, sid, oratabFile.getSourceFile()
					.getAbsolutePath()));
		}
		// Passes the requested SID, not the key it was found under, so "orcl2" found as "orcl"
		// still yields "orcl2".
		return new OracleEnvironment(registration.getOracleHome(), null, sid, databaseName);
	}
}
