/*
 * Exposes the session's open and close calls to package-local callers, so a HostSession can be
 * driven directly through openSession and closeSession.
 */
package com.soltevo.dlm.services.vhi;

import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.services.common.SessionManager;

class TestHostSession extends HostSession {
    TestHostSession(SessionManager myManager) {
        super(myManager);
    }

    void closeSession_test() { closeSession(); }

    void openSession_test(Profile profile) { openSession(profile); }
}
