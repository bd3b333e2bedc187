/*
 * A two-list chooser in which profiles move between an available list on the left and a selected
 * list on the right through four buttons: move all, move highlighted, move highlighted back, and
 * move all back. Each list is backed by its own DefaultListModel. The actions edit the models
 * directly and then call updateModelsInLists, which rebinds the models and recomputes which
 * buttons are enabled. A shared ChangeListener recomputes the same state whenever either list's
 * selection changes. Callers read the result through getSelectedProfiles, which returns the
 * right-hand list component rather than a copy of its contents.
 */
package com.soltevo.dlm.ui.gui.wizards.summarynotification;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.common.FixedSizeButton;
import com.soltevo.dlm.ui.gui.common.FocusableList;
import com.soltevo.dlm.ui.gui.common.FocusableScrollPane;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Panel for listing available profiles and selecting profiles from the list(available profile)
 * to move to notified profile list
 */
public class ProfileChooserPanel extends JPanel
{
	// VARIABLES
	private FocusableList availableProfiles; 
	/**
	 * Right-hand list; its model holds the profiles chosen so far and is what getSelectedProfiles
	 * exposes.
	 */
	private FocusableList selectedProfiles;

	/**
	 * Both models are created in the constructor before either list is built, because the populate
	 * methods add to them.
	 */
	private DefaultListModel availableProfilesModel;
	private DefaultListModel selectedProfilesModel;

	/**
	 * A single instance serves as the selection listener for both lists.
	 */
	private ChangeListener changeListener;

	/**
	 * Rebinding the same model objects and refreshing action state after every move keeps the
	 * buttons in step with the new contents; for example, removeAll turns off once the right list
	 * is emptied.
	 */
	private void updateModelsInLists() {
		availableProfiles.setModel(availableProfilesModel);
		selectedProfiles.setModel(selectedProfilesModel);
		updateActionState();
	}
	

	class ChangeListener implements PropertyChangeListener, ListSelectionListener
	{
		public void propertyChange(PropertyChangeEvent evt)
		{
			updateActionState();
		}

		public void valueChanged(ListSelectionEvent e)
		{
			updateActionState();
		}
	}

	
	//APIs

	public ProfileChooserPanel(Set<String> nonSummaryNotifiedProfiles, Set<String> summaryNotifiedProfiles)
	{
		super();
		// A null notified set is treated as empty, so the right list starts blank; the available
		// set has no such guard and must not be null.
		if ( summaryNotifiedProfiles == null ) {
			summaryNotifiedProfiles = new HashSet<String>();
		}
		
		setLayout(new BorderLayout());
		setOpaque(false);

		// Must exist before createLeftList and createRightList run, because they register it on
		// each list.
		changeListener = new ChangeListener();
		
		// Create the models and move elements between them to simulate the selections
		selectedProfilesModel = new DefaultListModel();
		availableProfilesModel = new DefaultListModel();
		JPanel topPanel = new JPanel(new GridBagLayout());
		topPanel.setOpaque(false);
		// Both lists must be built before updateActionState runs, since it reads the selection of
		// each.
		JPanel leftListPanel = createLeftList(nonSummaryNotifiedProfiles); 
		JPanel rightListPanel = createRightList(summaryNotifiedProfiles); 
		// The button actions are field initializers, so they are already set when the constructor
		// body reaches this line.
		JPanel buttonsPanel = createButtonsPanel();
		
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.gridheight = 8;
		gbc.fill = GridBagConstraints.BOTH;
		// Weight 1 on both list columns and none on the button column splits extra width between
		// the lists while the buttons keep their preferred width.
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.insets = new Insets(5,5,5,5);
		
		// We need to add the left pane to the left side
		topPanel.add(leftListPanel, gbc);
		gbc = new GridBagConstraints();
		gbc.gridx = 2;
		gbc.gridy = 1;
		gbc.gridheight = 5;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(5,5,5,5);
		
		// The button panel need to be added to the middle
		topPanel.add(buttonsPanel, gbc);
		gbc = new GridBagConstraints();
		gbc.gridx = 3;
		gbc.gridy = 1;
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.gridheight = 8;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(5,5,5,5);
		
		// Finaly we add the right side
		topPanel.add(rightListPanel, gbc);
		
		// Add the top Panel ot to the ProfileChooserPanel
		add(topPanel, BorderLayout.CENTER);
		
		// We need to call update action state as the changeListener might have missed the initial call
		updateActionState();
	}

	private Action addAllAction = new AbstractAction(">>") {
		public void actionPerformed(ActionEvent e) {

			// Every left-hand element is appended in order to the end of the right list before the
			// left list is emptied; entries already on the right stay and are not checked for
			// duplicates.
			for ( int i=0; i < availableProfilesModel.getSize(); i++) {
				selectedProfilesModel.addElement ( availableProfilesModel.getElementAt(i));
			}
			availableProfilesModel.clear();
			updateModelsInLists();
		}
	};

	private Action addAction = new AbstractAction(">") {
		public void actionPerformed(ActionEvent e) {
			// Values and indices are both read before any change, so they describe the same
			// selection.
			Object[] selectedValues =  availableProfiles.getSelectedValues();
			int[] indexes = availableProfiles.getSelectedIndices();
			for ( Object profile : selectedValues) {
				// Moved profiles are appended after the existing right-hand entries, in their
				// left-list order.
				selectedProfilesModel.addElement(profile);
			}
			
			// Iterate backwards so earlier removals do not shift the remaining indexes
			for (int count = indexes.length - 1; count >= 0; count--) {
				// Example: with A, B, C, D and B and D highlighted, indices [1, 3] are removed as
				// 3 and then 1, leaving A, C.
				availableProfilesModel.remove(indexes[count]);
			}
			updateModelsInLists();
		}
	};

	private Action removeAction = new AbstractAction("<") {
		public void actionPerformed(ActionEvent e) {
			Object[] selectedValues =  selectedProfiles.getSelectedValues();
			int[] indexes = selectedProfiles.getSelectedIndices();
			for ( Object profile : selectedValues) {
				// Returned profiles go to the end of the left list, not back to their former
				// positions.
				availableProfilesModel.addElement(profile);
			}
			
			// Iterate backwards so earlier removals do not shift the remaining indexes
			for (int count = indexes.length - 1; count >= 0; count--) {
				selectedProfilesModel.remove(indexes[count]);
			}
			updateModelsInLists();
		}
	};

	private Action removeAllAction = new AbstractAction("<<") {
		public void actionPerformed(ActionEvent e) {
			// Mirror of addAll: every right-hand entry is appended to the left list in order, and
			// then the right list is cleared.
			for ( int count=0; count < selectedProfilesModel.size(); count++) {
				availableProfilesModel.addElement ( selectedProfilesModel.getElementAt(count));
			}
			selectedProfilesModel.clear();
			updateModelsInLists();
		}
	};

	private JPanel createButtonsPanel()
	{
		JPanel mainPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 15));
		JPanel buttonsPanel = new JPanel (new GridLayout(4,1));
		// Each button is fixed at 50 by 24 pixels, and the 4-by-1 grid stacks them in the order
		// >>, >, <, <<.
		Dimension buttonsDim = new Dimension(50,24);
		JButton addAllButton = new FixedSizeButton( addAllAction, buttonsDim);
		buttonsPanel.add(addAllButton);
		JButton addButton = new FixedSizeButton(addAction, buttonsDim);
		buttonsPanel.add(addButton);
		JButton remButton = new FixedSizeButton(removeAction, buttonsDim);
		buttonsPanel.add(remButton);
		JButton remAllButton = new FixedSizeButton(removeAllAction, buttonsDim);
		buttonsPanel.add(remAllButton);
		mainPanel.add(buttonsPanel);
	    return mainPanel;
	}
	
	
	protected void updateActionState()
	{
		// getSelectedIndex is -1 when nothing is highlighted, which disables the single-item
		// moves; removeAll needs only a non-empty right list, and addAll's state is not set here.
		int selectedAvailableIndex = availableProfiles.getSelectedIndex();
		int selectedSelectedIndex = selectedProfiles.getSelectedIndex();
		int selectedSize = selectedProfiles.getModel().getSize();
		addAction.setEnabled(selectedAvailableIndex > -1);
		removeAction.setEnabled(selectedSelectedIndex > -1);
		removeAllAction.setEnabled(selectedSize > 0);
	}

	private JPanel createRightList(Set<String> summaryNotifiedProfiles) 
	{
		JPanel panel = new JPanel(new BorderLayout());
		panel.setOpaque(false);
		// Leading spaces pad the header text, which is centered over the list.
		String labelString = "          "  + MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_SUMMARY_NOTIFICATION_PROFILE_CHOOSER_PANEL_SELECTED_PROFILES) + "";
		JLabel nameLabel = new JLabel(labelString,JLabel.CENTER );
		panel.add(nameLabel, BorderLayout.NORTH);

		selectedProfiles = new FocusableList();
		selectedProfiles.addListSelectionListener(changeListener);		
		// The model is filled from the given set in its iteration order, so a HashSet gives no
		// fixed order.
		populateNotifiedProfilesListModel(summaryNotifiedProfiles);
		FocusableScrollPane jsp = new FocusableScrollPane(selectedProfiles,  JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		selectedProfiles.setScrollPane(jsp);
			
		panel.add(jsp, BorderLayout.CENTER);
		return panel;
	}

	 
	private void populateNotifiedProfilesListModel( Set<String> summaryNotifiedProfiles) {
		String profileName = null;
		Iterator<String> iterAvailProfNames = summaryNotifiedProfiles.iterator();
		while(iterAvailProfNames.hasNext()) {
			profileName = iterAvailProfNames.next();
			selectedProfilesModel.addElement(profileName);
		}
		// The list keeps this same model instance, so it shows later additions and removals made
		// through it.
		selectedProfiles.setModel(selectedProfilesModel);
	}

	private JPanel createLeftList(Set<String> nonSummaryNotifiedProfiles) 
	{
		JPanel panel = new JPanel(new BorderLayout());
		panel.setOpaque(false);
		String labelString = "              "  + MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_SUMMARY_NOTIFICATION_PROFILE_CHOOSER_PANEL_AVAILABLE_PROFILES) + "             ";
		JLabel nameLabel = new JLabel(labelString,JLabel.CENTER );
		
		panel.add(nameLabel, BorderLayout.NORTH);
		
		availableProfiles = new FocusableList();
		availableProfiles.addListSelectionListener(changeListener);
		populateNonNotifiedProfilesListModel(nonSummaryNotifiedProfiles);
		availableProfiles.setModel(availableProfilesModel);

		FocusableScrollPane jsp = new FocusableScrollPane(availableProfiles, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		panel.add(jsp, BorderLayout.CENTER);
		// Only the left panel gets a preferred size, 350 by 400 pixels.
		panel.setPreferredSize(new Dimension(350,400));
		return panel;
	}

	private void populateNonNotifiedProfilesListModel( Set<String> nonSummaryNotifiedProfiles) {
		String profileName  = null;
		// Iterates the set with no null check, so callers must pass a set, which may be empty.
		Iterator<String> iterAvailProfNames = nonSummaryNotifiedProfiles.iterator();
		while(iterAvailProfNames.hasNext()) {
			profileName = iterAvailProfNames.next();
			availableProfilesModel.addElement(profileName);
		}
		availableProfiles.setModel(availableProfilesModel);
	}

	/**
	 *  @return the list of profiles selected by the user for notification
	 */
	public FocusableList getSelectedProfiles()
	{
		// Returns the live list component; its model holds the chosen names and reflects every
		// later move.
		return selectedProfiles;
	}

	
}
