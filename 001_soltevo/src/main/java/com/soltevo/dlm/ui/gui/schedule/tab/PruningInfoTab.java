/*
 * Shows a scheduled backup's archive log settings and lets the user choose how archive logs are
 * pruned. The constructor reads the scheduled operation from ScheduleProperties. When the
 * operation backs up archive logs, it first lays out a read-only summary of the log destinations.
 * It then builds an enable checkbox and five radio buttons in one ButtonGroup (all logs, SCN,
 * sequence, date, created-before duration), each with its own input. Item, document and change
 * listeners switch which input is editable, clear stale text and flag pending changes.
 * updateSettings turns the chosen option into an ArchivelogPruneInfo, or null when pruning is off,
 * checks it against the schedule interval and backup mode, and stores it on the
 * ScheduleUpdateSettings.
 */
package com.soltevo.dlm.ui.gui.schedule.tab;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.ArchivelogPruneDurationInfo;
import com.soltevo.dlm.api.soap.ArchivelogPruneInfo;
import com.soltevo.dlm.api.soap.ScheduledBackupCreateOperation;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.ValidationUtils;
import com.soltevo.dlm.repository.processing.DatabaseOperationScope;
import com.soltevo.dlm.ui.gui.common.DateChooserField;
import com.soltevo.dlm.ui.gui.common.DescribedCheckBoxField;
import com.soltevo.dlm.ui.gui.common.DescribedComboBoxField;
import com.soltevo.dlm.ui.gui.common.DescribedRadioButtonField;
import com.soltevo.dlm.ui.gui.common.DescribedTextField;
import com.soltevo.dlm.ui.gui.common.ValidationUtilsTextFieldValidator;
import com.soltevo.dlm.ui.gui.schedule.ScheduleProperties;
import com.soltevo.dlm.ui.gui.schedule.ScheduleUpdateSettings;
import com.soltevo.dlm.ui.gui.snapmanager.model.ScheduledOperation;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.SelectableFormRow;
import netapp.sumo.toolkit.gui.form.SelectableFormRowPanel;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * Every control is built once in the constructor from the stored operation. After that, user edits
 * only set the pending-changes flag until updateSettings reads the controls back.
 */
public class PruningInfoTab extends ValidatableScheduleTab {
	
	private static final NALogger logger = NALogger.getLogger(PruningInfoTab.class);
	
	public static final String ARCHIVELOG_PRUNING_PAGE = "ARCHIVELOG_PRUNING_PAGE";
	/**
	 * Fixed component names given to the date radio button and the date chooser, so those two
	 * components have stable identifiers.
	 */
	public static final String DATE_RADIOBUTTON = "DATE_RADIOBUTTON";
	public static final String DATE_COMPONENT = "DATE_COMPONENT";


	/**
	 * Localized unit labels. They serve as the duration combo box items, and updateSettings and
	 * the validator swap compare the selected item against these same strings, so all three must
	 * keep using these fields.
	 */
	private String hours = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_ALM_PRUNE_HOURS);
	private String days = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_ALM_PRUNE_DAYS);
	private String weeks = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_ALM_PRUNE_WEEKS);
	private String months = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_ALM_PRUNE_MONTHS);

	private DescribedRadioButtonField allLogsRBField;
	private DescribedRadioButtonField scnRBField;
	private DescribedRadioButtonField dateRBField;
	private DateChooserField date;
	private DescribedRadioButtonField sequenceRBField;
	private DescribedTextField sequenceTextField;
	private DescribedRadioButtonField logsCreatedBeforeRBField;
	private DescribedTextField scnTextField;
	private DescribedTextField logsCreatedBeforeTextField;
	private DescribedComboBoxField logsCreatedBeforeComboBox;
	
	/**
	 * These are held per tab, so each instance tracks its own installed-validator flag and
	 * listener.
	 */
	private int listenerCheck =0;
	/**
	 * The retention validator currently attached to the duration text field, kept so
	 * validateTextField can remove it before adding the one for the next unit.
	 */
	private DocumentListener existingListener;

	final SelectableFormRowPanel enabledFormRowPanel;

	final SelectableFormRowPanel archiveLogFormRowPanel;

	private DescribedCheckBoxField pruningEnabledCBField;

	/**
	 * One group holds all five pruning radio buttons, so selecting one deselects the rest. The
	 * checkbox listener clears the whole group when pruning is turned off.
	 */
	ButtonGroup buttonGroup = new ButtonGroup();

	private ScheduledOperation scheduledOperation;

	private ScheduledBackupCreateOperation operation;

	private GregorianCalendar serverCalendar;

	/**
	 * Grid cursor for the archive log summary panel. getArchiveLogRow advances ycount as it adds
	 * rows, and the constructor reuses the final value.
	 */
	private int xcount, ycount;

	/**
	 * Builds the whole tab at once. The summary panel appears only for archive log backups, then
	 * the pruning panel follows. If the schedule has already ended, every pruning control is
	 * disabled.
	 */
	public PruningInfoTab(ScheduleProperties properties) {
		super(properties);

		scheduledOperation = properties.getScheduledOperation();
		operation = scheduledOperation.getOperation();
		
		setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		this.xcount = 0;
		this.ycount = 0;

		archiveLogFormRowPanel = new SelectableFormRowPanel();
		
		if (operation.isArchivelogsBackup()) {
			gbc.gridx = 0;
			// gridy is read here before getArchiveLogRow runs, so the summary panel takes grid row
			// 0.
			gbc.gridy = ycount;
			gbc.weightx = 1;
			gbc.weighty = 1;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			
			archiveLogFormRowPanel.addFormRow(getArchiveLogRow());
			add(archiveLogFormRowPanel, gbc);
			archiveLogFormRowPanel.finish();
		}
		
		// enabledFormRowPanel is final, so the constructor must assign it on every path; it is
		// built whether or not the summary appears.
		enabledFormRowPanel = new SelectableFormRowPanel();
		gbc.gridx = 0;
		// By now getArchiveLogRow has advanced ycount past the summary rows, which places the
		// pruning panel below the summary. With no summary, ycount is still 0.
		gbc.gridy = ycount;
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		// Rows are built in this order, and each row's listeners reach fields set by later rows.
		// For example, resettingSelectionChanges touches the SCN, sequence, date and duration
		// inputs. Each row therefore attaches its item listener only after setting its initial
		// selection, so loading stored values never calls into fields that are still null.
		enabledFormRowPanel.addFormRow(getEnabledRow());
		enabledFormRowPanel.addFormRow(getAllLogsRow(buttonGroup));
		enabledFormRowPanel.addFormRow(getSCNRow(buttonGroup));
		enabledFormRowPanel.addFormRow(getSequenceRow(buttonGroup));
		enabledFormRowPanel.addFormRow(getDateRow(buttonGroup));
		enabledFormRowPanel.addFormRow(getLogsCreatedBeforeMainPanel(buttonGroup));

		add(enabledFormRowPanel, gbc);
		enabledFormRowPanel.finish();
		
		if(properties.getScheduledOperation().getState().isEnded()) {
			setEnabledAll(false);
		}
	}



	/**
	 * The checkbox starts checked, with the label "Pruning Enabled", only when the stored
	 * operation already has prune info. Toggling it turns the radio options on or off as a set.
	 */
	private FormRow getEnabledRow() {
		FormRow row = new FormRow();
		row.setTitle("Pruning Enabled/Disabled Information");
		if(getProperties().getScheduledOperation().getOperation().getArchivelogPruneInfo()!=null)
			pruningEnabledCBField = new DescribedCheckBoxField("Pruning Enabled", " ", true);
		else
			pruningEnabledCBField = new DescribedCheckBoxField("Pruning Disabled", " ", false);
		((JCheckBox)pruningEnabledCBField.getComponent()).addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// State 2 is ItemEvent.DESELECTED, meaning the user unchecked pruning. The group
				// is cleared and every option is disabled, so updateSettings will store null prune
				// info.
				if(e.getStateChange()==2) {
                    buttonGroup.clearSelection();
					pruningEnabledCBField.setLabel("Pruning Disabled");
					allLogsRBField.setEnabled(false);
					allLogsRBField.setSelected(false);
					scnRBField.setEnabled(false);
					scnRBField.setSelected(false);
					scnTextField.setEnabled(false);
					logsCreatedBeforeComboBox.setEnabled(false);
					logsCreatedBeforeRBField.setEnabled(false);
					sequenceRBField.setEnabled(false);
					dateRBField.setEnabled(false);
					dateRBField.setSelected(false);
					date.setEnabled(false);
					// Passing false for every option disables all four inputs and clears the SCN
					// and duration text. This also covers the sequence and duration text fields,
					// which the lines above do not disable themselves.
					resettingSelectionChanges(false,false,false,false);
                    getProperties().setHasPendingChanges(true);
				}
				else {
					pruningEnabledCBField.setLabel("Pruning Enabled");
					allLogsRBField.setEnabled(true);
					// When all-logs was not already selected, as after the clearSelection above,
					// this fires the all-logs item listener. That listener resets the inputs and
					// clears stale text, so re-enabling starts from the all-logs option.
					allLogsRBField.setSelected(true);
					scnRBField.setEnabled(true);
					scnTextField.setEnabled(false);
					logsCreatedBeforeComboBox.setEnabled(false);
					logsCreatedBeforeRBField.setEnabled(true);
					logsCreatedBeforeTextField.setEnabled(false);
					sequenceRBField.setEnabled(true);
					dateRBField.setEnabled(true);
					date.setEnabled(false);
					getProperties().setHasPendingChanges(true);
				}
			}
		});
		
		row.addComponent(pruningEnabledCBField);
		return row;
	}



	/**
	 * Lays out label rows in a GridBagLayout panel, with ycount as the running row index. For
	 * example, with the data scope, two included destinations and two prune destinations: the
	 * append label takes row 0, the configuration label row 1, the included header row 2, the
	 * destinations rows 3 and 4, the prune header row 5 and the prune destinations rows 6 and 7.
	 * ycount ends at 7.
	 */
	private FormRow getArchiveLogRow() {
		FormRow row  = new FormRow();
		this.operation = getProperties().getScheduledOperation().getOperation();
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setOpaque(false);
		
		int includeCount = 0;
		int pruneCount = 0;
		
		// The scope check matches against the localized data-scope label text, not against an enum
		// value.
		if (operation.isArchivelogsBackup() && operation.getScope().contains(MessageBundle
                           .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_SCOPE_DATA))) {
			// Labels go in column xcount and values in xcount+1, so each pair sits side by side on
			// the same row.
			displayProperty(panel, MessageBundle
                           .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_ALM_APPEND_ARCHIVELOGS_BACKUP_LABEL),
                           xcount, ycount, MessageBundle
                           .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PANEL_VARIABLE_LOCATION));
			displayProperty(panel, MessageBundle
                           .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_SCHEDULE_IS_APPEND_ARCHIVELOG),
                           xcount+1, ycount, MessageBundle
                           .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PANEL_VALUE_LOCATION));
			ycount++;
		}
		
		if(operation.isArchivelogsBackup()) {
			displayProperty(panel, MessageBundle
                           .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_ALM_ARCHIVELOGS_BACKUP_CONFIGURATION_LABEL),
                           xcount, ycount, MessageBundle
                           .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PANEL_VARIABLE_LOCATION));
			displayProperty(panel, MessageBundle
                           .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_SCHEDULE_IS_ARCHIVELOG),
                           xcount+1, ycount, MessageBundle
                           .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PANEL_VALUE_LOCATION));
			displayProperty(panel, MessageBundle
                           .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_ALM_ARCHIVELOG_DESTINATIONS_INCLUDED)+":",
                           xcount, ++ycount, MessageBundle
                           .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PANEL_VARIABLE_LOCATION));
			// Null entries are skipped and do not use up a row, so includeCount counts only the
			// printed destinations.
			if (operation.getIncludedArchivelogDestinations() != null) {
				for (String includeDestination : operation.getIncludedArchivelogDestinations()) {
					if (includeDestination != null) {
						includeCount++;
						displayProperty(panel, includeDestination.toString(), xcount,
                                ycount+includeCount, MessageBundle
                                .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PANEL_VARIABLE_LOCATION));
		    		}
		    	}
			}
			
			// Moves the cursor past the printed destinations so the prune header lands directly
			// after them.
			ycount = ycount + includeCount;
			
			if(operation.getArchivelogPruneInfo()!=null) {
				displayProperty(panel, MessageBundle
                               .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_ALM_ARCHIVELOG_DESTINATIONS_PRUNED)+":",
                               xcount, ++ycount, MessageBundle
                               .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PANEL_VARIABLE_LOCATION));
				// A null or empty prune list leaves just the header, and pruneCount stays 0.
				if(operation.getArchivelogPruneInfo().getPruneDestinationsList()!=null &&
                               operation.getArchivelogPruneInfo().getPruneDestinationsList().length>0) {
					for (String pruneDestinations : operation.getArchivelogPruneInfo().getPruneDestinationsList()) {
						if (pruneDestinations != null) {
							pruneCount++;
							displayProperty(panel, pruneDestinations, xcount,
							ycount+pruneCount, MessageBundle
                           .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PANEL_VARIABLE_LOCATION));
						}
					}
				} 
				ycount = ycount + pruneCount;
			}
		}
		
		row.addComponent(panel);
		return row;
	}

	
	/**
	 * All-logs is selected only when the stored prune info has its all flag set. With no stored
	 * prune info, the button starts disabled.
	 */
	private FormRow getAllLogsRow(ButtonGroup bg) {
		FormRow row = new FormRow();
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setOpaque(false);
		
		allLogsRBField = new DescribedRadioButtonField(MessageBundle
                           .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_ALM_PRUNE_ALL),
                           MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_ALM_PRUNE_ALL_LOGS_PRUNED),
                           false, bg);
		String toolTip = "";
        if(getProperties().getScheduledOperation().getOperation().getArchivelogPruneInfo()!=null) {
            if(getProperties().getScheduledOperation().getOperation().getArchivelogPruneInfo().isAll())
                    allLogsRBField.setSelected(true);
            else
            	allLogsRBField.setSelected(false);
        }
        else {
            allLogsRBField.setEnabled(false);
            allLogsRBField.setSelected(false);
        }
        
        if (!Utils.isEmpty(toolTip)) {
            allLogsRBField.setToolTipText(toolTip);
        }
        row.addComponent(allLogsRBField);
        
        ((JRadioButton)allLogsRBField.getComponent()).addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
            	// State 1 is ItemEvent.SELECTED. Deselection events from the button group are
            	// ignored, so only the newly chosen option resets the inputs.
            	if(e.getStateChange()==1) {
            		resettingSelectionChanges(false,false,false,false);
            		getProperties().setHasPendingChanges(true);
            	}
            }
        });
        
		return row;

	}


	/**
	 * The SCN input gets two document listeners: a live validator for the scn attribute and one
	 * that flags pending changes on every edit.
	 */
	private SelectableFormRow getSCNRow(ButtonGroup bg) {
		SelectableFormRow row = new SelectableFormRow();
		scnRBField = new DescribedRadioButtonField(MessageBundle
                               .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_ALM_PRUNE__SCN),
                               MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_ALM_PRUNE_LOGS_UNTIL_SCN_PRUNED),
                               false, bg);
		row.setSelectableComponent(scnRBField);
		scnRBField.setSelected(false);
        
		String toolTip = "";
        if (!Utils.isEmpty(toolTip)) {
            scnRBField.setToolTipText(toolTip);
        }

    	String specificSCN = "";
    	// untilScn is a primitive long, so the stored Long is unboxed here only after the null
    	// check below.
    	long untilScn = 0;
        scnTextField = new DescribedTextField(null, "", specificSCN, 18);
        scnTextField.setEnabled(false);
        JTextField textField = (JTextField) scnTextField.getComponent();
        textField.getDocument().addDocumentListener(new ValidationUtilsTextFieldValidator(
                textField, "backup.attribute", GuiMsgKey.UI_GUI_WIZARDS_RESTORE_SCN_LABEL, "scn", false));
        textField.getDocument().addDocumentListener(new DocumentListener() {
        		public void changedUpdate(DocumentEvent e) {
        			changed();
        		}

        		public void insertUpdate(DocumentEvent e) {
        			changed();
        		}

        		public void removeUpdate(DocumentEvent e) {
        			changed();
        		}
        		private void changed() {
        			getProperties().setHasPendingChanges(true);
        		}
        });
        
            
			// The radio button and text field are selected and filled only when the stored prune
			// info carries an SCN. Otherwise they are cleared, and they are also disabled when
			// there is no prune info at all.
			if (getProperties().getScheduledOperation().getOperation().getArchivelogPruneInfo()!=null) {
			    if (getProperties().getScheduledOperation().getOperation().getArchivelogPruneInfo().getUntilSCN()!=null) {
				untilScn = getProperties().getScheduledOperation().getOperation().getArchivelogPruneInfo().getUntilSCN();
    			specificSCN = String.valueOf(untilScn);
    			scnTextField.setText(specificSCN);
				scnRBField.setSelected(true);
				scnTextField.setEnabled(true);
			    } 
				// This covers prune info that uses another option. The SCN controls stay
				// unselected and empty, but the radio button stays enabled.
				if(getProperties().getScheduledOperation().getOperation().getArchivelogPruneInfo().getUntilSCN()==null) {
					scnRBField.setSelected(false);
	                scnTextField.setEnabled(false);
	                scnTextField.setText("");
	            }
            }
            else {
                scnRBField.setSelected(false);
                scnRBField.setEnabled(false);
                scnTextField.setEnabled(false);
                scnTextField.setText("");
            }

        if (!Utils.isEmpty(toolTip)) {
            scnTextField.setToolTipText(toolTip);
        }

		((JRadioButton)scnRBField.getComponent()).addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
            	// Selecting SCN makes its text field the only editable input and clears the
            	// duration text.
            	if(e.getStateChange()==1) {
            		resettingSelectionChanges(true,false,false,false);
            		getProperties().setHasPendingChanges(true);
            	}
            }
        });
        
		row.addComponent(scnTextField);
        
		return row;

	}
	

	
	/**
	 * With no stored prune info the radio button starts disabled. The text field always starts
	 * empty and disabled, and a document validator checks the sequence attribute as the user
	 * types.
	 */
	private SelectableFormRow getSequenceRow(ButtonGroup bg) {
		SelectableFormRow row = new SelectableFormRow();
		sequenceRBField = new DescribedRadioButtonField(MessageBundle
                               .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_ALM_PRUNE_SEQUENCE),"",
                               false, bg);

		row.setSelectableComponent(sequenceRBField);
		if (getProperties().getScheduledOperation().getOperation().getArchivelogPruneInfo()==null)
			sequenceRBField.setEnabled(false);
	
		String toolTip = "";
        if (!Utils.isEmpty(toolTip)) {
            sequenceRBField.setToolTipText(toolTip);
        }

    	String specificSequence = "";
    	if(specificSequence==null)
    		specificSequence = "";
    	sequenceTextField = new DescribedTextField(null, "", specificSequence, 18);
        JTextField textField = (JTextField) sequenceTextField.getComponent();
        textField.getDocument().addDocumentListener(new ValidationUtilsTextFieldValidator(
                textField, "backup.attribute", GuiMsgKey.UI_GUI_WIZARDS_BACKUP_ALM_PRUNE_SEQUENCE, "sequence", false));
       
		if (!Utils.isEmpty(toolTip)) {
            sequenceTextField.setToolTipText(toolTip);
        }

		((JRadioButton)sequenceRBField.getComponent()).addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
            	// Selecting sequence makes its text field the only editable input and clears the
            	// SCN and duration text.
            	if(e.getStateChange()==1) {
            		resettingSelectionChanges(false,true,false,false);
            		getProperties().setHasPendingChanges(true);
            	}
            }
        });

		sequenceTextField.setEnabled(false);
		row.addComponent(sequenceTextField);

		return row;

	}


	/**
	 * The date chooser defaults to the current time and uses the same yyyy-MM-dd:HH:mm:ss pattern
	 * that updateSettings uses to format the saved date.
	 */
	private SelectableFormRow getDateRow(ButtonGroup bg) {
		SelectableFormRow row = new SelectableFormRow();
		Calendar cal = Calendar.getInstance();

		dateRBField = new DescribedRadioButtonField(MessageBundle
                              .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_ALM_PRUNE_DATE_LABEL),
                              MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_ALM_PRUNE_LOGS_OLDER_THAN_DATE_PRUNED),
                              false, bg);
		
		dateRBField.getComponent().setName(DATE_RADIOBUTTON);

		row.setSelectableComponent(dateRBField);

		String toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_ALM_PRUNE_DATE_TOOL_TIP);

		Date scheduleDate = new Date();
		date = new DateChooserField("", "yyyy-MM-dd:HH:mm:ss", cal.getTime());
        if (!Utils.isEmpty(toolTip)) {
            date.setToolTipText(toolTip);
        }
        date.setEnabled(false);
		// The date option is selected only when the stored duration info holds a prune-before
		// date. Prune info without one leaves the radio button enabled but unselected.
		if (getProperties().getScheduledOperation().getOperation().getArchivelogPruneInfo()!=null) {
			  date.setName(DATE_COMPONENT);
			  if ((getProperties().getScheduledOperation().getOperation().getArchivelogPruneInfo().
                                    getPruneBeforeDurationInfo()!=null) &&
                              (getProperties().getScheduledOperation().getOperation().getArchivelogPruneInfo().
                                    getPruneBeforeDurationInfo().getPruneBeforeDate()) !=null) {	
				   scheduleDate = getProperties().getScheduledOperation().getOperation().
                                        getArchivelogPruneInfo().getPruneBeforeDurationInfo().getPruneBeforeDate();
				   date.setDate(scheduleDate);
				   dateRBField.setSelected(true);
				   date.setEnabled(true);
			  }
		}
		else {
			dateRBField.setSelected(false);
			dateRBField.setEnabled(false);
			date.setEnabled(false);
		}
		
        // The model listener is attached after the initial setDate, so loading the stored date
        // does not flag pending changes.
        date.getDateChooser().getModel().addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
    				getProperties().setHasPendingChanges(true);
            }
        });
        
		row.addComponent(date);
		((JRadioButton)dateRBField.getComponent()).addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
            	// Selecting date enables only the chooser and clears the SCN and duration text.
            	if(e.getStateChange()==1) {
            		resettingSelectionChanges(false,false,true,false);
            		getProperties().setHasPendingChanges(true);
            	}
            }
        });
        
		return row;
	}

    
	
	/**
	 * Puts the radio button on the left and the number-and-unit panel on the right, then selects
	 * the option when any of the four stored duration units is set.
	 */
	protected FormRow getLogsCreatedBeforeMainPanel(ButtonGroup bg) {
		SelectableFormRow row = new SelectableFormRow();
		
		JPanel panel = new JPanel(new BorderLayout());       

		logsCreatedBeforeRBField = new DescribedRadioButtonField(MessageBundle
                                         .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_ALM_PRUNE_LOGS_CREATED_BEFORE),
                                         MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_ALM_PRUNE_LOGS_OLDER_THAN_DURATION_PRUNED_LOGS),
                                         false, bg);

		row.setSelectableComponent(logsCreatedBeforeRBField);

		panel.add(logsCreatedBeforeRBField, BorderLayout.WEST);

		panel.add(logsCreatedBeforePanel(),BorderLayout.EAST);
		
		row.addComponent(panel);
		
		if (getProperties().getScheduledOperation().getOperation().getArchivelogPruneInfo()!=null) {
			    if (getProperties().getScheduledOperation().getOperation().getArchivelogPruneInfo().
                                getPruneBeforeDurationInfo()!=null) {
				ArchivelogPruneDurationInfo  archivelogPruneDurationInfo = getProperties().
                                        getScheduledOperation().getOperation().getArchivelogPruneInfo().
                                        getPruneBeforeDurationInfo();

                // A stored duration info that holds only a date does not select this option,
                // because all four unit fields are null in that case.
                if (archivelogPruneDurationInfo.getBeforeHours()!=null ||
                    archivelogPruneDurationInfo.getBeforeDays()!=null || 
                    archivelogPruneDurationInfo.getBeforeWeeks()!=null || 
                    archivelogPruneDurationInfo.getBeforeMonths()!=null) {
				  logger.internal("***** dude..getprunebefore not null");
			      logsCreatedBeforeRBField.setSelected(true);
				  logsCreatedBeforeRBField.setEnabled(true);
				}
             }
		 }
        else {
        	logsCreatedBeforeRBField.setSelected(false);
            logsCreatedBeforeRBField.setEnabled(false);
        }
        ((JRadioButton)logsCreatedBeforeRBField.getComponent()).addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
            	// Selecting this option enables the number field and the unit combo box and clears
            	// the SCN text.
            	if(e.getStateChange()==1) {
            		resettingSelectionChanges(false,false,false,true);
            		getProperties().setHasPendingChanges(true);
            	}
            	
            }
        });
        
		return row;

	}

	/**
	 * Builds the number field and unit combo box and fills them from the stored duration info.
	 * Both start disabled and are enabled only when a stored duration was found.
	 */
	protected JPanel logsCreatedBeforePanel() {
		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(0, 0, 0, 0);
		Long duration = (long) 0;
		String durationInfo = "";
		String durationClass = "hours";

		logsCreatedBeforeTextField = new DescribedTextField(null, "", durationInfo, 6);
		logsCreatedBeforeTextField.setEnabled(false);
		String[] items = { hours, days, weeks, months };
		logsCreatedBeforeComboBox = new DescribedComboBoxField("", "",items, durationClass); 
		logsCreatedBeforeComboBox.setEnabled(false);		
		int flag=0;
        	if(getProperties().getScheduledOperation().getOperation().getArchivelogPruneInfo()!=null) {
        		ArchivelogPruneInfo archivelogPruneInfo = getProperties().getScheduledOperation().
                                        getOperation().getArchivelogPruneInfo();
				if(archivelogPruneInfo.getPruneBeforeDurationInfo()!=null) {	
				    ArchivelogPruneDurationInfo  archivelogPruneDurationInfo = 
                                            archivelogPruneInfo.getPruneBeforeDurationInfo();
						// The four checks are independent ifs, so when several units are set the
						// last non-null one wins. For example, hours 12 and days 2 loads as "2"
						// with the days unit.
						if(archivelogPruneDurationInfo.getBeforeHours()!=null) {
    						duration = archivelogPruneDurationInfo.getBeforeHours();
    						durationInfo = String.valueOf(duration);
    						durationClass = hours;
    						flag = 1;
    					}
						if(archivelogPruneDurationInfo.getBeforeDays()!=null) {
    						duration = archivelogPruneDurationInfo.getBeforeDays();
    						durationInfo = String.valueOf(duration);
    						durationClass = days;
    						flag = 1;
    					}
						if(archivelogPruneDurationInfo.getBeforeWeeks()!=null) {
    						duration = archivelogPruneDurationInfo.getBeforeWeeks();
    						durationInfo = String.valueOf(duration);
    						durationClass = weeks;
    						flag = 1;
    					}
						if(archivelogPruneDurationInfo.getBeforeMonths()!=null) {
    						duration = archivelogPruneDurationInfo.getBeforeMonths();
    						durationInfo = String.valueOf(duration);
    						durationClass = months;
    						flag = 1;
    					}
            	}
            }
            else {
            	logsCreatedBeforeComboBox.setEnabled(false);
            	logsCreatedBeforeTextField.setEnabled(false);
            }
            
            // flag is 1 only when a unit value was loaded. Then the text and the unit are shown
            // and both controls are enabled.
            if(flag==1) {
            	logsCreatedBeforeComboBox.setEnabled(true);
            	logsCreatedBeforeTextField.setEnabled(true);
            	logsCreatedBeforeTextField.setText(durationInfo);
            	logsCreatedBeforeComboBox.setEnabled(true);
            	logsCreatedBeforeComboBox.setSelectedItem(durationClass);
			}
            
		
		panel.add(logsCreatedBeforeTextField, gbc);
		gbc.gridx++;
		panel.add(logsCreatedBeforeComboBox, gbc);

        JTextField textField = (JTextField) logsCreatedBeforeTextField.getComponent();
        
        // Attached after the initial setText, so loading a stored duration does not flag pending
        // changes.
        textField.getDocument().addDocumentListener(new DocumentListener() {
    		public void changedUpdate(DocumentEvent e) {
    			changed();
    		}

    		public void insertUpdate(DocumentEvent e) {
    			changed();
    		}

    		public void removeUpdate(DocumentEvent e) {
    			changed();
    		}
    		private void changed() {
    			getProperties().setHasPendingChanges(true);
    		}
    });

        ((JComboBox)logsCreatedBeforeComboBox.getComponent()).addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	getProperties().setHasPendingChanges(true);
				addListenerForArchivelogRetentionAndProtectionPolicies();
            }
        });

		return panel;
	}
	

	
	
	@Override
	public void refreshGUI(ScheduleUpdateSettings settings)
	{
	}
	
	@Override
	public void updateSettings(ScheduleUpdateSettings settings) throws ValidationException {
		
		// Each call builds fresh prune objects from the current controls rather than editing the
		// stored ones.
		try {
		ArchivelogPruneInfo archivelogPruneInfo = new ArchivelogPruneInfo();
		ArchivelogPruneDurationInfo archivelogPruneDurationInfo   = new ArchivelogPruneDurationInfo();
		

		// Pruning turned off stores null prune info, and the checks below are skipped.
		if(!pruningEnabledCBField.isSelected()) {
			archivelogPruneInfo = null;
			archivelogPruneDurationInfo = null;
		}
		else {
			// Cleared first, so the all, SCN and sequence options carry no duration info. Only the
			// date and duration branches attach one.
			archivelogPruneInfo.setPruneBeforeDurationInfo(null);

			// The else-if chain means only the first selected option counts, in the order all,
			// SCN, sequence, date, duration.
			if (allLogsRBField.isSelected()) {
				archivelogPruneInfo.setAll(true);
			
			} else if (scnRBField.isSelected()) {
			    	validateInput("backup.attribute", scnTextField.getText().trim(),
			    		GuiMsgKey.UI_GUI_WIZARDS_BACKUP_ALM_PRUNE__SCN, "scn", false);
			    	checkLongRangeValue(scnTextField.getText().trim(), 
						    MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_ALM_PRUNE__SCN));
				archivelogPruneInfo.setUntilSCN(Long.parseLong(scnTextField.getText().trim()));
				
			} else if (sequenceRBField.isSelected()) {
			    	validateInput("backup.attribute", sequenceTextField.getText().trim(),
			    		GuiMsgKey.UI_GUI_WIZARDS_BACKUP_ALM_PRUNE_SEQUENCE, "sequence", false);
			    	checkLongRangeValue(sequenceTextField.getText().trim(),
					    MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_ALM_PRUNE_SEQUENCE));
				archivelogPruneInfo.setUntilSequence(Long.parseLong(sequenceTextField.getText().trim()));
				
			} else if (dateRBField.isSelected()) {
				// The chosen date is stored three ways: as a Date and a formatted string on the
				// duration info, and as a formatted until-date string on the prune info.
				archivelogPruneDurationInfo.setPruneBeforeDate(date.getDate());
				archivelogPruneDurationInfo.setBeforeDate(Utils.formatDate(date.getDate(), "yyyy-MM-dd:HH:mm:ss"));
			  	archivelogPruneInfo.setUntilDate(Utils.formatDate(date.getDate(), "yyyy-MM-dd:HH:mm:ss"));
			  	archivelogPruneInfo.setPruneBeforeDurationInfo(archivelogPruneDurationInfo);
				
			} else if (logsCreatedBeforeRBField.isSelected()) {
				// The unit is matched against the same localized labels used as combo items. The
				// matching branch validates the text against that unit's retention rule and then
				// parses it. For example, "3" with the days unit becomes beforeDays 3. A
				// non-numeric value throws, and the outer catch wraps it.
				if(logsCreatedBeforeComboBox.getSelectedItem().equals(hours)) {
				   	String retentionInterval = MessageBundle.localizeMessage( 
													 GuiMsgKey.UI_GUI_RETENTION_CLASS__H_O_U_R_L_Y);

					validateArchivelogsRetention(retentionInterval);
			  		archivelogPruneDurationInfo.setBeforeHours(Long.parseLong(logsCreatedBeforeTextField.getText()));
			   	}
				
				if(logsCreatedBeforeComboBox.getSelectedItem().equals(days)) {
				   	String retentionInterval = MessageBundle.localizeMessage( 
				       								GuiMsgKey.UI_GUI_RETENTION_CLASS__D_A_I_L_Y);

					validateArchivelogsRetention(retentionInterval);
			  		archivelogPruneDurationInfo.setBeforeDays(Long.parseLong(logsCreatedBeforeTextField.getText()));
			   	}
				
				if(logsCreatedBeforeComboBox.getSelectedItem().equals(weeks)) {
				   	String retentionInterval = MessageBundle.localizeMessage( 
				    		                        GuiMsgKey.UI_GUI_RETENTION_CLASS__W_E_E_K_L_Y);
					validateArchivelogsRetention(retentionInterval);
			  		archivelogPruneDurationInfo.setBeforeWeeks(Long.parseLong(logsCreatedBeforeTextField.getText()));
			   	}
				
				if(logsCreatedBeforeComboBox.getSelectedItem().equals(months)) {
				   	String retentionInterval = MessageBundle.localizeMessage( 
						GuiMsgKey.UI_GUI_RETENTION_CLASS__M_O_N_T_H_L_Y);
					validateArchivelogsRetention(retentionInterval);
			  		archivelogPruneDurationInfo.setBeforeMonths(Long.parseLong(logsCreatedBeforeTextField.getText()));
			   	}
				
				// The duration info is attached after the unit branches, so it always replaces the
				// null set at the start of this block.
				archivelogPruneInfo.setPruneBeforeDurationInfo(archivelogPruneDurationInfo);
				
			}//end of logsCreatedBeforeRBField
			
			
			
			// For any repeating schedule (interval not ONETIMEONLY),
			// Utils.isValidPruneInfoForSchedules must accept the prune info; otherwise a
			// ValidationException naming the interval is thrown.
			if(archivelogPruneInfo!=null && !settings.getScheduleInterval().equals("ONETIMEONLY") ) {
				if(!Utils.isValidPruneInfoForSchedules((archivelogPruneInfo))) 
				   throw new ValidationException(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_INVALID_INTERVAL,
						   new Object[] { settings.getScheduleInterval() }));
			}
			
			// In offline backup mode, an archive log backup whose scope is anything other than
			// logs alone is rejected.
			if (settings.getBackupMode().equalsIgnoreCase("OFFLINE")) {
				
				if(!getProperties().getScheduledOperation().getOperation().getScope().equals(DatabaseOperationScope.LOGS.getName()) && 	
													 getProperties().getScheduledOperation().getOperation().isArchivelogsBackup())  {
		 		  throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException(
		   				MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_OFFLINE_ALM_INFORMATION));
		      	}
			}

			// The prune destinations are not edited on this tab. They are copied from the stored
			// prune info, or, when that has none, from the operation's included destinations. With
			// no stored prune info, none are set.
			if(getProperties().getScheduledOperation().getOperation().getArchivelogPruneInfo()!=null) {
			  if (getProperties().getScheduledOperation().getOperation().getArchivelogPruneInfo().getPruneDestinationsList()!=null) {
				  archivelogPruneInfo.setPruneDestinationsList(getProperties().getScheduledOperation().getOperation().getArchivelogPruneInfo().getPruneDestinationsList());
			  }
			  else if(getProperties().getScheduledOperation().getOperation().getIncludedArchivelogDestinations()!=null) {
				  archivelogPruneInfo.setPruneDestinationsList(getProperties().getScheduledOperation().getOperation().getIncludedArchivelogDestinations());
			  }
			}
		}
			
			// Reached with either the built prune info or null, so disabling pruning also
			// overwrites any earlier setting.
			settings.setArchivelogPruneInfo(archivelogPruneInfo);
			
		} catch (Exception e) {
  		throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException(e);
  	}
	}
	
	
	@Override
	public void setEnabledAll(boolean enabled) {
		// Enabling restores only what the current state allows: the radio buttons only when
		// pruning is checked, and each input only when its own option is selected. Disabling turns
		// everything off.
		if(enabled) {
			pruningEnabledCBField.setEnabled(enabled);
			if(pruningEnabledCBField.isSelected()) {
				allLogsRBField.setEnabled(enabled);
				scnRBField.setEnabled(enabled);
				if (scnRBField.isSelected()) {
					scnTextField.setEnabled(enabled);
				}
				sequenceRBField.setEnabled(enabled);
				if (sequenceRBField.isSelected())
					sequenceTextField.setEnabled(enabled);
				dateRBField.setEnabled(enabled);
				if(dateRBField.isSelected())
					date.setEnabled(enabled);
				logsCreatedBeforeRBField.setEnabled(enabled);
				if(logsCreatedBeforeRBField.isSelected()) {
					logsCreatedBeforeTextField.setEnabled(enabled);
					logsCreatedBeforeComboBox.setEnabled(enabled);
				}
			}
		}
		else {
			// Disabling switches off every pruning control in the tab.
			pruningEnabledCBField.setEnabled(enabled);
			allLogsRBField.setEnabled(enabled);
			scnRBField.setEnabled(enabled);
			if (scnRBField.isSelected()) {
				scnTextField.setEnabled(enabled);
			}
			sequenceRBField.setEnabled(enabled);
			sequenceTextField.setEnabled(enabled);
			dateRBField.setEnabled(enabled);
			date.setEnabled(enabled);
			logsCreatedBeforeComboBox.setEnabled(enabled);
			logsCreatedBeforeRBField.setEnabled(enabled);
			logsCreatedBeforeTextField.setEnabled(enabled);
		}
	}



	@Override
	public void validateInput() throws ValidationException {
	}



	/**
	 * Succeeds when the value parses as a long. Any failure, including non-numeric text, reports
	 * the out-of-range message with Long.MAX_VALUE as the limit. For example,
	 * "9223372036854775808" is one past that limit and fails.
	 */
	protected void checkLongRangeValue(String value, String field) throws ValidationException {
		try {
			Long.parseLong(value);
		} catch (Exception e) {
			String message = MessageBundle.localizeMessage(
					GuiMsgKey.UI_GUI_ERROR_MESSAGE_OUT_OF_RANGE_LONG_VALUE,
					new Object[] { field, String.valueOf(Long.MAX_VALUE) });
    		throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException(message);
    		
		}
		
	}
	
	/**
	 * Builds the message key ui.gui.retentionClass.<interval>.duration and the field name
	 * retain.<interval>.duration from the localized interval, then validates the trimmed duration
	 * text under the backup.attribute prefix.
	 */
	private void validateArchivelogsRetention(String retentionInterval) throws ValidationException {

		GuiMsgKey retentionMsgKey = GuiMsgKey
                .parseKey("ui.gui.retentionClass."+retentionInterval+".duration");

		validateInput("backup.attribute",
	       logsCreatedBeforeTextField.getText().trim(),  retentionMsgKey, 
	       "retain."+retentionInterval+".duration", false);
	}
	
	/**
	 * Runs ValidationUtils.verifyField and rethrows any failure as a ValidationException for the
	 * tab.
	 */
	private void validateInput(String prefixKeyAttribute, String userInputValue, MessageKey fieldKey, String field, boolean hideValue) throws ValidationException {
		try {
			ValidationUtils.verifyField(prefixKeyAttribute, userInputValue, fieldKey, field, false);
		} catch (Exception e) {
    		throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException(e);
		}
	}
	
	/**
	 * Makes only the chosen option's input editable. Exactly one flag is true for SCN, sequence,
	 * date or duration, and all four are false for all-logs or when pruning is off.
	 */
	private void resettingSelectionChanges(boolean isScn,boolean isSequence,boolean isDate,boolean isLogs) {
		refreshingTextFieldValues(isScn,isSequence,isLogs);
		scnTextField.setEnabled(isScn);
		sequenceTextField.setEnabled(isSequence);
		date.setEnabled(isDate);
		logsCreatedBeforeTextField.setEnabled(isLogs);
		logsCreatedBeforeComboBox.setEnabled(isLogs);
	}
	
	/**
	 * Only the SCN and duration texts are cleared when their option is not chosen. The sequence
	 * text and the date keep their values.
	 */
	private void refreshingTextFieldValues(boolean isScn,boolean isSequence,boolean isLogs) {
		if(!isScn) {
			scnTextField.setText("");
		}
		if(!isLogs) {
			logsCreatedBeforeTextField.setText("");
		}
	}
	
	
	
/**
 * Labels passed the localized variable-location anchor span 4 columns and align west. Every other
 * label spans 2 columns and aligns east.
 */
static private void displayProperty(JPanel panel,String labelDescription,int xposition, int yposition, String anchorString)
{
	 GridBagConstraints gbc = new GridBagConstraints();
	 JLabel newLabel = new JLabel(labelDescription);
	 gbc = new GridBagConstraints();
	 gbc.gridx = xposition;
	 gbc.gridy = yposition;
	 gbc.weightx = 1;
	 gbc.ipady = 5;
	 if(anchorString.equals(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PANEL_VARIABLE_LOCATION))) {
		 gbc.gridwidth = 4;
		 gbc.anchor = GridBagConstraints.WEST;
	 }
	 else {
		 gbc.gridwidth = 2;
		 gbc.anchor = GridBagConstraints.EAST;
	 }
	 
	 panel.add(newLabel, gbc);
	 
}

/**
 * Maps the selected unit to its localized retention interval and installs the matching live
 * validator on the duration text field.
 */
private void addListenerForArchivelogRetentionAndProtectionPolicies() {
	if(logsCreatedBeforeComboBox.getSelectedItem().equals(hours)) {
	   	String retentionInterval = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_RETENTION_CLASS__H_O_U_R_L_Y);
	   	validateTextField(retentionInterval);
	}
	if(logsCreatedBeforeComboBox.getSelectedItem().equals(days)) {
	   	String retentionInterval = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_RETENTION_CLASS__D_A_I_L_Y);
	   	validateTextField(retentionInterval);
	}
	if(logsCreatedBeforeComboBox.getSelectedItem().equals(weeks)) {
	   	String retentionInterval = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_RETENTION_CLASS__W_E_E_K_L_Y);
	   	validateTextField(retentionInterval);
	}
	if(logsCreatedBeforeComboBox.getSelectedItem().equals(months)) {
	   	String retentionInterval = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_RETENTION_CLASS__M_O_N_T_H_L_Y);
	   	validateTextField(retentionInterval);
	}
}

/**
 * Each call builds a new validator from the retention-interval key pattern under the
 * profile.attribute prefix. listenerCheck is 1 while one is attached. For example, switching hours
 * to days removes the hours validator and installs the days one, leaving listenerCheck at 1.
 */
private void validateTextField(String retentionInterval) {
	GuiMsgKey retentionMsgKey = GuiMsgKey.parseKey("ui.gui.retentionClass."+retentionInterval+".duration");
  	JTextField textField = (JTextField) logsCreatedBeforeTextField.getComponent();
  	
    DocumentListener documentlistener = new ValidationUtilsTextFieldValidator(
            textField, "profile.attribute", retentionMsgKey, "retain."+retentionInterval+".duration", false);
    // Replace the previously installed validator so only one is active at a time
    if(listenerCheck ==1 ) {
    	removeListener(textField, existingListener);
		listenerCheck =0;
    }
    if(listenerCheck ==0 ) {
		existingListener = addListener(textField, documentlistener);
		listenerCheck =1;
	}
}	

/**
 * Returns the listener it attached so the caller can keep it for later removal.
 */
private DocumentListener addListener(JTextField textField, DocumentListener listener) {
	textField.getDocument().addDocumentListener(listener);
	return listener;
}

/**
 * Removal works only with the same instance that was added, which is why existingListener is kept.
 */
private void removeListener(JTextField textField, DocumentListener listener) {
  	textField.getDocument().removeDocumentListener(listener);
}

	


}
