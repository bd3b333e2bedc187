/*
 * Describes one database for the SOAP layer: its name, two optional Long values, and the lists of
 * archive log, control file, online redo log and tablespace entries. Fields are bound directly by
 * JAXB, each list inside its own named wrapper with one child element per entry. No equals or
 * hashCode is defined, so instances compare by identity, and lists passed in or set are stored as
 * given rather than copied.
 */
package com.soltevo.dlm.api.soap;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

/**
 * Object to encompass information about a database.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class DatabaseInfo implements Serializable {

    /**
     * Nillable wrapper: a null list, the default after the no-argument constructor, is written as
     * a nil archiveLogs element rather than dropped; the same holds for the other three lists.
     */
    @XmlElementWrapper(name = "archiveLogs", nillable = true)
    @XmlElement(name = "archiveLog")
    private List<FileInfo> archiveLogs;

    /**
     * Boxed Long so an unknown value can stay null; JAXB leaves a null here out of the output,
     * unlike the nillable lists, and the same applies to endBackupScn.
     */
    private Long checkpointScn;

    @XmlElementWrapper(name = "controlFiles", nillable = true)
    @XmlElement(name = "controlFile")
    private List<FileInfo> controlFiles;

    private Long endBackupScn;

    private String name;

    /**
     * Holds TablespaceInfo entries, unlike the other three lists, which hold FileInfo.
     */
    @XmlElementWrapper(name = "tablespaces", nillable = true)
    @XmlElement(name = "tablespace")
    private List<TablespaceInfo> tablespaces;

    @XmlElementWrapper(name = "onlineRedoLogs", nillable = true)
    @XmlElement(name = "onlineRedoLog")
    private List<FileInfo> onlineRedoLogs;

    /**
     * Default constructor.
     */
    public DatabaseInfo() {
        // Leaves every field null, so each list reads back as null, not empty, until a setter
        // fills it.
        super();
    }

    /**
     * Constructor to set all fields.
     * @param archiveLogs
     * @param checkpointScn
     * @param controlFiles
     * @param endBackupScn
     * @param name
     * @param tablespaces
     * @param onlineRedoLogs
     */
    public DatabaseInfo(List<FileInfo> archiveLogs, Long checkpointScn, List<FileInfo> controlFiles, Long endBackupScn, String name,
            List<TablespaceInfo> tablespaces, List<FileInfo> onlineRedoLogs) {
        // Stores the caller's list references directly, so later changes to those lists show
        // through this object.
        this.archiveLogs = archiveLogs;
        this.checkpointScn = checkpointScn;
        this.controlFiles = controlFiles;
        this.endBackupScn = endBackupScn;
        this.name = name;
        this.tablespaces = tablespaces;
        this.onlineRedoLogs = onlineRedoLogs;
    }

    /**
     * @return the archiveLogs
     */
    public List<FileInfo> getArchiveLogs() {
        return archiveLogs;
    }

    /**
     * @param archiveLogs
     */
    public void setArchiveLogs(List<FileInfo> archiveLogs) {
        this.archiveLogs = archiveLogs;
    }

    /**
     * @return the checkpointScn
     */
    public Long getCheckpointScn () {
        return checkpointScn ;
    }

    /**
     * @param checkpointScn
     */
    public void setCheckpointScn (Long checkpointScn) {
        this.checkpointScn  = checkpointScn ;
    }

    /**
     * @return the controlFiles
     */
    public List<FileInfo> getControlFiles() {
        return controlFiles;
    }

    /**
     * @param controlFiles
     */
    public void setControlFiles(List<FileInfo> controlFiles) {
        this.controlFiles = controlFiles;
    }

    /**
     * @return the endBackupScn
     */
    public Long getEndBackupScn() {
        return endBackupScn;
    }

    /**
     * @param endBackupScn
     */
    public void setEndBackupScn (Long endBackupScn) {
        this.endBackupScn  = endBackupScn ;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the tablespaces
     */
    public List<TablespaceInfo> getTablespaces() {
        return tablespaces;
    }

    /**
     * @param tablespaces
     */
    public void setTablespaces(List<TablespaceInfo> tablespaces) {
        this.tablespaces = tablespaces;
    }

    /**
     * @return the onlineRedoLogs
     */
    public List<FileInfo> getOnlineRedoLogs() {
        return onlineRedoLogs;
    }

    /**
     * @param onlineRedoLogs
     */
    public void setOnlineRedoLogs(List<FileInfo> onlineRedoLogs) {
        this.onlineRedoLogs = onlineRedoLogs;
    }
}
