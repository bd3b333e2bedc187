/*
 * Gives tests a concrete, raw-typed ProfileOperation that can be built from a profile name and
 * linked to its ProfileOperationTest. Any call into the operation lifecycle throws.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.repository.processing.OperationCycle;

/**
 * Minimal ProfileOperation subclass for tests; every operation method is left
 * unimplemented.
 */
class TestProfileOperation extends ProfileOperation {

    /**
     * Set once by the constructor; nothing in this class reads it.
     */
    final ProfileOperationTest profileOperationTest;

    TestProfileOperation(ProfileOperationTest profileOperationTest,
            String profileName) {
        super(profileName);
        this.profileOperationTest = profileOperationTest;
    }

    protected OperationCycle createOperationCycle() {
        // Throws on every call, so a test that uses this class must not run the operation.
        throw new RuntimeException("Method not implemented!");
    }

    protected SMOResult doExecute() {
        throw new RuntimeException("Method not implemented!");
    }

    public String getName() {
        throw new RuntimeException("Method not implemented!");
    }

    public void validate() {
        throw new RuntimeException("Method not implemented!");
    }

}
