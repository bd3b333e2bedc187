/*
 * Builds the label and comment step of the backup wizard as a Swing form, validates what the user
 * typed, and copies the values into the wizard's BackupSettings. The constructor builds the form
 * once through initPage. initPage picks the rows to show from showLabel and from whether a
 * non-Windows profile's dataset or archivelog dataset uses the configured vault policy.
 * validateInput also queries the archivelog structure for the profile and stores it in
 * archivelogStructureQueryResult, which getNewNextPage hands to the following page. onNext writes
 * the settings before calling the superclass.
 */
package com.soltevo.dlm.ui.gui.wizards.backup;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.ArchivelogStructureQueryResult;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.ValidationUtils;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.ui.gui.common.DescribedCheckBoxField;
import com.soltevo.dlm.ui.gui.common.DescribedTextField;
import com.soltevo.dlm.ui.gui.common.LabelNameTextFieldValidator;
import com.soltevo.dlm.ui.gui.common.ValidationUtilsTextFieldValidator;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.wizards.common.ValidatableDataCollectionWizardPage;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GuiMsgKey;

import javax.swing.JPanel;
import javax.swing.JTextField;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

public class BackupLabelCommentPage extends ValidatableDataCollectionWizardPage
{
    private static final String PAGE_TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TITLE,
                                                                           new Object[] { "SnapManager for SAP" });
    private static final int WIDTH_LABEL = 30;

    /**
     * Set by the constructor; decides whether the label row is built, validated and saved.
     */
    private boolean showLabel;
    /**
     * Computed only in initPage and then read by updateSettings and validateInput, so those
     * methods agree with the rows actually built.
     */
    private boolean showSnapVaultLabel;

    private JPanel pageContent;

    private DescribedTextField commentField;
    /**
     * Its selection is saved as the force setting and is also passed as the second argument of the
     * archivelog structure query.
     */
    public DescribedCheckBoxField forceField;
    private DescribedTextField labelField;
    private DescribedTextField snapVaultLabelField;

    public static final String LABEL_PAGE = "LABEL_PAGE";
    
    public static final String DATABASE_COMPONENT = "DATABASE_COMPONENT";
    public static final String COMMENT_COMPONENT = "COMMENT_COMPONENT";
    public static final String LABEL_COMPONENT = "LABEL_COMPONENT";
    public static final String RETAIN_COMPONENT = "RETAIN_COMPONENT";
    public static final String PROTECT_COMPONENT = "PROTECT_COMPONENT";
    public static final String FORCE_COMPONENT = "FORCE_COMPONENT";
    
    /**
     * An instance initializer runs before the constructor body, so this policy name is already
     * loaded when the constructor calls initPage.
     */
    String vaultPolicyName = ConfigManager.getConfigManager().getConfigAsString(ConfigManager.ConfigEnum.CDOT_VAULT);
    
    /**
     * Filled by validateInput and set to null when the query fails; it stays null if validation
     * has not run.
     */
    public ArchivelogStructureQueryResult archivelogStructureQueryResult;


    @SuppressWarnings("unused")
    private static final NALogger logger = NALogger.getLogger(BackupLabelCommentPage.class);

    public BackupLabelCommentPage(Wizard wizard) {
    	// Defaults to showing the label row.
    	this(wizard, true);
    }
    
	public BackupLabelCommentPage(Wizard wizard, boolean showLabel)
    {
        setName(LABEL_PAGE);
        // Must come before initPage, because initPage reads the profile through getWizard().
        setWizard(wizard);
        this.showLabel = showLabel;
         
        pageContent = initPage();
        
    }

    protected JPanel initPage()
    {
        FormRowPanel formRowPanel = new FormRowPanel();
        if (showLabel)
        {
            formRowPanel.addFormRow(getLabelRow());
            
        }
        
        // The cast assumes the page belongs to a BackupWizard; any other wizard type throws
        // ClassCastException here.
        BackupWizard bz = (BackupWizard) this.getWizard();
        
        // Because && binds tighter than ||, one matching dataset is enough. For example, a
        // non-Windows profile with no dataset but an archivelog dataset whose policy equals the
        // vault name in any letter case shows the vault row. If neither matches, the field keeps
        // its default of false.
        if(bz.getProfile().isWindows() == false){
        if(bz.getProfile().getDataset() != null && bz.getProfile().getDataset().getProtectionPolicyName().equalsIgnoreCase(vaultPolicyName)
        		|| bz.getProfile().getArchivelogDataset() != null && bz.getProfile().getArchivelogDataset().getProtectionPolicyName().equalsIgnoreCase(vaultPolicyName)){
        	showSnapVaultLabel = true;
        	
        }
        	
        }else{showSnapVaultLabel =false;} // windows vault check
        
        if(showSnapVaultLabel)
        {
        	formRowPanel.addFormRow(getSnapVaultLableRow());
        }
        
        
        // The comment and force rows are always added after the optional rows, so the order is
        // label, vault label, comment, force.
        formRowPanel.addFormRow(getCommentRow());
        formRowPanel.addFormRow(getForceRow());

        // Called only after every row has been added.
        formRowPanel.finish();

        return formRowPanel;
    }

    @Override
    public String getTitle()
    {
        return PAGE_TITLE;
    }
    
    public DescribedTextField getCommentField()
    {
    	return commentField;
    }
    
    public DescribedTextField getLabelField()
    {
    	return labelField;
    }
    
    public DescribedTextField getSnapVaultLabelField()
    {
    	return snapVaultLabelField;
    }

    @Override
    public JPanel getPageContent()
    {
        return pageContent;
    }

    protected FormRow getLabelRow()
    {
        FormRow row = new FormRow();

        labelField = new DescribedTextField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_LABEL_LABEL), 
                                            MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_LABEL_DESC), 
                                            "",
                                            WIDTH_LABEL); 
        JTextField textField = (JTextField) labelField.getComponent();
    	// Checks the label text each time the field's document changes, giving feedback before
    	// Next is pressed.
    	textField.getDocument().addDocumentListener(new LabelNameTextFieldValidator(textField));
        
        row.addComponent(labelField);
        
         
        textField.setName(LABEL_COMPONENT);
        
        String toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_LABEL_TOOL_TIP);
        // The tooltip is set only when the localized text is not empty.
        if (!Utils.isEmpty(toolTip))
        	labelField.setToolTipText(toolTip);
        return row;
    }


    protected FormRow getCommentRow()
    {
        FormRow row = new FormRow();
      
        commentField = new DescribedTextField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_COMMENT_LABEL), 
                                              MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_COMMENT_DESC), 
                                              "",
                                              WIDTH_LABEL);

        JTextField textField = (JTextField) commentField.getComponent();
        // Uses the same "backup.attribute"/"backupComment" rule that validateInput applies to the
        // comment on Next.
        textField.getDocument().addDocumentListener(new ValidationUtilsTextFieldValidator(textField, 
        		"backup.attribute", GuiMsgKey.UI_GUI_WIZARDS_BACKUP_COMMENT_LABEL, "backupComment", false));
        
        
        textField.setName(COMMENT_COMPONENT);
        String toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_COMMENT_TOOL_TIP);
        if (!Utils.isEmpty(toolTip))
        	commentField.setToolTipText(toolTip);
        row.addComponent(commentField);

        

        return row;
    }
    
    protected FormRow getSnapVaultLableRow()
    {
    	FormRow row = new FormRow();
    	
        snapVaultLabelField = new DescribedTextField("SnapVault Label", 
        											"Label for SnapVault",
                                                    "",
                                                    WIDTH_LABEL);
        
        JTextField textField = (JTextField) snapVaultLabelField.getComponent();
        // While typing, this field is checked against the comment rule; validateInput then applies
        // its own empty, colon and length checks to it.
        textField.getDocument().addDocumentListener(new ValidationUtilsTextFieldValidator(textField,
        		"backup.attribute", GuiMsgKey.UI_GUI_WIZARDS_BACKUP_COMMENT_LABEL, "backupComment", false));
        
        
        textField.setName(COMMENT_COMPONENT);
        String toolTip = "Snapvault Label";
        if (!Utils.isEmpty(toolTip))
        	snapVaultLabelField.setToolTipText(toolTip);
        
        row.addComponent(snapVaultLabelField);
        
        return row;
    }
    

    protected FormRow getForceRow()
    {
        FormRow row = new FormRow();
        forceField = new DescribedCheckBoxField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_FORCE_LABEL),
                                                MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_FORCE_DESC),
                                                false);

        forceField.getComponent().setName(FORCE_COMPONENT);
        row.addComponent(forceField);
        String toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_FORCE_TOOL_TIP);
        if (!Utils.isEmpty(toolTip))
        	forceField.setToolTipText(toolTip);
        return row;
    }

    @Override
    protected WizardPage setupNextPage()
    {
        return getNextPage();
    }

    protected void updateSettings()
    {
        // The label is trimmed before it is saved. The vault label and the comment are saved as
        // typed.
        BackupSettings settings = ((BackupWizard) getWizard()).getSettings();
        if (showLabel)
        	settings.setLabel(labelField.getText().trim());
        if(showSnapVaultLabel)
        	settings.setSnapVaultLabel(this.snapVaultLabelField.getText());
        settings.setComment(commentField.getText());
        // The host always comes from the wizard profile, not from any field on this page.
        settings.setHost(((BackupWizard) getWizard()).getSettings().getProfile().getHost());
        settings.setForce(forceField.isSelected());
    }

    @Override
    protected WizardPage getNewNextPage()
    {
    	// Passes on the result of the latest validateInput, which is null when the query failed.
    	return new BackupFilesAndTablespacesPage(this.archivelogStructureQueryResult);
    }

    public void onEntry()
    {

    }
    
    @Override
    public WizardPage onNext() throws ValidationException
    {
        // Settings are written before the superclass handles navigation.
        updateSettings();
        return super.onNext();
    }

    @Override
    public void validateInput() throws ValidationException
    {
    	try
        {
            // Any OperationException from verifyField is turned into a ValidationException by the
            // catch below.
            if (showLabel)
                ValidationUtils.verifyField("backup.attribute", labelField.getText().trim(), GuiMsgKey.UI_GUI_WIZARDS_BACKUP_LABEL_LABEL, "backupLabel", false);  
            if(showSnapVaultLabel)
            {
            	// The checks run in order: empty, then colon, then length. For example, a
            	// 201-character label with no colon fails only the length check.
            	if(snapVaultLabelField.getText().isEmpty()){
                  	throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException("SnapVaultLabel Field is Empty");
                 }
            	
            	if(snapVaultLabelField.getText().contains(":")){
            		throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException("SnapVaultLabel Field contains a colon(:) which is not allowed in SnapVault label field");
            	}
            	
            	if(snapVaultLabelField.getText().length()>200){
            		throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException("SnapVaultLabel Field length exceeds 200 characters");
            	}
            		 
            
            }
            
            // These extra limits apply only when the label row is hidden and the vault row is
            // shown.
            if(!showLabel && showSnapVaultLabel)
            {
                // The check fails only when both lengths are too long. A 151-character comment
                // with a 101-character vault label fails here, but the same comment with a
                // 50-character vault label passes this check.
                if(commentField.getText().length() > 150 && snapVaultLabelField.getText().length() > 100){	
                	throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException("Comment field length more than 150 characters and SnapVault field more than 100 characters");
                }
                
                if(commentField.getText().contains(":")){
                	throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException("Comment field contains special character colon");
                }
                              	
            }
            
            // The comment is checked in every layout, after the layout-specific checks.
            ValidationUtils.verifyField("backup.attribute", commentField.getText() , GuiMsgKey.UI_GUI_WIZARDS_BACKUP_COMMENT_LABEL, "backupComment", false);
        }
        catch (OperationException oe)
        {
            throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException(oe);
        }
    	
        
    	// This runs outside the try block, so its exceptions are not passed through the
    	// OperationException conversion.
    	if (showLabel)
    	{
            // Validate the label provided by the user
        	com.soltevo.dlm.ui.gui.common.Utils.validateOperationLabelName(labelField.getText().trim());
    	}

    	
    	  String profileName = ((BackupWizard)getWizard()).getProfile().getName();
    	  try
    	   {
    		// The query runs on every validation and uses the current force selection. Its result
    		// replaces any earlier one.
    		this.archivelogStructureQueryResult = SnapManager.createFacade().getArchivelogStructure(profileName, forceField.isSelected());
    	   }
    	   catch (Exception e)
           {
               // Clearing the result means a failed query cannot leave an older structure for the
               // next page.
               this.archivelogStructureQueryResult = null;
               String errorMessage = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_COULD_NOT_PERFORM_BACKUP, new Object[] { e.getMessage() });
               // The localized message, with the cause's text filled in, is wrapped at 60
               // characters before it is shown as the validation error.
               throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException(com.soltevo.dlm.ui.gui.common.Utils.wrapString(errorMessage, 60));
           } 
    }
}
