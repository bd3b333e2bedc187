/*
 * Carries one event report as a JAXB bean. It holds four required strings (event source,
 * application version, category and description), plus an event ID, a message-generated flag and a
 * log level. JAXB reads and writes the fields directly through field access, and it emits the
 * elements in the propOrder sequence. The getters and setters only pass values through.
 */
package com.soltevo.snapdrive.common.v_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AutosupportMessage", propOrder = {
    "eventSource",
    "appVersion",
    "category",
    "eventDesc",
    "eventID",
    "messageGenerated",
    "logLevel"
})
public class AutosupportMessage {

    @XmlElement(name = "EventSource", required = true)
    protected String eventSource;
    @XmlElement(name = "AppVersion", required = true)
    protected String appVersion;
    @XmlElement(name = "Category", required = true)
    protected String category;
    @XmlElement(name = "EventDesc", required = true)
    protected String eventDesc;
    // This is a primitive int, so an ID that was never set is written as 0 and is not omitted.
    @XmlElement(name = "EventID")
    protected int eventID;
    // This primitive boolean defaults to false, and its element is always written.
    @XmlElement(name = "MessageGenerated")
    protected boolean messageGenerated;
    // The schema type unsignedInt goes above the range of int, so the value is held in a long; 0
    // through 4294967295 fit.
    @XmlElement(name = "LogLevel")
    @XmlSchemaType(name = "unsignedInt")
    protected long logLevel;

    public String getEventSource() {
        return eventSource;
    }

    public void setEventSource(String value) {
        this.eventSource = value;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String value) {
        this.appVersion = value;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String value) {
        this.category = value;
    }

    public String getEventDesc() {
        return eventDesc;
    }

    public void setEventDesc(String value) {
        this.eventDesc = value;
    }

    public int getEventID() {
        return eventID;
    }

    public void setEventID(int value) {
        this.eventID = value;
    }

    public boolean isMessageGenerated() {
        return messageGenerated;
    }

    public void setMessageGenerated(boolean value) {
        this.messageGenerated = value;
    }

    public long getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(long value) {
        this.logLevel = value;
    }
}
