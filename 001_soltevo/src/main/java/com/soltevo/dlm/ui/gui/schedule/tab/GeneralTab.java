/*
 * Properties tab for a scheduled operation: it shows name, comment, profile, state and a readable
 * form of the cron time, plus a run-as user choice and a SchedulePanel seeded with the server's
 * current time. The constructor resolves the profile host, looks up the effective user there and
 * asks the server for its clock, so building the tab contacts that host and throws SmoException if
 * the name can't be resolved. Editing the comment or picking the effective user sets the shared
 * pending-changes flag. updateSettings later validates the panel and writes the interval, start
 * time in the server's zone, run-as user and comment into a ScheduleUpdateSettings.
 */
package com.soltevo.dlm.ui.gui.schedule.tab;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.DateResult;
import com.soltevo.dlm.api.soap.ScheduleTime;
import com.soltevo.dlm.auth.EffectiveUserManager;
import com.soltevo.dlm.repository.schedule.UserInterval;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.common.Utils;
import com.soltevo.dlm.ui.gui.schedule.ScheduleProperties;
import com.soltevo.dlm.ui.gui.schedule.ScheduleUpdateSettings;
import com.soltevo.dlm.ui.gui.schedule.panel.SchedulePanel;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.utilities.GuiMsgKey;
import com.soltevo.dlm.utilities.MsgKey;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.validate.ValidationException;

public class GeneralTab extends ValidatableScheduleTab
{
	public static final String USER_COMBO_BOX = "USER_COMBO_BOX";

	public static final String USER_LABEL = "USER_LABEL";

	private JComboBox runAsUserComboBox;

	private JLabel runAsUserLabel;

	private SchedulePanel schedulePanel;

	/**
	 * User the schedule was created under; written back unchanged when no combo box is shown.
	 */
	private String currentRunAsUser;

	private JTextField commentTextField;

	/**
	 * Server clock read in the constructor; updateSettings applies its time zone to the chosen
	 * start time.
	 */
	private GregorianCalendar serverCalendar;

	public GeneralTab(ScheduleProperties properties)
	{
		super(properties);

		setLayout(new GridBagLayout());
		setBackground(LookAndFeel.getPropertyBackgroundColor());

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 1.0;
		gbc.gridwidth = 2;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		FormRowPanel formRowPanel = new FormRowPanel();
		formRowPanel.addFormRow(getGeneralRow());
		formRowPanel.finish();
		add(formRowPanel, gbc);

		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridwidth = 1;
		gbc.insets = new Insets(10, 10, 0, 0);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		JLabel label = new JLabel("Perform this operation as user:");
		add(label, gbc);

		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.weighty = 1.0;

		currentRunAsUser = properties.getScheduledOperation().getStatusInfo().getScheduleCreateInfo().getUserName();
		String hostAsString = getProperties().getScheduledOperation().getProfile().getHost();
		InetAddress host = null;
		try
		{
			// An unresolvable host name is rethrown as a localized SmoException, so constructing
			// the tab fails.
			host = InetAddress.getByName(hostAsString);
		}catch(UnknownHostException e)
		{
			throw new SmoException(MessageBundle.localizeMessage(MsgKey.SERVICES_VHI_UNKNOWN_HOST, new Object[]{hostAsString}));
		}
		String effectiveUser = EffectiveUserManager.getInstance().getEffectiveUser(host).getUsername();
		// When the creator is the effective user there is nothing to choose, so a plain label is
		// shown; otherwise the combo lists the creator at index 0 and the effective user at index
		// 1.
		if (currentRunAsUser.equals(effectiveUser))
		{
			gbc.insets = new Insets(10, 0, 0, 10);
			gbc.anchor = GridBagConstraints.EAST;
			runAsUserLabel = new JLabel(currentRunAsUser);
			add(runAsUserLabel, gbc);
		}else
		{
			gbc.insets = new Insets(10, 0, 0, 0);
			gbc.anchor = GridBagConstraints.WEST;
			gbc.fill = GridBagConstraints.BOTH;

			Object[] selections = { currentRunAsUser, effectiveUser };
			runAsUserComboBox = new JComboBox(selections);
			runAsUserComboBox.setSelectedItem(currentRunAsUser);
			runAsUserComboBox.setName(USER_COMBO_BOX);
			runAsUserComboBox.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						//If they selected a new user
						if (runAsUserComboBox.getSelectedIndex() == 1)
						{
							getProperties().setHasPendingChanges(true);
						}
					}
				});
			add(runAsUserComboBox, gbc);
		}
		
		gbc.gridx = 0;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.gridy = 2;
		gbc.weighty = 1.0;
		gbc.gridwidth = 2;
		gbc.insets = new Insets(10, 0, 0, 0);
		
		// The server's own time is fetched through a facade for the host and converted to a local
		// Date to seed the panel's start date.
		DateResult dateResult = SnapManager.createFacade(hostAsString).getServerTime();
		serverCalendar = dateResult.getDate();
		Date newStartDate = Utils.createLocalDateFromServerCalendar(serverCalendar);
		schedulePanel = new SchedulePanel( properties.getScheduledOperation(), properties, serverCalendar, newStartDate);
		add(schedulePanel, gbc);
		
		// setEnabledAll only forwards to the schedule panel.
		if (properties.getScheduledOperation().getState().isEnded())
		{
			setEnabledAll(false);
		}
	}

	/**
	 * Set the component's tool tip text to comment if it is being truncated.
	 * @param c
	 * @param comment
	 */
	public void generateCommentToolTipText(JComponent c, String comment)
	{
		// Before the component is laid out its size is 0 wide, so any positive preferred width
		// sets the tooltip; after layout, for example preferred 240 and actual 180, the full
		// comment is shown as a tooltip, and when it fits the tooltip is cleared.
		int preferredWidth = c.getPreferredSize().width;
		int actualWidth = c.getSize().width;
		if (preferredWidth > actualWidth)
		{
			c.setToolTipText(comment);
		}else
		{
			c.setToolTipText(null);
		}
	}

	/**
	 * Builds the read-only information block: labels sit in column 0 and values in column 1
	 * spanning two columns, on grid rows 1 to 5, with the comment as the only editable field.
	 */
	private FormRow getGeneralRow()
	{
		FormRow row = new FormRow();
		row.setTitle(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_SCHEDULE_INFORMATION) + ":");

		JPanel panel = new JPanel(new GridBagLayout());
		panel.setOpaque(false);

		JLabel nameLabel = new JLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_PROPERTY_NAME) + ":");
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weightx = 1.0;
		gbc.anchor = GridBagConstraints.WEST;
		panel.add(nameLabel, gbc);

		JLabel name = new JLabel(getProperties().getScheduledOperation().getName());
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.gridwidth = 2;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.ipady = 5;
		panel.add(name, gbc);

		JLabel commentLabel = new JLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_PROPERTY_COMMENT)
				+ ":");
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.weightx = 1.0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.ipady = 5;
		panel.add(commentLabel, gbc);

		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.gridwidth = 2;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.ipady = 5;
		final String comment = getProperties().getScheduledOperation().getComment();

		commentTextField = new JTextField(comment, LAFProperties.PROPERTIES_COMMENT_COLUMNS);
		// Called while the field is not yet laid out, so here the tooltip is set whenever the
		// field has a positive preferred width.
		generateCommentToolTipText(commentTextField, comment);
		// Every document event, including attribute-only changedUpdate, marks pending changes;
		// nothing here resets the flag.
		commentTextField.getDocument().addDocumentListener(new DocumentListener()
			{
				public void changedUpdate(DocumentEvent e)
				{
					changed(); 
				}
				public void insertUpdate(DocumentEvent e)
				{
					changed();
				}
				public void removeUpdate(DocumentEvent e)
				{
					changed();
				}
				private void changed()
				{
					getProperties().setHasPendingChanges(true);
				}
			});
		panel.add(commentTextField, gbc);

		JLabel profileLabel = new JLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_PROPERTY_PROFILE)
				+ ":");
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.weightx = 1.0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.ipady = 5;
		panel.add(profileLabel, gbc);

		JLabel profile = new JLabel(getProperties().getScheduledOperation().getProfile().getFullName());
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 3;
		gbc.gridwidth = 2;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.ipady = 5;
		panel.add(profile, gbc);

		JLabel stateLabel = new JLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_PROPERTY_STATE) + ":");
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 4;
		gbc.weightx = 1.0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.ipady = 5;
		panel.add(stateLabel, gbc);

		JLabel state = new JLabel(getProperties().getScheduledOperation().getState().toString());
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 4;
		gbc.gridwidth = 2;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.ipady = 5;
		panel.add(state, gbc);

		JLabel descLabel = new JLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_PROPERTY_DESCRIPTION)
				+ ":");
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 5;
		gbc.weightx = 1.0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.ipady = 5;
		panel.add(descLabel, gbc);

		// The cron expression is shown in readable form and is in the server's local time, as the
		// tooltip says.
		JLabel desc = new JLabel(Utils.cronToHumanReadable(getProperties().getScheduledOperation().getTime()));
		desc.setToolTipText("based on server local time");
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 5;
		gbc.gridwidth = 2;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.ipady = 5;
		panel.add(desc, gbc);

		row.addComponent(panel);

		return row;
	}

	public void setEnabledAll(boolean enabled)
	{
		schedulePanel.setEnabledAll(enabled);		
	}

	public void validateInput() throws ValidationException
	{
		// Only the panel currently selected in the schedule panel is validated.
		schedulePanel.getSelectedPanel().validateInput();
	}

	public void refreshGUI(ScheduleUpdateSettings settings)
	{
		// Reloads the schedule panel from the operation held in the properties; the settings
		// argument is not read.
		schedulePanel.initFromOperation(getProperties().getScheduledOperation());		
	}

	public void updateSettings(ScheduleUpdateSettings settings) throws ValidationException
	{
		// Runs first so an invalid date throws ValidationException before any settings field is
		// written.
		schedulePanel.validateDate();
		UserInterval interval = schedulePanel.getUserInterval();
		String cronTime = schedulePanel.getCronTime();
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(schedulePanel.getStartDate());
		// The 24-hour value is split into HOUR and AM_PM: 15 gives HOUR 3 PM, 12 gives HOUR 0 PM
		// (noon), 0 gives HOUR 0 AM.
		gc.set(Calendar.HOUR, schedulePanel.getStartHour() % 12);
		gc.set(Calendar.MINUTE, schedulePanel.getStartMinute());
		gc.set(Calendar.AM_PM, schedulePanel.getStartHour() >= 12 ? Calendar.PM : Calendar.AM);
		gc.set(Calendar.SECOND, 0);
		// The fields were set but not yet turned into a time, so the date, hour and minute are
		// taken as wall-clock values in the server's zone.
		gc.setTimeZone(serverCalendar.getTimeZone());
		ScheduleTime scheduleTime = new ScheduleTime(cronTime, interval.toString(), gc);
		settings.setScheduleTime(scheduleTime);
		settings.setScheduleInterval(schedulePanel.getUserInterval().toString());
		// A null combo means the label branch was taken, so the creator is kept as run-as user.
		if (runAsUserComboBox == null)
		{
			settings.setRunAsUser(currentRunAsUser);
		}else
		{
			settings.setRunAsUser((String) runAsUserComboBox.getSelectedItem());
		}
		settings.setScheduleComment(commentTextField.getText());
	}
}
