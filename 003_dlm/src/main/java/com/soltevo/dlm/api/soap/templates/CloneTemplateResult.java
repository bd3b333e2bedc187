/*
 * Pairs an SMOResult status with one clone specification string, as returned by
 * generateCloneTemplate. The constructor takes cloneSpecXml before logMessages, an order unlike
 * SMOResult's own constructor.
 */
package com.soltevo.dlm.api.soap.templates;

import com.soltevo.dlm.api.soap.common.LogMessage;
import com.soltevo.dlm.api.soap.common.OperationId;

public class CloneTemplateResult extends SMOResult {

    /**
     * Stays null after the no-argument constructor until setCloneSpecXml runs.
     */
    private String cloneSpecXml;

    public CloneTemplateResult() {
    }

    public CloneTemplateResult(int code, OperationId id, String errorString, String cloneSpecXml, LogMessage[] logMessages) {
        super(code, id, errorString, logMessages);
        this.cloneSpecXml = cloneSpecXml;
    }

    public String getCloneSpecXml() {
        return cloneSpecXml;
    }

    public void setCloneSpecXml(String cloneSpecXml) {
        this.cloneSpecXml = cloneSpecXml;
    }

}
