/*
 * Test double for the executor factory: whatever RMAN executor a test stores with the setter is
 * handed back from createRMANExecutor, so code under test runs against that mock instead of a real
 * RMAN session.
 */
package com.soltevo.dlm.services.vdi.oracle.rman;

import com.soltevo.dlm.repository.profile.HostCredential;
import com.soltevo.dlm.repository.profile.RMANDatabaseCredential;
import com.soltevo.dlm.repository.profile.TargetDatabaseCredential;
import com.soltevo.dlm.services.execution.ExecutorFactory;
import com.soltevo.dlm.services.execution.RMANExecutor;

class MockExecutorFactory extends ExecutorFactory {
        
        protected RMANExecutor rmanExecutor;
        
        @Override
        public RMANExecutor createRMANExecutor (HostCredential hc, TargetDatabaseCredential dc, RMANDatabaseCredential rc) {
            return getRmanExecutor();
        }

        public RMANExecutor getRmanExecutor() {
            return rmanExecutor;
        }

        public void setRmanExecutor(RMANExecutor rmanExecutor) {
            this.rmanExecutor = rmanExecutor;
        }
    }
