/*
 * Builds the wizard page where the user enters a server host, a profile name and an optional
 * operation selector for a dump, then copies those entries into the wizard's shared DumpSettings.
 * getPageContent assembles the rows, and each row builder seeds its field from the current
 * settings and stores the created components in fields that later methods read. Three radio
 * buttons share one ButtonGroup, and their listeners switch which of the operation ID and
 * operation label fields is editable. On Next, updateSettings writes the entries back, keeping at
 * most one of ID and label, and validateInput checks the relevant entries through ValidationUtils
 * before the wizard moves on to ExecutePage.
 */
package com.soltevo.dlm.ui.gui.wizards.dump;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.ValidationUtils;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.ui.gui.common.DescribedLabel;
import com.soltevo.dlm.ui.gui.common.DescribedRadioButtonField;
import com.soltevo.dlm.ui.gui.common.DescribedTextField;
import com.soltevo.dlm.ui.gui.wizards.common.ValidatableDataCollectionWizardPage;
import com.soltevo.dlm.utilities.GlobalContext;

import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.SelectableFormRow;
import netapp.sumo.toolkit.gui.form.SelectableFormRowPanel;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

public class DumpPage extends ValidatableDataCollectionWizardPage {
	    
    /**
     * The bundle and the title are looked up once, when the class loads.
     */
    private final static ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();
    private final static String PAGE_TITLE = resources.getString("ui.gui.wizards.dump.dumpTitle");
    
	/**
	 * These components are created by the row builders that getPageContent calls and stay null
	 * until then, so disableForNoProfile, updateSettings and validateInput all depend on that
	 * method having run first.
	 */
	private DescribedLabel serverHostNameLabel;
    private DescribedTextField serverHostNameField;
    private DescribedLabel profileNameLabel;
    private DescribedTextField profileNameField;
    private DescribedRadioButtonField noOperationRBField;
    private DescribedRadioButtonField operationIDRBField;
    private DescribedRadioButtonField operationLabelRBField;
    private DescribedTextField operationIDField;
    private DescribedTextField operationLabelField;
    
    public DumpPage() {
        super();
    }

    public String getTitle() {
        return PAGE_TITLE;
    }

    /**
     * Rows appear in the order they are added here, so the operation label row sits above the
     * operation ID row.
     */
    public JPanel getPageContent() {
        
        // Sharing one group across the three radio rows makes their selections mutually exclusive.
        ButtonGroup buttonGroup = new ButtonGroup();

        SelectableFormRowPanel formRowPanel = new SelectableFormRowPanel();
        
        formRowPanel.addFormRow(getHostRow());
        
        formRowPanel.addFormRow(getProfileNameRow());
        
        formRowPanel.addFormRow(getNoOperationRow(buttonGroup));
        
        formRowPanel.addFormRow(getOperationLabelRow(buttonGroup));
        
        formRowPanel.addFormRow(getOperationIDRow(buttonGroup));
        
        formRowPanel.finish();

        // Disable selections when no profile name is specified
        String profileName = (((DumpWizard)getWizard()).getSettings()).getProfileName();
        // A fresh DumpWizard holds a DumpSettings with null fields, so this branch runs unless a
        // profile name was preset. It must come after all rows are built, because it touches every
        // component they create.
        if (Utils.isEmpty(profileName))
            disableForNoProfile();
        
        return formRowPanel;
    }

    /**
     * Disable selections related to name of profile to be run
     */
    private void disableForNoProfile() {
        // Only the profile and operation controls are switched off, and the host label and field
        // stay editable. The radio selection is left as it is, so the default no-operation choice
        // stays selected and updateSettings stores null for both ID and label.
        profileNameLabel.setEnabled(false);
        profileNameField.getComponent().setEnabled(false);
        noOperationRBField.setEnabled(false);
        operationIDRBField.setEnabled(false);
        operationLabelRBField.setEnabled(false);
        operationIDField.getComponent().setEnabled(false);
        operationLabelField.getComponent().setEnabled(false);
    }

    /**
     * Return host related row for the form
     */
	private SelectableFormRow getHostRow() {
        SelectableFormRow row = new SelectableFormRow();
        
        serverHostNameLabel = new DescribedLabel();
        
        serverHostNameLabel.setLabel(resources.getString("ui.gui.wizards.dump.serverHostLabel"));
        serverHostNameLabel.setDescription(resources.getString("ui.gui.wizards.dump.serverHostDesc"));
        row.setSelectableComponent(serverHostNameLabel);
        String toolTip = resources.getString("ui.gui.wizards.dump.serverHostToolTip");
        if (!Utils.isEmpty(toolTip)) 
               serverHostNameLabel.setToolTipText(toolTip);
        
        
        // A null from the settings becomes an empty string, so the text field starts with a
        // non-null value; on a fresh wizard the host field appears empty.
        String serverHostName = (((DumpWizard)getWizard()).getSettings()).getServerHostName();
        if (serverHostName == null) {
            serverHostName = "";
        }
        
        serverHostNameField = new DescribedTextField(null, "", serverHostName, 16);
        serverHostNameField.getComponent().setEnabled(true);
        row.addComponent(serverHostNameField);

        // When the resource text is non-empty, the tooltip is set on both the label and the field,
        // so hovering over either one shows it.
        if (!Utils.isEmpty(toolTip)) 
               serverHostNameField.setToolTipText(toolTip);
        return row;
	}

    /**
     * Return profile name related row for the form
     */
    private SelectableFormRow getProfileNameRow() {
        SelectableFormRow row = new SelectableFormRow();
        
        profileNameLabel = new DescribedLabel();
        
        profileNameLabel.setLabel(resources.getString("ui.gui.wizards.dump.profileLabel"));
        profileNameLabel.setDescription(resources.getString("ui.gui.wizards.dump.profileDesc"));
        row.setSelectableComponent(profileNameLabel);
        String toolTip = resources.getString("ui.gui.wizards.dump.profileToolTip");
        if (!Utils.isEmpty(toolTip)) 
               profileNameLabel.setToolTipText(toolTip);
        
        
        String profileName = (((DumpWizard)getWizard()).getSettings()).getProfileName();
        if (profileName == null) {
            profileName = "";
        }
        
        profileNameField = new DescribedTextField(null, "", profileName, 16);
        // The field is explicitly enabled only when a name was preset. When the name is empty,
        // getPageContent disables the field afterwards, and validateInput then skips the profile
        // check because it tests this enabled state.
        if (!Utils.isEmpty(profileName)) 
            profileNameField.getComponent().setEnabled(true);
        row.addComponent(profileNameField);

        if (!Utils.isEmpty(toolTip)) 
               profileNameField.setToolTipText(toolTip);
        return row;
    }
    
    /**
     * Return no operation row for the form
     * 
     * @param bg - button group where all selection bunches are collected
     */
    private FormRow getNoOperationRow(ButtonGroup bg) {
        FormRow row = new FormRow();
        
        // Passing true makes this the initially selected choice in the group; the other two radio
        // rows are created with false.
        noOperationRBField 
            = new DescribedRadioButtonField(resources.getString("ui.gui.wizards.dump.noOperationLabel")
                    ,resources.getString("ui.gui.wizards.dump.noOperationDesc"), true, bg);

        // When notified, this listener makes both operation fields non-editable. It never
        // re-enables them; that is left to the other two listeners.
        noOperationRBField.addChangeListener(new ChangeListener() {
            
            public void stateChanged(ChangeEvent e) {
                
                // Disable operation id / operation label fields  
                operationIDField.getComponent().setEnabled(false);
                operationLabelField.getComponent().setEnabled(false);

            }
        });
        
        row.addComponent(noOperationRBField);

        String toolTip = resources.getString("ui.gui.wizards.dump.noOperationToolTip");
        if (!Utils.isEmpty(toolTip)) 
               noOperationRBField.setToolTipText(toolTip);
        return row;
   }
    
    
    
    /**
     * Return operation ID row for the form
     * 
     * @param bg - button group where all selection bunches are collected
     */
    private SelectableFormRow getOperationIDRow(ButtonGroup bg) {
        SelectableFormRow row = new SelectableFormRow();
        
        operationIDRBField
            = new DescribedRadioButtonField(resources.getString("ui.gui.wizards.dump.operationIDLabel")
                ,resources.getString("ui.gui.wizards.dump.operationIDDesc"), false, bg);
        
        // Enabling the ID field also disables the label field, so only the field that matches the
        // chosen radio is editable.
        operationIDRBField.addChangeListener(new ChangeListener() {
            
            public void stateChanged(ChangeEvent e) {
                
                // Enable operation ID field  
                operationIDField.getComponent().setEnabled(true);
                operationLabelField.getComponent().setEnabled(false);

            }
        });
        
        row.setSelectableComponent(operationIDRBField);

        
        String toolTip = resources.getString("ui.gui.wizards.dump.operationIDToolTip");
        if (!Utils.isEmpty(toolTip)) 
               operationIDRBField.setToolTipText(toolTip);
        
        
        String operationID = (((DumpWizard)getWizard()).getSettings()).getOperationId();
        if (operationID == null) {
            operationID = "";
        }
        
        operationIDField = new DescribedTextField(null, "", operationID, 16);
        // The field starts disabled because the no-operation radio is selected at first. A value
        // preset in settings is still shown, but it cannot be edited until the ID radio is chosen.
        operationIDField.getComponent().setEnabled(false);
        row.addComponent(operationIDField);

        if (!Utils.isEmpty(toolTip)) 
               operationIDField.setToolTipText(toolTip);

        return row;
    }

    /**
     * Return operation label row for the form
     * 
     * @param bg - button group where all selection bunches are collected
     */

    private SelectableFormRow getOperationLabelRow(ButtonGroup bg) {
        SelectableFormRow row = new SelectableFormRow();
        
        
        
        operationLabelRBField = new DescribedRadioButtonField(
                resources.getString("ui.gui.wizards.dump.operationLabelLabel"),
                resources.getString("ui.gui.wizards.dump.operationLabelDesc"), false, bg);
        
        // This mirrors the ID listener: it enables the label field and disables the ID field.
        operationLabelRBField.addChangeListener(new ChangeListener() {
            
            public void stateChanged(ChangeEvent e) {
                
                // Enable operation label field  
                operationIDField.getComponent().setEnabled(false);
                operationLabelField.getComponent().setEnabled(true);

            }
        });
        
        row.setSelectableComponent(operationLabelRBField);

        
        String toolTip = resources.getString("ui.gui.wizards.dump.operationLabelToolTip");
        if (!Utils.isEmpty(toolTip)) 
            operationLabelRBField.setToolTipText(toolTip);

        String operationLabel = (((DumpWizard)getWizard()).getSettings()).getOperationLabel();
        if (operationLabel == null) {
            operationLabel = "";
        }
        
        operationLabelField = new DescribedTextField(null, "", operationLabel, 16);
        operationLabelField.getComponent().setEnabled(false);
        row.addComponent(operationLabelField);

        if (!Utils.isEmpty(toolTip)) 
               operationLabelField.setToolTipText(toolTip);

        return row;
    }

    /**
     * Returns whatever getNextPage yields; the page actually created is the ExecutePage from
     * getNewNextPage.
     */
    @Override
    protected WizardPage setupNextPage() {
        return getNextPage();
    }

    /**
     * Host and profile are always copied as typed, even when the profile field is disabled. For
     * the operation, the selected radio decides: with the ID radio chosen and "42" typed,
     * operationId becomes "42" and operationLabel becomes null. With no-operation chosen, both
     * become null even if text was typed into either field.
     */
    protected void updateSettings() {
        
        DumpSettings settings = (((DumpWizard)getWizard()).getSettings());

        settings.setServerHostName(serverHostNameField.getText());
        
        settings.setProfileName(profileNameField.getText());
        
        if (operationIDRBField.isSelected()) {
            settings.setOperationId(operationIDField.getText());
            settings.setOperationLabel(null);
        }
        else if (operationLabelRBField.isSelected()) {
            settings.setOperationId(null);
            settings.setOperationLabel(operationLabelField.getText());
        }
        else {
            settings.setOperationId(null);
            settings.setOperationLabel(null);
        }
    }

    /**
     * The next page summarises these settings before the dump runs.
     */
    protected WizardPage getNewNextPage() {
        return new ExecutePage();
    }

    /**
     * There is nothing to refresh on entry; the field contents come from the settings as they were
     * when getPageContent built the rows.
     */
    public void onEntry() {
    }

    @Override
    public WizardPage onNext() throws ValidationException {
        // Settings are written before the base class proceeds, so the pages that follow read the
        // values currently in the fields.
        updateSettings();
        return super.onNext();
    }

    /**
     * The host is always verified, and the profile only when its field is enabled. Of the two
     * operation entries, only the one whose radio is selected is checked; with no-operation
     * chosen, neither is checked. Each check passes the "dump.attribute" rule together with the
     * label key and attribute name for its field.
     */
    public void validateInput() throws ValidationException {
        try {
            ValidationUtils.verifyField("dump.attribute", serverHostNameField.getText(), 
                    "ui.gui.wizards.dump.serverHostLabel", "serverHostName");
            
            if (profileNameField.getComponent().isEnabled())
                ValidationUtils.verifyField("dump.attribute", profileNameField.getText(), 
                        "ui.gui.wizards.dump.profileLabel", "profileName");

            if (operationIDRBField.isSelected())
                ValidationUtils.verifyField("dump.attribute", operationIDField.getText(), 
                        "ui.gui.wizards.dump.operationIDLabel", "operationID");
            else if (operationLabelRBField.isSelected())
                ValidationUtils.verifyField("dump.attribute", operationLabelField.getText(), 
                        "ui.gui.wizards.dump.operationLabelLabel", "operationLabel");

    
        } catch (OperationException oe) {
            // Any OperationException from a check is rethrown as a ValidationException, keeping
            // its message and cause.
            throw new ValidationException(oe.getMessage(), oe);
        }
    }
}
