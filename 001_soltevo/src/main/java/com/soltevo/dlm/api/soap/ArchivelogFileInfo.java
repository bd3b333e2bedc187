/*
 * Carries one archived log file's details on top of the common FileInfo data: the first and next
 * change numbers, thread, reset-logs id, incarnation and sequence number.
 */
package com.soltevo.dlm.api.soap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * With field access, JAXB reads and writes these private fields directly. Renaming a field
 * therefore changes its XML element name even if the getters stay the same.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ArchivelogFileInfo extends FileInfo {

    /**
     * Every field is a boxed Long, so any of them can be null when it was not supplied.
     */
    private Long firstChangeNo;

    private Long nextChangeNo;

    private Long threadNo;

    private Long resetLogsId;

    private Long incarnation;

    private Long sequenceNo;

    public ArchivelogFileInfo() {
    }

    /**
     * Leaves sequenceNo null, so callers that need it must call setSequenceNo afterwards. The
     * incarnations parameter fills the incarnation field.
     */
    public ArchivelogFileInfo(Long firstChangeNo, Long nextChangeNo, Long threadNo,
            Long resetLogsId, Long incarnations) {
        this.firstChangeNo = firstChangeNo;
        this.nextChangeNo = nextChangeNo;
        this.threadNo = threadNo;
        this.resetLogsId = resetLogsId;
        this.incarnation = incarnations;
    }

    public Long getFirstChangeNo() {
        return firstChangeNo;
    }

    public void setFirstChangeNo(Long firstChangeNo) {
        this.firstChangeNo = firstChangeNo;
    }

    public Long getNextChangeNo() {
        return nextChangeNo;
    }

    public void setNextChangeNo(Long nextChangeNo) {
        this.nextChangeNo = nextChangeNo;
    }

    public Long getThreadNo() {
        return threadNo;
    }

    public void setThreadNo(Long threadNo) {
        this.threadNo = threadNo;
    }

    public Long getResetLogsId() {
        return resetLogsId;
    }

    public void setResetLogsId(Long resetLogsId) {
        this.resetLogsId = resetLogsId;
    }

    public Long getIncarnation() {
        return incarnation;
    }

    public void setIncarnation(Long incarnation) {
        this.incarnation = incarnation;
    }

    public Long getSequenceNo() {
        return sequenceNo;
    }

    public void setSequenceNo(Long sequenceNo) {
        this.sequenceNo = sequenceNo;
    }
}
