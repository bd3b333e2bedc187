/*
 * Reports the result of dumping an earlier operation. Besides the inherited status, log messages
 * and operation id, it names the dumped operation and the URL of the dump file, and JAXB binds the
 * fields directly.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.dlm.api.soap.common.LogMessage;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Result of a dump: the operation that was dumped and the URL of the dump file.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class DumpResult extends SnapManagerResult {

    /**
     * This is the id of the operation that was dumped, kept apart from the inherited operationId
     * of the dump call itself.
     */
    private OperationId dumpedOperationId;

    private String url;

    /**
     * Both fields stay null until setters or JAXB unmarshalling fill them.
     */
    public DumpResult() {
    }

    public DumpResult(int errorCode, String errorString, List<LogMessage> logMessages, OperationId operationId,
            OperationId dumpedOperationId, String url) {
        super(errorCode, errorString, logMessages, operationId);
        this.dumpedOperationId = dumpedOperationId;
        this.url = url;
    }

    public OperationId getDumpedOperationId() {
        return dumpedOperationId;
    }

    public void setDumpedOperationId(OperationId dumpedOperationId) {
        this.dumpedOperationId = dumpedOperationId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
