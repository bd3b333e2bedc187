package com.soltevo.dlm.ui.gui.schedule.panel;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.snapmanager.model.ScheduledOperation;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JPanel;


/**
 * A panel that defines a schedule of type One Time Only: once, at the start date and time.
 */
@SuppressWarnings("serial")
public class OneTimeOnlyDefinitionPanel extends AbstractScheduleDefinitionPanel {

    /**
     * @param startTime the starting date to select a time from
     */
    public OneTimeOnlyDefinitionPanel(Date startTime) {
        super(startTime);
        layoutPanels();
    }

    protected JPanel getLowerPanel() {
        return createNotePanel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_ONE_TIME_ONLY_NOTE));
    }

    /**
     * Seconds, minute, hour, day of month, month, day of week, year of the start: for example
     * 9:05 on March 7, 2010 gives "50 5 9 7 3 ? 2010".
     */
    @Override
    public String getCronString() {
        Calendar cal = new GregorianCalendar();
        cal.setTime(getStartDateChooser().getDate());
        return "50 " + getStartMinute() + " " + getStartHour() + " " + cal.get(Calendar.DAY_OF_MONTH) + " "
                + (cal.get(Calendar.MONTH) + 1) + " ? " + cal.get(Calendar.YEAR);
    }


    @Override
    public void initFromOperation(ScheduledOperation operation) {
        // the start date and time hold all there is; they are set by initPanelFromOperation
    }
}
