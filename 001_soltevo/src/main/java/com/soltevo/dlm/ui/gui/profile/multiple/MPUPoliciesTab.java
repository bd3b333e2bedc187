/*
 * Shows one tab for editing retention and protection settings on several profiles at once, and
 * writes the user's edits back into MPUSettings. The constructor builds the panels, then fills
 * each duration and count field from its update state and attaches listeners and a numeric
 * validator. The protection section is built only when the settings do not report Windows. It asks
 * each distinct host for its protection policy names and enables its controls only if every host
 * returned the same names in the same order. extractSettings copies back only values whose update
 * state is both updatable and flagged for update, and refreshGUI refills the fields and reruns
 * updateState.
 */
package com.soltevo.dlm.ui.gui.profile.multiple;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.DatasetInfo;
import com.soltevo.dlm.api.soap.ProtectionPolicyInfo;
import com.soltevo.dlm.api.soap.ProtectionPolicyListResult;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.profile.Dataset;
import com.soltevo.dlm.repository.profile.RetentionClass;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.ui.gui.common.CBPRHierarchy;
import com.soltevo.dlm.ui.gui.common.FocusableScrollPane;
import com.soltevo.dlm.ui.gui.common.NumericVariesTextFieldValidator;
import com.soltevo.dlm.ui.gui.common.TextFieldValidator;
import com.soltevo.dlm.ui.gui.profile.PoliciesPanel;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Host;
import com.soltevo.dlm.utilities.ConfigManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentListener;
import javax.swing.text.PlainDocument;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.validate.ValidationException;

/** 
 * Multiple Profile Update Policies Tab. 
 * 
 */
public class MPUPoliciesTab extends ValidatableMPUTab {
	
	/**
	 * Used to build the error text that is shown when fetching a host's policy list throws
	 * SmoException.
	 */
	private static final NALogger logger = NALogger.getLogger(MPUPoliciesTab.class);

	/**
	 * Assigned in createPanel. It supplies the duration and count text fields, which are indexed
	 * by RetentionClass ordinal.
	 */
	private PoliciesPanel policiesPanel; 
	
	/**
	 * Combo box of policy names. Index 0 is always "(no policy)" and the rest follow the first
	 * host's list.
	 */
	private JComboBox protectionListCB;
	/**
	 * Added to the button group but never to the panel. Selecting it clears both visible radio
	 * buttons, which shows a mixed or unavailable protection state.
	 */
	private JRadioButton diffProtectionRB;
	private JRadioButton useProtectionRB;
	private JRadioButton dontUseProtectionRB;
	/**
	 * Replaced for each host queried, so after the loop it holds the last host's list. Only its
	 * emptiness is checked later.
	 */
	private List<ProtectionPolicyInfo> protectionPolicyList;

	public static final String POLICIES_TAB = "POLICIES_TAB";

	/**
	 * Starts as an empty array, which means no host has answered yet. It is then filled from the
	 * first host's list as "(no policy)" followed by that host's names.
	 */
	private String[] policyStrings;

	/**
	 * Set by updateState: true when every profile has a dataset, and also true when there are no
	 * profiles at all.
	 */
	private boolean allDataSetsNotNull;

	/**
	 * Set by updateState when at least one profile has no dataset.
	 */
	private boolean oneDataSetsNull;

	/**
	 * Set by updateState when at least one profile has a dataset.
	 */
	private boolean oneDataSetsNotNull;

	/**
	 * True only when every host returned identical ordered name lists and no fetch failed. When
	 * false, all protection controls stay disabled.
	 */
	private boolean sameList;

	/**
	 * Set only inside createProtectionPanel. A non-empty value adds the "Errors" area and makes
	 * the protection panel fill both directions.
	 */
	private String message;

	/**
	 * updateState runs again from setFields, so this flag keeps its three listeners from being
	 * registered more than once.
	 */
	private boolean changeListenersAdded;

	/**
	 * Builds the controls.
	 * 
	 * @param props the parent properties component
	 */
	public MPUPoliciesTab(MPUProperties props) {
		// Runs first so that getProperties() is available to createPanel and the field setup
		// below.
		super(props);

		setLayout(new BorderLayout());
		setBackground(LookAndFeel.getPropertyBackgroundColor());
		// createPanel assigns policiesPanel, so it must run before the loop below reads the
		// duration and count fields.
		add(createPanel(), BorderLayout.CENTER);
		
		MPUSettings settings = props.getSettings();
		
		// UNLIMITED is skipped here and in every other per-class loop in this tab.
		for (RetentionClass rc : RetentionClass.values()) {
			if (rc != RetentionClass.UNLIMITED) {				
				ArrayList<JTextField> durationFields = policiesPanel.getDurationFields();
				initTextfield(durationFields, rc, false, settings.getDurationUpdateState(rc));
				ArrayList<JTextField> maxFields = policiesPanel.getMaxFields();
				initTextfield(maxFields, rc, true, settings.getBackupsToRetainUpdateState(rc));
			}
		}
	}

	/**
	 * Does nothing; this tab attaches its listeners while building controls in
	 * createProtectionPanel and updateState.
	 */
	@Override
	public void enableChangeListeners() {
	}

	/**
	 * Builds the panel
	 * 
	 * @return the panel
	 */
	protected JPanel createPanel() {
		JPanel mainPanel = new JPanel(new GridBagLayout());
		mainPanel.setOpaque(false);
		
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 1;
		// With Windows, only the retention panel is added and it takes the vertical weight;
		// otherwise the protection panel added below takes it.
		boolean containsWindows = getProperties().getSettings().isContainsWindows();
		if (containsWindows) 
			gbc.weighty = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		
		MPUProperties props = getProperties();
		policiesPanel = new PoliciesPanel(props, props.getSettings().getRetentionInfo(), true);
		policiesPanel.setBorder(BorderFactory.createTitledBorder("Retention Policy"));
		mainPanel.add(policiesPanel, gbc);
		
		if (!containsWindows) {
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 1;
			gbc.weightx = 1;
			gbc.weighty = 1;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			
			// createProtectionPanel may set message, so the emptiness check below has to come
			// after this call.
			JPanel protectionPanel = createProtectionPanel();
			
			if (!Utils.isEmpty(message))
				gbc.fill = GridBagConstraints.BOTH;

			mainPanel.add(protectionPanel, gbc);
		}
		return mainPanel;
	}

	/**
	 * Builds a protection panel 
	 */
	protected JPanel createProtectionPanel() {
		// Both states are read up front and bound to the UpdateListeners attached at the end of
		// this method.
		MPUSettings.UpdateState protectionEnabledUpdateState = getProperties().getSettings().getProtectionEnabledUpdateState();
		MPUSettings.UpdateState protectionPolicyUpdateState = getProperties().getSettings().getProtectionPolicyUpdateState();
		
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setBorder(BorderFactory.createTitledBorder("Protection Policy"));
		panel.setOpaque(false);
		
		// The group holds the hidden mixed-state button plus the two visible radio buttons, so at
		// most one of the three is selected.
		ButtonGroup bg = new ButtonGroup();
		diffProtectionRB = new JRadioButton();
		bg.add(diffProtectionRB);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHWEST;
		
		dontUseProtectionRB = new JRadioButton("Disable Protection");
		dontUseProtectionRB.setOpaque(false);
		// These listeners only toggle the combo box. updateState later adds further listeners to
		// the same buttons.
		dontUseProtectionRB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				protectionListCB.setEnabled(false);
			}
		});
		bg.add(dontUseProtectionRB);
		panel.add(dontUseProtectionRB, gbc);
		
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHWEST;
		useProtectionRB = new JRadioButton("Enable Protection");
		useProtectionRB.setOpaque(false);
		useProtectionRB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				protectionListCB.setEnabled(true);
			}
		});
		bg.add(useProtectionRB);
		panel.add(useProtectionRB, gbc);
		
		gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
    	// The left inset of 21 indents the label under the radio buttons.
    	gbc.insets = new Insets(2, 21, 0, 0);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHWEST;
		JLabel policyLabel = new JLabel("Protection Manager Protection Policy:");
		panel.add(policyLabel, gbc);
		
		gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 2;
        gbc.weightx = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
		List<CBPRHierarchy> cbprs = getProperties().getSettings().getCbprs();
		List<Host> hosts = new ArrayList<Host>();
		// Hosts are deduplicated with contains(), which uses Host.equals, so profiles on the same
		// host cause only one remote query.
		for (CBPRHierarchy cbpr : cbprs) {
			Host host = cbpr.getHost();
			// Make sure we don't add the same host twice
			if (!hosts.contains(host))
				hosts.add(host);
		}
		// The state is reset before querying. With no hosts, the loop never runs, sameList stays
		// true and the list stays empty, which leads to the "No protection policies found"
		// message.
		policyStrings = new String[0];
		sameList = true;
		protectionPolicyList = new ArrayList<ProtectionPolicyInfo>();
		try {
			for (Host host : hosts) {
				SMGUIFacade smoFacade = SnapManager.createFacade(host.getName());
				ProtectionPolicyListResult result = smoFacade.createProtectionPolicyList();
				protectionPolicyList = result.getProtectionPolicyList();
				
				// Example: host A returns [Gold, Silver], so policyStrings becomes ["(no policy)",
				// "Gold", "Silver"]. Host B returns [Gold, Silver] and the lists still match; host
				// C returns [Silver, Gold] and the check fails at i=0. If A returns an empty list,
				// policyStrings still gets length 1, so later hosts are compared against zero
				// names.
				if (policyStrings.length == 0) {
					policyStrings = new String[protectionPolicyList.size() + 1];
					policyStrings[0] = "(no policy)";
					for (int i = 0; i < protectionPolicyList.size(); i++) {
						policyStrings[i+1] = protectionPolicyList.get(i).getName();
					}
				}
				else if (protectionPolicyList.size() != policyStrings.length - 1) {
					// Lists of different length cannot be the same
					sameList = false;
				}
				else {
					// There already is one list. Compare it with this new one
					for (int i = 0; i < protectionPolicyList.size(); i++) {
						// The policyStrings array's 0-th index is "(no policy)".
						// So, we start checking from 1 instead of 0.
						if (!policyStrings[i+1].equals(protectionPolicyList.get(i).getName())) {
							sameList = false;
							break;
						}
					}
				}
			}
			// The message appears only when all hosts agree on an empty list; a mismatch between
			// hosts leaves message unset.
			if (sameList && protectionPolicyList.isEmpty()) {
				message = "No protection policies found";
				useProtectionRB.setEnabled(false);
				dontUseProtectionRB.setEnabled(false);
			}
		} catch (SmoException e) {
			// A failure on any host stops the loop, and sameList=false makes updateState disable
			// every protection control.
			message = logger.internal("Error retrieving protection policy list: " + e.getLocalizedMessage());
			sameList = false;
			useProtectionRB.setEnabled(false);
			dontUseProtectionRB.setEnabled(false);
		}
		// The combo box must exist before updateState, which sets its model, enabled state and
		// listeners.
		protectionListCB = new JComboBox();
		protectionListCB.setOpaque(false);
		updateState();
		panel.add(protectionListCB, gbc);
		
		if (!Utils.isEmpty(message)) {
			// The text is passed to wrapString with 80 before it goes into the scrolling text
			// area, which spans both grid columns.
			message = com.soltevo.dlm.ui.gui.common.Utils.wrapString(message, 80);
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 3;
			gbc.gridwidth = 2;
			gbc.weightx = 1;
		    gbc.weighty = 1;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.insets = new Insets(4, 0, 4, 0);
			JPanel notePanel = new JPanel(new BorderLayout());
			notePanel.setOpaque(false);
			TitledBorder messageBorder = BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), "Errors");
			messageBorder.setTitleColor(Color.BLACK);
			notePanel.setBorder(messageBorder);
			JTextArea protectionNote = new JTextArea(message);
			protectionNote.setBorder(BorderFactory.createLineBorder(LookAndFeel.getPropertyBackgroundColor(), 4));
			FocusableScrollPane noteScrollPane = new FocusableScrollPane(protectionNote, 20, 30);
		    notePanel.add(noteScrollPane, BorderLayout.CENTER);
			panel.add(notePanel, gbc);
		}
		
		// Each control is bound to its own update state: both radio buttons share the enabled
		// state and the combo box uses the policy state.
		useProtectionRB.addActionListener(new UpdateListener(protectionEnabledUpdateState));
		dontUseProtectionRB.addActionListener(new UpdateListener(protectionEnabledUpdateState));
		protectionListCB.addActionListener(new UpdateListener(protectionPolicyUpdateState));
		
		return panel;
	}

	/**
	 * Derives radio selections from the profiles' datasets. Example: three profiles with a
	 * dataset, none and a dataset give oneDataSetsNotNull=true, oneDataSetsNull=true and
	 * allDataSetsNotNull=false, so the hidden button is selected. All with datasets selects
	 * "Enable", and none selects "Disable". The combo box is left disabled in every branch.
	 */
	private void updateState() {
		if (sameList) {
			oneDataSetsNotNull = false;
			oneDataSetsNull = false;
			allDataSetsNotNull = true;
			// The flags are reset above on every call, so a refresh recomputes them from the
			// current profiles.
			List<CBPRHierarchy> cbprs = getProperties().getSettings().getCbprs();
			for (CBPRHierarchy cbpr : cbprs) {
				Dataset dataset = cbpr.getProfile().getDataset();
				if (dataset != null) {
					oneDataSetsNotNull = true;
				}
				else {
					oneDataSetsNull = true;
					allDataSetsNotNull = false;
				}
			}
			// An agreed but empty policy list disables both radio buttons and selects the hidden
			// one.
			if (protectionPolicyList.isEmpty()) {
				useProtectionRB.setEnabled(false);
				dontUseProtectionRB.setEnabled(false);
				diffProtectionRB.setSelected(true);
				protectionListCB.setEnabled(false);
			}
			else {
				useProtectionRB.setEnabled(true);
				dontUseProtectionRB.setEnabled(true);
				if (allDataSetsNotNull) {
					protectionListCB.setEnabled(false);
					useProtectionRB.setSelected(true);
				}
				else if (oneDataSetsNotNull) {
					protectionListCB.setEnabled(false);
					if (oneDataSetsNull)
						diffProtectionRB.setSelected(true);
				}
				else {
					protectionListCB.setEnabled(false);
					dontUseProtectionRB.setSelected(true);
				}
				// The plain model is set first, and updatePolicyList either selects an entry in it
				// or replaces it with a VariesComboBoxModel.
				protectionListCB.setModel(new DefaultComboBoxModel(policyStrings));
				MPUSettings.UpdateState protectionPolicyUpdateState = getProperties().getSettings().getProtectionPolicyUpdateState();
				updatePolicyList(protectionPolicyUpdateState, policyStrings);
				// These listeners recompute the combo box state and report a change to the
				// properties; the flag makes them attach only on the first pass.
				if (!changeListenersAdded) {
				changeListenersAdded = true;
				useProtectionRB.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						updateProtectionListState();
						getProperties().changed();
					}
				});
				dontUseProtectionRB.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						updateProtectionListState();
						getProperties().changed();
					}
				});
				protectionListCB.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						getProperties().changed();
					}
				});
				}
			}
		}
		else {
			// Hosts disagree or the fetch failed, so nothing can be edited here.
			useProtectionRB.setEnabled(false);
			dontUseProtectionRB.setEnabled(false);
			protectionListCB.setEnabled(false);
		}
	}
	
	/**
	 * Called from the radio button listeners. It enables the combo box only when hosts agree, the
	 * list is non-empty and no profile has a dataset.
	 */
	private void updateProtectionListState() {
		if (sameList) {
			if (protectionPolicyList.isEmpty())
				protectionListCB.setEnabled(false);
			else if (allDataSetsNotNull)
				protectionListCB.setEnabled(false);
			else if (oneDataSetsNotNull)
				protectionListCB.setEnabled(false);
			else
				protectionListCB.setEnabled(true);
		}
		else
			protectionListCB.setEnabled(false);
	}
	
	/**
	 * When all profiles share the policy, it selects the shared dataset's policy name and maps a
	 * null dataset or null name to "(no policy)". Otherwise the model is swapped for one built
	 * from policies, which is used only in that branch.
	 */
	private void updatePolicyList(MPUSettings.UpdateState updateState, String[] policies) {
		if (updateState.isSame()) {
			DatasetInfo dataset = getProperties().getSettings().getDatasetInfo();
			String protectionPolicyName = dataset == null ? null : dataset.getProtectionPolicyName();
			if (protectionPolicyName == null)
				protectionPolicyName = "(no policy)";
			protectionListCB.setSelectedItem(protectionPolicyName);
		}
		else
			protectionListCB.setModel(new VariesComboBoxModel(policies));
	}
	
	/**
	 * A shared flag selects "Enable" or "Disable" and enables the combo box to match. A differing
	 * flag selects the hidden button and disables the combo box.
	 */
	private void updateProtectionEnabled(MPUSettings.UpdateState updateState) {
		if (updateState.isSame()) {
			Boolean protectionEnabled = getProperties().getSettings().isProtectionEnabled();
			if (protectionEnabled) {
				protectionListCB.setEnabled(true);
				useProtectionRB.setSelected(true);
			}
			else {
				protectionListCB.setEnabled(false);
				dontUseProtectionRB.setSelected(true);
			}
		}
		else {
			diffProtectionRB.setSelected(true);
			protectionListCB.setEnabled(false);
		}
	}
	
	/**
	 * Initializes a field and sets its listeners
	 * 
	 * @param fields the fields of one retention parameter type
	 * @param rc retention class.
	 * @param forCount retention parameter type. false for duration and true for count
	 * @param updateState update state of the field
	 */
	private void initTextfield(ArrayList<JTextField> fields, RetentionClass rc, boolean forCount, MPUSettings.UpdateState updateState)
	{
		String type = forCount ? "count" : "duration";
		int ordinal = rc.ordinal();
		// The field lists are indexed by RetentionClass ordinal, so each list must have a slot at
		// every ordinal used.
		JTextField field = fields.get(ordinal);
		String value = field.getText();
		
		// "No update allowed" takes precedence over "(varies)". When the state is updatable and
		// the same, the field keeps its current text.
		if (!updateState.isUpdatable())
			value = "No update allowed";
		else if (!updateState.isSame())
			value = "(varies)";

		field.setText(value);
		field.addKeyListener(new UpdateListener(updateState));
		
		VariableTextFocusListener userFocusListener = new VariableTextFocusListener(updateState);

		setFocusListener(field, userFocusListener);
		
		// For a duration field the key reads profile.attribute.retain.<class
		// name>.duration.minValue. Both keys must be in the config with integer values, or
		// Integer.parseInt throws and the tab is not built.
		String minValueKey = "profile.attribute.retain." + rc.name() + "." + type + ".minValue";
		String maxValueKey = "profile.attribute.retain." + rc.name() + "." + type + ".maxValue";
		Properties props = ConfigManager.getConfigManager().getProperties();
		int minValue = Integer.parseInt(props.getProperty(minValueKey));
		int maxValue = Integer.parseInt(props.getProperty(maxValueKey));

		
		// Existing TextFieldValidator listeners are removed first, so a repeat call on the same
		// field does not stack validators.
		PlainDocument document = (PlainDocument)field.getDocument();
        DocumentListener[] documentListeners = document.getDocumentListeners();
        for (DocumentListener listener : documentListeners) {
        	if (listener instanceof TextFieldValidator) {
        		document.removeDocumentListener(listener);
        	}
        }
        
		if (updateState.isUpdatable()) {
			// Only updatable fields get a validator. It checks the current text once now and then
			// on every document change.
			NumericVariesTextFieldValidator validator = new NumericVariesTextFieldValidator(field, minValue, maxValue);
			validator.validate();
			document.addDocumentListener(validator);
		}
	}	
	
	@Override
	public void extractSettings(MPUSettings settings) throws ValidationException {
		for (RetentionClass rc : RetentionClass.values()) {
			if (rc != RetentionClass.UNLIMITED) {
				ArrayList<JTextField> durationFields = policiesPanel.getDurationFields();
				// The value is written only when the state is updatable and marked for update, and
				// it is parsed from the field at the class's ordinal.
				if (settings.getDurationUpdateState(rc).isUpdatable() && settings.getDurationUpdateState(rc).isUpdate())
					settings.retrievePolicyInfo(rc).setDuration(Integer.parseInt(durationFields.get(rc.ordinal()).getText()));
				
				ArrayList<JTextField> maxFields = policiesPanel.getMaxFields();
				if (settings.getBackupsToRetainUpdateState(rc).isUpdatable() && settings.getBackupsToRetainUpdateState(rc).isUpdate()) 
					settings.retrievePolicyInfo(rc).setBackupsToRetain(Integer.parseInt(maxFields.get(rc.ordinal()).getText()));
			}
		}
		// Matches createPanel: with Windows, the protection controls were never built, so nothing
		// is read from them.
		if (!getProperties().getSettings().isContainsWindows()) {
			if (settings.getProtectionEnabledUpdateState().isUpdatable() && settings.getProtectionEnabledUpdateState().isUpdate()) 
				settings.setProtectionEnabled(useProtectionRB.isSelected());
			if (settings.getProtectionPolicyUpdateState().isUpdatable() && settings.getProtectionPolicyUpdateState().isUpdate()) { 
				DatasetInfo datasetInfo = settings.getDatasetInfo();
				// The dataset info is created on demand so the policy name has somewhere to be
				// stored.
				if (datasetInfo == null) {
					datasetInfo = new DatasetInfo();
					settings.setDatasetInfo(datasetInfo);
				}
				// The "(no policy)" entry is stored as no policy name, never as its display text.
				String protectionPolicyName = (String) protectionListCB.getSelectedItem();
				if ("(no policy)".equals(protectionPolicyName))
					protectionPolicyName = null;
				datasetInfo.setProtectionPolicyName(protectionPolicyName);
			}
		}
	}

	/**
	 * Performs no checks of its own; field input goes through the validators attached in
	 * initTextfield.
	 */
	public void validateInput() throws ValidationException {
		
	}
	
	@Override
	public void setEnabledAll(boolean enabled) {
		 // Toggles only the retention fields, skipping null slots; the protection controls are
		 // left as they are.
		 for (JTextField field : policiesPanel.getDurationFields()) {
			 if (field != null) {
				 field.setEnabled(enabled);
			 }
		 }
		 for (JTextField field : policiesPanel.getMaxFields()) {
			 if (field != null) {
				 field.setEnabled(enabled);
			 }
		 }
	}

	@Override
	public void unupdateAll() {
		// Clears the update flag on all eight retention states and both protection states, so
		// extractSettings writes nothing until they are set again.
		MPUSettings settings = getProperties().getSettings();
		settings.getHourlyDurationUpdateState().setUpdate(false);
		settings.getHourlyNumberUpdateState().setUpdate(false);
		settings.getDailyDurationUpdateState().setUpdate(false);
		settings.getDailyNumberUpdateState().setUpdate(false);
		settings.getWeeklyDurationUpdateState().setUpdate(false);
		settings.getWeeklyNumberUpdateState().setUpdate(false);
		settings.getMonthlyDurationUpdateState().setUpdate(false);
		settings.getMonthlyNumberUpdateState().setUpdate(false);
		settings.getProtectionEnabledUpdateState().setUpdate(false);
		settings.getProtectionPolicyUpdateState().setUpdate(false);
	}

	@Override
	public void recheckSame(MPUSettings settings) {
		/**
		 * 
		 * Retention settings
		 * 
		 */
		for (RetentionClass rc : RetentionClass.values()) {
			if (rc != RetentionClass.UNLIMITED) {
				recheckSame(settings, rc);
			}
		}
		// States that are not updatable are skipped and keep their current sameness.
		if (settings.getProtectionEnabledUpdateState().isUpdatable())
			settings.getProtectionEnabledUpdateState().checkSame();
		if (settings.getProtectionPolicyUpdateState().isUpdatable())
			settings.getProtectionPolicyUpdateState().checkSame();
	}

		/**
		 * Rechecks the duration and count states of one retention class, each only if it is
		 * updatable.
		 */
		protected void recheckSame(MPUSettings settings, RetentionClass retentionClass) {
			/**
			 * 
			 * Retention settings
			 * 
			 */
			if (settings.getDurationUpdateState(retentionClass).isUpdatable()) {
				settings.getDurationUpdateState(retentionClass).checkSame();
			}
			if (settings.getBackupsToRetainUpdateState(retentionClass).isUpdatable()) {
				settings.getBackupsToRetainUpdateState(retentionClass).checkSame();
			}
		}

	@Override
	public void refreshGUI(MPUSettings settings) {
		setFields(settings);
	}

	/**
	 * Rewrites each retention field from the settings. The protection section is refreshed only
	 * when the settings do not report Windows.
	 */
	protected void setFields(MPUSettings settings) {
		for (RetentionClass rc : RetentionClass.values()) {
			if (rc != RetentionClass.UNLIMITED) {
				updateDuration(settings, rc);
				updateBackupsToRetain(settings, rc);
			}
		}
		List<CBPRHierarchy> cbprs = getProperties().getSettings().getCbprs();
		List<Host> hosts = new ArrayList<Host>();
		for (CBPRHierarchy cbpr : cbprs) {
			Host host = cbpr.getHost();
			// Make sure we don't add the same host twice
			if (!hosts.contains(host))
				hosts.add(host);
		}
		// updateState reuses sameList, policyStrings and the policy list from the earlier host
		// queries; no host is queried again.
		if (!getProperties().getSettings().isContainsWindows())
			updateState();
	}

	/**
	 * Example: a shared duration of 7 shows "7", and a differing one shows "(varies)". Unlike
	 * initTextfield, it never shows "No update allowed".
	 */
	protected void updateDuration(MPUSettings settings, RetentionClass retentionClass) {
		ArrayList<JTextField> durationFields = policiesPanel.getDurationFields();
		JTextField field = durationFields.get(retentionClass.ordinal());
		if (settings.getDurationUpdateState(retentionClass).isSame())
			field.setText(Integer.toString(settings.retrievePolicyInfo(retentionClass).getDuration()));
		else
			field.setText("(varies)");
	}

	protected void updateBackupsToRetain(MPUSettings settings, RetentionClass retentionClass) {
		// Same rule as updateDuration, applied to the count fields using the backups-to-retain
		// state.
		ArrayList<JTextField> maxSpinners = policiesPanel.getMaxFields();
		JTextField field = maxSpinners.get(retentionClass.ordinal());
		if (settings.getBackupsToRetainUpdateState(retentionClass).isSame())
			field.setText(Integer.toString(settings.retrievePolicyInfo(retentionClass).getBackupsToRetain()));
		else
			field.setText("(varies)");
	}

}
