/*
 * Backup settings extended with a schedule name, comment, interval and time. Instead of running a
 * backup now, doExecuteOperation asks the facade to create a schedule. It turns the chosen
 * tablespace and datafile sets into arrays and resolves the profile's host to find the user the
 * schedule runs as, then passes these along with the inherited backup options. getOperationString
 * describes the schedule first and then appends the inherited backup description.
 */
package com.soltevo.dlm.ui.gui.wizards.backup.schedule;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.ScheduleResult;
import com.soltevo.dlm.api.soap.ScheduleTime;
import com.soltevo.dlm.auth.EffectiveUserManager;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.wizards.backup.BackupSettings;
import com.soltevo.dlm.ui.gui.wizards.common.OperationStarter;
import com.soltevo.dlm.utilities.MsgKey;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class BackupScheduledSettings extends BackupSettings {

    private String scheduleComment;
    private String scheduleInterval;
    private String scheduleName;
    private ScheduleTime scheduleTime;

    /**
     * @see com.soltevo.dlm.ui.gui.wizards.common.OperationExecutor#getOperationName()
     */
    public String getOperationName() {
        // A fixed English name, not looked up through MessageBundle, so it is the same in every
        // locale.
        return "Backup Schedule";
    }

    /**
     * @see com.soltevo.dlm.ui.gui.wizards.common.LoggingOperationExecutor#getOperationString()
     */
    public String getOperationString() {
        StringBuffer sb = new StringBuffer();

        sb.append("Schedule: ");
        sb.append("Name: ").append(scheduleName).append(", ");
        sb.append("Comment: ").append(scheduleComment).append(", ");
        sb.append("Interval: ").append(scheduleInterval).append(", ");
        sb.append("Time: ").append(scheduleTime.toString()).append(", ");
        sb.append("Backup: ").append(super.getOperationString());

        return sb.toString();
    }
    protected ScheduleResult doExecuteOperation(SMGUIFacade facade, OperationStarter os) {
        // Each set becomes an array only when it is present; an absent set reaches createSchedule
        // as null, not as an empty array.
        String[] tableSpaces = null;
        if (getTablespaceSet() !=  null)
            tableSpaces = getTablespaceSet().toArray(new String[] {});

        String[] dataFiles = null;
        if (getDatafileSet() != null)
            dataFiles = getDatafileSet().toArray(new String[] {});

        // The host name stored in the profile is resolved through InetAddress. A name that cannot
        // be resolved aborts the operation with a localized SmoException naming the host, before
        // any schedule is created.
        String hostAsString = getProfile().getHost();
        InetAddress host = null;
        try {
            host = InetAddress.getByName(hostAsString);
        } catch (UnknownHostException e) {
            throw new SmoException(MessageBundle.localizeMessage(MsgKey.SERVICES_VHI_UNKNOWN_HOST, new Object[]{hostAsString}));
        }
        // The schedule runs as the effective user that EffectiveUserManager gives for the resolved
        // host.
        String runAsUser = EffectiveUserManager.getInstance().getEffectiveUser(host).getUsername();

        // Argument order matters: the online, offline and auto flags from the backup type come
        // first. They are followed by full scope, datafiles, tablespaces, backup comment,
        // retention, verify and protect, then the schedule comment, interval, name and time, the
        // user, and force.
        return facade.createSchedule(getProfile(), getBackupType().isOnline(),
                                     getBackupType().isOffline(), getBackupType().isAuto(),
                                     getScope().isFull(), dataFiles, tableSpaces, getComment(),
                                     getRetention(), isVerify(), isProtect(), scheduleComment,
                                     scheduleInterval, scheduleName, scheduleTime, runAsUser, isForce());
    }

    public String getScheduleInterval() {
        return scheduleInterval;
    }

    public void setScheduleInterval(String scheduleInterval) {
        this.scheduleInterval = scheduleInterval;
    }

    public String getScheduleName() {
        return scheduleName;
    }

    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }

    public String getScheduleComment() {
        return scheduleComment;
    }

    public void setScheduleComment(String scheduleomment) {
        this.scheduleComment = scheduleomment;
    }

    public ScheduleTime getScheduleTime() {
        return scheduleTime;
    }

    public void setScheduleTime(ScheduleTime scheduleTime) {
        this.scheduleTime = scheduleTime;
    }
}
