/*
 * Starts and ends scheduled backups for a profile and schedule name. It acts through the local
 * server's service on behalf of the effective user and credentials fixed at construction. Each
 * method builds a one-off LocalServerCommandInvocation whose doRun makes a single service call,
 * runs it, and returns the SnapManagerResult the invocation reports.
 */
package com.soltevo.dlm.server.scheduler;

import com.soltevo.dlm.api.soap.SMO;
import com.soltevo.dlm.api.soap.common.EffectiveUser;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.UserCredentials;
import com.soltevo.dlm.ui.facade.localserver.LocalServerCommandInvocation;

class LocalServerFacade {

    private final EffectiveUser effectiveUser;
    private final UserCredentials userCredentials;

    public LocalServerFacade( EffectiveUser effectiveUser, UserCredentials userCredentials) {
        this.effectiveUser = effectiveUser;
        this.userCredentials = userCredentials;
    }

    SnapManagerResult kickOffScheduledBackup( final String profileName,  final String scheduleName) {
        // Parameters are final so the anonymous subclass can capture them. The returned value is
        // read with getSnapManagerResult on whatever run() returns, not taken from doRun's return
        // value directly.
        SnapManagerResult snapManagerResult = new LocalServerCommandInvocation<SMO,SnapManagerResult>(SMO.class,effectiveUser,userCredentials) {
            @Override
            protected SnapManagerResult doRun() {
                return getService().kickOffScheduledBackup(profileName, scheduleName);
            }
        }.run().getSnapManagerResult();
        return(snapManagerResult);
    }

    SnapManagerResult scheduleEnd( final String profileName,  final String scheduleName) {
        SnapManagerResult snapManagerResult = new LocalServerCommandInvocation<SMO,SnapManagerResult>(SMO.class,effectiveUser,userCredentials) {
            @Override
            protected SnapManagerResult doRun() {
                return getService().scheduleEnd(profileName, scheduleName);
            }
        }.run().getSnapManagerResult();
        return(snapManagerResult);
    }
}
