package com.soltevo.dlm.api.soap.templates;

public class LogListResult extends ListResult {

    private LogMessage[] messages;

    public LogListResult() {

    }

    /**
     * logArray goes to the inherited log messages and messages goes to this listing; swapping them
     * swaps the payloads.
     */
    public LogListResult(int code, String errorString, LogMessage[] logArray, OperationId id, boolean isMoreMessages, LogMessage[] messages) {
        super(code, id, errorString, isMoreMessages, logArray);
        this.messages = messages;
    }

    public LogMessage[] getMessages() {
        return messages;
    }

    public void setMessages(LogMessage[] logArray) {
        this.messages = logArray;
    }
}
