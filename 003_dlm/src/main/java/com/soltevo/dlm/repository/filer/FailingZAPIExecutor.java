/*
 * An executor that throws, for every command, an ExecutionException caused by an API failure with
 * errno 13001. Filer.loadSystemApiSet tolerates that errno and leaves its API set empty.
 */
package com.soltevo.dlm.repository.filer;

import com.soltevo.dlm.services.execution.Command;
import com.soltevo.dlm.services.execution.ExecutionException;
import com.soltevo.dlm.services.execution.Result;
import com.soltevo.dlm.services.execution.ZAPIExecutor;

import netapp.manage.NaAPIFailedException;

class FailingZAPIExecutor extends ZAPIExecutor
{
    final FailingFiler outer;

    FailingZAPIExecutor(FailingFiler outer_, long timeout_)
    {
        super(timeout_);
        outer = outer_;
    }

    @Override
    protected Result doExecute(Command _command_)
    {
        throw new ExecutionException("", new NaAPIFailedException(13001, ""));
    }

    public String toString()
    {
        return "";
    }
}
