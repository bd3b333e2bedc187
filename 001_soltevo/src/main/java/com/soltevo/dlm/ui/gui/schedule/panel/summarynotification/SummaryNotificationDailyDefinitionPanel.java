package com.soltevo.dlm.ui.gui.schedule.panel.summarynotification;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.schedule.panel.DailyDefinitionPanel;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.Date;

import javax.swing.JPanel;

/**
 * Daily schedule of a summary notification: the mail goes out every day at the start time.
 */
@SuppressWarnings("serial")
public class SummaryNotificationDailyDefinitionPanel extends DailyDefinitionPanel {

    public SummaryNotificationDailyDefinitionPanel(Date startDate) {
        super(startDate);
    }

    @Override
    protected JPanel getLowerPanel() {
        return createNotePanel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_SUMMARY_NOTIFICATION_SCHEDULE_DAILY_NOTE));
    }
}
