package com.soltevo.dlm.api.soap.common;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

/**
 * One page of the log messages of an operation.
 */
@XmlAccessorType(value = XmlAccessType.FIELD)
public class LogListResult extends ListResult {

    @XmlElementWrapper(name = "messages", nillable = true)
    @XmlElement(name = "message")
    private List<LogMessage> messages;

    public LogListResult() {
        messages = new ArrayList<LogMessage>();
    }

    /**
     * logMessages goes to the inherited log messages and messages goes to this listing; swapping them
     * swaps the payloads.
     */
    public LogListResult(int errorCode, String errorString, List<LogMessage> logMessages, OperationId operationId,
            boolean isMoreMessages, List<LogMessage> messages) {
        super(errorCode, errorString, logMessages, operationId, isMoreMessages);
        this.messages = messages;
    }

    public List<LogMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<LogMessage> messages) {
        this.messages = messages;
    }
}
