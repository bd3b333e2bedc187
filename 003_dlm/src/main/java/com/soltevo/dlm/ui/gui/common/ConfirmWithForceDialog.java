/*
 * Modal-style question dialog with an optional force checkbox. The four-argument constructor
 * stores the prompt and force text and builds the layout at once. With the one-argument
 * constructor, a caller sets the labels and then calls construct. Cancel records a flag and hides
 * the dialog. OK stores nothing, so callers read isCancelledOrAborted and isForce once the dialog
 * is gone.
 */
package com.soltevo.dlm.ui.gui.common;

import com.soltevo.dlm.ui.gui.repository.Repository;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

import netapp.sumo.toolkit.gui.form.OCDialog;
import netapp.sumo.toolkit.gui.form.field.CheckBoxField;
import netapp.sumo.toolkit.gui.util.WindowUtil;
import netapp.sumo.toolkit.validate.ValidationException;

public class ConfirmWithForceDialog extends OCDialog {

    /**
     * The logger and its localized bundle are obtained under the Repository class.
     */
    private static final SMOLogger logger = GlobalContext.getLogger(Repository.class);
    private static final ResourceBundle resources = logger.getSmoLocalizedProperties();


    boolean isCancelledOrAborted;
    JLabel promptLabel;
    CheckBoxField forceField;
    String forceLabel;

    public ConfirmWithForceDialog(JFrame owner, String title, String promptMessage, String forceMessage) {
        this(owner);
        setResizable(false);
        setTitle(title);
        promptLabel = new JLabel(promptMessage);
        forceLabel = forceMessage;
        // construct must come after promptLabel and forceLabel are assigned, since it reads both.
        construct();
    }

    /**
     * Builds no layout; setPromptLabel, optionally setForceLabel, then construct must be called
     * before showing.
     */
    public ConfirmWithForceDialog(JFrame owner) {
        super(owner);
    }

    public void construct() {
        addWindowListener(this);
        JPanel panel = new JPanel();
        GridBagLayout gbl = new GridBagLayout();
        panel.setLayout(gbl);

        // make the image label
        JLabel imgLabel = new JLabel(UIManager.getIcon("OptionPane.questionIcon"));
        GridBagConstraints gbc = new GridBagConstraints();
        // The icon sits in the first cell, aligned right toward the prompt, with 6 pixels of space
        // below.
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new java.awt.Insets(0, 0, 6, 0);
        gbl.setConstraints(imgLabel, gbc);
        panel.add(imgLabel);

        // make the prompt label
        gbc = new GridBagConstraints();
        gbc.insets = new java.awt.Insets(0, 6, 0, 0);
        // REMAINDER ends the row, so the prompt shares the icon's row and the checkbox starts a
        // new one.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.anchor = GridBagConstraints.WEST;
        gbl.setConstraints(promptLabel, gbc);
        panel.add(promptLabel);

        // make the force field
        if(forceLabel != null) {
            forceField = new CheckBoxField(forceLabel, false);
            gbc = new GridBagConstraints();
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.anchor = GridBagConstraints.CENTER;
            gbl.setConstraints(forceField, gbc);
            panel.add(forceField);
        }
        getTopPanel().add(panel);
        pack();
        // Centering happens after pack, so the final size is known.
        WindowUtil.centerWindow(this, WindowUtil.getParentFrame(this));
    }

    protected String getDialogTitle() {
        return getTitle();
    }

    /**
     * Empty on purpose in effect: the answer lives in the checkbox and the cancel flag, not in
     * saved settings.
     */
    public void saveSettings() throws ValidationException {
    }


    public void onCancel() {
        // The flag is set before hiding, so code resumed after the dialog closes sees it.
        setIsCancelledOrAborted(true);
        setVisible(false);
    }

    void setIsCancelledOrAborted(boolean isCancelledOrAborted) {
        this.isCancelledOrAborted = isCancelledOrAborted;
    }

    public boolean isCancelledOrAborted() {
        return isCancelledOrAborted;
    }

    /**
     * Both setters affect the dialog only when called before construct.
     */
    public void setPromptLabel(JLabel prompt) {
        promptLabel = prompt;
    }
    public void setForceLabel(String label) {
        forceLabel = label;
    }

    public boolean isForce() {
        // the force check box only exists when a force label was given
        return forceField != null && forceField.isSelected();
    }
}
