/*
 * Holds two pairs of an OracleState and a DatabaseStateTarget, one local and one rac, as a mutable
 * value object. Nothing is validated, so any field may be null.
 */
package com.soltevo.dlm.process.common;

import com.soltevo.oracle.common.OracleState;
import com.soltevo.oracle.database.DatabaseStateTarget;

public class TargetDatabaseState {
	/**
	 * The fields are package-visible, so code in this package can change them without going
	 * through the setters.
	 */
	OracleState localState;
	DatabaseStateTarget localTarget;
	OracleState racState;
	DatabaseStateTarget racTarget;
	
	/**
	 * Stores all four arguments exactly as given, including nulls.
	 */
	public TargetDatabaseState(OracleState localState, DatabaseStateTarget localTarget, OracleState racState, DatabaseStateTarget racTarget) {
		super();
		this.localState = localState;
		this.localTarget = localTarget;
		this.racState = racState;
		this.racTarget = racTarget;
	}
	
	public OracleState getLocalState() {
		return localState;
	}
	public void setLocalState(OracleState localState) {
		this.localState = localState;
	}
	public DatabaseStateTarget getLocalTarget() {
		return localTarget;
	}
	public void setLocalTarget(DatabaseStateTarget localTarget) {
		this.localTarget = localTarget;
	}
	public OracleState getRacState() {
		return racState;
	}
	public void setRacState(OracleState racState) {
		this.racState = racState;
	}
	public DatabaseStateTarget getRacTarget() {
		return racTarget;
	}
	public void setRacTarget(DatabaseStateTarget racTarget) {
		this.racTarget = racTarget;
	}
}
