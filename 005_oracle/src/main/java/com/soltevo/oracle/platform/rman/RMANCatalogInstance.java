package com.soltevo.oracle.platform.rman;

import com.soltevo.oracle.database.IncarnationInfo;
import com.soltevo.oracle.database.OracleInstance;
import com.soltevo.oracle.jdbc.RowMapper;
import com.soltevo.oracle.jdbc.SoftResultSet;
import com.soltevo.oracle.jdbc.TNSNameJDBCDescriptor;

import java.sql.Timestamp;
import java.util.Date;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * The database holding an RMAN recovery catalog, reached through a TNS name. Reads the
 * incarnations the catalog records for a target database (RC_DATABASE_INCARNATION).
 */
@Component("RMANCatalogInstance")
@Scope("prototype")
public class RMANCatalogInstance extends OracleInstance {

	private static final long serialVersionUID = 1L;

	private static final String INCARNATION_QUERY = "select dbinc_key, resetlogs_change#, resetlogs_time, current_incarnation "
			+ "from rc_database_incarnation where dbid = ?";

	private static final RowMapper<IncarnationInfo> INCARNATION_ROW_MAPPER = new RowMapper<IncarnationInfo>() {
		public IncarnationInfo mapRow(SoftResultSet resultSet) {
			return new IncarnationInfo(resultSet.getLong(1).longValue(), resultSet.getLong(2).longValue(), resultSet.getTimestamp(3),
					"YES".equals(resultSet.getString(4)));
		}
	};

	@Override
	public void init() {
		super.init();
	}

	public void setJDBCDescriptor(TNSNameJDBCDescriptor jdbcDescriptor) {
		super.setJDBCDescriptor(jdbcDescriptor);
	}

	public TNSNameJDBCDescriptor getTNSNameJDBCDescriptor() {
		return (TNSNameJDBCDescriptor) getJDBCDescriptor();
	}

	@Override
	public boolean isLocal() {
		return false;
	}

	/**
	 * The catalog's current incarnation of the database, or null if the catalog does not know it.
	 */
	public IncarnationInfo queryCurrentIncarnationForDatabase(long dbid) {
		return getJDBCTemplate().queryForOne(INCARNATION_QUERY + " and current_incarnation = 'YES'", INCARNATION_ROW_MAPPER, dbid);
	}

	/**
	 * The catalog's incarnation of the database opened with the given resetlogs, or null.
	 */
	public IncarnationInfo queryIncarnationForDatabase(long dbid, long resetLogsChangeNum, Date resetLogsTime) {
		return getJDBCTemplate().queryForOne(INCARNATION_QUERY + " and resetlogs_change# = ? and resetlogs_time = ?",
				INCARNATION_ROW_MAPPER, dbid, resetLogsChangeNum, new Timestamp(resetLogsTime.getTime()));
	}

	@Override
	public String toString() {
		return getJDBCDescriptor() == null ? "RMAN catalog" : "RMAN catalog " + getTNSNameJDBCDescriptor().getTNSName();
	}
}
