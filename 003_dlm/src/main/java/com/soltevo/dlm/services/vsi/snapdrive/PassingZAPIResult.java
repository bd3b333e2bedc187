/*
 * ZAPIResult that always reports success whatever response it wraps; MockZAPIExecutor returns one
 * for every request it handles.
 */
package com.soltevo.dlm.services.vsi.snapdrive;

import com.soltevo.dlm.services.execution.ZAPIResult;

import netapp.manage.NaElement;

class PassingZAPIResult extends ZAPIResult
{
    final MockZAPIExecutor outer;

    PassingZAPIResult(MockZAPIExecutor outer, NaElement zapiResponse)
    {
        super(zapiResponse);
        this.outer = outer;
    }

    public boolean passed()
    {
        return true;
    }
}
