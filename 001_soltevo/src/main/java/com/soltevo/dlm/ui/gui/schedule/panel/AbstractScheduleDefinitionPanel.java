package com.soltevo.dlm.ui.gui.schedule.panel;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.common.GUIConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.util.calendar.JDateChooserWrapper;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * Base of the panels defining one schedule type (hourly, daily, weekly, monthly, one time only).
 * It owns the start date and start time choosers, both set to the given start, and lays them out
 * in the upper panel; subclasses add their own lower panel.
 */
@SuppressWarnings("serial")
public abstract class AbstractScheduleDefinitionPanel extends ValidatableSchedulePanel {

    /**
     * @param startTime the date and time the choosers start with
     */
    public AbstractScheduleDefinitionPanel(Date startTime) {
        super();
        JDateChooserWrapper dateChooser = new JDateChooserWrapper(
                GlobalContext.getGUIConfigManager().getConfigAsString(GUIConfigManager.ConfigEnum.DATE_FORMAT), true, null);
        dateChooser.setDate(startTime);
        setStartDateChooser(dateChooser);

        TimeSpinner timeSpinner = new TimeSpinner();
        timeSpinner.getModel().setValue(startTime);
        setStartTime(timeSpinner);
    }

    /**
     * Creates the panel with the start date and start time choosers.
     * 
     * @return the upper panel
     */
    protected JPanel getUpperPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets = new Insets(6, 20, 0, 10);
        gbc.anchor = GridBagConstraints.WEST;
        panel.add(new JLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_START_DATE)), gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.insets = new Insets(6, 0, 0, 10);
        gbc.anchor = GridBagConstraints.WEST;
        panel.add(getStartDateChooser(), gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.insets = new Insets(6, 20, 0, 10);
        gbc.anchor = GridBagConstraints.WEST;
        panel.add(new JLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_START_TIME)), gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.weightx = 1.0;
        gbc.insets = new Insets(6, 0, 0, 10);
        gbc.anchor = GridBagConstraints.WEST;
        panel.add(getStartTime(), gbc);

        return panel;
    }

    /**
     * Any start date and time is valid here; the schedule panel checks the start against the
     * server's clock. Types with settings of their own check them too.
     */
    public void validateInput() throws ValidationException {
    }

    /**
     * Creates the panel with the settings of this schedule type.
     * 
     * @return the lower panel
     */
    protected abstract JPanel getLowerPanel();

    /**
     * A lower panel holding only a note, for types with no settings beyond the start.
     * 
     * @param note the note text
     * @return the panel
     */
    protected JPanel createNotePanel(String note) {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.insets = new Insets(10, 20, 0, 10);
        gbc.anchor = GridBagConstraints.NORTHWEST;
        panel.add(new JLabel(note), gbc);
        return panel;
    }

    /**
     * Lays out the upper panel over the lower panel, both packed against the top.
     */
    protected void layoutPanels() {
        setLayout(new GridBagLayout());
        setOpaque(false);

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        add(getUpperPanel(), gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        add(getLowerPanel(), gbc);
    }
}
