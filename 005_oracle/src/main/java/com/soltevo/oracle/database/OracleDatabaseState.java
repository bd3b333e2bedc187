package com.soltevo.oracle.database;

import com.soltevo.oracle.common.OracleState;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/**
 * The states of the instances of a database at one moment: the local instance, and the remote
 * instances of a RAC database by SID.
 */
public class OracleDatabaseState implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String localSid;
	private final OracleState localInstanceState;
	private final Map<String, OracleState> remoteInstanceStates;

	public OracleDatabaseState(String localSid, OracleState localInstanceState, Map<String, OracleState> remoteInstanceStates) {
		this.localSid = localSid;
		this.localInstanceState = localInstanceState;
		this.remoteInstanceStates = new TreeMap<String, OracleState>(remoteInstanceStates);
	}

	/**
	 * The local state of the first and the remote states of the second.
	 */
	public static OracleDatabaseState mergeLocalAndRemoteStates(OracleDatabaseState localState, OracleDatabaseState remoteState) {
		return new OracleDatabaseState(localState.localSid, localState.localInstanceState, remoteState.remoteInstanceStates);
	}

	public OracleState getLocalInstanceState() {
		return localInstanceState;
	}

	public Map<String, OracleState> getRemoteInstanceStates() {
		return Collections.unmodifiableMap(remoteInstanceStates);
	}

	/**
	 * The state of the remote instance, or null if there is none with that SID.
	 */
	public OracleState getRemoteInstanceState(String sid) {
		return remoteInstanceStates.get(sid);
	}

	/**
	 * The highest state among the remote instances; SHUTDOWN when there are none.
	 */
	public OracleState getMaxRemoteInstanceState() {
		OracleState max = OracleState.SHUTDOWN;
		for (OracleState state : remoteInstanceStates.values()) {
			if (state.compareTo(max) > 0) {
				max = state;
			}
		}
		return max;
	}

	/**
	 * The SID of an instance whose state matches, the local one first; null if none does.
	 */
	public String getSIDWithState(OracleState oracleState, DatabaseStateTarget databaseStateTarget) {
		if (localInstanceState.isCompatibleWith(oracleState, databaseStateTarget)) {
			return localSid;
		}
		for (Map.Entry<String, OracleState> entry : remoteInstanceStates.entrySet()) {
			if (entry.getValue().isCompatibleWith(oracleState, databaseStateTarget)) {
				return entry.getKey();
			}
		}
		return null;
	}

	public boolean areAllInstancesLessThanOrEqual(OracleState state) {
		return !isAnyInstanceGreaterThanOrEqual(nextState(state));
	}

	private static OracleState nextState(OracleState state) {
		return state.ordinal() + 1 < OracleState.values().length ? OracleState.values()[state.ordinal() + 1] : null;
	}

	public boolean isAnyInstanceOpen() {
		return isAnyInstanceGreaterThanOrEqual(OracleState.OPEN);
	}

	public boolean isAnyInstanceGreaterThanOrEqual(OracleState state) {
		if (state == null) {
			return false;
		}
		if (localInstanceState.compareTo(state) >= 0) {
			return true;
		}
		for (OracleState remoteState : remoteInstanceStates.values()) {
			if (remoteState.compareTo(state) >= 0) {
				return true;
			}
		}
		return false;
	}

	public boolean isAnyInstanceLessThanOrEqual(OracleState state) {
		if (localInstanceState.compareTo(state) <= 0) {
			return true;
		}
		for (OracleState remoteState : remoteInstanceStates.values()) {
			if (remoteState.compareTo(state) <= 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof OracleDatabaseState)) {
			return false;
		}
		OracleDatabaseState that = (OracleDatabaseState) obj;
		return localInstanceState == that.localInstanceState && String.valueOf(localSid).equals(String.valueOf(that.localSid)) && remoteInstanceStates.equals(that.remoteInstanceStates);
	}

	@Override
	public int hashCode() {
		return localInstanceState.hashCode() * 31 + remoteInstanceStates.hashCode();
	}

	@Override
	public String toString() {
		return remoteInstanceStates.isEmpty() ? String.valueOf(localInstanceState) : "local: " + localInstanceState + ", remote: "
				+ remoteInstanceStates;
	}
}
