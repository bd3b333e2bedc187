/*
 * First data page of the clone split wizard. It shows the clone's SID and label read-only,
 * collects a label and a comment for the split, and displays a space estimate. Typing into either
 * text field triggers a live ValidationUtilsTextFieldValidator check, and validateInput repeats
 * the same ValidationUtils.verifyField checks. setupNextPage writes the trimmed text into the
 * shared CloneSplitSettings before moving on.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.split;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.SplitEstimateResult;
import com.soltevo.dlm.process.common.ValidationUtils;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.ui.gui.common.AbstractSplitEstimationPanel;
import com.soltevo.dlm.ui.gui.common.DescribedTextField;
import com.soltevo.dlm.ui.gui.common.DisplayField;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.common.Utils;
import com.soltevo.dlm.ui.gui.common.ValidationUtilsTextFieldValidator;
import com.soltevo.dlm.ui.gui.wizards.common.ValidatableDataCollectionWizardPage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextField;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

public class CloneSplitPage extends ValidatableDataCollectionWizardPage 
{
	private static final NALogger logger = NALogger.getLogger(CloneSplitPage.class);

	private JPanel mainPanel;
	
	/**
	 * Built once in getMainComponent; setupNextPage and validateInput read the two text fields.
	 */
	private DisplayField cloneSIDField;
	private DisplayField cloneLabelField;
	private DescribedTextField operationLabelField;
	private DescribedTextField commentField;

	
	private static final String PAGE_TITLE = MessageBundle
	.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_SPLIT_CLONE_SPLIT_PAGE_TITLE);
	
	private static final String CLONE_SPLIT_PAGE = "CLONE_SPLIT_PAGE";
	
	private final static String CLONESID_COMPONENT = "CLONESID_COMPONENT";
	private static final String CLONESID_LABEL = MessageBundle
		.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_SPLIT_SID_LABEL_LABEL);
	private static final String CLONESID_DESCRIPTION = MessageBundle
		.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_SPLIT_SID_LABEL_DESC);

	private final static String CLONE_LABEL_COMPONENT = "CLONE_LABEL_COMPONENT";
	private static final String CLONE_LABEL_LABEL = MessageBundle
	.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_SPLIT_CLONE_LABEL_LABEL);
	private static final String CLONE_LABEL_DESCRIPTION = MessageBundle
		.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_SPLIT_CLONE_LABEL_DESC);

	private final static String OPERATION_LABEL_COMPONENT = "OPERATION_LABEL_COMPONENT";
	private static final String OPERATION_LABEL_LABEL = MessageBundle
		.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_SPLIT_LABEL_LABEL);
	private static final String OPERATION_LABEL_DESCRIPTION = MessageBundle
		.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_SPLIT_LABEL_DESC);

	public final static String COMMENT_COMPONENT = "COMMENT_COMPONENT";
	private static final String COMMENT_LABEL = MessageBundle
		.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_SPLIT_COMMENT_LABEL);
	private static final String COMMENT_DESCRIPTION = MessageBundle
		.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_SPLIT_COMMENT_DESC);

	
	public CloneSplitPage(Wizard wizard)
	{
		setName(CloneSplitPage.CLONE_SPLIT_PAGE);

		// The wizard must be set before the panel is built, because getMainComponent reads the
		// settings through getWizard via getNewSettings.
		setWizard(wizard);
		
		// The panel is built once and cached, so getPageContent returns the same instance and
		// typed text survives moving back and forth.
		mainPanel = getMainComponent();
	}
	
	public CloneSplitSettings getNewSettings()
	{
		return ((CloneSplitWizard) getWizard()).getSettings();
	}
	
	public JPanel getMainComponent()
	{
		// One GridBagConstraints is reused for every row, and gridy is incremented before each
		// add, so components stack in a single column in the order added. Rows get weighty 0.2 and
		// the estimate panel gets 1.0 at the end.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.weightx = 1.0;
		gbc.weighty = 0.2;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(2, 2, 2, 2);
		
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setOpaque(false);

		//SID label
		cloneSIDField = new DisplayField(CLONESID_LABEL, getNewSettings().getCloneSID());
		cloneSIDField.setName(CLONESID_COMPONENT);
		panel.add(cloneSIDField, gbc);
		
		cloneLabelField = new DisplayField(CLONE_LABEL_LABEL, getNewSettings().getCloneLabel());
		cloneLabelField.setName(CLONE_LABEL_COMPONENT);
		gbc.gridx = 0;
		gbc.gridy++;
		panel.add(cloneLabelField, gbc);

		operationLabelField = new DescribedTextField(OPERATION_LABEL_LABEL, 
				OPERATION_LABEL_DESCRIPTION, "", LAFProperties.WIZARD_TEXTFIELD_COLUMNS);
		
		   ((JTextField) operationLabelField.getComponent()).getDocument()
	        .addDocumentListener(new ValidationUtilsTextFieldValidator(
	                (JTextField) operationLabelField.getComponent(), "clone.split.attribute", 
	                GuiMsgKey.UI_GUI_WIZARDS_CLONE_SPLIT_LABEL_LABEL, "splitLabel", false));
		
		   operationLabelField.getComponent().setName(OPERATION_LABEL_COMPONENT);
		   operationLabelField.getComponent().setAlignmentX(Component.LEFT_ALIGNMENT);
		   gbc.gridx = 0;
		gbc.gridy++;
		panel.add(operationLabelField, gbc);	
		
		commentField = new DescribedTextField(COMMENT_LABEL, 
				COMMENT_DESCRIPTION, "", LAFProperties.WIZARD_COMMENT_COLUMNS);
		   ((JTextField) commentField.getComponent()).getDocument()
        .addDocumentListener(new ValidationUtilsTextFieldValidator(
                (JTextField) commentField.getComponent(), "clone.split.attribute", 
                GuiMsgKey.UI_GUI_WIZARDS_CLONE_SPLIT_COMMENT_LABEL, "splitComment", false));
		   
		   commentField.getComponent().setName(COMMENT_COMPONENT);
		   gbc.gridx = 0;
 		   gbc.gridy++;
 		   gbc.anchor = GridBagConstraints.NORTH;
		  	panel.add(commentField, gbc);

		  	CloneSplitSettings settings = getNewSettings();
		  	// The estimate panel is keyed by the profile name, the database host and the clone
		  	// label from the settings, and getContent is supplied here to lay out the result.
		  	JPanel estimationPanel = new AbstractSplitEstimationPanel(settings.getProfile().getName(), 
		  			settings.getDbHost(), settings.getCloneLabel(), null)
        		{
            		// Builds three stacked rows: available space, space shared with the parent,
            		// and space taken by the clone. toString is called on each value directly, so
            		// a null quantity in the result would throw.
            		public JPanel getContent(SplitEstimateResult splitEstimateInfo)
            		{
            			JPanel contentPanel = new JPanel(new GridBagLayout());
            			
            			GridBagConstraints estimationGBC = new GridBagConstraints();
            			estimationGBC.weightx = 1.0;
            			estimationGBC.weighty = 0.2;
            			estimationGBC.anchor = GridBagConstraints.NORTH;
            			estimationGBC.fill = GridBagConstraints.HORIZONTAL;
            			estimationGBC.insets = new Insets(2, 2, 2, 2);
            			estimationGBC.gridx = 0;
            			estimationGBC.gridy = 0;
            			
            			DisplayField availableSpace = new DisplayField(MessageBundle
            					.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_AVAILABLE_SPACE),
            					splitEstimateInfo.getSpaceAvailable().toString());
            			contentPanel.add(availableSpace, estimationGBC);
            			
            			estimationGBC.gridx = 0;
            			estimationGBC.gridy++;
            			
            			DisplayField sharedSpace = new DisplayField(MessageBundle
            					.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_SHARED_SPACE),
            					splitEstimateInfo.getSpaceSharedWithParent().toString());
            			contentPanel.add(sharedSpace, estimationGBC);
            			
            			estimationGBC.gridx = 0;
            			estimationGBC.gridy++;
            			
            			DisplayField requiredSpace = new DisplayField(MessageBundle
            					.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_REQUIRED_SPACE),
            					splitEstimateInfo.getSpaceTakenByClone().toString());
            			contentPanel.add(requiredSpace, estimationGBC);
            			
            			return contentPanel;
            		}  		  			
            		};		
            	
            estimationPanel.setBorder(BorderFactory
            			.createTitledBorder(MessageBundle
            					.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_SPLIT_ESTIMATE_LABEL)));          			
            gbc.gridx = 0;
            gbc.gridy++;  		  	
            // With weighty 1.0 the estimate panel takes the leftover vertical space, which keeps
            // the rows above it pressed to the top.
            gbc.weighty = 1.0;
			  		  		  	
            panel.add(estimationPanel, gbc);
		  		  			  	
		  	return panel;
	}
	public String getTitle()
	{
		return PAGE_TITLE;
	}
	
	@Override
	public JPanel getPageContent()
	{
		return mainPanel;
	}
	
	@Override
	protected WizardPage setupNextPage()
	{
		CloneSplitWizard wizard =  (CloneSplitWizard) getWizard();
		CloneSplitSettings settings =  wizard.getSettings();
		
		// Leading and trailing spaces are trimmed before storing; a blank field is stored as an
		// empty string, not null.
		settings.setCloneSplitLabel(operationLabelField.getText().trim());
		settings.setCloneSplitComment(commentField.getText().trim());
		
		return getNextPage();
	}

	@Override
	protected WizardPage getNewNextPage()
	{
		return new AutoProfileProfilePage();
	}

	public void onEntry()
	{
		; //left empty intentionally
	}
	
	 public void validateInput() throws ValidationException
	    {			   
		   
		   try
		   {
		   // The label is trimmed before checking, matching what setupNextPage stores, while the
		   // comment is checked as typed.
		   ValidationUtils.verifyField("clone.split.attribute", operationLabelField.getText().trim(), 
                  GuiMsgKey.UI_GUI_WIZARDS_CLONE_SPLIT_LABEL_LABEL,
                  "splitLabel",
                   false);
		   
		   ValidationUtils.verifyField("clone.split.attribute", commentField.getText(), 
                    GuiMsgKey.UI_GUI_WIZARDS_CLONE_SPLIT_COMMENT_LABEL,
                    "splitComment",
                     false);
		   }
		   catch (OperationException oe)
		   {
		     // The first failing check ends validation; its OperationException is converted so the
		     // wizard receives a ValidationException.
		     throw Utils.createValidationException(oe);
		   }

	    }

}
