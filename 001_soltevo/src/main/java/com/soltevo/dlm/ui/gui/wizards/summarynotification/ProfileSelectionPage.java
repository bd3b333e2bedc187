package com.soltevo.dlm.ui.gui.wizards.summarynotification;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.PluginArtifactInfo;
import com.soltevo.dlm.repository.schema.RawRepository;
import com.soltevo.dlm.ui.gui.common.DescribedTextField;
import com.soltevo.dlm.ui.gui.common.Utils;
import com.soltevo.dlm.ui.gui.wizards.common.ValidatableDataCollectionWizardPage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * The Class ProfileSelectionPage.
 */
public class ProfileSelectionPage extends ValidatableDataCollectionWizardPage
{
	
	/** The Constant logger. */
	private static final NALogger logger = NALogger
			.getLogger(ProfileSelectionPage.class);
	
	/** The current repo field. */
	private DescribedTextField currentRepoField;
	
	/** The Constant PAGE_TITLE. */
	private static final String PAGE_TITLE = MessageBundle.localizeMessage
		(GuiMsgKey.UI_GUI_WIZARDS_SUMMARY_NOTIFICATION_PROFILE_SELECTION_TITLE);
	
	/** The Constant ACTION_LABEL_RESET_TAB. */
	private static final String ACTION_LABEL_RESET_TAB = "Reset";
	
	/** The Constant WARNING. */
	private static final String WARNING = 
		MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_SUMMARY_MESSAGE_WARNING_SELECTION_RESET);
	
	/** The message dialogprereset. */
	/*
	 * this is to show reset the profile chooser fields
	 */
	private static String messageDialogPrereset;
	
	/** The plugins. */
	PluginArtifactInfo[] plugins = new PluginArtifactInfo[0];
	
	/** The summary notified profiles. */
	private Set<String> summaryNotifiedProfiles; 
	
	/** The profile chooser panel. */
	private ProfileChooserPanel profileChooserPanel;
	
	/** The non summary notified profiles. */
	private Set<String> nonSummaryNotifiedProfiles; 
	
	/**
	 * Gets the summary notified profiles.
	 * 
	 * @return the summary notified profiles
	 */
	public Set<String> getSummaryNotifiedProfiles() {
		return summaryNotifiedProfiles;
	}
	
	/**
	 * Sets the summary notified profiles.
	 * 
	 * @param summaryNotifiedProfiles the new summary notified profiles
	 */
	public void setSummaryNotifiedProfiles(Set<String> summaryNotifiedProfiles) {
		this.summaryNotifiedProfiles = summaryNotifiedProfiles;
	}
	
	/**
	 * Gets the new next page.
	 * 
	 * @return the new next page
	 */
	@Override
	protected WizardPage getNewNextPage() {
		return new ExecutePage();
	}
	
	/**
	 * Gets the page content.
	 * 
	 * @return the page content
	 */
	public JPanel getPageContent() {
		
		JPanel mainPanel = new JPanel(new GridLayout(1,1));
		mainPanel.setOpaque(true);
		
		// The repository descriptor comes from the wizard's shared settings, so the profile list
		// reflects the repository chosen earlier in the wizard.
		RawRepository rawRepository = new RawRepository(getNewSettings().getRepository().getRepositoryDescriptor());
		// If the query fails, the stack trace is printed and the chooser panel is given an empty
		// profile set.
		try {
			nonSummaryNotifiedProfiles = rawRepository.getProfiles();
		} catch (SQLException e) {
			e.printStackTrace();
			nonSummaryNotifiedProfiles = new HashSet<String>();
		}
		// The second set comes only from setSummaryNotifiedProfiles and is null if that was never
		// called before the page content is built.
		profileChooserPanel = new ProfileChooserPanel(nonSummaryNotifiedProfiles, summaryNotifiedProfiles);
		mainPanel.add(profileChooserPanel);
		
		mainPanel.setBorder(BorderFactory.createTitledBorder(MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_SUMMARY_NOTIFICATION_PANEL_TITLE)));
		
		return mainPanel;
	}
	
	/**
	 * Creates the button component.
	 * 
	 * @param actions the actions
	 * 
	 * @return the j component
	 */
	protected JComponent createButtonComponent(List<Action> actions) {

		JPanel buttonPanel = new JPanel();
		buttonPanel.setOpaque(false);

		for (Action action : actions) 
		{
			JButton button = new JButton(action);
			button.setOpaque(false);
			buttonPanel.add(button);
		}

		// The reset button is always added after the supplied actions, so it ends up last in the
		// row.
		JButton button = new JButton(resetTabAction);
		button.setBackground(null);
		buttonPanel.add(button);
		return buttonPanel;
	}

	/** The reset tab action. */
	private Action resetTabAction = new AbstractAction(ACTION_LABEL_RESET_TAB)
	{
		public void actionPerformed(ActionEvent e) {
			
			// The message is loaded once and reused. It uses the same key as WARNING, so the
			// dialog's text and title read the same.
			if (messageDialogPrereset == null)
				messageDialogPrereset = MessageBundle.localizeMessage
					(GuiMsgKey.UI_GUI_WIZARDS_SUMMARY_MESSAGE_WARNING_SELECTION_RESET);
			
			
			
			// Only an explicit Yes calls reset(); No or closing the dialog leaves the selection as
			// it is.
			if (JOptionPane.showConfirmDialog(ProfileSelectionPage.this,
					messageDialogPrereset, WARNING,
					JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
				reset();
			}

		}

	};
	
	/**
	 * Gets the title.
	 * 
	 * @return the title
	 */
	public String  getTitle() {
		return PAGE_TITLE;
	}
	

	/**
	 * Reset.
	 */
	protected void reset()
	{
	}
	
	/**
	 * On entry.
	 */
	public void onEntry()
	{	
	}
	
	
	/**
	 * Update settings.
	 */
	protected void updateSettings() {
    
        String selectedProfile = null;
        Set<String> selectedProfilesSet = new HashSet<String>();
		SummaryNotificationSettings settings = ((SummaryNotificationWizard) getWizard())
                .getSettings();
		
		// This cast requires the chooser's selected list to be backed by a DefaultListModel; any
		// other model throws ClassCastException here.
		DefaultListModel selectedProfiles = (DefaultListModel)
        						profileChooserPanel.getSelectedProfiles().getModel();
				
		// Going into a HashSet drops duplicate names and list order. For example, [a, b, a] is
		// stored as the two names {a, b}.
		for(int i =0; i< (selectedProfiles).getSize();i++)
		{	
			selectedProfile = (String) selectedProfiles.getElementAt(i);
			selectedProfilesSet.add(selectedProfile);
		}
		
		// Replaces, rather than merges, the previous selection each time the page is left with
		// Next.
		settings.setSelectedProfiles(selectedProfilesSet);
	}
	
	/**
	 * Validate input.
	 * 
	 * @throws ValidationException the validation exception
	 */
	public void validateInput() throws ValidationException 
	{
		// Only the number of selected entries is checked, not the names themselves.
		Utils.validateSelectedProfilesList((profileChooserPanel.getSelectedProfiles().getModel().getSize()));	
	}
	
	/**
	 * Setup next page.
	 * 
	 * @return the wizard page
	 * 
	 * @throws Exception the exception
	 */
	@Override
	protected WizardPage setupNextPage() throws Exception {
		return new ExecutePage();
	}
	

	/**
	 * On next.
	 * 
	 * @return the wizard page
	 * 
	 * @throws ValidationException the validation exception
	 */
	@Override
	public WizardPage onNext() throws ValidationException {
	
		// Settings are written before delegating to the base class, so the page that follows reads
		// the current selection.
		updateSettings();
		
		return super.onNext();
	}
	
	/**
	 * Gets the new settings.
	 * 
	 * @return the new settings
	 */
	public SummaryNotificationSettings getNewSettings()
	{
		// This is the same shared settings object that updateSettings writes to.
		return ((SummaryNotificationWizard)getWizard()).getSettings();
	}
}
