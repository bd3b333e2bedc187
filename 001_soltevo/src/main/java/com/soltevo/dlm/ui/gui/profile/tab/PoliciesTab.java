/*
 * Edits a profile's retention policy and, for non-Windows profiles only, its protection policy and
 * dataset link. At build time the protection policy names are fetched from the profile's host
 * through a facade. A failed or empty fetch leaves an error text in the shared message field, and
 * createPanel reads that text to size the layout. The placeholder "(no policy)" is added to the
 * front of the combo list only when the profile has no dataset policy. refreshGUI, setEnabledAll
 * and updateSettings all keep this placeholder rule and the lock on the combo once a real policy
 * is chosen.
 */
package com.soltevo.dlm.ui.gui.profile.tab;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.DatasetInfo;
import com.soltevo.dlm.api.soap.ProtectionPolicyInfo;
import com.soltevo.dlm.api.soap.ProtectionPolicyListResult;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.profile.Dataset;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.ui.gui.common.FocusableScrollPane;
import com.soltevo.dlm.ui.gui.profile.PoliciesPanel;
import com.soltevo.dlm.ui.gui.profile.ProfileProperties;
import com.soltevo.dlm.ui.gui.profile.ProfileUpdateSettings;
import com.soltevo.dlm.ui.gui.profile.ValidatableProfileTab;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.validate.ValidationException;

public class PoliciesTab extends ValidatableProfileTab
{
	private static final NALogger logger = NALogger.getLogger(PoliciesTab.class);

	private PoliciesPanel policiesPanel;
	private JCheckBox protectionCB;
	private JComboBox protectionListCB;
	private JLabel conformanceValueLabel;
	/**
	 * Holds the error text set by createProtectionPanel and stays null when nothing went wrong;
	 * createPanel and the note area both test it with Utils.isEmpty.
	 */
	private String message;

	public PoliciesTab(ProfileProperties props)
	{
		super(props);
		setLayout(new BorderLayout());
		setBackground(LookAndFeel.getPropertyBackgroundColor());

		add(createPanel(), BorderLayout.CENTER);
	}

	/**
	 * The retention panel is always in row 0. The protection panel goes in row 1 and is created
	 * only when the profile is not a Windows profile.
	 */
	protected JPanel createPanel()
	{
		JPanel mainPanel = new JPanel(new GridBagLayout());
		mainPanel.setOpaque(false);

		// add Retention policy
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 1;
		ProfileProperties props = getProperties();

		// On Windows the retention panel takes the spare height, because no protection panel sits
		// below it; otherwise the protection panel takes it.
		boolean windows = getProperties().getProfile().isWindows();
		if (windows)
			gbc.weighty = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		policiesPanel = new PoliciesPanel(props, props.getProfile().getRetentionInfo());
		policiesPanel.setBorder(BorderFactory.createTitledBorder("Retention Policy"));
		mainPanel.add(policiesPanel, gbc);

		if (!windows)
		{
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 1;
			gbc.weightx = 1;
			gbc.weighty = 1;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			JPanel protectionPanel = createProtectionPanel();
			// message is read only after createProtectionPanel has run and set it. When an error
			// is present, the panel fills both ways so the error area can grow.
			if (!Utils.isEmpty(message))
				gbc.fill = GridBagConstraints.BOTH;
			mainPanel.add(protectionPanel, gbc);
		}
		return mainPanel;
	}

	protected JPanel createProtectionPanel()
	{
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setBorder(BorderFactory.createTitledBorder("Protection Policy"));
		panel.setOpaque(false);
		Profile profile = getProperties().getProfile();
		Dataset dataset = profile.getDataset();
		GridBagConstraints gbc;
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(4, 5, 4, 0);
		JLabel conformanceLabel = new JLabel("Conformance Status:");
		panel.add(conformanceLabel, gbc);

		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(4, 0, 4, 8);
		// Without a dataset, the label shows "NONE" passed through getCamelCase instead of a
		// localized status.
		String conformanceStatus = "NONE";
		if (dataset != null)
			conformanceStatus = dataset.getConformanceStatus().toLocalizedString();
		conformanceValueLabel = new JLabel(Utils.getCamelCase(conformanceStatus));
		panel.add(conformanceValueLabel, gbc);

		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.NORTHWEST;

		protectionCB = new JCheckBox("Protection Manager Protection Policy:");
		protectionCB.setOpaque(false);
		panel.add(protectionCB, gbc);

		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.weightx = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;

		List<ProtectionPolicyInfo> protectionPolicyList = new ArrayList<ProtectionPolicyInfo>();
		try
		{
			// The facade is created for the profile's host every time the panel is built.
			SMGUIFacade smoFacade = SnapManager.createFacade(profile.getHost());
			ProtectionPolicyListResult result = smoFacade.createProtectionPolicyList();
			protectionPolicyList = result.getProtectionPolicyList();
			if (protectionPolicyList.isEmpty())
			{
				message = "No protection policies found";
			}
		}
		catch (SmoException e)
		{
			// Uses the cause's text when there is one, otherwise the SmoException's own text. The
			// string returned by logger.internal becomes the shown message, and the checkbox is
			// disabled.
			Throwable cause = e.getCause();
			if (cause == null)
				cause = e;
			message = logger.internal(Utils.niceThrowableMessage(cause));
			protectionCB.setEnabled(false);

		}

		// Example: policies A and B with a dataset that names a policy give [A, B]; with no
		// dataset, or a dataset without a policy, they give ["(no policy)", A, B].
		String[] policyStrings = null;
		if (getProperties().getProfile().getDataset() != null && getProperties().getProfile().getDataset().getProtectionPolicyName() != null)
		{
			policyStrings = new String[protectionPolicyList.size()];
			for (int i = 0; i < protectionPolicyList.size(); i++)
			{
				policyStrings[i] = protectionPolicyList.get(i).getName();
			}
		}
		else
		{
			policyStrings = new String[protectionPolicyList.size() + 1];
			policyStrings[0] = "(no policy)";
			for (int i = 0; i < protectionPolicyList.size(); i++)
			{
				policyStrings[i + 1] = protectionPolicyList.get(i).getName();
			}
		}
		protectionListCB = new JComboBox(policyStrings);
		protectionListCB.setOpaque(false);
		// An empty fetched list disables both controls, even when the combo still holds the
		// placeholder.
		if (protectionPolicyList.isEmpty())
		{
			protectionCB.setSelected(false);
			protectionCB.setEnabled(false);
			protectionListCB.setEnabled(false);
		}
		else
		{
			protectionCB.setEnabled(true);
			if (dataset == null)
			{
				protectionCB.setSelected(false);
				protectionListCB.setEnabled(false);
			}
			else
			{
				// A dataset that already has a policy locks the combo on that name; only a dataset
				// without a policy lets the user pick one. If the name is not in the fetched list,
				// the non-editable combo keeps its first entry.
				String protectionPolicyName = dataset.getProtectionPolicyName();
				if (protectionPolicyName == null)
				{
					protectionPolicyName = "(no policy)";
					protectionListCB.setEnabled(true);
				}
				else
				{
					protectionListCB.setEnabled(false);
				}
				protectionListCB.setSelectedItem(protectionPolicyName);
				protectionCB.setSelected(true);
			}
		}

		panel.add(protectionListCB, gbc);

		// The message is wrapped at 80 characters and shown in a scrollable text area in row 2,
		// across both columns.
		if (!Utils.isEmpty(message))
		{
			message = com.soltevo.dlm.ui.gui.common.Utils.wrapString(message, 80);
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 2;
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

		// Once a real policy is selected, the combo stays disabled whatever the checkbox state.
		// Otherwise the combo follows the checkbox. Both listeners report a change to the shared
		// properties.
		protectionCB.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				String selectedItem = (String) protectionListCB.getSelectedItem();
				if (!Utils.isEmpty(selectedItem) && !selectedItem.equals("(no policy)"))
				{
					protectionListCB.setEnabled(false);
				}
				else
				{
					protectionListCB.setEnabled(protectionCB.isSelected());
				}
				getProperties().changed();
			}
		});
		protectionListCB.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				getProperties().changed();
			}
		});
		return panel;
	}

	/**
	 * Rebuilds the combo model in place of recreating the panel, adding or removing the
	 * placeholder to match the profile's dataset. The enable rules then run again from the
	 * resulting model.
	 */
	@Override
	public void refreshGUI(Profile profile)
	{
		policiesPanel.updateRows(profile.getRetentionInfo());
		Dataset dataset = profile.getDataset();
		if (!profile.isWindows())
		{
			String conformanceStatus = "NONE";
			if (dataset != null)
			{
				conformanceStatus = dataset.getConformanceStatus().toLocalizedString();
				String protectionPolicyName = dataset.getProtectionPolicyName();
				if (protectionPolicyName == null)
				{
					protectionPolicyName = "(no policy)";

					// The scan stops at the first placeholder it meets. If none is found,
					// tempPolicyStrings holds every entry and gets the placeholder in front.
					ComboBoxModel model = protectionListCB.getModel();
					boolean containsNoPolicy = false;
					String[] tempPolicyStrings = new String[model.getSize()];
					for (int i = 0; i < model.getSize(); i++)
					{

						String element = (String) model.getElementAt(i);
						if ("(no policy)".equals(element))
						{
							containsNoPolicy = true;
							break;
						}
						else
						{
							tempPolicyStrings[i] = element;
						}
					}

					if (!containsNoPolicy)
					{
						String[] policyStrings = new String[tempPolicyStrings.length + 1];
						policyStrings[0] = "(no policy)";
						for (int i = 0; i < tempPolicyStrings.length; i++)
						{
							policyStrings[i + 1] = tempPolicyStrings[i];
						}
						protectionListCB.setModel(new DefaultComboBoxModel(policyStrings));

					}
				}
				else
				{
					ComboBoxModel model = protectionListCB.getModel();
					boolean containsNoPolicy = false;
					String[] tempPolicyStrings = new String[model.getSize()];
					for (int i = 0; i < model.getSize(); i++)
					{
						String element = (String) model.getElementAt(i);
						if ("(no policy)".equals(element))
						{
							containsNoPolicy = true;
						}
						tempPolicyStrings[i] = element;
					}
					if (containsNoPolicy)
					{
						// Removal copies entries from index 1 onward, so it drops whatever is
						// first. Every branch that adds the placeholder puts it at index 0.
						// Example: ["(no policy)", A, B] becomes [A, B].
						String[] policyStrings = new String[tempPolicyStrings.length - 1];
						for (int i = 1; i < tempPolicyStrings.length; i++)
						{
							policyStrings[i - 1] = tempPolicyStrings[i];
						}
						protectionListCB.setModel(new DefaultComboBoxModel(policyStrings));
					}
				}
				// Selects the dataset's policy name, or the placeholder when the dataset has none.
				protectionListCB.setSelectedItem(protectionPolicyName);
			}
			else
			{
				// Without a dataset, the placeholder is ensured at the front and selected, as in
				// createProtectionPanel.
				ComboBoxModel model = protectionListCB.getModel();
				boolean containsNoPolicy = false;
				String[] tempPolicyStrings = new String[model.getSize()];
				for (int i = 0; i < model.getSize(); i++)
				{
					String element = (String) model.getElementAt(i);
					if ("(no policy)".equals(element))
					{
						containsNoPolicy = true;
					}

					tempPolicyStrings[i] = element;
				}

				if (!containsNoPolicy)
				{
					String[] policyStrings = new String[tempPolicyStrings.length + 1];
					policyStrings[0] = "(no policy)";
					for (int i = 0; i < tempPolicyStrings.length; i++)
					{
						policyStrings[i + 1] = tempPolicyStrings[i];
					}
					protectionListCB.setModel(new DefaultComboBoxModel(policyStrings));

				}
				protectionListCB.setSelectedItem("(no policy)");
			}
			conformanceValueLabel.setText(Utils.getCamelCase(conformanceStatus));
		}
		// the protection controls only exist for non-Windows profiles
		if (!profile.isWindows())
		{
			// Unlike createProtectionPanel, this tests the combo model's size, so a model that
			// holds only the placeholder keeps the checkbox enabled.
			if (protectionListCB.getModel().getSize() == 0)
			{
				protectionCB.setSelected(false);
				protectionCB.setEnabled(false);
				protectionListCB.setEnabled(false);
			}
			else
			{
				protectionCB.setEnabled(true);
				if (dataset == null)
				{
					protectionCB.setSelected(false);
					protectionListCB.setEnabled(false);
				}
				else
				{

					String selectedItem = (String) protectionListCB.getSelectedItem();
					if (!Utils.isEmpty(selectedItem) && !selectedItem.equals("(no policy)"))
					{
						protectionListCB.setEnabled(false);
					}
					else
					{
						protectionListCB.setEnabled(true);
					}
					protectionCB.setSelected(true);
				}
			}
		}
		updateUI();
	}

	/**
	 * True only when the checkbox is cleared while the profile being updated already has a
	 * dataset, for example to drop an existing protection link.
	 */
	private boolean isRemoveDataset(ProfileUpdateSettings profileSettings)
	{
		boolean retVal = false;
		boolean protect = profileSettings.getProfile().getDataset() != null;
		if (!protectionCB.isSelected() && protect)
		{
			retVal = true;
		}
		return retVal;
	}

	@Override
	public void updateSettings(ProfileUpdateSettings profileSettings) throws ValidationException
	{
		// Retention settings are always copied. The dataset fields are set only for non-Windows
		// profiles, whose protection controls exist.
		profileSettings.setRetentionInfo(policiesPanel.getCurrentRetentionSettings());
		if (!profileSettings.isWindows())
		{
			profileSettings.setRemoveDataset(isRemoveDataset(profileSettings));
			if (protectionCB.isSelected())
			{
				DatasetInfo datasetInfo = new DatasetInfo();
				String selectedItem = (String) protectionListCB.getSelectedItem();
				// The placeholder is sent as a null policy name, so a checked box with "(no
				// policy)" still sends a DatasetInfo but with no policy.
				if ("(no policy)".equals(selectedItem))
				{
					selectedItem = null;
				}
				datasetInfo.setProtectionPolicyName(selectedItem);
				profileSettings.setDatasetInfo(datasetInfo);
			}
			else
			{
				profileSettings.setDatasetInfo(null);
			}
		}
	}

	/**
	 * The checkbox is enabled only when the combo has entries. The combo is enabled only when the
	 * box is checked and no real policy is selected. The retention panel follows the flag without
	 * these conditions.
	 */
	@Override
	public void setEnabledAll(boolean enabled)
	{
		if (!getProperties().getProfile().isWindows())
		{
			if (protectionListCB.getModel().getSize() > 0)
			{
				protectionCB.setEnabled(enabled);
			}
			else
			{
				protectionCB.setEnabled(false);
			}
			if (protectionCB.isSelected())
			{
				String selectedItem = (String) protectionListCB.getSelectedItem();
				if (!Utils.isEmpty(selectedItem) && !selectedItem.equals("(no policy)"))
				{
					protectionListCB.setEnabled(false);
				}
				else
				{
					protectionListCB.setEnabled(enabled);
				}
			}
			else
			{
				protectionListCB.setEnabled(false);
			}
		}
		policiesPanel.setEnabledAll(enabled);
	}

	/**
	 * Only retention input is validated; the protection choices are not checked here.
	 */
	public void validateInput() throws ValidationException
	{
		policiesPanel.validateInput();
	}
}
