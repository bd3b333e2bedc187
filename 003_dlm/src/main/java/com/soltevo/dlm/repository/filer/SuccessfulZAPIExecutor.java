/*
 * An executor that answers every command, whatever it is, with a response whose apis element lists
 * one API named foo. The response is wrapped in a result that always reports success.
 */
package com.soltevo.dlm.repository.filer;

import com.soltevo.dlm.services.execution.Command;
import com.soltevo.dlm.services.execution.Result;
import com.soltevo.dlm.services.execution.ZAPIExecutor;
import com.soltevo.dlm.services.execution.ZAPIResult;

import netapp.manage.NaElement;

class SuccessfulZAPIExecutor extends ZAPIExecutor
{
    final TestFiler outer;

    SuccessfulZAPIExecutor(TestFiler outer_, long timeout_)
    {
        super(timeout_);
        outer = outer_;
    }

    /**
     * With this response, loadSystemApiSet builds the set {foo}, so supportsPartialFileRestore and
     * supportsConsistencyGroups both return false.
     */
    protected Result doExecute(Command _command_)
    {
        final NaElement naElement = new NaElement("response");
        final NaElement apis = new NaElement("apis");
        naElement.addChildElem(apis);
        NaElement api = new NaElement("api");
        api.addChildElem(new NaElement("name", "foo"));
        apis.addChildElem(api);
        ZAPIResult zapiResult = new SuccessfulZAPIResult(this, naElement);
        return zapiResult;
    }

    public String toString()
    {
        return "";
    }
}
