/*
 * A result that wraps the given response element and reports passed as true, whatever the response
 * contains.
 */
package com.soltevo.dlm.repository.filer;

import com.soltevo.dlm.services.execution.ZAPIResult;

import netapp.manage.NaElement;

class SuccessfulZAPIResult extends ZAPIResult
{
    final SuccessfulZAPIExecutor outer;

    SuccessfulZAPIResult(SuccessfulZAPIExecutor outer_, NaElement response_)
    {
        super(response_);
        outer = outer_;
    }

    public boolean passed()
    {
        return true;
    }    
    
}
