/*
 * Collects the name and an optional comment for a scheduled backup and hands them to the wizard's
 * settings. getPageContent builds the two fields. The name is checked as the user types by a
 * document listener, and checked again in validateInput with the same rule arguments. On Next,
 * updateSettings copies both texts and the wizard's profile into the BackupScheduledSettings
 * object before the base class moves on. The page that follows is a SchedulePage, and this page
 * assumes its wizard is a BackupScheduledWizard.
 */
package com.soltevo.dlm.ui.gui.wizards.backup.schedule;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.process.common.ValidationUtils;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.ui.gui.common.DescribedTextField;
import com.soltevo.dlm.ui.gui.common.Utils;
import com.soltevo.dlm.ui.gui.common.ValidationUtilsTextFieldValidator;
import com.soltevo.dlm.ui.gui.wizards.common.ValidatableDataCollectionWizardPage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

public class ScheduleLabelPage extends ValidatableDataCollectionWizardPage  {

	 private static final NALogger logger = NALogger.getLogger(ScheduleLabelPage.class);
	 private static final String PAGE_TITLE = MessageBundle
	            .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_SCHEDULE_LABEL_TITLE);

	    private DescribedTextField nameTextField;
	    private DescribedTextField commentTextField;
	    
		@Override
		public String getTitle() {
			return PAGE_TITLE;
		}
		

	    public JPanel getPageContent() {

	        // Three rows in one column: the name at gridy 0, the comment at gridy 1, and an empty
	        // label at gridy 2 whose weighty of 1.0 takes all spare height so the two fields stay
	        // at the top.
	        final JPanel mainPanel = new JPanel(new GridBagLayout());
	        GridBagConstraints gbc = new GridBagConstraints();
	        
	        gbc.gridx = 0;
	        gbc.gridy = 0;
	        gbc.weightx = 1.0;
	        gbc.anchor = GridBagConstraints.WEST;
	        gbc.fill = GridBagConstraints.HORIZONTAL;
	        gbc.insets = new Insets(0, 0, 0, 0);
	        
	        nameTextField = new DescribedTextField(MessageBundle
	                .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_SCHEDULE_LABEL_LABEL),
	                MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_SCHEDULE_LABEL_DESC),"", 20);
	        nameTextField.setLayout(0);
	        // The cast assumes the wrapped component is a JTextField. The listener is attached to
	        // its document so every edit is validated, using the same arguments validateInput
	        // passes to ValidationUtils.verifyField.
	        JTextField textField = (JTextField) nameTextField.getComponent();
	        textField
	                .getDocument()
	                .addDocumentListener(
	                        new ValidationUtilsTextFieldValidator(textField, "schedule.attribute",
	                                GuiMsgKey.UI_GUI_WIZARDS_BACKUP_SCHEDULE_LABEL_LABEL, "label", false));
	        mainPanel.add(nameTextField, gbc);
	        
	        
	    	// Each row gets a fresh constraints object, so no setting from the previous row
	    	// carries over.
	    	gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 1;
			gbc.weightx = 1.0;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.insets = new Insets(0, 0, 0, 0);	       
	        
			commentTextField = new DescribedTextField(MessageBundle
	                .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_SCHEDULE_COMMENT_LABEL),
	                MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_SCHEDULE_COMMENT_DESC),"", 20);
	        // The comment field has no validator, so any text, including empty text, is accepted.
	        commentTextField.setLayout(0);
	        
	        mainPanel.add(commentTextField, gbc);
	        	        
			gbc = new GridBagConstraints();
			
	        gbc.gridx = 0;
	        gbc.gridy = 2;
	        gbc.weighty = 1.0;
	        JLabel hiddenLabel = new JLabel();
	        mainPanel.add(hiddenLabel, gbc);
	        return mainPanel;
	    }
	    
		@Override
		protected WizardPage setupNextPage() throws Exception {
			return getNextPage();
		}

		@Override
		protected WizardPage getNewNextPage() {
			 return new SchedulePage();
		}

		@Override
		public void onEntry() {
			
		}
		
	    @Override
	    public void validateInput() throws ValidationException {
	        try {
	            // Only the name is checked, after trimming. An OperationException from the check
	            // is turned into the ValidationException the wizard framework works with.
	            ValidationUtils.verifyField("schedule.attribute", nameTextField.getText().trim(),
	                    GuiMsgKey.UI_GUI_WIZARDS_BACKUP_SCHEDULE_LABEL_LABEL, "label", false);
	        }
	        catch (OperationException oe) {
	            throw Utils.createValidationException(oe);
	        }
	    }

	    protected void updateSettings() {
	        // Both casts require the page to sit in a BackupScheduledWizard; otherwise a
	        // ClassCastException is thrown.
	        final BackupScheduledWizard wiz = (BackupScheduledWizard) getWizard();
	        final BackupScheduledSettings settings = (BackupScheduledSettings) ((BackupScheduledWizard) getWizard())
	                .getSettings();
	        settings.setScheduleName(nameTextField.getText());
	        settings.setScheduleComment(commentTextField.getText());
	        settings.setProfile(wiz.getProfile());
	        
	    };
	    
	    @Override
	    public WizardPage onNext() throws ValidationException {
	        // Settings are written before delegating to the base class because SchedulePage reads
	        // the profile from these settings to reach the server in its getPageContent.
	        updateSettings();
	        return super.onNext();
	    }

}
