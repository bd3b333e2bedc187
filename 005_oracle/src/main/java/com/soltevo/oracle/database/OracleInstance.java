package com.soltevo.dlm.services.vdi;

import com.soltevo.dlm.repository.database.OracleState;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.Serializable;

/**
 * Simple data class that encapsulates the name, host, and state of an Oracle instance.
 */
public class OracleInstance implements Serializable {
    private static final SMOLogger logger = SMOLogger.getLogger(OracleInstance.class);

    private OracleState state;
    private String hostName;
    private String sid;
    private boolean isLocal;

    /**
     * Leaves state, host name and SID null and isLocal false until the setters are called.
     */
    public OracleInstance() {
    }

    public OracleInstance(OracleState state, String hostName, String sid, boolean isLocal)
    {
        this.state = state;
        this.hostName = hostName;
        this.sid = sid;
        this.isLocal = isLocal;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String aSid) {
        this.sid = aSid;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String aHostName) {
        this.hostName = aHostName;
    }

    public OracleState getState() {
        return state;
    }

    public void setState(OracleState aState) {
        state = aState;
    }

    public boolean getIsLocal() {
        return isLocal;
    }

    public void setIsLocal(boolean aIsLocal) {
        isLocal = aIsLocal;
    }

    /**
     * Builds a new instance with the same four field values; the state object itself is shared,
     * not copied.
     */
    public OracleInstance cloneMe() {
        return new OracleInstance(state, hostName, sid, isLocal);
    }

    /**
     * Format is sid@host(state), e.g. "ORCL@host1(OPEN)"; null fields print as "null".
     */
    public String toString() {
        return sid + '@' + hostName + "(" + state + ')';
    }
}
