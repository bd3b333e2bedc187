package com.soltevo.dlm.repository.database;

import com.soltevo.dlm.repository.common.PersistentStringEnum;
import com.soltevo.common.logging.NALogger;

/**
 * Version-specific properties for the Oracle database instance.
 * 
 */
public class OracleVersion
extends PersistentStringEnum {

	/**
	 * Logger for this class.
	 */
	private static final NALogger logger =
		NALogger.getLogger(OracleVersion.class);

	/**
	 * Oracle version 10g.
	 */
	public static final OracleVersion ORACLE_10G =
		new OracleVersion("ORACLE_10G", "10G");

	public boolean isOracle10g() {
		return equals(ORACLE_10G);
	}

	/**
	 * Oracle version 9i.
	 */
	public static final OracleVersion ORACLE_9I =
		new OracleVersion("ORACLE_9I", "9I");
	
	/**
	 * This uses equals, like isOracle10g, so equal instances from the no-argument constructor also
	 * match.
	 */
	public boolean isOracle9i() {
		return equals(ORACLE_9I);
	}

	/** 
	 * Hibernate instantiation constructor.
	 */
	public OracleVersion() {
		super();
	}

	public OracleVersion(final String name, final String key) {
		super(name, key);
	}
}
