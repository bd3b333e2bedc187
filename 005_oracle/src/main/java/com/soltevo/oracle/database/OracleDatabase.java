package com.soltevo.oracle.database;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.oracle.common.OracleException;
import com.soltevo.oracle.common.OracleState;
import com.soltevo.oracle.logging.MsgKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A database with its instances: the instance on this host and, for RAC, the instances on the
 * other nodes. State queries and transitions cover all of them.
 */
public class OracleDatabase {

	private final String databaseName;
	private final LocalOracleDatabaseInstance localInstance;
	private final RemoteInstanceLoader remoteInstanceLoader;
	private List<RemoteOracleDatabaseInstance> remoteInstances = new ArrayList<RemoteOracleDatabaseInstance>();

	/**
	 * Finds the other instances of a RAC database; supplied by the factory.
	 */
	interface RemoteInstanceLoader {
		List<RemoteOracleDatabaseInstance> loadRemoteInstances(OracleDatabase oracleDatabase);
	}

	OracleDatabase(String databaseName, LocalOracleDatabaseInstance localInstance, RemoteInstanceLoader remoteInstanceLoader) {
		this.databaseName = databaseName;
		this.localInstance = localInstance;
		this.remoteInstanceLoader = remoteInstanceLoader;
	}

	/**
	 * The name given at creation, else the one the local instance reports.
	 */
	public String getDatabaseName() {
		return databaseName != null ? databaseName : localInstance.getDatabaseName();
	}

	public LocalOracleDatabaseInstance getLocalInstance() {
		return localInstance;
	}

	/**
	 * The instance work is normally done through: the local one.
	 */
	public OracleDatabaseInstance getPrimaryInstance() {
		return localInstance;
	}

	public List<RemoteOracleDatabaseInstance> getRemoteInstances() {
		return new ArrayList<RemoteOracleDatabaseInstance>(remoteInstances);
	}

	/**
	 * The local instance first, then the remote ones.
	 */
	public List<OracleDatabaseInstance> getAllInstances() {
		List<OracleDatabaseInstance> instances = new ArrayList<OracleDatabaseInstance>();
		instances.add(localInstance);
		instances.addAll(remoteInstances);
		return instances;
	}

	/**
	 * The instance with the SID, or null.
	 */
	public OracleDatabaseInstance findInstanceWithSID(String sid) {
		for (OracleDatabaseInstance instance : getAllInstances()) {
			if (instance.getSID() != null && instance.getSID().equals(sid)) {
				return instance;
			}
		}
		return null;
	}

	/**
	 * Whether the database is a cluster database, as the local instance reports.
	 */
	public boolean isRAC() {
		return localInstance.isPartOfRAC();
	}

	/**
	 * (Re)reads the other instances of a RAC database; a single-instance database has none.
	 */
	public synchronized void loadRemoteInstances() {
		if (isRAC() && remoteInstanceLoader != null) {
			remoteInstances = new ArrayList<RemoteOracleDatabaseInstance>(remoteInstanceLoader.loadRemoteInstances(this));
		} else {
			remoteInstances = new ArrayList<RemoteOracleDatabaseInstance>();
		}
	}

	public OracleDatabaseState queryState() {
		Map<String, OracleState> remoteStates = new LinkedHashMap<String, OracleState>();
		for (RemoteOracleDatabaseInstance remoteInstance : remoteInstances) {
			remoteStates.put(remoteInstance.getSID(), remoteInstance.queryState());
		}
		return new OracleDatabaseState(localInstance.getSID(), localInstance.queryState(), remoteStates);
	}

	/**
	 * The open mode of an instance that is mounted or open (the local one first); UNKNOWN when
	 * none is.
	 */
	public OpenMode queryOpenMode(OracleDatabaseState databaseState) {
		if (databaseState.getLocalInstanceState().isMountedOrOpen()) {
			return localInstance.queryOpenMode();
		}
		for (RemoteOracleDatabaseInstance remoteInstance : remoteInstances) {
			OracleState state = databaseState.getRemoteInstanceState(remoteInstance.getSID());
			if (state != null && state.isMountedOrOpen()) {
				return remoteInstance.queryOpenMode();
			}
		}
		return OpenMode.UNKNOWN;
	}

	/**
	 * The redo apply mode of every mounted or open instance.
	 */
	public Map<OracleDatabaseInstance, RecoveryMode> queryStandbyRecoveryModes(OracleDatabaseState databaseState) {
		Map<OracleDatabaseInstance, RecoveryMode> recoveryModes = new HashMap<OracleDatabaseInstance, RecoveryMode>();
		if (databaseState.getLocalInstanceState().isMountedOrOpen()) {
			recoveryModes.put(localInstance, localInstance.queryStandbyRecoveryMode());
		}
		for (RemoteOracleDatabaseInstance remoteInstance : remoteInstances) {
			OracleState state = databaseState.getRemoteInstanceState(remoteInstance.getSID());
			if (state != null && state.isMountedOrOpen()) {
				recoveryModes.put(remoteInstance, remoteInstance.queryStandbyRecoveryMode());
			}
		}
		return recoveryModes;
	}

	/**
	 * The first instance (local one first) whose state matches.
	 * 
	 * @throws OracleException if none does
	 */
	public OracleDatabaseInstance getInstanceWithState(OracleState oracleState, DatabaseStateTarget databaseStateTarget) {
		for (OracleDatabaseInstance instance : getAllInstances()) {
			if (instance.queryState().isCompatibleWith(oracleState, databaseStateTarget)) {
				return instance;
			}
		}
		throw new OracleException(MessageBundle.localizeMessage(MsgKey.DATABASE_NO_INSTANCE_MATCHING_STATE_TARGET, getDatabaseName(),
				oracleState, databaseStateTarget));
	}

	public void transitionLocalInstanceState(OracleState oracleState) {
		transitionLocalInstanceState(oracleState, DatabaseStateTarget.EXACT);
	}

	/**
	 * Moves the local instance to the state unless it already matches the target.
	 */
	public void transitionLocalInstanceState(OracleState oracleState, DatabaseStateTarget databaseStateTarget) {
		OracleState current = localInstance.queryState();
		if (!current.isCompatibleWith(oracleState, databaseStateTarget)) {
			localInstance.transitionState(current, oracleState);
		}
	}

	/**
	 * Moves the local instance to localState (exactly) unless some instance already matches
	 * anyInstanceState under the target.
	 */
	public void transitionLocalInstanceStateIfNoInstance(OracleState anyInstanceState, OracleState localState,
			DatabaseStateTarget databaseStateTarget) {
		if (queryState().getSIDWithState(anyInstanceState, databaseStateTarget) == null) {
			transitionLocalInstanceState(localState);
		}
	}

	public void transitionLocalInstanceState(OracleState oracleState, ResetlogsOption resetlogsOption) {
		localInstance.transitionState(oracleState, resetlogsOption);
	}

	/**
	 * Brings every instance to the state recorded for it (instances not recorded are left alone),
	 * opening in the given mode. Instances going down go first, those coming up last.
	 */
	public void transitionState(OracleDatabaseState databaseState, OpenMode openMode) {
		OpenMode mode = openMode == null ? OpenMode.UNKNOWN : openMode;
		Map<RemoteOracleDatabaseInstance, OracleState> goingUp = new LinkedHashMap<RemoteOracleDatabaseInstance, OracleState>();
		for (RemoteOracleDatabaseInstance remoteInstance : remoteInstances) {
			OracleState target = databaseState.getRemoteInstanceState(remoteInstance.getSID());
			if (target == null) {
				continue;
			}
			OracleState current = remoteInstance.queryState();
			if (current.compareTo(target) > 0) {
				remoteInstance.transitionState(current, target, mode);
			} else if (current.compareTo(target) < 0) {
				goingUp.put(remoteInstance, target);
			}
		}
		localInstance.transitionState(localInstance.queryState(), databaseState.getLocalInstanceState(), mode);
		for (Map.Entry<RemoteOracleDatabaseInstance, OracleState> entry : goingUp.entrySet()) {
			entry.getKey().transitionState(entry.getKey().queryState(), entry.getValue(), mode);
		}
	}

	/**
	 * Brings the local instance to a state matching localState under localTarget, and every
	 * remote instance to one matching remoteState under remoteTarget. Instances going down go
	 * first, those coming up last.
	 */
	public void transitionState(OracleState localState, DatabaseStateTarget localTarget, OracleState remoteState,
			DatabaseStateTarget remoteTarget, boolean useShutdownAbortIfNecessary) {
		List<RemoteOracleDatabaseInstance> goingUp = new ArrayList<RemoteOracleDatabaseInstance>();
		for (RemoteOracleDatabaseInstance remoteInstance : remoteInstances) {
			OracleState current = remoteInstance.queryState();
			if (current.isCompatibleWith(remoteState, remoteTarget)) {
				continue;
			}
			if (current.compareTo(remoteState) > 0) {
				remoteInstance.transitionState(current, remoteState, useShutdownAbortIfNecessary);
			} else {
				goingUp.add(remoteInstance);
			}
		}
		OracleState currentLocal = localInstance.queryState();
		if (!currentLocal.isCompatibleWith(localState, localTarget)) {
			localInstance.transitionState(currentLocal, localState, useShutdownAbortIfNecessary);
		}
		for (RemoteOracleDatabaseInstance remoteInstance : goingUp) {
			remoteInstance.transitionState(remoteInstance.queryState(), remoteState, useShutdownAbortIfNecessary);
		}
	}

	@Override
	public String toString() {
		return getDatabaseName() + " " + getAllInstances();
	}
}
