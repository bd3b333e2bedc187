package com.soltevo.dlm.api.soap.templates;

public class ListResult extends SMOResult {

    /**
     * Bean property more (isMore/setMore); false unless the constructor or setMore sets it.
     */
    private boolean isMore;

    public ListResult() {

    }

    public ListResult(int code, OperationId id, String errorString, boolean isMore, LogMessage[] logArray) {
        super(code, id, errorString, logArray);
        this.isMore = isMore;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean isMore) {
        this.isMore = isMore;
    }

}
