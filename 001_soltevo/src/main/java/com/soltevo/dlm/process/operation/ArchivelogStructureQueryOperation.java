/*
 * Reports a profile's archive log setup: it opens a database session for the profile, initializes
 * the target database and transitions its state only when forced, then reads the archive log
 * destinations from the session. It reads the log mode and instance status from the local instance
 * through two single-row queries. The base operation supplies the profile, the session manager and
 * the operation id used in the result.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.ArchivelogStructureQueryResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.process.common.NonOpCycleOperation;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.repository.profile.ProfileVersion;
import com.soltevo.dlm.repository.profile.TargetDatabaseCredential;
import com.soltevo.dlm.services.vdi.DatabaseSession;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.oracle.database.OracleDatabaseFactory;
import com.soltevo.oracle.database.OracleDatabaseInstance;
import com.soltevo.oracle.jdbc.RowMapper;
import com.soltevo.oracle.jdbc.SoftResultSet;

import java.rmi.RemoteException;

import org.springframework.beans.factory.annotation.Autowired;

public class ArchivelogStructureQueryOperation extends NonOpCycleOperation<ArchivelogStructureQueryResult> {       
	
	private static final String ARCHIVE_LOG_MODE = "LOG_MODE";
	private static final String ARCHIVE_LOG_MODE_QUERY = "SELECT LOG_MODE FROM V$DATABASE";
	private static final String DATABASE_STATE = "STATUS";
	private static final String DATABASE_STATE_QUERY = "SELECT STATUS FROM V$INSTANCE";
	
	/**
	 * Passed to transitionDatabaseIfNeededAndForced; fixed at construction, so one instance always
	 * applies the same choice.
	 */
	private boolean isForce;
	/**
	 * Both fields stay null until doExecute assigns them.
	 */
	TargetDatabaseCredential targetDatabaseCredential;
	DatabaseSession databaseSession;
    @Autowired
    private OracleDatabaseFactory oracleDatabaseFactory;
    
	public ArchivelogStructureQueryOperation(SnapManagerSession snapManagerSession, String profileName, boolean isForce) {
		super(snapManagerSession, profileName);
		this.isForce = isForce;
	}

	@Override
	protected ArchivelogStructureQueryResult doExecute() {
		Profile profile = getProfile();
		ProfileVersion profileVersion = profile.getCurrentVersion();
		this.targetDatabaseCredential = profileVersion.getTargetDatabaseCredential();
        // The session must be opened and initialized before the local instance can be fetched at
        // the next steps.
        this.databaseSession = getSessionManager().openDatabaseSession(getProfile());
        databaseSession.initializeTargetDatabase(false);
		databaseSession.transitionDatabaseIfNeededAndForced(isForce);
        // Both queries run only against this local instance, so on a multi-instance database the
        // status reflects this node alone.
        OracleDatabaseInstance localInstance = databaseSession.getTargetOracleDatabase().getLocalInstance();
        // The mode and state queries run here, after the transition step, so they report the
        // database as it stands after any forced change.
        ArchivelogStructureQueryResult result = new ArchivelogStructureQueryResult(
				0,
				null,
				null,
				getOperationId(),
				databaseSession.getArchivelogDestinations(),
				getArchivelogMode(localInstance),
				getDatabaseState(localInstance));
		return result;
	}
	String getArchivelogMode(OracleDatabaseInstance oracleInstance) {
		// The statement takes no bind values, hence the empty argument array; the mapper returns
		// the LOG_MODE column of the single row.
		return oracleInstance.getJDBCTemplate().queryForOne(ARCHIVE_LOG_MODE_QUERY,
				     new RowMapper<String>() {
					 @Override
					 public String mapRow(SoftResultSet rs) {
						return rs.getString(ARCHIVE_LOG_MODE);
					     }
					}, new Object[] {
			});
	}
	String getDatabaseState(OracleDatabaseInstance oracleInstance) {
		// Reads the STATUS column of the instance view in the same way, returning one string per
		// call.
		return oracleInstance.getJDBCTemplate().queryForOne(DATABASE_STATE_QUERY,
				     new RowMapper<String>() {
					 @Override
					 public String mapRow(SoftResultSet rs) {
						return rs.getString(DATABASE_STATE);
					     }
					}, new Object[] {
			});
	}

	@Override
	protected boolean wantsRepository() {
		return true;
	}

	@Override
	public String getName() {
		return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_ARCHIVELOG_STRUCTURE_QUERY_OPERATION_NAME);
	}

	@Override
	public void validate() {
	}

	@Override
	public void assertRunnableOnLocalhost() throws RemoteException {
	}

}
