/*
 * Wraps a single UserCredentials as the root object for YAML, which RawCredentialsPersister writes
 * with the one-argument constructor and reads back through getUserCredentials.
 */
package com.soltevo.dlm.auth.persistence;

import com.soltevo.dlm.api.soap.common.UserCredentials;

/**
 * Persistent form of credentials for YAML conversion.
 */
public class PersistentCredentials {

    private UserCredentials userCredentials;

    public PersistentCredentials(UserCredentials userCredentials) {
        this.userCredentials = userCredentials;
    }

    public PersistentCredentials() {
    }

    public void setUserCredentials(UserCredentials userCredentials) {
        this.userCredentials = userCredentials;
    }

    public UserCredentials getUserCredentials() {
        return userCredentials;
    }

}
