package com.soltevo.dlm.ui.gui.schedule.panel;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.snapmanager.model.ScheduledOperation;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import netapp.sumo.toolkit.validate.ValidationException;

/**
 * A panel that defines a schedule of type Hourly: every given number of hours from the start time.
 */
@SuppressWarnings("serial")
public class HourlyDefintionPanel extends AbstractScheduleDefinitionPanel {

    /**
     * Hours between two runs, 1 to 23.
     */
    private JSpinner intervalSpinner;

    /**
     * @param startTime the starting date to select a time from
     */
    public HourlyDefintionPanel(Date startTime) {
        super(startTime);
        layoutPanels();
    }

    /**
     * Label of the interval row; the summary notification variant uses its own.
     */
    protected String getIntervalLabel() {
        return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_SELECT_TIME_INTERVAL);
    }

    protected String getNote() {
        return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_HOURLY_NOTE);
    }

    protected JPanel getLowerPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 3;
        gbc.weightx = 1.0;
        gbc.insets = new Insets(6, 20, 0, 10);
        gbc.anchor = GridBagConstraints.NORTHWEST;
        panel.add(new JLabel(getIntervalLabel()), gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.insets = new Insets(4, 20, 0, 4);
        gbc.anchor = GridBagConstraints.WEST;
        panel.add(new JLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_EVERY)), gbc);

        intervalSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 23, 1));
        intervalSpinner.getModel().addChangeListener(getChangeListener());
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.insets = new Insets(4, 0, 0, 4);
        gbc.anchor = GridBagConstraints.WEST;
        panel.add(intervalSpinner, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 1;
        gbc.weightx = 1.0;
        gbc.insets = new Insets(4, 0, 0, 10);
        gbc.anchor = GridBagConstraints.WEST;
        panel.add(new JLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_HOURS)), gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.gridwidth = 3;
        gbc.weightx = 1.0;
        gbc.insets = new Insets(10, 20, 0, 10);
        gbc.anchor = GridBagConstraints.NORTHWEST;
        panel.add(new JLabel(getNote()), gbc);
        return panel;
    }

    /**
     * The hours between two runs.
     */
    public int getInterval() {
        return ((Number) intervalSpinner.getValue()).intValue();
    }

    /**
     * Seconds, minute, hour (start hour / interval), day of month, month, day of week, year: for
     * example every 2 hours from 9:05 gives "10 5 9/2 * * ? *".
     */
    @Override
    public String getCronString() {
        return "10 " + getStartMinute() + " " + getStartHour() + "/" + getInterval() + " * * ? *";
    }

    @Override
    public void validateInput() throws ValidationException {
        int interval = getInterval();
        if (interval < 1 || interval > 23) {
            throw new ValidationException(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_INVALID_INTERVAL));
        }
    }

    /**
     * Reads the interval back from the hour field ("start/interval") written by getCronString.
     */
    @Override
    public void initFromOperation(ScheduledOperation operation) {
        String[] tokens = operation.getTime().getCronString().split(" ");
        if (tokens.length > 2 && tokens[2].contains("/")) {
            intervalSpinner.setValue(Integer.valueOf(tokens[2].substring(tokens[2].indexOf('/') + 1)));
        }
    }

    @Override
    public void setEnabledAll(boolean enabled) {
        super.setEnabledAll(enabled);
        intervalSpinner.setEnabled(enabled);
    }
}
