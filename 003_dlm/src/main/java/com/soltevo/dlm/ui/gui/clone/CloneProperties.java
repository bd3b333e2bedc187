package com.soltevo.dlm.ui.gui.clone;

import com.soltevo.dlm.ui.gui.common.AbstractBaseTabbedDialog;
import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MessageManager;
import com.soltevo.dlm.utilities.MsgKey;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.form.AMDButtonPanel;
import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.gui.form.field.LabelField;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * This class defines a dialog for displaying details about clone objects.
 */

public class CloneProperties extends AbstractBaseTabbedDialog {
    
    
    /** Get access to the message manager */
    private final static MessageManager MESSAGE_MANAGER =
        MessageManager.getInstance();
    

    /** The current clone object */
    private Clone clone;

    /** Localized resource bundle */
    private final static ResourceBundle resources =
        GlobalContext.getLogger(CloneProperties.class).getSmoLocalizedProperties();
    
    
    /** The date format used to display date fields */
    private final static SimpleDateFormat FORMAT =
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    
    private DefaultListModel listModel;
    
    /** The button panel */
    private AMDButtonPanel buttonPanel;
    
    /** Clone Start Date field */
    private LabelField startDateField;
    
    /** Clone End Date field */
    private LabelField endDateField;
    
    /** Clone Sid field */
    private LabelField newSidField;
  
    /**
     * Creates a new clone properties dialog
     * 
     * @param clone the clone object whose properties will be displayed
     * @param frame the parent frame 
     */
    public CloneProperties(Clone clone, JFrame frame) {
        // The frame may be null. CloneOperations always passes null.
        super(frame);
        
        this.clone = clone;
        setSize(333, 470);
    }

    
    /**
     * @see com.soltevo.dlm.ui.gui.common.AbstractGenericDialog#getDialogTitle()
     */
    protected String getDialogTitle() {
    	return resources.getString("ui.gui.clone.propsTitle");
    }
    
    
    /**
     * Creates the GUI for this dialog and makes the dialog visible.  This 
     * should be the only public method used by clients to create and display
     * the dialog.
     *
     */
    public void display() {
        // The tab is built here, not in the constructor, so the dialog is filled from the clone
        // given at construction each time display runs.
        addTab(resources.getString("ui.gui.clone.general"), getGeneralTab());
        // The title is the clone name followed by the localized word for properties.
        setTitle(clone.getName() + " " + resources.getString("ui.gui.properties"));
        setVisible(true);
    }
    
    /**
     * Saves the settings in this dialog; clone properties are read-only, so
     * nothing is saved.
     * 
     * @see com.soltevo.dlm.ui.gui.common.AbstractGenericDialog#saveSettings()
     */
    public void saveSettings() throws ValidationException {

    }


    /**
     * Returns the property panel for general property settings.
     * 
     * @return the property panel
     */
    private JPanel getGeneralTab() {
        JPanel generalPanel = new JPanel();
        generalPanel.setLayout(new GridLayout());

        // Build the form
        FormRowPanel formRowPanel = new FormRowPanel();
        formRowPanel.addFormRow(getNameRow());
        formRowPanel.addFormRow(getGeneralRow());
        formRowPanel.finish();
        
        generalPanel.add(formRowPanel);
        return generalPanel;
    }
    
    
    /**
     * Creates the form row for the clone name
     *  
     * @return The name form row
     */
    private FormRow getNameRow() {
        FormRow row = new FormRow();
        row.setTitle(resources.getString("ui.gui.clone.clone"));
        JPanel panel = new JPanel();
        panel.setOpaque(false);
        panel.setLayout(new BorderLayout());
        
        String key = null;
        // The failed icon is used only when the clone is neither successful nor running. A running
        // clone gets the good icon.
        if ( clone.isSuccessful() == false && clone.isRunning() == false ) {
            key = "FAILED_CLONE";
        } else {
            key = "GOOD_CLONE";
        }
        JLabel imgLabel = new JLabel(
                ImagesResourceManager.getInstance().getIcon(key));
        // BorderLayout takes the string "West" or "East" as the placement constraint: icon on the
        // left, label on the right.
        panel.add("West", imgLabel);

        JLabel cloneNameLabel = new JLabel(clone.getLabel());
        panel.add("East", cloneNameLabel);
        row.addComponent(panel);
        
        return row;
    }

    
    /**
     * Creates the form row for the general clone properties
     *  
     * @return The general form row
     */
    private FormRow getGeneralRow() {
        FormRow row = new FormRow();
        row.setTitle(resources.getString("ui.gui.clone.general"));
        
        newSidField = 
            new LabelField(resources.getString("ui.gui.clone.newSidColumn"), 
                        clone.getNewSid());
        enableApplyOnChange(newSidField);
        row.addComponent(newSidField);
        
        Date d = clone.getStartDate();
        // A missing start date shows an empty field instead of being passed to the formatter.
        if ( d != null ) {
            startDateField = 
                new LabelField(resources.getString("ui.gui.clone.startColumn"), 
                            FORMAT.format(clone.getStartDate()));
        } else {
            startDateField = 
                new LabelField(resources.getString("ui.gui.clone.startColumn"), "");
        }
    	enableApplyOnChange(startDateField);
    	row.addComponent(startDateField);
        
        d = clone.getEndDate();
        // A missing end date also shows an empty field.
        if ( d != null ) {
            endDateField = 
                new LabelField(resources.getString("ui.gui.clone.endColumn"), 
                            FORMAT.format(clone.getEndDate()));
        } else {
            endDateField = 
                new LabelField(resources.getString("ui.gui.clone.endColumn"), "");
        }
        enableApplyOnChange(endDateField);
        row.addComponent(endDateField);
        
        String text = "";
        // Running is checked first, so a running clone shows as incomplete even if isSuccessful is
        // true. Otherwise it shows success or failed.
        if ( clone.isRunning() ) {
            text = MESSAGE_MANAGER.getLocalizedMessage(MsgKey.UI_GUI_INCOMPLETE);
        } else if ( clone.isSuccessful() ) { 
            text = MESSAGE_MANAGER.getLocalizedMessage(MsgKey.UI_GUI_SUCCESS);
        } else {
            text = MESSAGE_MANAGER.getLocalizedMessage(MsgKey.UI_GUI_FAILED);
        }
        LabelField label =
            new LabelField(
                    MESSAGE_MANAGER.getLocalizedMessage(
                            MsgKey.UI_GUI_CLONE_STATUS_COLUMN),text.toUpperCase());
        row.addComponent(label);
        
        
        return row;
    }
}
