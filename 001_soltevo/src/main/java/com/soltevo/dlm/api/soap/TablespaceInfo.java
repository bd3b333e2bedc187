package com.soltevo.dlm.api.soap;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

@XmlAccessorType(XmlAccessType.FIELD)
public class TablespaceInfo extends DatabaseInfo implements Serializable {
    /**
     * The list is written inside a "datafiles" wrapper with one "datafile" element per entry;
     * nillable writes a null list as a nil wrapper instead of leaving it out.
     */
    @XmlElementWrapper(name = "datafiles", nillable = true)
    @XmlElement(name = "datafile")
    private List<DatafileInfo> datafiles;
    private boolean temporary;

    /**
     * JAXB needs this no-argument constructor to unmarshal; datafiles stays null and temporary
     * false.
     */
    public TablespaceInfo() {
    }

    /**
     * Create a non-Default constructor
     *
     * @param archiveLogs
     * @param checkpointScn
     * @param controlFiles
     * @param endBackupScn
     * @param name
     * @param tablespaces
     * @param datafiles
     * @param temporary
     */
    public TablespaceInfo(List<FileInfo> archiveLogs, Long checkpointScn,
                          List<FileInfo> controlFiles, Long endBackupScn, String name,
                          List<TablespaceInfo> tablespaces, List<DatafileInfo> datafiles, boolean temporary) {
        // The last superclass argument is always null here, while the datafiles go to this class's
        // own field.
        super(archiveLogs, checkpointScn, controlFiles, endBackupScn, name,
                tablespaces, null);
        this.datafiles = datafiles;
        this.temporary = temporary;
    }

    /**
     * @return the datafiles
     */
    public List<DatafileInfo> getDatafiles() {
        return datafiles;
    }

    /**
     * @param datafiles the datafiles to set
     */
    public void setDatafiles(List<DatafileInfo> datafiles) {
        this.datafiles = datafiles;
    }

    /**
     * @return the temporary
     */
    public boolean isTemporary() {
        return temporary;
    }

    /**
     * @param temporary the temporary to set
     */
    public void setTemporary(boolean temporary) {
        this.temporary = temporary;
    }
}
