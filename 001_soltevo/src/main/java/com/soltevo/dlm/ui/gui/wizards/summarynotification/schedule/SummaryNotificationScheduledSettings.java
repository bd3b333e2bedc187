/*
 * Settings for a scheduled summary notification, adding a schedule name, comment and interval to
 * the inherited values. It declares its own scheduleTime field and overrides the schedule time
 * getter and setter to use it. A time set through this object is therefore held apart from the
 * parent's private field of the same name. Its log string puts the schedule details first and then
 * appends the parent's string.
 */
package com.soltevo.dlm.ui.gui.wizards.summarynotification.schedule;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.ScheduleTime;
import com.soltevo.dlm.ui.gui.wizards.summarynotification.SummaryNotificationSettings;
import com.soltevo.dlm.utilities.GuiMsgKey;

public class SummaryNotificationScheduledSettings extends SummaryNotificationSettings {

    private String scheduleComment;
    private String scheduleInterval;
    private String scheduleName;
    /**
     * Separate from the parent's private field of the same name; only the overridden accessors
     * here read or write it.
     */
    private ScheduleTime scheduleTime;

    @Override
    public String getOperationName() {
        return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_SUMMARY_NOTIFICATION_OPERATION_NAME);
    }

    @Override
    public String getOperationString() {
        // Needs setScheduleTime to have been called first, since toString is called on the time
        // directly and a null value would throw here.
        return "Schedule: Name: " + scheduleName + ", Comment: " + scheduleComment + ", Interval: " + scheduleInterval + ", Time: " + scheduleTime.toString() + ", Summary notification: " + super.getOperationString();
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

    public void setScheduleComment(String scheduleComment) {
        this.scheduleComment = scheduleComment;
    }

    @Override
    public ScheduleTime getScheduleTime() {
        return scheduleTime;
    }

    @Override
    public void setScheduleTime(ScheduleTime scheduleTime) {
        this.scheduleTime = scheduleTime;
    }
}
