/*
 * Wraps one schedule status record that belongs to a profile. The constructor copies the name,
 * comment and time from the schedule's create info and parses its interval, then initShallow
 * derives the state and next run time. When a last run exists, initShallow also loads that run's
 * operation cycle through the read-only repository cache and takes the backup, start time and
 * status from it. Refresh methods reopen the repository handle through the cache when it is
 * closed, and the WithInit variants re-derive from the statusInfo held since construction.
 * Equality, hashing and ordering all depend only on the schedule name.
 */
package com.soltevo.dlm.ui.gui.snapmanager.model;

import com.soltevo.dlm.api.soap.ScheduleCreateInfo;
import com.soltevo.dlm.api.soap.ScheduleStatusInfo;
import com.soltevo.dlm.api.soap.ScheduleTime;
import com.soltevo.dlm.api.soap.ScheduledBackupCreateOperation;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;
import com.soltevo.dlm.repository.schedule.ScheduleState;
import com.soltevo.dlm.repository.schedule.UserInterval;
import com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager;
import com.soltevo.dlm.ui.gui.common.GUIRepositoryManager;
import com.soltevo.dlm.ui.gui.schedule.operation.ScheduledOperationNode;

import java.util.Calendar;
import java.util.Date;

import netapp.sumo.toolkit.common.NameComparator;

public class ScheduledOperation implements NameComparator
{
    private ScheduleStatusInfo              statusInfo;
    private Backup                          backup;
    private ScheduledBackupCreateOperation  operation;
    private ScheduleTime                    time;
    private UserInterval                    interval;
    private ScheduleState                   state;
    private String                          name;
    private String                          comment;
    private Date                            nextRunTime;
    private Date                            lastRunTime;
    private Profile                         profile;
    /**
     * This handle may be swapped for a newly opened one when a refresh finds it closed.
     */
    private com.soltevo.dlm.repository.common.Repository repository;
    /**
     * Status of the last run's operation cycle; it stays null until a last run is found.
     */
    private OperationCycleStatus            backupOperationState;

    @edu.umd.cs.findbugs.annotations.SuppressWarnings("EI2")
    public ScheduledOperation(ScheduleStatusInfo ssi, Profile profile,
            com.soltevo.dlm.repository.common.Repository repository)
    {
        this.operation = ssi.getOperation();
        this.statusInfo = ssi;
        this.profile = profile;
        this.repository = repository;

        // Name, comment, time and interval are read once here and are never re-read by the refresh
        // methods.
        ScheduleCreateInfo sci = statusInfo.getScheduleCreateInfo();
        this.name = sci.getName();
        this.comment = sci.getComment();
        this.time = sci.getTime();
        this.interval = UserInterval.fromString(time.getInterval());

        // Must come after the repository is assigned, because initShallow uses its descriptor to
        // query the last run.
        initShallow();
    }

    /**
     * Reopens through the cache only when the handle is closed; an open handle is kept as is.
     */
    protected void refreshModelDeep()
    {
        if (repository.isClosed())
        {
            repository = ReadOnlyRepositoryCacheManager.getInstance().openRepository(
                    repository.getRepositoryDescriptor());
        }
    }

    protected void refreshModelShallow()
    {
        if (repository.isClosed())
        {
            repository = ReadOnlyRepositoryCacheManager.getInstance().openRepository(
                    repository.getRepositoryDescriptor());
        }
    }

    /**
     * The repository is refreshed first so that initShallow queries an open handle.
     */
    protected final void refreshModelShallowWithInit()
    {
        refreshModelShallow();
        initShallow();
    }

    protected final void refreshModelDeepWithInit()
    {
        refreshModelDeep();
        init();
    }

    protected void initShallow()
    {
        state = ScheduleState.fromString(statusInfo.getState());

        Calendar cal = statusInfo.getNextRunTime();
        // A null calendar leaves any earlier nextRunTime in place instead of clearing it.
        if (cal != null)
        {
            nextRunTime = cal.getTime();
        }

        OperationId lastRunOperationId = statusInfo.getLastRunOperationId();
        // With no last-run id, backup, lastRunTime and backupOperationState keep their previous
        // values (null on the first init).
        if (lastRunOperationId != null)
        {
            GUIRepositoryManager repositoryManager = ReadOnlyRepositoryCacheManager.getInstance()
                    .getRepositoryManager(repository.getRepositoryDescriptor());
            OperationCycle lastRunOperationCycle = repositoryManager.queryOperationCycle(lastRunOperationId);
            if (lastRunOperationCycle != null)
            {
                // The cast requires the cycle to be a BackupOperationCycle; any other subtype
                // throws ClassCastException.
                backup = new Backup((BackupOperationCycle) lastRunOperationCycle, repository);
                lastRunTime = lastRunOperationCycle.getStartDate();
                backupOperationState = lastRunOperationCycle.getCurrentStatus();
            }
        }
    }

    protected void init()
    {
    }

    public ScheduledOperationNode createScheduledOperationNode()
    {
        return new ScheduledOperationNode(this);
    }

    /**
     * Returns the name whatever verbose is.
     */
    public String toString(boolean verbose)
    {
        return getName();
    }

    /**
     * Compares ignoring case first, then case-sensitively to break ties; for "Nightly" and
     * "nightly" the first test gives 0, then 'N' (78) against 'n' (110) is negative, so "Nightly"
     * sorts first.
     */
    public int compareLabel(ScheduledOperation r1, ScheduledOperation r2)
    {
        int diff = r1.getName().compareToIgnoreCase(r2.getName());
        if (diff != 0)
        {
            return diff;
        }
        else
        {
            return r1.getName().compareTo(r2.getName());
        }
    }

    /**
     * Both arguments are cast, so any other type throws ClassCastException.
     */
    public int compare(Object o1, Object o2)
    {
        ScheduledOperation r1 = (ScheduledOperation) o1;
        ScheduledOperation r2 = (ScheduledOperation) o2;
        return compareLabel(r1, r2);
    }

    /**
     * Equal when the names are equal, case-sensitively, which matches hashCode; all other fields
     * are ignored.
     */
    @Override
    public boolean equals(Object o)
    {
        boolean retVal = false;
        if (o instanceof ScheduledOperation)
        {
            retVal = true;
            ScheduledOperation that = (ScheduledOperation) o;
            retVal = this.getName().equals(that.getName());
        }
        return retVal;
    }

    @Override
    public int hashCode()
    {
        return this.getName().hashCode();
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
    }

    /**
     * Returns the stored Date itself, so a caller that mutates it changes this object's value.
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("EI")
    public Date getLastRunTime()
    {
        return lastRunTime;
    }

    @edu.umd.cs.findbugs.annotations.SuppressWarnings("EI")
    public Date getNextRunTime()
    {
        return nextRunTime;
    }

    public Profile getProfile()
    {
        return profile;
    }

    public com.soltevo.dlm.repository.common.Repository getRepository()
    {
        return repository;
    }

    public String getComment()
    {
        return comment;
    }

    public OperationCycleStatus getBackupOperationState()
    {
        return backupOperationState;
    }

    public ScheduledBackupCreateOperation getOperation()
    {
        return operation;
    }

    public ScheduleState getState()
    {
        return state;
    }

    public ScheduleStatusInfo getStatusInfo()
    {
        return statusInfo;
    }

    public ScheduleTime getTime()
    {
        return time;
    }

    public UserInterval getInterval()
    {
        return interval;
    }

    public Backup getBackup()
    {
        return backup;
    }
}
