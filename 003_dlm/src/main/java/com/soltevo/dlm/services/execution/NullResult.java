/*
 * Result for commands with no output to return; toString only states that no result is intended.
 */
package com.soltevo.dlm.services.execution;

public class NullResult extends Result {

    public NullResult() {
    }
    /**
     * @see com.soltevo.dlm.services.execution.Result#toString()
     */
    @Override
    public String toString() {
        return "Command not intended to have a result";
    }

}
