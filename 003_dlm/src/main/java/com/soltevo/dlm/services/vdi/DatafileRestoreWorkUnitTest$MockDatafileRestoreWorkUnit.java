/*
 * Restore work unit that replaces its executor factory with a MockExecutorFactory once each
 * superclass constructor has finished, so every executor requested afterwards comes from the mock.
 */
package com.soltevo.dlm.services.vdi;

import com.soltevo.dlm.repository.database.DataFileContainer;
import com.soltevo.dlm.repository.processing.Operand;
import com.soltevo.test.MockExecutorFactory;

class MockDatafileRestoreWorkUnit extends DatafileRestoreWorkUnit {

    MockDatafileRestoreWorkUnit(DataFileContainer dataFile) {
        super(dataFile);
        executorFactory = new MockExecutorFactory();
    }
    
    public MockDatafileRestoreWorkUnit(Operand operand) {
        super(operand);
        executorFactory = new MockExecutorFactory();
    }
}
