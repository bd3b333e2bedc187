/*
 * Bundles the archivelog settings of a request: the retention duration, the dataset that protects
 * the logs, and flags for removing that protection and for including or excluding archivelogs with
 * online backups. The CLI binds the two nested beans under the prefixes retain_archivelog_backups_
 * and protect_, and each flag through its own option. The include and not-include flags are
 * separate booleans, and nothing here reconciles them.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.common.cli.CliParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class ArchivelogSettingsInfo implements Serializable {

    private ArchivelogRetentionDurationInfo archivelogRetentionDurationInfo;

    /**
     * Filled from the options prefixed protect_. The separate noprotect switch sets
     * isRemoveArchivelogsDataset, and both can be set at once.
     */
    private DatasetInfo logsDatasetInfo;

    private boolean isRemoveArchivelogsDataset;

    private boolean isIncludeWithOnlineBackups;

    private boolean isNotIncludeWithOnlineBackups;

    public ArchivelogSettingsInfo() {
    }

    /**
     * The third argument sets isIncludeWithOnlineBackups. isRemoveArchivelogsDataset and
     * isNotIncludeWithOnlineBackups stay false.
     */
    public ArchivelogSettingsInfo(
            ArchivelogRetentionDurationInfo archivelogRetentionDurationInfo,
            DatasetInfo logsDatasetInfo, boolean isInclideWithOnineBackups) {
        this.archivelogRetentionDurationInfo = archivelogRetentionDurationInfo;
        this.logsDatasetInfo = logsDatasetInfo;
        this.isIncludeWithOnlineBackups = isInclideWithOnineBackups;
    }

    public ArchivelogRetentionDurationInfo getArchivelogRetentionDurationInfo() {
        return archivelogRetentionDurationInfo;
    }

    @CliParameter(option = "retain-archivelog-backups",
            argumentName = "archivelogRetentionDurationInfo",
            prefix = "retain_archivelog_backups_", type = CliParameter.Type.BEAN)
    public void setArchivelogRetentionDurationInfo(
            ArchivelogRetentionDurationInfo archivelogRetentionDurationInfo) {
        this.archivelogRetentionDurationInfo = archivelogRetentionDurationInfo;
    }

    public DatasetInfo getLogsDatasetInfo() {
        return logsDatasetInfo;
    }

    @CliParameter(option = "protect", argumentName = "logsDatasetInfo",
            prefix = "protect_", type = CliParameter.Type.BEAN)
    public void setLogsDatasetInfo(DatasetInfo logsDatasetInfo) {
        this.logsDatasetInfo = logsDatasetInfo;
    }

    /**
     * The getter is named getIs... rather than is.... Under field access, JAXB uses the field name
     * isIncludeWithOnlineBackups either way.
     */
    public boolean getIsIncludeWithOnlineBackups() {
        return isIncludeWithOnlineBackups;
    }

    @CliParameter(option = "include-with-online-backups",
            argumentName = "isIncludeWithOnlineBackups")
    public void setIsIncludeWithOnlineBackups(boolean isIncludeWithOnlineBackups) {
        this.isIncludeWithOnlineBackups = isIncludeWithOnlineBackups;
    }

    public boolean isRemoveArchivelogsDataset() {
        return isRemoveArchivelogsDataset;
    }

    @CliParameter(option = "noprotect",
            argumentName = "isRemoveArchivelogsDataset")
    public void setRemoveArchivelogsDataset(boolean isRemoveArchivelogsDataset) {
        this.isRemoveArchivelogsDataset = isRemoveArchivelogsDataset;
    }

    public boolean isNotIncludeWithOnlineBackups() {
        return isNotIncludeWithOnlineBackups;
    }

    @CliParameter(option = "no-include-with-online-backups",
            argumentName = "isNotIncludeWithOnlineBackups")
    public void setNotIncludeWithOnlineBackups(
            boolean isNotIncludeWithOnlineBackups) {
        this.isNotIncludeWithOnlineBackups = isNotIncludeWithOnlineBackups;
    }

}
