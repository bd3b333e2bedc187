package com.soltevo.oracle.jdbc;

import org.springframework.stereotype.Component;

/**
 * Creates connections for JDBC descriptors. The connection is opened on first use.
 */
@Component
public class OracleConnectionFactory {

	public SoftConnection createSoftConnection(JDBCDescriptor jdbcDescriptor) {
		return new SoftConnection(jdbcDescriptor);
	}
}
