package com.soltevo.dlm.ui.gui.wizards.backup;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;
import com.soltevo.common.util.CollectionUtils;
import com.soltevo.dlm.api.soap.ArchivelogPruneDurationInfo;
import com.soltevo.dlm.api.soap.ArchivelogPruneInfo;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.ValidationUtils;
import com.soltevo.dlm.ui.gui.common.DateChooserField;
import com.soltevo.dlm.ui.gui.common.DescribedComboBoxField;
import com.soltevo.dlm.ui.gui.common.DescribedRadioButtonField;
import com.soltevo.dlm.ui.gui.common.DescribedTextField;
import com.soltevo.dlm.ui.gui.common.ValidationUtilsTextFieldValidator;
import com.soltevo.dlm.ui.gui.wizards.common.ValidatableDataCollectionWizardPage;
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

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentListener;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.SelectableFormRow;
import netapp.sumo.toolkit.gui.form.SelectableFormRowPanel;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 *Class is used to collect Archivelog pruning criteria.
 */
public class ArchivelogPruningPage extends ValidatableDataCollectionWizardPage  {
  
  private static final String PAGE_TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_ALM_TITLE_CONFIGURE_ARCHIVELOG_PRUNING);
  
  /**
   * The page registers under this name through setName in the constructor.
   */
  public static final String ARCHIVELOG_PRUNING_PAGE = "ARCHIVELOG_PRUNING_PAGE";
  
  /**
   * Field names to be used with component Names
   */
  public static final String DATE_RADIOBUTTON = "DATE_RADIOBUTTON";
  public static final String DATE_COMPONENT = "DATE_COMPONENT";
  
  /*
   * "Hours, Days, Weeks, Months" values used to display them in the "Archive redo logs created before" field.
   */
  private String hours = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_ALM_PRUNE_HOURS);
  private String days = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_ALM_PRUNE_DAYS);
  private String weeks = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_ALM_PRUNE_WEEKS);
  private String months = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_ALM_PRUNE_MONTHS);
  
  /*
   * Components for the ArchivelogPruningPage panel, SCN and Sequence panel, Date panel, Before Logs Panel
   */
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
  
  /*
   *Used to check if Document Listener is added to the input field.If it is added previously, removing it added listener.
   */
  private static int listenerCheck;
  
  /*
   * The currently added Document Listener, kept so that it can be removed later.
   */
  private static DocumentListener existingListener;
  
  public ArchivelogPruningPage(){
     setName(ARCHIVELOG_PRUNING_PAGE);
  }

  public String getTitle() {
    return PAGE_TITLE;
  }
  
  /*
   * Main Page for Configure Archivelog Pruning tab which comprises of two Panels Main Panel and Before Logs Panel
   */
  public JPanel getPageContent() {
    ButtonGroup buttonGroup = new ButtonGroup();
    JPanel mainPanel = new JPanel(new BorderLayout());
    mainPanel.setOpaque(true);
    //Panel which includes radio buttons for All Logs, SCN, Sequence, Date.
    SelectableFormRowPanel formRowPanel = new SelectableFormRowPanel();
    formRowPanel.setBorder(BorderFactory.createTitledBorder(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_ALM_TITLED_BORDER_PRUNE_ARCHIVELOGS)));
    formRowPanel.setOpaque(false);
    formRowPanel.addFormRow(getAllLogsRow(buttonGroup));
    formRowPanel.addFormRow(getSCNRow(buttonGroup));
    formRowPanel.addFormRow(getSequenceRow(buttonGroup));
    formRowPanel.addFormRow(getDateRow(buttonGroup));
    //Panel which  includes Before Logs field with Textfield and Comboboxfield
    formRowPanel.addFormRow(getLogsCreatedBeforeMainPanel(buttonGroup));
    formRowPanel.finish();
    mainPanel.add(formRowPanel);
    
    //Listener for Archivelog Retention and Protection Policies fields
    addListenerForArchivelogRetentionAndProtectionPolicies();
    return mainPanel;
  }
    
  /*
   * All Logs field is included with this row
   */
  private FormRow getAllLogsRow(ButtonGroup bg){
    FormRow row = new FormRow();
    // "All logs" starts selected, which is why every input field below is created disabled.
    allLogsRBField = new DescribedRadioButtonField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_ALM_PRUNE_ALL), MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_ALM_PRUNE_ALL_LOGS_PRUNED), true, bg);
    
    //resetting all the Selection Changes
    ((JRadioButton)allLogsRBField.getComponent()).addItemListener(new ItemListener(){
      public void itemStateChanged(ItemEvent e) {
      // The listener ignores whether the event is a select or a deselect. The final enabled state
      // is right only because ButtonGroup delivers the old button's deselect before the new
      // button's select.
      resettingSelectionChanges(false, false, false, false);
    }});
    
    String toolTip = "";
    if(! Utils.isEmpty(toolTip)) {
      allLogsRBField.setToolTipText(toolTip);
    }
    row.addComponent(allLogsRBField);    
    return row;
  }
  
  /*
   * SCN field is included with this row
   */
  private SelectableFormRow getSCNRow(ButtonGroup bg){
    SelectableFormRow row = new SelectableFormRow();
    scnRBField = new DescribedRadioButtonField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_ALM_PRUNE__SCN), MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_ALM_PRUNE_LOGS_UNTIL_SCN_PRUNED), false, bg);
    
    //resetting all the Selection Changes
    ((JRadioButton)scnRBField.getComponent()).addItemListener(new ItemListener(){
         public void itemStateChanged(ItemEvent e) {
         resettingSelectionChanges(true, false, false, false);
      }});
   
    row.setSelectableComponent(scnRBField);
    String toolTip = "";
    if(! Utils.isEmpty(toolTip)) {
      scnRBField.setToolTipText(toolTip);
    }
    
    String specificSCN = "";  
    if (specificSCN == null)
      specificSCN= "";
    // The SCN text field is 18 columns wide. Its validator checks input as it is typed, using the
    // "backup.attribute" prefix and the "scn" field.
    scnTextField = new DescribedTextField(null, "",
        specificSCN, 18);
    ((JTextField) scnTextField.getComponent()).getDocument().addDocumentListener(
        new ValidationUtilsTextFieldValidator((JTextField) scnTextField.getComponent(), "backup.attribute", GuiMsgKey.UI_GUI_WIZARDS_RESTORE_SCN_LABEL, "scn", false));
    scnTextField.setEnabled(false);
   
    if(! Utils.isEmpty(toolTip))
      scnTextField.setToolTipText(toolTip);
    row.addComponent(scnTextField);
    
    return row;
  }
  
  /*
   * "Sequence" field is included with this row
   */
  private SelectableFormRow getSequenceRow(ButtonGroup bg){
    SelectableFormRow row = new SelectableFormRow();
    sequenceRBField = new DescribedRadioButtonField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_ALM_PRUNE_SEQUENCE), "", false, bg);
    
    //resetting all the Selection Changes
    ((JRadioButton)sequenceRBField.getComponent()).addItemListener(new ItemListener(){
         public void itemStateChanged(ItemEvent e) {
         resettingSelectionChanges(false, true, false, false);
      }});
    row.setSelectableComponent(sequenceRBField);
    
    String toolTip = "";
    if(! Utils.isEmpty(toolTip)) {
      sequenceRBField.setToolTipText(toolTip);
    }
    
    String specificSequence = "";  
    if (specificSequence == null)
      specificSequence = "";
    // This mirrors the SCN row, but validates against the "sequence" field.
    sequenceTextField = new DescribedTextField(null, "",
        specificSequence, 18);
    ((JTextField) sequenceTextField.getComponent()).getDocument().addDocumentListener(
        new ValidationUtilsTextFieldValidator((JTextField) sequenceTextField.getComponent(), "backup.attribute", GuiMsgKey.UI_GUI_WIZARDS_BACKUP_ALM_PRUNE_SEQUENCE, "sequence", false));
    if(! Utils.isEmpty(toolTip))
      sequenceTextField.setToolTipText(toolTip);
    sequenceTextField.setEnabled(false);
    row.addComponent(sequenceTextField);
    
    return row;
  }
  
  /*
   * "Date" field is included with this row
   */
  private SelectableFormRow getDateRow(ButtonGroup bg){
    SelectableFormRow row = new SelectableFormRow();
    Calendar cal = Calendar.getInstance();
    
    dateRBField = new DescribedRadioButtonField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_ALM_PRUNE_DATE_LABEL), MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_ALM_PRUNE_LOGS_OLDER_THAN_DATE_PRUNED), false, bg);
    // Component names let other code find these components by name instead of by reference.
    dateRBField.getComponent().setName(DATE_RADIOBUTTON);
    
    //resetting all the Selection Changes
    ((JRadioButton)dateRBField.getComponent()).addItemListener(new ItemListener(){
         public void itemStateChanged(ItemEvent e) {
         resettingSelectionChanges(false, false, true, false);
      }});
    row.setSelectableComponent(dateRBField);
    
    String toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_ALM_PRUNE_DATE_TOOL_TIP);
    
    // The chooser starts at the current time. Its pattern must match the one used with
    // Utils.formatDate in updateSettings.
    date = new DateChooserField("", "yyyy-MM-dd:HH:mm:ss", cal.getTime());
    if(! Utils.isEmpty(toolTip))
      date.setToolTipText(toolTip);
    date.setName(DATE_COMPONENT);
    date.setEnabled(false);
    row.addComponent(date);
    
    return row;
  }
  
  /*
   * "Before Logs" field is included with this panel
   */
  protected FormRow getLogsCreatedBeforeMainPanel(ButtonGroup bg) {
    SelectableFormRow row = new SelectableFormRow();
    
    JPanel panel = new JPanel(new BorderLayout());
    logsCreatedBeforeRBField = new DescribedRadioButtonField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_ALM_PRUNE_LOGS_CREATED_BEFORE), 
                                                             MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_ALM_PRUNE_LOGS_OLDER_THAN_DURATION_PRUNED_LOGS), false,bg);
    
    //Adding Component to the SelectablePanel
    row.setSelectableComponent(logsCreatedBeforeRBField);
    
    ((JRadioButton)logsCreatedBeforeRBField.getComponent()).addItemListener(new ItemListener(){
         public void itemStateChanged(ItemEvent e) {
         resettingSelectionChanges(false, false, false, true);
      }});
    
    
    panel.add(logsCreatedBeforeRBField, BorderLayout.WEST);
    panel.add(logsCreatedBeforePanel(), BorderLayout.EAST);
    row.addComponent(panel);
    return row;
  }
  
  /*
   * Resets the input fields for SCN, Sequence, Date and Logs according to the selectable options
   */
   private void resettingSelectionChanges(boolean isScn, boolean isSequence, boolean isDate, boolean isLogs){
     // Fields that are being disabled are cleared first, so a stale value cannot be read back
     // later. The date field is only disabled and keeps its value.
     refreshingTextFieldValues(isScn, isSequence, isLogs);
     scnTextField.setEnabled(isScn);
     sequenceTextField.setEnabled(isSequence);
     date.setEnabled(isDate);
     logsCreatedBeforeTextField.setEnabled(isLogs);
     logsCreatedBeforeComboBox.setEnabled(isLogs);
   }
   
   /*
    * Refreshing text field values according to the selection changes
    */
   private void refreshingTextFieldValues(boolean isScn, boolean isSequence, boolean isLogs){
     if(!isScn){
       scnTextField.setText("");
     }
     if(!isSequence){
       sequenceTextField.setText("");
     }
     if(!isLogs){
       // Clearing this text fires document events, so the retention validator attached to the
       // field sees the empty value.
       logsCreatedBeforeTextField.setText("");
     }
   }
   
  /* 
   * Panel which includes "TextField" and "ComboBoxField" for Before Logs
   */
  @SuppressWarnings("unchecked")
  protected JPanel logsCreatedBeforePanel() {
    JPanel panel = new JPanel(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();
    
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.insets = new Insets(0,0,0,0);
    
    // This gives the field 8 columns.
    logsCreatedBeforeTextField = new DescribedTextField(null, "", "", 10-2);
    logsCreatedBeforeTextField.setEnabled(false);
    panel.add(logsCreatedBeforeTextField, gbc);
    
    // The combo items are these same localized strings. That is what lets updateSettings and
    // addListenerForArchivelogRetentionAndProtectionPolicies pick the unit with equals().
    String items[] = new String[] {hours, days, weeks, months};
    gbc.gridx = 1;
    logsCreatedBeforeComboBox = new DescribedComboBoxField("", "", items, hours);
    logsCreatedBeforeComboBox.setEnabled(false);
    panel.add(logsCreatedBeforeComboBox, gbc);
    
    ((JComboBox)logsCreatedBeforeComboBox.getComponent()).addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e) {
      // The old number is cleared when the unit changes. That way a value typed for one unit is
      // never checked or saved against another.
      logsCreatedBeforeTextField.setText("");
      
      //Resets the listener when selection changes occured.
      addListenerForArchivelogRetentionAndProtectionPolicies();
    }});
    
    return panel;
  }
  
  /* 
   * Returns the next page on the next button.
   */
  @Override
  protected WizardPage setupNextPage() {
    return getNextPage();
  }

  @SuppressWarnings("null")
  protected void updateSettings() throws ValidationException {
    try {
      BackupSettings settings = ((BackupWizard)getWizard()).getSettings();
       
      /*
       * Validates and Sets the values to ArchivelogPruneInfo
       */
      ArchivelogPruneInfo archivelogPruneInfo = new ArchivelogPruneInfo();       
      // Only one radio button in the group can be selected, so at most one branch fills
      // archivelogPruneInfo. Because "all logs" starts selected, some branch always applies unless
      // the selection is cleared elsewhere.
      if(allLogsRBField.isSelected()){
        archivelogPruneInfo.setAll(true);
        
      }else if(scnRBField.isSelected()){      
         //validating scn input.
        validateInput("backup.attribute", scnTextField.getText().trim(), GuiMsgKey.UI_GUI_WIZARDS_BACKUP_ALM_PRUNE__SCN,  "scn", false);
        
        //if the input is not of long..displaying error message.
        checkLongRangeValue(scnTextField.getText().trim(), MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_ALM_PRUNE__SCN));
        
        archivelogPruneInfo.setUntilSCN(Long.parseLong(scnTextField.getText().trim()));
        
      }else if(sequenceRBField.isSelected()){
        
        //validating sequence input.
        validateInput("backup.attribute", sequenceTextField.getText().trim(), GuiMsgKey.UI_GUI_WIZARDS_BACKUP_ALM_PRUNE_SEQUENCE,  "sequence", false);
        
        //if the input is not of long..displaying error message.
        checkLongRangeValue(sequenceTextField.getText().trim(), MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_ALM_PRUNE_SEQUENCE));
        
        archivelogPruneInfo.setUntilSequence(Long.parseLong(sequenceTextField.getText().trim()));
        
      }else if(dateRBField.isSelected()){
        
        /*
         * Creating ArchivelogPruneDurationInfo object for the date option for Archivelog pruning.
         */
        ArchivelogPruneDurationInfo archivelogPruneDurationInfo = new ArchivelogPruneDurationInfo();
        // The same formatted date is stored both as the duration's beforeDate and as untilDate.
        archivelogPruneDurationInfo.setBeforeDate(Utils.formatDate(date.getDate(), "yyyy-MM-dd:HH:mm:ss"));
        
        //Till Date Field
        archivelogPruneInfo.setUntilDate(Utils.formatDate(date.getDate(), "yyyy-MM-dd:HH:mm:ss"));
        
        //Setting Date to the Archivelog Prune Info
        archivelogPruneInfo.setPruneBeforeDurationInfo(archivelogPruneDurationInfo);
        
      }else if(logsCreatedBeforeRBField.isSelected()){
        
        /*
         * Creating ArchivelogPruneDurationInfo object for the "Logs Pruned Before" option for Archivelog pruning.
         */
        ArchivelogPruneDurationInfo archivelogPruneDurationInfo = new ArchivelogPruneDurationInfo();
        
        //Before Hours Field
        if(((String)logsCreatedBeforeComboBox.getSelectedItem()).equals(hours)){
          String retentionInterval = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_RETENTION_CLASS__H_O_U_R_L_Y);
          
          //validating the "hours" data entered in the Before Logs Field 
          validateArchivelogsRetention(retentionInterval);
          // The text is parsed only after validateArchivelogsRetention has passed. The same trimmed
          // text that was validated is parsed.
          archivelogPruneDurationInfo.setBeforeHours(Long.parseLong(logsCreatedBeforeTextField.getText().trim()));
        }
        
        //Before Days Field
        if(((String)logsCreatedBeforeComboBox.getSelectedItem()).equals(days)){
          String retentionInterval = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_RETENTION_CLASS__D_A_I_L_Y);
          
          //validating the "days" data entered in the Before Logs Field 
          validateArchivelogsRetention(retentionInterval);
          archivelogPruneDurationInfo.setBeforeDays(Long.parseLong(logsCreatedBeforeTextField.getText().trim()));
        }
        
        //Before Weeks Field
        if(((String)logsCreatedBeforeComboBox.getSelectedItem()).equals(weeks)){
          String retentionInterval = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_RETENTION_CLASS__W_E_E_K_L_Y);
          
          //validating the "weeks" data entered in the Before Logs Field 
          validateArchivelogsRetention(retentionInterval);
          archivelogPruneDurationInfo.setBeforeWeeks(Long.parseLong(logsCreatedBeforeTextField.getText().trim()));
        }
        
        //Before Months Field
        if(((String)logsCreatedBeforeComboBox.getSelectedItem()).equals(months)){
          String retentionInterval = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_RETENTION_CLASS__M_O_N_T_H_L_Y);
          
          //validating the "months" data entered in the Before Logs Field 
          validateArchivelogsRetention(retentionInterval);
          archivelogPruneDurationInfo.setBeforeMonths(Long.parseLong(logsCreatedBeforeTextField.getText().trim()));
        }
        
        //Setting ArchivelogPruneDurationInfo to the Archivelog Prune Info
        archivelogPruneInfo.setPruneBeforeDurationInfo(archivelogPruneDurationInfo);
      }
      
      // The destinations come from the static list on ArchivelogsDestinationPage. They are sent
      // twice: as an array and as one comma-separated string, for example ["a","b"] becomes "a,b".
      // An empty list gives an empty array.
      archivelogPruneInfo.setPruneDestinationsList(ArchivelogsDestinationPage.pruneArchivelogDestinations.toArray(new String[0]));
      archivelogPruneInfo.setPruneDestinations(CollectionUtils.collectionToString(ArchivelogsDestinationPage.pruneArchivelogDestinations,","));
      
      //Setting values to the BackupSettings object
      settings.setArchivelogPruneInfo(archivelogPruneInfo);
      
   } catch (Exception e) {
     // Every failure, including runtime parse errors and a null wizard setting, is rethrown as a
     // ValidationException. This keeps the wizard on this page.
     throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException(e);
   }
  }

  @Override
  protected WizardPage getNewNextPage() {
    // The next page is built against this page's BackupWizard, so getWizard() must already return
    // that wizard when this is called.
    return new BackupTaskEnablePage((BackupWizard)getWizard());
  }
  
  public void onEntry() {}

  @Override
  public WizardPage onNext() throws ValidationException {
     // Any next page kept from an earlier pass is dropped first. If updateSettings throws,
     // super.onNext is never reached and the wizard does not advance.
     setNextPage(null);
     updateSettings();
     return super.onNext();
  }
  
  /*
   * Adds the validation listener for the "Before Logs" text field according to the interval selected in the combo box
   */
  private void addListenerForArchivelogRetentionAndProtectionPolicies(){
    
    //"Hours" validation
    if(((String)logsCreatedBeforeComboBox.getSelectedItem()).equals(hours)){
      String retentionInterval = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_RETENTION_CLASS__H_O_U_R_L_Y);
      validateTextField(retentionInterval);
    }
    
    //"Days" validation
    if(((String)logsCreatedBeforeComboBox.getSelectedItem()).equals(days)){
      String retentionInterval = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_RETENTION_CLASS__D_A_I_L_Y);
      validateTextField(retentionInterval);
    }
    
    //"Weeks" validation
    if(((String)logsCreatedBeforeComboBox.getSelectedItem()).equals(weeks)){
      String retentionInterval = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_RETENTION_CLASS__W_E_E_K_L_Y);
      validateTextField(retentionInterval);
    }
    
    //"Months" validation
    if(((String)logsCreatedBeforeComboBox.getSelectedItem()).equals(months)){
      String retentionInterval = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_RETENTION_CLASS__M_O_N_T_H_L_Y);
      validateTextField(retentionInterval);
    }  
}
  
  /*
   * Adds the listener and returns newlyadded Listener
   */
  private DocumentListener addListener(JTextField textField, DocumentListener listener){
    textField.getDocument().addDocumentListener(listener);
    return listener;
  }
  
  /*
   * Removes the listener
   */
  private void removeListener(JTextField textField, DocumentListener listener){
    textField.getDocument().removeDocumentListener(listener);
  }
  
  /*
   * Creates a DocumentListener and adds to the fields inputs. Handling validations when input fields change
   */
  private void validateTextField(String retentionInterval){
    // The key is built from the localized interval text, so an interval value X gives
    // "ui.gui.retentionClass.X.duration". The combo labels and the retention-class messages must
    // therefore stay in step across locales.
    GuiMsgKey retentionMsgKey = GuiMsgKey.parseKey("ui.gui.retentionClass."+retentionInterval+".duration");
    JTextField textField = (JTextField)logsCreatedBeforeTextField.getComponent();
    // The live validator uses the "profile.attribute" prefix, while the check on Next in
    // validateArchivelogsRetention uses "backup.attribute". Both use the field
    // "retain.<interval>.duration".
    DocumentListener documentlistener = new ValidationUtilsTextFieldValidator(textField,"profile.attribute",retentionMsgKey,
        "retain."+ retentionInterval+".duration", false);
    
    //Removing old listener
    if(listenerCheck == 1){
      removeListener(textField, existingListener);
      listenerCheck = 0;
    }
    
    //Adding new listener and assigning to the global listener
    if(listenerCheck == 0){
      existingListener= addListener(textField, documentlistener);
      listenerCheck = 1;
    }
  }

  /**
   * This does nothing. Input is validated in updateSettings when Next is pressed.
   */
  @Override
  public void validateInput() throws ValidationException {
  }
  
  /*
   * Throws a validation exception when the value is not a valid long value
   */
  protected void checkLongRangeValue(String value, String field) throws ValidationException{
    
    try{
      Long.parseLong(value);
    }catch(Exception e){
      // Any parse failure, including non-numeric text or an empty string, reports this range
      // message. The message names the field and Long.MAX_VALUE (9223372036854775807) as the
      // limit.
      String message = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_OUT_OF_RANGE_LONG_VALUE, new Object[] {field, String.valueOf(Long.MAX_VALUE)} );
      throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException(message);
    }
  }
  
  private void validateArchivelogsRetention(String retentionInterval)throws ValidationException{
    // This uses the same key scheme as validateTextField, so the unit chosen in the combo decides
    // which duration rules apply on Next.
    GuiMsgKey retentionMsgKey = GuiMsgKey.parseKey("ui.gui.retentionClass."+retentionInterval+".duration");
    validateInput("backup.attribute", logsCreatedBeforeTextField.getText().trim(), retentionMsgKey,
        "retain." + retentionInterval + ".duration", false);
  }
  
  private void validateInput(String prefixKeyAttribute, String userInputValue, MessageKey fieldKey, String field, boolean hideValue) throws ValidationException {
    try {
      // The hideValue argument is not passed on. verifyField is always called with false.
      ValidationUtils.verifyField(prefixKeyAttribute, userInputValue, fieldKey, field, false);
    } catch (Exception e) {
      throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException(e);
    }    
  }
  
 }
