/*
 * RMAN executor test double that never starts a process. Each command's full text is looked up in
 * a map filled by the test, and the stored entry decides whether the command yields canned output,
 * empty output or an ExecutionException.
 */
package com.soltevo.dlm.services.vdi.oracle.rman;

import com.soltevo.dlm.services.execution.Command;
import com.soltevo.dlm.services.execution.ExecutionException;
import com.soltevo.dlm.services.execution.LocalResult;
import com.soltevo.dlm.services.execution.RMANExecutor;
import com.soltevo.dlm.services.execution.Result;

import java.util.HashMap;

import junit.framework.Assert;

class MockRMANExecutor extends RMANExecutor {
    
    /**
     * Marker value: storing one for a command makes doExecute throw an ExecutionException carrying
     * this message.
     */
    protected static class ForcedException {
        protected String message;
        public ForcedException (String message) {
            this.message = message;
        }
        public String getMessage() {
            return message;
        }
    }
    
    protected HashMap<String,Object> resultForCommandMap = new HashMap<String, Object>();

    public MockRMANExecutor() {
        super(null, null, null, 10000L);
    }

    /**
     * The key must equal the command's toString() exactly; registering the same text twice keeps
     * only the later result.
     */
    public void addResultForCommand(Object result, String command) {
        resultForCommandMap.put(command, result);
    }
    
    @Override
    protected Result doExecute(Command command) throws ExecutionException {
        LocalResult result = null;
        Object o = resultForCommandMap.get(command.toString());
        // An unregistered command succeeds with an empty LocalResult, so pruneBackupSet in RMAN
        // finds no table lines and reports nothing as cataloged.
        if (o==null) {
            result = new LocalResult();
        } else if (o instanceof ForcedException) {
            throw new ExecutionException (((ForcedException)o).getMessage());
        } else if (o instanceof LocalResult) {
            result = (LocalResult) o;
        } else {
            Assert.fail("Unhandled test case scenario");
        }
        return result;
    }
}
