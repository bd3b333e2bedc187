/*
 * Shows a backup's verification runs as a read-only property tab: either a two-line notice when
 * the backup has no verify output, or a panel with a date chooser, the overall verify status and
 * the chosen run's output text. The constructor and refreshGUI both pick the view through
 * showOutput, and outputShowing records which view is currently installed. The output view must be
 * built by getResultsRow before getVerifyRow, because the second reads the combo box the first
 * creates. On later refreshes the combo box model is extended in place rather than rebuilt, so the
 * user's selection survives.
 */
package com.soltevo.dlm.ui.gui.backup.tab;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.ui.gui.backup.BackupProperties;
import com.soltevo.dlm.ui.gui.backup.BackupUpdateSettings;
import com.soltevo.dlm.ui.gui.backup.ValidatableBackupTab;
import com.soltevo.dlm.ui.gui.common.FocusableScrollPane;
import com.soltevo.dlm.ui.gui.common.FocusableTextArea;
import com.soltevo.dlm.ui.gui.common.GUIConfigManager;
import com.soltevo.dlm.ui.gui.common.GUIConfigManager.ConfigEnum;
import com.soltevo.dlm.ui.gui.snapmanager.model.Backup;
import com.soltevo.dlm.ui.gui.snapmanager.model.Backup.VerifyOutput;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.form.field.ComboBoxField;
import netapp.sumo.toolkit.gui.form.field.LabelField;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * Tab for contain the backup verify properties.
 */

@SuppressWarnings("serial")
public class VerifyTab extends ValidatableBackupTab
{

    /**
     * Class logger
     */
    private static final NALogger logger = NALogger.getLogger(VerifyTab.class);

    private ComboBoxField                  verifyDateField;

    private FocusableTextArea              verifyOutputArea;

    /**
     * True while outputPanel, not noOutputPanel, is the child of this tab; refreshGUI compares it
     * with the backup's current state to decide whether to swap views.
     */
    private boolean                        outputShowing;

    private JComponent                     noOutputPanel;

    private JComponent                     outputPanel;

    /**
     * Used as this component's name, set in the constructor, so the tab can be found by name.
     */
    public static final String             VERIFY_TAB = "VERIFY_TAB";

    private LabelField                     verifyStatusField;

    public VerifyTab(BackupProperties gui)
    {
        super(gui);
        this.setName(VERIFY_TAB);
        this.setLayout(new BorderLayout());
        this.setBackground(LookAndFeel.getPropertyBackgroundColor());
        // Exactly one of the two views is built here; the other field stays null until refreshGUI
        // needs it.
        if(!showOutput(this.getBackup()))
        {
            outputShowing = false;
            noOutputPanel = new JPanel(new GridLayout(2, 1));
            noOutputPanel.setBackground(LookAndFeel.getPropertyBackgroundColor());
            JLabel label = new JLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_NO_VERIFIES1));
            noOutputPanel.add(label);
            JLabel label2 = new JLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_NO_VERIFIES2));
            noOutputPanel.add(label2);
            this.add(noOutputPanel, BorderLayout.NORTH);
        }
        else
        {
            outputShowing = true;
            outputPanel = new JPanel(new GridBagLayout());
            outputPanel.setBackground(LookAndFeel.getPropertyBackgroundColor());
            GridBagConstraints gbc = new GridBagConstraints();
            
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.weightx = 1;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            // Row 0 fills only horizontally, while row 1 gets weighty 1 and fills both ways, so
            // extra height goes to the output text.
            outputPanel.add(this.getResultsRow(), gbc);

            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 1;
            gbc.weightx = 1;
            gbc.weighty = 1;
            gbc.fill = GridBagConstraints.BOTH;
            // getResultsRow has already run on the line above, so verifyDateField exists when
            // getVerifyRow reads its first item.
            outputPanel.add(this.getVerifyRow(), gbc);
            
            this.add(outputPanel, BorderLayout.CENTER);
        }
    }
    
    private boolean showOutput(Backup backup)
    {
        // True only for a non-null, non-empty list; a null list and an empty list both lead to the
        // "no verifies" notice.
        return (backup.getVerifyOutput() != null && !backup.getVerifyOutput().isEmpty());
    }

    private JComponent getResultsRow()
    {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);
        panel.setBorder(BorderFactory.createTitledBorder(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_VERIFY_INFO)));
        
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        
        List<VerifyOutput> verifyOutput = this.getBackup().getVerifyOutput();
        // Sorts the backup's own list in place by ascending start date, so the combo box built
        // below lists the earliest run first; every start date must be non-null or compareTo
        // throws.
        Collections.sort(verifyOutput, new Comparator<VerifyOutput>()
        {
            public int compare(VerifyOutput o1, VerifyOutput o2)
            {
                Date d1 = o1.getStartDate();
                Date d2 = o2.getStartDate();

                return d1.compareTo(d2);
            }

        });
        
        for (VerifyOutput output : verifyOutput)
        {
            System.out.println(output.getStartDate());
        }
        
        // The combo box gets a snapshot array of the sorted list, so later changes to the backup's
        // list reach it only through the merge in refreshGUI.
        verifyDateField = new ComboBoxField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_VERIFY_DATE), this.getBackup()
                .getVerifyOutput().toArray(), null);
        ((JComboBox) verifyDateField.getComponent()).addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Runs on every selection; a run with no output string shows the localized "no
                // verifies" message instead of an empty area.
                String text = ((VerifyOutput)verifyDateField.getSelectedItem()).getVerifyOutString();
                if(text == null)
                    text = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_NO_VERIFIES2);
                verifyOutputArea.setText(text);
            }
        });
        
        panel.add(verifyDateField, gbc);
        
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.weightx = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        // The status is shown as the toString of getVerifyStatus, so that value must be non-null
        // here.
        verifyStatusField = new LabelField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_VERIFY_STATUS), this.getBackup().getVerifyStatus().toString());
        
        panel.add(verifyStatusField, gbc);
        
        return panel;
    }

    private JComponent getVerifyRow()
    {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setOpaque(false);
        panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_VERIFY_OUTPUT)));
        
        // Item 0 is the earliest run after the sort; its text only seeds the area and is replaced
        // once setSelectedIndex(0) fires the listener.
        String text = ((VerifyOutput)((JComboBox)verifyDateField.getComponent()).getItemAt(0)).getVerifyOutString();
      
        verifyOutputArea = new FocusableTextArea(text);
        verifyOutputArea.setEditable(false);
        
        // Set the font for the verify output text area
        GUIConfigManager configManager = GlobalContext.getGUIConfigManager();
        
        String name = configManager.getConfigAsString(ConfigEnum.BACKUP_VERIFY_FONT_NAME);
        String size = configManager.getConfigAsString(ConfigEnum.BACKUP_VERIFY_FONT_SIZE);
        // Kept when the configured size is not a plain integer; for example "12pt" or a null size
        // makes parseInt throw, a warning is logged with the raw value and the font is 10 points.
        int sizeInt = 10; // Default to 10
        try
        {
            sizeInt = Integer.parseInt(size);
        }
        catch(NumberFormatException nfe)
        {
            logger.warn(GuiMsgKey.UI_GUI_ERROR_MESSAGE_ERROR_SETTING_FONT, new Object[]{size});
        }

        // verifyOutputArea must exist before the selection below, since the combo box listener
        // writes into it.
        verifyOutputArea.setFont(new Font(name, Font.PLAIN, sizeInt));
        //Trigger first time the listener for combobox
        ((JComboBox)verifyDateField.getComponent()).setSelectedIndex(0);
        // Add the panel that will contain the editable area for verify output
        FocusableScrollPane verifyScrollPane = new FocusableScrollPane(verifyOutputArea, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        verifyOutputArea.setScrollPane(verifyScrollPane);
        // Gives the scroll pane a starting size; the weighty of this row in outputPanel lets it
        // grow with the tab.
        verifyScrollPane.setPreferredSize(new Dimension(100, 300));
        panel.add(verifyScrollPane, BorderLayout.CENTER);
        
        return panel;
    }

    /**
     * The tab only displays verify results, so there is nothing to copy into the update settings.
     */
    @Override
    public void updateSettings(BackupUpdateSettings settings) throws ValidationException
    {
        //do nothing		
    }

    /**
     * No field on this tab takes user input that could fail validation.
     */
    public void validateInput() throws ValidationException
    {
        //do nothing		
    }

    /**
     * Enabling or disabling is ignored; the output area is already non-editable.
     */
    @Override
    public void setEnabledAll(boolean enable)
    {
    	//do nothing
    }
    
    @Override
    public void refreshGUI(Backup backup)
    {
        // Covers a backup that lost its verify output while the output view was shown; if neither
        // view changes, as when there is still no output, nothing happens.
        if(!showOutput(backup) && outputShowing)
        {
            outputShowing = false;
            // The notice panel is created once and reused on later switches.
            if(noOutputPanel == null)
            {
                noOutputPanel = new JPanel(new GridLayout(2, 1));
                noOutputPanel.setBackground(LookAndFeel.getPropertyBackgroundColor());
                JLabel label = new JLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_NO_VERIFIES1));
                noOutputPanel.add(label);
                JLabel label2 = new JLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_NO_VERIFIES2));
                noOutputPanel.add(label2);
            }
            // removeAll drops whichever view was installed before the new one is added, and
            // updateUI is called after each swap.
            this.removeAll();
            this.add(noOutputPanel, BorderLayout.NORTH);
            this.updateUI();
        }
        else if(showOutput(backup))
        {
            // Going from the notice to the output view rebuilds both rows, which reassigns
            // verifyDateField, verifyStatusField and verifyOutputArea to new components.
            if(!outputShowing)
            {
                outputShowing = true;
                outputPanel = new JPanel(new GridBagLayout());
                outputPanel.setBackground(LookAndFeel.getPropertyBackgroundColor());
                GridBagConstraints gbc = new GridBagConstraints();
                
                gbc.gridx = 0;
                gbc.gridy = 0;
                gbc.weightx = 1;
                gbc.fill = GridBagConstraints.HORIZONTAL;
                outputPanel.add(this.getResultsRow(), gbc);

                gbc = new GridBagConstraints();
                gbc.gridx = 0;
                gbc.gridy = 1;
                gbc.weightx = 1;
                gbc.weighty = 1;
                gbc.fill = GridBagConstraints.BOTH;
                outputPanel.add(this.getVerifyRow(), gbc);
                
                this.removeAll();
                this.add(outputPanel, BorderLayout.CENTER);
                this.updateUI();
            }
            else
            {
                //sort verifyOutput dates
                List<VerifyOutput> verifyOutputList = backup.getVerifyOutput();
                // Sorting again keeps the list ascending, which the merge loop below relies on
                // when it compares each entry with the model's last element.
                Collections.sort(verifyOutputList, new Comparator<VerifyOutput>()
                {
                    public int compare(VerifyOutput o1, VerifyOutput o2)
                    {
                        Date d1 = o1.getStartDate();
                        Date d2 = o2.getStartDate();

                        return d1.compareTo(d2);
                    }

                });
                //update the status, then add the latest outputs
                ((JLabel)verifyStatusField.getComponent()).setText(backup.getVerifyStatus().toString());
                
                JComboBox comboBox = ((JComboBox)verifyDateField.getComponent());
                // The selection and its text are captured before merging, so the area is only
                // updated if the selected run had no output at this point.
                VerifyOutput selectedItem = (VerifyOutput)comboBox.getSelectedItem();
                String text = selectedItem.getVerifyOutString();
                System.out.println(text);
                // Relies on the combo box using a DefaultComboBoxModel; any other model type
                // causes a ClassCastException here.
                DefaultComboBoxModel model = (DefaultComboBoxModel)comboBox.getModel();
                for(VerifyOutput output : verifyOutputList){
                	System.out.println("output "+output.getStartDate());
                }
                for(int i =0;i<model.getSize();i++){
                	VerifyOutput element = (VerifyOutput)model.getElementAt(i);
	                System.out.println("element "+element.getStartDate());
                }
                
                // Each entry is compared with the model's current last element, which changes as
                // entries are appended. For example, with model dates [t1, t2] and list [t1, t2,
                // t3]: t1 is neither equal to nor after t2 and is skipped, t2 matches and copies
                // its output string, t3 is after t2 and is appended, giving [t1, t2, t3]. Entries
                // older than the last model element are neither added nor updated.
                for(VerifyOutput output : verifyOutputList){
                	VerifyOutput element = (VerifyOutput)model.getElementAt(model.getSize()-1);
                	System.out.println("output "+output.getStartDate());
	                System.out.println("element "+element.getStartDate());
	                if(output.getStartDate().equals(element.getStartDate())){
	                	element.setVerifyOutString(output.getVerifyOutString());
	                    // Refreshes the visible text only when the matched run is the selected one
	                    // and it had no output when the refresh began, so text the user is already
	                    // reading is not replaced.
	                    if(element.getStartDate().equals(selectedItem.getStartDate()) && text == null){
	                    	verifyOutputArea.setText(element.getVerifyOutString());
	                    }
	                }else{
	                	if(output.getStartDate().after(element.getStartDate()))
	                	{
	                		System.out.println("inserting "+output.getStartDate());
	                		// Appending at index getSize() puts the run at the end of the list,
	                		// which keeps the model in ascending date order.
	                		model.insertElementAt(output, model.getSize());
	                	}
	                }
                }
                // The status label and combo box model changed without swapping panels, so the tab
                // is refreshed through updateUI.
                this.updateUI();
            }
        }
    }
}
