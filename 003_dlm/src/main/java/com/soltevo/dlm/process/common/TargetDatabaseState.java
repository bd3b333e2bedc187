/*
 * Groups four values: an Oracle state and a target for the local database, and an Oracle state and
 * a target for RAC. It is a plain mutable holder whose constructor and setters store values as
 * given, with no null checks and no link between the local pair and the RAC pair.
 */
package com.soltevo.dlm.process.common;

import com.soltevo.dlm.repository.database.OracleState;
import com.soltevo.dlm.services.vdi.DatabaseStateTarget;

public class TargetDatabaseState {
	/**
	 * The fields are package-private, so code in this package can change them directly without
	 * calling the setters.
	 */
	OracleState localState;
	DatabaseStateTarget localTarget;
	OracleState racState;
	DatabaseStateTarget racTarget;
    
    public TargetDatabaseState(OracleState localState, DatabaseStateTarget localTarget, OracleState racState,
            DatabaseStateTarget racTarget) {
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
