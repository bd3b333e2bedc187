/*
 * Abstract base for sessions created by SessionManager. Each final lifecycle method stamps its own
 * date and then calls the matching subclass hook, so subclasses get timing recorded without doing
 * it themselves.
 */
package com.soltevo.dlm.services.common;

import com.soltevo.dlm.repository.profile.Profile;

import java.util.Date;

public abstract class Session {
    protected SessionManager manager;
    protected Date creationDate;
    protected Date openDate;
    protected Date closeDate;
    protected Date abortDate;
    protected boolean isCleanupNeeded = true;

    /**
     * SessionManager builds sessions by reflection through this exact signature, so each subclass
     * needs a public constructor taking only a SessionManager.
     */
    public Session(SessionManager myManager) {
        creationDate = new Date();
        manager = myManager;
    }

    protected final void openSession(Profile profile) {
        openDate = new Date();
        processOpen(profile);
    }

    protected final void closeSession() {
        closeDate = new Date();
        processClose();
    }

    public final void abortSession() {
        abortDate = new Date();
        processAbort();
    }

    protected abstract void processOpen(Profile profile);

    protected abstract void processClose();

    protected abstract void processAbort();

}
