/*
 * Runner whose createOperable always throws, so runOperation returns an error result without
 * touching its null dispatcher or manager.
 */
package com.soltevo.dlm.server;

import com.soltevo.dlm.api.soap.SMOResult;

import java.rmi.RemoteException;

class TestOperationRunner extends OperationRunner<SMOResult,Operable<SMOResult>>
{
    protected TestOperationRunner()
    {
        // The null dispatcher and manager are never reached, because createOperable fails first.
        super(SMOResult.class,null,null);
    }

    @Override
    protected Operable<SMOResult> createOperable() throws RemoteException
    {
        throw new RuntimeException("Method not implemented!");
    }
}
