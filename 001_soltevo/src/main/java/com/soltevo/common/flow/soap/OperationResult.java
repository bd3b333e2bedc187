package com.soltevo.common.flow.soap;

import com.soltevo.common.flow.OperationState;
import com.soltevo.common.logging.LogLevel;
import com.soltevo.common.logging.LogMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlTransient;

/**
 * The outcome of a workflow operation: its state and the messages logged while it ran.
 * Operations with results of their own extend it with properties named like the workflow
 * variables holding them. Results go from an operation JVM to the server over RMI.
 */
public class OperationResult implements Serializable
{
    private static final long serialVersionUID = 1L;

    private OperationState state;

    private List<LogMessage> messages = new ArrayList<LogMessage>();

    public OperationResult()
    {
    }

    public OperationState getState()
    {
        return state;
    }

    public void setState(OperationState state)
    {
        this.state = state;
    }

    /**
     * Not part of the SOAP form of a result (results inside SOAP results, e.g. restore results):
     * {@link LogMessage} has no XML form, and its XML type name would clash with the SOAP log
     * messages'.
     */
    @XmlTransient
    public List<LogMessage> getMessages()
    {
        return messages;
    }

    public void setMessages(List<LogMessage> messages)
    {
        this.messages = messages == null ? new ArrayList<LogMessage>() : messages;
    }

    /**
     * @return the text of the first error (or fatal) message, or null
     */
    public String getFirstError()
    {
        for (LogMessage message : messages)
        {
            if (message.getLevel() == LogLevel.ERROR || message.getLevel() == LogLevel.FATAL)
            {
                return message.getMessage();
            }
        }
        return null;
    }

    @Override
    public String toString()
    {
        return getClass().getSimpleName() + "[" + state + (getFirstError() == null ? "" : ", " + getFirstError()) + "]";
    }
}
