/*
 * Builds and runs the notification step of the profile wizard: a summary-alert checkbox and a
 * per-profile notification checkbox at the top, and below them success and failure sections, each
 * with a checkbox, a mail ID field, a subject field and a subject-format button. Item listeners
 * keep the two top boxes exclusive and enable or disable the lower controls in cascade: the
 * profile box drives both operation boxes, and each operation box drives its own fields and
 * button. getPageContent must run before any other method, because it creates every component the
 * listeners, validation and settings update read. validateInput checks addresses and subjects only
 * for the sections that are turned on, and onNext copies the choices into the wizard's shared
 * ProfileSettings through updateNewSettings.
 */
package com.soltevo.dlm.ui.gui.wizards.profile;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.ProfileNotificationInfo;
import com.soltevo.dlm.process.common.ValidationUtils;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.ui.gui.common.DescribedCheckBoxField;
import com.soltevo.dlm.ui.gui.common.DescribedLabel;
import com.soltevo.dlm.ui.gui.common.DescribedTextField;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.common.ProfileFieldTextFieldValidator;
import com.soltevo.dlm.ui.gui.common.Utils;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.SelectableFormRow;
import netapp.sumo.toolkit.gui.form.SelectableFormRowPanel;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 *
 * @Desc   - This class is UI implementation of Notification Page present in the profile Composite Wizard
 * 
 */


public class ProfileNotificationPage extends ValidatableProfileWizardPage {
    /**
     * Class Variables
     */
    private static final NALogger logger = NALogger
	    .getLogger(ProfileNotificationPage.class);

    /**
     * Localized once, when the class is loaded, and returned unchanged by getTitle.
     */
    private static final String PAGE_TITLE = MessageBundle
	    .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_TITLE);

    /**
     * Components
     */
 
    private DescribedCheckBoxField profileNotificationEnableBox;
    private DescribedCheckBoxField successOpEnableBox;
    private DescribedCheckBoxField failOpEnableBox;
    /**
     * Mutually exclusive with profileNotificationEnableBox: selecting either one clears the other
     * through the item listeners.
     */
    private DescribedCheckBoxField summaryNotificationEnableBox;   
    private DescribedLabel successOpmailIDLabel;
    private DescribedTextField successOpmailIDField;
    private DescribedLabel successOpSubjectLabel;
    /**
     * Static, unlike the other components, so every instance and any other class share one field,
     * and the most recently built page replaces it.
     */
    public static DescribedTextField successOpSubjectField;
    private DescribedLabel failOpmailIDLabel;
    private DescribedTextField failOpmailIDField;
    private DescribedLabel failOpSubjectLabel;
    /**
     * Static like successOpSubjectField, so it is shared by every instance and replaced each time
     * a page builds its failure subject row.
     */
    public static DescribedTextField failOpSubjectField;
    /**
     * Both advance buttons open a SubjectFormat dialog and start disabled; they follow the
     * selection of their operation box.
     */
    private JButton successOpAdvanceButton;
    private JButton failureOpAdvanceButton;

    /**
     * Constants
     */ 
    public static final String PROFILENOTIFICATION_PAGE = "PROFILENOTIFICATION_PAGE";
    public static final String SUCCESSMAIL_ID_COMPONENT = "SUCCESSMAIL_ID_COMPONENT";
    public static final String SUCCESSMAIL_SUBJECT_COMPONENT = "SUCCESSMAIL_SUBJECT_COMPONENT";
    public static final String FAILMAIL_ID_COMPONENT = "FAILMAIL_ID_COMPONENT";
    public static final String FAILMAIL_SUBJECT_COMPONENT = "FAILMAIL_SUBJECT_COMPONENT";
    /**
     * Set as the action command on both advance buttons, so both report the same command string.
     */
    protected static final String ADVANCED_COMPONENT = "ADVANCED_COMPONENT";
    /**
     * Constructor
     */  

    public ProfileNotificationPage() {
	// The page name is a fixed constant, so every instance of this page carries the same name.
	setName(PROFILENOTIFICATION_PAGE);
    }

    public String getTitle() {
	return PAGE_TITLE;
    }

    /**
     * Lays out the top checkboxes in the north and the form rows in the centre; every component
     * field is assigned here, so this must run before the listeners fire or validation or settings
     * code reads those fields.
     */
    @Override
    public JPanel getPageContent() {
	JPanel mainPanel = new JPanel(new BorderLayout());
	mainPanel.setOpaque(true);

	JPanel topCheckBoxesPanel = new JPanel();
	topCheckBoxesPanel.setLayout(new BorderLayout());
	// Summary box sits above the profile box; both are built before the form rows, yet their
	// listeners only reach the lower components when clicked, by which time all rows exist.
	topCheckBoxesPanel.add(getSummaryNotificationCheckBoxPanel(),
		BorderLayout.NORTH);
			
	//Profile Notification
	topCheckBoxesPanel.add(getProfileNotificationCheckBoxPanel(),
		BorderLayout.SOUTH);
	mainPanel.add(topCheckBoxesPanel, BorderLayout.NORTH);
	SelectableFormRowPanel formRowPanel = new SelectableFormRowPanel();
	formRowPanel
		.setBorder(BorderFactory
			.createTitledBorder(MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_SETTING_TITLE)));
	formRowPanel.setOpaque(false);
			
	//Profile Success Notification
	formRowPanel.addFormRow(getSuccessOpCheckboxRow());
	// Rows are added in display order: checkbox, mail ID, subject, then advance button, first for
	// success and then for failure.
	formRowPanel.addFormRow(getSuccessMailIDRow());
	formRowPanel.addFormRow(getSuccessMailSubjectRow());
	formRowPanel.addFormRow(getSuccessAdvanceButtonRow());
	
	//Profile Failure Notification
	formRowPanel.addFormRow(getFailOpCheckboxRow());
	formRowPanel.addFormRow(getFailMailIDRow());
	formRowPanel.addFormRow(getFailMailSubjectRow());
	formRowPanel.addFormRow(getFailureAdvanceButtonRow());
	// Called after the last row is added, once the panel's row list is complete.
	formRowPanel.finish();
	mainPanel.add(formRowPanel, BorderLayout.CENTER);
	return mainPanel;
    }

    /**
     * Summary Notification Enable Check Box
     *
     */
    private JComponent getSummaryNotificationCheckBoxPanel() {
	JPanel summaryPanel = new JPanel(new GridBagLayout());
	GridBagConstraints gbc = new GridBagConstraints();
	gbc.gridx = 0;
	gbc.weightx = 1;
	gbc.fill = GridBagConstraints.HORIZONTAL;

	// Starts unselected, so with no user action updateNewSettings takes the branch that turns both
	// summary and profile notification off.
	summaryNotificationEnableBox = new DescribedCheckBoxField(
		MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_NOTIFICATION_SUMMARY_BOX_LABEL),
		MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_NOTIFICATION_SUMMARY_BOX_LABEL_DESC),
		false);
	((JCheckBox) summaryNotificationEnableBox.getComponent())
		.addItemListener(new ItemListener() {
		    public void itemStateChanged(ItemEvent e) {
			boolean isEnabled =summaryNotificationEnableBox.isSelected();					
			// Only a newly selected summary box clears the profile box; unticking the summary box
			// leaves the profile box as it is, so both can end up unselected.
			if (isEnabled && profileNotificationEnableBox.isSelected()){
			    profileNotificationEnableBox.setSelected(false);
			}
		    }
		});
	
	summaryPanel.add(summaryNotificationEnableBox, gbc);
	String toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_NOTIFICATION_SUMMARY_BOX_LABEL_TOOL_TIP);
	summaryNotificationEnableBox.setToolTipText(toolTip);
	return summaryPanel;
   }
    
    /**
     * Profile Notification Enable Check Box
     *
     */
      
    private JComponent getProfileNotificationCheckBoxPanel() {
        JPanel notificationPanel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.weightx = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;

        profileNotificationEnableBox = new DescribedCheckBoxField(
        	MessageBundle
        		.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_NOTIFICATION_ENABLE_BOX_LABEL),
        	MessageBundle
        		.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_NOTIFICATION_CHECK_BOX_LABEL_DESC),
        	false);
        ((JCheckBox) profileNotificationEnableBox.getComponent())
                .addItemListener(new ItemListener() {
                    public void itemStateChanged(ItemEvent e) {
                	// The box's current state, not the event type, decides whether the mail
                	// controls are opened or closed.
                	boolean enable = profileNotificationEnableBox.isSelected(); 
                	enableDisableMailingFields(enable);
                    }
                });
        notificationPanel.add(profileNotificationEnableBox, gbc);
        String toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_NOTIFICATION_NOTIFICATION_ENABLE_BOX_LABEL_TOOL_TIP);
        profileNotificationEnableBox.setToolTipText(toolTip);
        return notificationPanel;
    }    
  
      
    /**
     * The success checkbox stays disabled until the profile notification box is ticked, at which
     * point enableDisableMailingFields enables it.
     */
    private FormRow getSuccessOpCheckboxRow() {
        FormRow row = new FormRow();
        this.successOpEnableBox = new DescribedCheckBoxField(MessageBundle.localizeMessage(
        	GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION__SUCCESSFUL_OPERATION_BOX_LABEL),
                MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_NOTIFICATION__SUCCESSFUL_OPERATION_BOX_LABEL),false);
        
        ((JCheckBox) this.successOpEnableBox.getComponent()).addItemListener(new ItemListener() {
           
            // Every state change of the success box reopens or closes the success mail ID, subject
            // and advance button together.
            public void itemStateChanged(ItemEvent e) {
        	enableDisableSuccessMailingFields();
            }
        });
        
        this.successOpEnableBox.setEnabled(false);
        row.addComponent(this.successOpEnableBox);
        String toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_NOTIFICATION__SUCCESSFUL_OPERATION_BOX_LABEL_TOOL_TIP);
        successOpEnableBox.setToolTipText(toolTip);
        return row;
    }
    
    private SelectableFormRow getSuccessMailIDRow() {
        SelectableFormRow row = new SelectableFormRow();
        this.successOpmailIDLabel = new DescribedLabel();
        this.successOpmailIDLabel.setLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_SUCCESS_OP_MAIL_I_D_LABEL));
        this.successOpmailIDLabel.setDescription(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_SUCCESS_OP_MAIL_I_D_LABEL_DESC));
        row.setSelectableComponent(this.successOpmailIDLabel);
        String toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_SUCCESS_OP_MAIL_I_D_LABEL_TOOL_TIP);
        this.successOpmailIDLabel.setToolTipText(toolTip);
            
        // The mail ID field accepts one address or several separated by commas, as split later by
        // mailValidationCheckSettings.
        this.successOpmailIDField = new DescribedTextField("", "", "", LAFProperties.WIZARD_MAIL_ID);
        JTextField textField=(JTextField) this.successOpmailIDField.getComponent(); 
        // A document listener is notified of every insert, removal and change in the field, so
        // this validator sees each edit as it is typed; the commit-time checks in validateInput
        // are separate from it.
        textField.getDocument().addDocumentListener(new ProfileFieldTextFieldValidator(textField,"",MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_SUCCESS_MAIL_I_D_VALIDATION),false));
        this.successOpmailIDField.getComponent().setName(SUCCESSMAIL_ID_COMPONENT);
        // Disabled until the success box is selected; the order of setEnabled and setName doesn't
        // matter here or in the failure row.
        this.successOpmailIDField.setEnabled(false);        
        row.addComponent(this.successOpmailIDField);
        this.successOpmailIDField.setToolTipText(toolTip);
        return row;
    }
    
    private SelectableFormRow getSuccessMailSubjectRow() {
        SelectableFormRow row = new SelectableFormRow();
        this.successOpSubjectLabel = new DescribedLabel();
        this.successOpSubjectLabel.setLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_SUCCESS_OP_MAIL_SUBJECT_LABEL));
        this.successOpSubjectLabel.setDescription(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_SUCCESS_OP_MAIL_SUBJECT_LABEL_DESC));
        row.setSelectableComponent(this.successOpSubjectLabel);
        String toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_SUCCESS_OP_MAIL_SUBJECT_LABEL_TOOL_TIP);
        this.successOpSubjectLabel.setToolTipText(toolTip);            
        // Assigns the static subject field, so building a second page replaces the component the
        // first page reads.
        this.successOpSubjectField = new DescribedTextField(null, "", "", 16);
        JTextField textField=(JTextField) this.successOpSubjectField.getComponent(); 
        textField.getDocument().addDocumentListener(new ProfileFieldTextFieldValidator(textField,"",MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_SUCCESS_MAIL_SUBJECT_VALIDATION),false));
        textField.setName(SUCCESSMAIL_SUBJECT_COMPONENT);
        this.successOpSubjectField.setEnabled(false);        
        row.addComponent(this.successOpSubjectField);
        this.successOpSubjectField.setToolTipText(toolTip);
        return row;
    }
 
    private SelectableFormRow getSuccessAdvanceButtonRow() {
	// Captured once when the row is built, so every click on the success advance button hands this
	// same settings object to the dialog.
	ProfileSettings settings = getNewSettings();
	SelectableFormRow row = new SelectableFormRow();
	/**
	 * Put a hidden dummy JButton in the selectable component,
	 * then create a panel that is used as the actual component
	 * and add the format button to the panel at "East".
	 */
	JButton formatButton = new JButton();
	// The hidden button only fills the row's selectable slot, so the visible button ends up in the
	// component column.
	formatButton.setVisible(false);
	row.setSelectableComponent(formatButton);

	JPanel successAdvancePanel = new JPanel(new BorderLayout());
	successOpAdvanceButton = new JButton(
		MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_SUCCESS_OP_MAIL_SUBJECT_FORMAT_LABEL));
	successOpAdvanceButton.setActionCommand(ADVANCED_COMPONENT);
	successOpAdvanceButton.setToolTipText(MessageBundle
		.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_SUCCESS_ADVANCE_BUTTON_TOOL_TIP));
			
	successOpAdvanceButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
        	// A new dialog is created on each click, owned by the advance button and the current
        	// wizard.
        	SubjectFormat subjectFormat = new SubjectFormat(successOpAdvanceButton,getWizard(),settings);
        	subjectFormat.setVisible(true);
	    }
	});
	// Starts disabled; only enableDisableSuccessMailingFields turns it on, when the success box is
	// selected.
	successOpAdvanceButton.setEnabled(false);
	successAdvancePanel.add(successOpAdvanceButton, BorderLayout.EAST);

	row.addComponent(successAdvancePanel);
	return row;
    }
	      
    private FormRow getFailOpCheckboxRow() {
        FormRow row = new FormRow();
        this.failOpEnableBox = new DescribedCheckBoxField(MessageBundle.localizeMessage(
        	GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION__FAIL_OPERATION_BOX_LABEL),
                MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_NOTIFICATION__FAIL_OPERATION_BOX_LABEL),false);
        ((JCheckBox) this.failOpEnableBox.getComponent()).addItemListener(new ItemListener() {            
            public void itemStateChanged(ItemEvent e) {
        	enableDisableFailMailingFields();
            }
        });
        // Disabled until the profile box is ticked; enableDisableMailingFields then both enables
        // and selects it.
        this.failOpEnableBox.setEnabled(false);
        row.addComponent(this.failOpEnableBox);
        String toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_NOTIFICATION__FAIL_OPERATION_BOX_LABEL_TOOL_TIP);
        failOpEnableBox.setToolTipText(toolTip);
        return row;
    }
      
    private SelectableFormRow getFailMailIDRow() {
        SelectableFormRow row = new SelectableFormRow();
        this.failOpmailIDLabel = new DescribedLabel();
        this.failOpmailIDLabel.setLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_FAIL_OP_MAIL_I_D_LABEL));
        this.failOpmailIDLabel.setDescription(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_FAIL_OP_MAIL_I_D_LABEL_DESC));
        row.setSelectableComponent(this.failOpmailIDLabel);
        String toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_FAIL_OP_MAIL_I_D_LABEL_TOOL_TIP);
        this.failOpmailIDLabel.setToolTipText(toolTip);
            
        this.failOpmailIDField = new DescribedTextField("", "", "", LAFProperties.WIZARD_MAIL_ID);
        JTextField textField=(JTextField) this.failOpmailIDField.getComponent(); 
        textField.getDocument().addDocumentListener(new ProfileFieldTextFieldValidator(textField,"",MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_FAIL_MAIL_I_D_VALIDATION),false));
        // Same start state as the success mail ID field: disabled until the failure box is
        // selected.
        this.failOpmailIDField.setEnabled(false);
        this.failOpmailIDField.getComponent().setName(FAILMAIL_ID_COMPONENT);
        row.addComponent(this.failOpmailIDField);
        this.failOpmailIDField.setToolTipText(toolTip);
        return row;
    }
     
    private SelectableFormRow getFailMailSubjectRow() {
        SelectableFormRow row = new SelectableFormRow();
        this.failOpSubjectLabel = new DescribedLabel();
        this.failOpSubjectLabel.setLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_FAIL_OP_MAIL_SUBJECT_LABEL));
        this.failOpSubjectLabel.setDescription(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_FAIL_OP_MAIL_SUBJECT_LABEL_DESC));
        row.setSelectableComponent(this.failOpSubjectLabel);
        String toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_FAIL_OP_MAIL_SUBJECT_LABEL_TOOL_TIP);
        this.failOpSubjectLabel.setToolTipText(toolTip);         
        this.failOpSubjectField = new DescribedTextField(null, "", "", 16);
        JTextField textField=(JTextField) this.failOpSubjectField.getComponent(); 
        textField.getDocument().addDocumentListener(new ProfileFieldTextFieldValidator(textField,"",MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_FAIL_MAIL_SUBJECT_VALIDATION),false));
        textField.setName(FAILMAIL_SUBJECT_COMPONENT);
        this.failOpSubjectField.setEnabled(false);        
        row.addComponent(this.failOpSubjectField);
        this.failOpSubjectField.setToolTipText(toolTip);
        return row;
    }
    
     
    private SelectableFormRow getFailureAdvanceButtonRow() {
	// Captured once at build time, like in the success row, so each click passes the same settings
	// object to SubjectFormat.
	ProfileSettings settings = getNewSettings();
	SelectableFormRow row = new SelectableFormRow();
	/**
	 * Put a hidden dummy JButton in the selectable component,
	 * then create a panel that is used as the actual component
	 * and add the format button to the panel at "East".
	 */
	JButton formatButton = new JButton();
	formatButton.setVisible(false);
	row.setSelectableComponent(formatButton);

	JPanel failureAdvancePanel = new JPanel(new BorderLayout());
	failureOpAdvanceButton = new JButton(
		MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_FAIL_OP_MAIL_SUBJECT_FORMAT_LABEL));
	failureOpAdvanceButton.setActionCommand(ADVANCED_COMPONENT);
	failureOpAdvanceButton.setToolTipText(MessageBundle
		.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_FAILURE_ADVANCE_BUTTON_TOOL_TIP));
			
	failureOpAdvanceButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		SubjectFormat subjectFormat = new SubjectFormat(failureOpAdvanceButton,getWizard(),settings);
		subjectFormat.setVisible(true);
	    }
	});
		failureAdvancePanel.add(failureOpAdvanceButton, BorderLayout.EAST);
		// Starts disabled; enableDisableMailingFields and enableDisableFailMailingFields change it
		// later.
		failureOpAdvanceButton.setEnabled(false);
		row.addComponent(failureAdvancePanel);
		return row;
	}
	/**
	 * Help 
	 */
	
	
	public String getTopicKey() {
	    // The help topic is read from the GUI configuration properties under a fixed key on each
	    // call; the result is null if the key is absent.
	    return GlobalContext
		    .getGUIConfigManager()
		    .getProperties()
		    .getProperty("ui.gui.profile.notification.help.key");
	}
    
	/**
	 * Applies the profile box state to both operation sections. Turning it on clears the summary
	 * box and enables both operation boxes, then selects the failure box so its fields open
	 * through the failure listener, while the success box stays unticked. Turning it off unticks
	 * both operation boxes, which closes all their fields through their own listeners.
	 */
	private void enableDisableMailingFields(boolean enabled){
		if(enabled){
			if(this.summaryNotificationEnableBox.isSelected()){
				this.summaryNotificationEnableBox.setSelected(false);
			}
		} else {
			// Clearing the success box fires its listener, which disables the success mail ID,
			// subject and advance button.
			successOpEnableBox.setSelected(enabled);
		}
		this.successOpEnableBox.setEnabled(enabled);
		this.failOpEnableBox.setEnabled(enabled);
		
		
		// Set before the failure box changes; when that box's state then changes, its listener
		// resets the button to match the new selection.
		this.failureOpAdvanceButton.setEnabled(enabled);
		// Ties the failure box selection to the profile box, so enabling notifications always
		// starts with failure alerts ticked.
		this.failOpEnableBox.setSelected(enabled);
		
		
	}  
	
    /**
     * Reads the success box afresh rather than taking the event, so it follows the box state at
     * the moment it is called.
     */
    private void enableDisableSuccessMailingFields(){
	boolean enable = this.successOpEnableBox.isSelected(); 
	
	this.successOpmailIDField.setEnabled(enable);
	this.successOpSubjectField.setEnabled(enable);
	this.successOpAdvanceButton.setEnabled(enable);
    }  

    /**
     * Mirror of enableDisableSuccessMailingFields for the failure mail ID, subject and advance
     * button.
     */
    private void enableDisableFailMailingFields(){
	boolean enable = this.failOpEnableBox.isSelected(); 
	this.failOpmailIDField.setEnabled(enable);
	this.failOpSubjectField.setEnabled(enable);
	this.failureOpAdvanceButton.setEnabled(enable);
    }
    /**
    * ProfileWizardPage interface implementation
     */ 

    public void onEntry() {
    }

    /**
     * Notification Page validation
     */
    public void validateInput() throws ValidationException {
	// Only OperationException is caught and converted; a ValidationException from
	// mailValidationCheckSettings leaves this method as it was thrown.
	try{	
	// With the profile box unticked nothing is checked, so the summary-only and all-off choices
	// always pass.
	if(this.profileNotificationEnableBox.isSelected()){
	    if(this.successOpEnableBox.isSelected()){
		ValidationUtils.assertFieldNotEmpty(this.successOpmailIDField
			.getText(), MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_SUCCESS_OP_MAIL_I_D_LABEL));
	
		// Runs only after the emptiness check has passed, and the surrounding spaces are trimmed
		// before the text is split on commas.
		mailValidationCheckSettings(this.successOpmailIDField.getText().trim());
		ValidationUtils.assertFieldNotEmpty(this.successOpSubjectField
			.getText(), MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_SUCCESS_OP_MAIL_SUBJECT_LABEL));

	    }
	    if(this.failOpEnableBox.isSelected()){
		ValidationUtils.assertFieldNotEmpty(this.failOpmailIDField
			.getText(), MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_FAIL_OP_MAIL_I_D_LABEL));
	
		mailValidationCheckSettings(this.failOpmailIDField.getText().trim());
		ValidationUtils.assertFieldNotEmpty(this.failOpSubjectField
			.getText(), MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_FAIL_OP_MAIL_SUBJECT_LABEL));

	    }
	    // Reached when profile notification is on but neither the success nor the failure box is
	    // ticked.
	    if(this.successOpEnableBox.isSelected() != true && this.failOpEnableBox.isSelected() != true){
		Utils.withoutSelectFailSuccessError();
	    }
		} 
	} catch (OperationException oe) {
	    // Converts the operation error into the ValidationException the wizard expects from this
	    // method.
	    throw Utils.createValidationException(oe);	    
	} 
    }
	
    /*
     *  validation Methods that checks the Mail Ids.
     */
    
    public void mailValidationCheckSettings(String mailIDs) throws ValidationException{
	int i=0;
	StringTokenizer st = new StringTokenizer(mailIDs,",");
	int totalTokens = st.countTokens();
	// Sized from countTokens before the loop, so i never passes the last index.
	String[] tokenString = new String[totalTokens];
	try{
	    while(st.hasMoreTokens()) {
		tokenString[i] = st.nextToken();
		Utils.validatedNotificationMailIDField(new String(tokenString[i]));			
		Utils.checkNotificationMailIDField(new String(tokenString[i]));
		i++;
	    }
	}catch (OperationException oe) {
	    // Turns the first failing address check into a ValidationException.
	    throw Utils.createValidationException(oe);
	}
    }

     protected JPanel createPanel() {
	return null;
     }
     
  /**
     * Update the profile settings.
     */ 

     @Override
     public void updateNewSettings() {
	 // A fresh object on each call, so fields of a section that is turned off are left unset
	 // instead of keeping earlier values.
	 ProfileNotificationInfo profileNotificationInfo = new ProfileNotificationInfo();
	 
	 // The profile branch takes priority; when it is chosen the summary flag is never set on the
	 // object.
	 if(this.profileNotificationEnableBox.isSelected()){
	     profileNotificationInfo.setProfileNotification(this.profileNotificationEnableBox.isSelected());
	     if(this.successOpEnableBox.isSelected()){
		 ProfileNotificationInfo.OpStatusNotificationInfo successNotification = new ProfileNotificationInfo.OpStatusNotificationInfo();
		 successNotification.setAlertEnabled(this.successOpEnableBox.isSelected());
		 // The mail ID and subject are stored as typed, untrimmed, while validation trimmed the
		 // mail ID before checking it.
		 successNotification.setEmailAddress(this.successOpmailIDField.getText());
		 successNotification.setSubjectPattern(this.successOpSubjectField.getText());

		 profileNotificationInfo.setSuccessNotification(successNotification);		
	     }
	     if(this.failOpEnableBox.isSelected()){
		 ProfileNotificationInfo.OpStatusNotificationInfo failureNotification = new ProfileNotificationInfo.OpStatusNotificationInfo();
		 failureNotification.setAlertEnabled(this.failOpEnableBox.isSelected());
		 failureNotification.setEmailAddress(this.failOpmailIDField.getText());
		 failureNotification.setSubjectPattern(this.failOpSubjectField.getText());

		 profileNotificationInfo.setFailureNotification(failureNotification);		
	     }
	 } else if(this.summaryNotificationEnableBox.isSelected()) {
	     // Here the summary flag is true while profile notification is left at the object's
	     // default.
	     profileNotificationInfo.setAddTosummaryAlert(this.summaryNotificationEnableBox
			.isSelected());
	 } else {
	     // With both top boxes unticked, both flags are written as false explicitly.
	     profileNotificationInfo.setAddTosummaryAlert(false);
	     profileNotificationInfo.setProfileNotification(false);
	 }
	 
	 // Replaces any notification info stored earlier in the shared wizard settings.
	 getNewSettings().setProfileNotificationInfo(profileNotificationInfo);
     }

     @Override
     public void verifyNewSettings() {
     }
    
     @Override
     protected WizardPage setupNextPage() {
	// Delegates to getNextPage; which page comes next is decided by getNewNextPage.
	return getNextPage();
     }

     @Override
     protected WizardPage getNewNextPage() {
	// The step after notifications is always a new ExecutePage.
	return new ExecutePage();
     }
     
     public DescribedCheckBoxField getProfileNotificationEnableBox() {
	return profileNotificationEnableBox;
    }

    public void setProfileNotificationEnableBox(
	    DescribedCheckBoxField profileNotificationEnableBox) {
	// Replacing the box does not put it on the page; the listeners, validateInput and
	// updateNewSettings read this field, so from now on they use the new box.
	this.profileNotificationEnableBox = profileNotificationEnableBox;
    }
    
    public DescribedCheckBoxField getSuccessOpEnableBox() {
        return successOpEnableBox;
    }
    
    public void setSuccessOpEnableBox(DescribedCheckBoxField successOpEnableBox) {
        this.successOpEnableBox = successOpEnableBox;
    }

    public DescribedCheckBoxField getFailOpEnableBox() {
        return failOpEnableBox;
    }

    public void setFailOpEnableBox(DescribedCheckBoxField failOpEnableBox) {
        this.failOpEnableBox = failOpEnableBox;
    }
    
    public DescribedCheckBoxField getSummaryNotificationEnableBox() {
	return summaryNotificationEnableBox;
    }

    public void setSummaryNotificationEnableBox(
	    DescribedCheckBoxField summaryNotificationEnableBox) {
	this.summaryNotificationEnableBox = summaryNotificationEnableBox;
    }
    
    public DescribedTextField getSuccessOpmailIDField() {
        return successOpmailIDField;
    }

    public void setSuccessOpmailIDField(DescribedTextField successOpmailIDField) {
        this.successOpmailIDField = successOpmailIDField;
    }

    public DescribedTextField getSuccessOpSubjectField() {
        return successOpSubjectField;
    }

    public void setSuccessOpSubjectField(DescribedTextField successOpSubjectField) {
        // Writes the static field, so the change is seen by every instance of this page.
        ProfileNotificationPage.successOpSubjectField = successOpSubjectField;
    }

    public DescribedTextField getFailOpmailIDField() {
        return failOpmailIDField;
    }

    public void setFailOpmailIDField(DescribedTextField failOpmailIDField) {
        this.failOpmailIDField = failOpmailIDField;
    }

    public DescribedTextField getFailOpSubjectField() {
        return failOpSubjectField;
    }

    public void setFailOpSubjectField(DescribedTextField failOpSubjectField) {
        // Also writes the static field, so every instance sees the new failure subject field.
        ProfileNotificationPage.failOpSubjectField = failOpSubjectField;
    }
    
    @Override
    public WizardPage onNext() throws ValidationException {
        // Runs before the base class step, so the shared settings already hold this page's choices
        // when the wizard moves on.
        updateNewSettings();
        return super.onNext();
    }

  }
