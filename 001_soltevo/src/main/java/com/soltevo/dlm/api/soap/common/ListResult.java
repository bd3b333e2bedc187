package com.soltevo.dlm.api.soap.common;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Result of one page of a list operation; isMore tells whether another call returns more entries.
 */
@XmlAccessorType(value = XmlAccessType.FIELD)
public class ListResult extends SnapManagerResult {

    /**
     * Bean property more (isMore/setMore); false unless the constructor or setMore sets it.
     */
    private boolean isMore;

    public ListResult() {
    }

    public ListResult(int errorCode, String errorString, List<LogMessage> logMessages, OperationId operationId,
            boolean isMore) {
        super(errorCode, errorString, logMessages, operationId);
        this.isMore = isMore;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean isMore) {
        this.isMore = isMore;
    }
}
