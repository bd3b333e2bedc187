/*
 * A property tab that lists the profiles held in the shared MPUSettings and edits one password and
 * one comment for all of them. The constructor builds the profile list, the password and comment
 * panel and an empty filler row. It then fills the comment field and attaches UpdateListener and
 * VariableTextFocusListener objects tied to each field's update state. validateInput and
 * extractSettings act only on fields whose update state is both updatable and marked for update.
 * unupdateAll clears those marks, and recheckSame and refreshGUI re-derive the state and the
 * displayed text.
 */
package com.soltevo.dlm.ui.gui.profile.multiple;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.ui.gui.common.CBPRHierarchy;
import com.soltevo.dlm.ui.gui.common.FocusableList;
import com.soltevo.dlm.ui.gui.common.FocusableScrollPane;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.common.PasswordConfirmPanel;
import com.soltevo.dlm.ui.gui.common.ProfileFieldTextFieldValidator;
import com.soltevo.dlm.ui.gui.common.Utils;
import com.soltevo.dlm.ui.gui.profile.ProfileUpdateSettings;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.form.field.TextField;
import netapp.sumo.toolkit.validate.ValidationException;

public class MPUGeneralTab extends ValidatableMPUTab {
    private PasswordConfirmPanel passwordPanel;
    private TextField commentField;
    private VariableTextFocusListener commentFocusListener;

    /**
     * Set as this tab's component name in the constructor.
     */
    public static final String GENERAL_TAB = "GENERAL_TAB";

    public MPUGeneralTab(MPUProperties props) {
        super(props);
        
        setName(GENERAL_TAB);
        setLayout(new GridLayout());
        setBackground(LookAndFeel.getPropertyBackgroundColor());

        JPanel mainPanel = new JPanel(new GridBagLayout());
        mainPanel.setOpaque(false);

        GridBagConstraints gbc;
        // Row counter: each section takes the next GridBag row.
        int y = 0;

        // list of profiles
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = y++;
        gbc.gridwidth = 2;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        mainPanel.add(createProfileListPanel(),gbc);

        // profile password and comment
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = y++;
        gbc.gridwidth = 2;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        mainPanel.add(createProfilePanel(),gbc);

        // hog up leftover space
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = y++;
        gbc.gridwidth = 2;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        // This empty label takes all the leftover vertical space through weighty 1.0, which keeps
        // the two panels pinned to the top.
        mainPanel.add(new JLabel(),gbc);

        // This must run after createProfilePanel, because setCommentField writes into
        // commentField, which is created there.
        setFields(props.getSettings());

        // Password edits are reported through the password update state, and comment keystrokes
        // through the comment update state.
        UpdateListener ul = new UpdateListener(getProperties().getSettings().getPasswordUpdateState());
        passwordPanel.setUpdateListener(ul);


        commentField.getComponent().addKeyListener(
                new UpdateListener(getProperties().getSettings().getCommentUpdateState()));

        setFocusListeners();

        add(mainPanel);
    }

    protected void setFocusListeners() {
        MPUSettings    settings = getProperties().getSettings();
        commentFocusListener  = new VariableTextFocusListener(settings.getCommentUpdateState());
        setFocusListener(commentField.getComponent(),commentFocusListener);
    }

	private JPanel createProfilePanel() {
		// A margin of zero makes every margin inset below zero.
		int margin = 0;

		JPanel panel = new JPanel(new GridBagLayout());
		panel.setBorder(BorderFactory.createTitledBorder(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_PROFILE)));
		panel.setOpaque(false);

		int y = 0;


		//
		// password
		//
		JLabel password1Label = new JLabel(MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_SYSDBA_USER_PASSWORD_LABEL)
				+ ":");

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = y;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(0, margin, 1, 0);

		panel.add(password1Label, gbc);
		y++;

		JLabel password2Label = new JLabel(MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_SYSDBA_USER_PASSWORD2_LABEL)
				+ ":");
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = y;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(8, margin, 1, 0);

		panel.add(password2Label, gbc);
		// The two password labels sit in rows 0 and 1. Stepping back to row 0 lets the password
		// panel span both rows through gridheight 2. The two increments after it leave y at 2 for
		// the comment row.
		y--;

		passwordPanel = new PasswordConfirmPanel(true , false , null , getProperties() ,10,8);

		gbc = new GridBagConstraints();
		gbc.gridx = 2;
		gbc.gridy = y++;
		gbc.gridheight = 2;
		gbc.anchor = GridBagConstraints.NORTHEAST;
		gbc.insets = new Insets(0, 0, 5, margin);

		panel.add(passwordPanel,gbc);
		y++;

        MPUSettings settings = getProperties().getSettings();

        // comment
        JLabel commentLabel = new JLabel(MessageBundle
                .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_COMMENT_LABEL)
                + ":");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = y;
        gbc.weightx = 1.0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(0, margin, 0, 0);
        panel.add(commentLabel,gbc);

        String comment = "";
        settings = getProperties().getSettings();

        // The field shows a placeholder when the comment cannot be updated, the shared comment
        // when all profiles agree, and "(varies)" otherwise. This repeats the rules in
        // setCommentField.
        if (!settings.getCommentUpdateState().isUpdatable()) {
        	comment = "No update allowed";
        } else if (settings.getCommentUpdateState().isSame()) {
            comment = settings.getComment();
        } else {
            comment = "(varies)";
        }

        commentField = new TextField("",comment,LAFProperties.PROPERTIES_COMMENT_COLUMNS);
        JTextField textField = (JTextField)commentField.getComponent();     
        textField.getDocument().addDocumentListener(new TextVariesListener(textField));
        // The validator is attached only when the comment is updatable, so the "No update allowed"
        // placeholder is never checked. Its arguments are the same as those passed to
        // verifyProfileField in validateInput.
        if ( settings.getCommentUpdateState().isUpdatable() ) {
        	textField.getDocument().addDocumentListener(new ProfileFieldTextFieldValidator(textField, "", "profileComment", false ));
        }

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = y++;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.NORTHEAST;
        gbc.insets = new Insets(0, 0, 0, margin);
        gbc.weighty = 1.0;
        panel.add(commentField,gbc);
        
		return panel;
	}

    private JPanel createProfileListPanel() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createTitledBorder("Profiles to update"));  
        panel.setOpaque(false);

        FocusableList profilesList = new FocusableList();
        profilesList.setVisibleRowCount(4);
        FocusableScrollPane listScrollPane = new FocusableScrollPane(profilesList);
        profilesList.setScrollPane(listScrollPane);
        // Fixes the scroll pane's current preferred size, based on four visible rows, as an
        // explicit value.
        listScrollPane.setPreferredSize(listScrollPane.getPreferredSize());

        DefaultListModel  listModel  = new DefaultListModel();
        // Profile names appear in the order getCbprs returns them. The list is only displayed, and
        // nothing reads its selection.
        List<CBPRHierarchy>   cbprs  = getProperties().getSettings().getCbprs();
        for ( CBPRHierarchy hierarchy : cbprs )
            listModel.addElement(hierarchy.getProfile().getName());
        profilesList.setModel(listModel);

        panel.add(listScrollPane,BorderLayout.CENTER);

        return panel;
    }

    public void enableChangeListeners() {
        // Only the comment field is registered for apply-on-change, not the password panel.
        getProperties().enableApplyOnChange(commentField);
    }

    public void extractSettings(MPUSettings settings) throws ValidationException {
    	// A field is written back only when it is both updatable and marked for update. Otherwise
    	// the settings keep their current value.
    	boolean updatePassword = (settings.getPasswordUpdateState().isUpdatable() &&
    			settings.getPasswordUpdateState().isUpdate());
    	boolean updateComment = (settings.getCommentUpdateState().isUpdatable() &&
    			settings.getCommentUpdateState().isUpdate());

    	if(updatePassword)
    	    settings.setPassword(passwordPanel.getPassword());

        if(updateComment)
            settings.setComment(commentField.getText());
    }

    public void validateInput() throws ValidationException {
    	MPUSettings settings = getProperties().getSettings();
    	boolean updatePassword = (settings.getPasswordUpdateState().isUpdatable() &&
    			settings.getPasswordUpdateState().isUpdate());
    	boolean updateComment = (settings.getCommentUpdateState().isUpdatable() &&
    			settings.getCommentUpdateState().isUpdate());

    	// Uses the same updatable-and-marked gate as extractSettings, so unmarked fields are never
    	// validated.
    	if (updatePassword) {
    		passwordPanel.validatePasswords();
    	}

    	try {
        	if(updateComment) 
        		ProfileUpdateSettings.verifyProfileField(Utils.getTrimmedNonNullText(commentField.getText()),"","profileComment",false);
    	} catch (OperationException oe) {
    		throw Utils.createValidationException(oe);
    	}

    }

    public void setEnabledAll(boolean enabled) {
    	// The profile list is not affected, only the two editable fields.
    	passwordPanel.setEnabled(enabled);
        commentField.setEnabled(enabled);
    }

    public void unupdateAll() {
        MPUSettings    settings = getProperties().getSettings();
        // After this call, validateInput and extractSettings skip both fields until they are
        // marked for update again.
        settings.getPasswordUpdateState().setUpdate(false);
        settings.getCommentUpdateState().setUpdate(false);
    }

    public void recheckSame(MPUSettings settings) {
        // Only updatable states are re-evaluated, so a locked field keeps its previous
        // same-or-varies state.
        if (settings.getCommentUpdateState().isUpdatable())
            settings.getCommentUpdateState().checkSame();
        if (settings.getPasswordUpdateState().isUpdatable())
            settings.getPasswordUpdateState().checkSame();
    }

    public void refreshGUI(MPUSettings settings) {
    	setFields(settings);
    	passwordPanel.refreshGUI();
    }

    protected void setFields(MPUSettings settings) {
    	// Only the comment is shown from settings. The password panel refreshes separately in
    	// refreshGUI.
    	setCommentField(settings);
    }
    
    protected void setCommentField(MPUSettings settings) {
        String comment = "";


        if (!settings.getCommentUpdateState().isUpdatable()) {
        	comment = "No update allowed";
        } else if (settings.getCommentUpdateState().isSame()) {
            comment = settings.getComment();
        } else {
            comment = "(varies)";
        }

        commentField.setText(comment);
    }
}
