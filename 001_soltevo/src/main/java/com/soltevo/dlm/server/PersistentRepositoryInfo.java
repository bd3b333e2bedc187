/*
 * Serializable holder that pairs a RepositoryConnectionInfo with the time of the last connection
 * and the count of consecutive failed connections. equals and hashCode compare all three values,
 * so two holders with equal fields match.
 */
package com.soltevo.dlm.server;

import com.soltevo.dlm.api.soap.common.RepositoryConnectionInfo;

import java.io.Serializable;

/**
 * A class that wraps RepositoryConnectionInfo. In addition to the normal
 * repository connection info, this class includes the last time that a
 * connection was made and the number of consecutive failed connections.
 */

public class PersistentRepositoryInfo implements Serializable {


    //-----------------------------------------------------------------------
    // Instance data
    //-----------------------------------------------------------------------

    private RepositoryConnectionInfo repositoryInfo;
    private long lastConnectTime;
    private int consecutiveFailedConnections;

    //-----------------------------------------------------------------------
    // Constructors
    //-----------------------------------------------------------------------

    public PersistentRepositoryInfo(RepositoryConnectionInfo repositoryInfo, long lastConnectionTime,
            int consecutiveFailedConnections) {
        // Fields are set through the public setters rather than assigned directly.
        setRepositoryConnectionInfo(repositoryInfo);
        setLastConnectTime(lastConnectionTime);
        setConsecutiveFailedConnections(consecutiveFailedConnections);
    }

    /**
     * Leaves the connection info null and both counters at zero until the setters fill them.
     */
    public PersistentRepositoryInfo() {
    }

    //-----------------------------------------------------------------------
    // Instance API
    //-----------------------------------------------------------------------

    /**
     * @param repositoryInfo the repository connection info to set
     */
    public void setRepositoryConnectionInfo(RepositoryConnectionInfo repositoryInfo) {
        this.repositoryInfo = repositoryInfo;
    }

    /**
     * @return the repository connection info
     */
    public RepositoryConnectionInfo getRepositoryConnectionInfo() {
        return repositoryInfo;
    }

    /**
     * @return the lastConnectTime
     */
    public long getLastConnectTime() {
        return lastConnectTime;
    }

    /**
     * @param lastConnectTime the lastConnectTime to set
     */
    public void setLastConnectTime(long lastConnectTime) {
        this.lastConnectTime = lastConnectTime;
    }

    /**
     * @return the consecutiveFailedConnections
     */
    public int getConsecutiveFailedConnections() {
        return consecutiveFailedConnections;
    }

    /**
     * @param consecutiveFailedConnections the consecutiveFailedConnections to set
     */
    public void setConsecutiveFailedConnections(int consecutiveFailedConnections) {
        this.consecutiveFailedConnections = consecutiveFailedConnections;
    }

    @Override
    public boolean equals(Object otherObject) {
        if (this == otherObject) {
            return true;
        }
        if (otherObject == null) {
            return false;
        }
        // Exact class comparison, so an instance of a subclass never equals an instance of this
        // class.
        if (getClass() != otherObject.getClass()) {
            return false;
        }
        PersistentRepositoryInfo pri2 = (PersistentRepositoryInfo) otherObject;
        // The two primitive fields are compared first, and the connection info only when both of
        // them match.
        if (getConsecutiveFailedConnections() == pri2.getConsecutiveFailedConnections()
                && getLastConnectTime() == pri2.getLastConnectTime()) {
            // A null connection info equals only another null one.
            if (getRepositoryConnectionInfo() == null) {
                return pri2.getRepositoryConnectionInfo() == null;
            }
            // Relies on RepositoryConnectionInfo.equals.
            return getRepositoryConnectionInfo().equals(pri2.getRepositoryConnectionInfo());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Sums the field hashes, and a null connection info adds nothing, which keeps the hash
        // consistent with equals. For example, 3 failures and time 5 give 3 + 5 = 8, because Long
        // hashes as value XOR value>>>32. Any setter changes the hash, so an instance must not be
        // modified while it is a key in a hash-based collection.
        if (getRepositoryConnectionInfo() == null) {
            return Integer.valueOf(getConsecutiveFailedConnections()).hashCode()
                    + Long.valueOf(getLastConnectTime()).hashCode();
        }
        return Integer.valueOf(getConsecutiveFailedConnections()).hashCode()
                + Long.valueOf(getLastConnectTime()).hashCode() + getRepositoryConnectionInfo().hashCode();
    }
}
