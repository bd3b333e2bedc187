package com.soltevo.dlm.ui.gui.schedule.panel;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.snapmanager.model.ScheduledOperation;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.Date;

import javax.swing.JPanel;


/**
 * A panel that defines a schedule of type Daily: every day at the start time.
 */
@SuppressWarnings("serial")
public class DailyDefinitionPanel extends AbstractScheduleDefinitionPanel {

    /**
     * @param startTime the starting date to select a time from
     */
    public DailyDefinitionPanel(Date startTime) {
        super(startTime);
        layoutPanels();
    }

    protected JPanel getLowerPanel() {
        return createNotePanel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_DAILY_NOTE));
    }

    /**
     * Seconds, minute, hour, day of month, month, day of week, year: for example 9:05 gives
     * "20 5 9 * * ? *".
     */
    @Override
    public String getCronString() {
        return "20 " + getStartMinute() + " " + getStartHour() + " * * ? *";
    }


    @Override
    public void initFromOperation(ScheduledOperation operation) {
        // the start date and time hold all there is; they are set by initPanelFromOperation
    }
}
