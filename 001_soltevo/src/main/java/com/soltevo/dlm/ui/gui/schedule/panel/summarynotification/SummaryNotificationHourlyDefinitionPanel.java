/*
 * Changes only the two texts of the hourly panel, the interval label and the note. The spinner,
 * the cron string, validation and reading the interval back are all inherited.
 */
package com.soltevo.dlm.ui.gui.schedule.panel.summarynotification;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.schedule.panel.HourlyDefintionPanel;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.Date;

/**
 * Hourly schedule of a summary notification: the mail goes out every given number of hours.
 */
@SuppressWarnings("serial")
public class SummaryNotificationHourlyDefinitionPanel extends HourlyDefintionPanel {

    public SummaryNotificationHourlyDefinitionPanel(Date startDate) {
        super(startDate);
    }

    /**
     * This method and getNote are called from getLowerPanel while the parent constructor runs
     * layoutPanels. Because of that, neither may depend on fields of this subclass, which are not
     * set yet at that point.
     */
    @Override
    protected String getIntervalLabel() {
        return MessageBundle.localizeMessage(
                GuiMsgKey.UI_GUI_WIZARDS_SUMMARY_NOTIFICATION_HOURLY_DEFINITION_PANEL_TIME_INTERVAL_LABEL);
    }

    @Override
    protected String getNote() {
        return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_SUMMARY_NOTIFICATION_SCHEDULE_HOURLY_NOTE);
    }
}
