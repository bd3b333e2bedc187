/*
 * Builds the General tab for one operation: the constructor stacks two or three titled form rows,
 * each a two-column grid with localized labels on the left and values on the right, taken mostly
 * from the dialog's OperationInfo. The status label, end-date label and, for backups and clones,
 * an editable comment field are kept in fields so that refreshGUI can later update them in place.
 * Edits to the comment notify the owning dialog through Changeable, setEnabledAll toggles the
 * field, and getComment reads its text back.
 */
package com.soltevo.dlm.ui.gui.common.tab;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.OperationInfo;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.ui.gui.common.AbstractTabbedOperationDialog;
import com.soltevo.dlm.ui.gui.common.Changeable;
import com.soltevo.dlm.ui.gui.common.FocusableTextField;
import com.soltevo.dlm.ui.gui.common.GUIConfigManager;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.snapmanager.model.Backup;
import com.soltevo.dlm.ui.gui.snapmanager.model.Clone;
import com.soltevo.dlm.ui.gui.snapmanager.model.Operation;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * The General tab. The tab is used in the Operations view to display an individual operation's
 * information.
 */
@SuppressWarnings("serial")
public class GeneralTab extends AbstractOperationTab {

    /**
     * Set as this component's name in the constructor, so the tab can be found by that name.
     */
    public static final String GENERAL_TAB = "GENERAL_TAB";

    /**
     * Created only for Backup and Clone operations and stays null otherwise; setEnabledAll checks
     * for null before using it.
     */
    private JTextField commentTextField;

    /**
     * Kept so that refreshGUI can replace the status text without rebuilding the row.
     */
    private JLabel statusLabel;
    
    /**
     * Kept so that refreshGUI can replace the end-date text; it holds an empty string while the
     * operation has no end date.
     */
    private JLabel endValue;
    
    /**
     * The pattern is read once from the GUI configuration when the tab is built, and the same
     * formatter is used for the start and end dates.
     */
    private SimpleDateFormat shortDateFormat = new SimpleDateFormat(GlobalContext.getGUIConfigManager()
            .getConfigAsString(GUIConfigManager.ConfigEnum.DATE_TIME_FORMAT));

    /**
     * Constructor with information about the operation
     * 
     * @param propertiesDialog
     *            The dialog in which the tab is used
     * @param operation
     *            The operation that is to be displayed in the tab.
     */
    public GeneralTab(AbstractTabbedOperationDialog propertiesDialog, Operation operation) {
        // The superclass must be set up first, because the steps below read the operation back
        // through getOperation().
        super(propertiesDialog, operation);
        // Displayed values come from the dialog's OperationInfo, while the choice of whether to
        // show the backup row comes from the Operation's cycle.
        OperationInfo opInfo = propertiesDialog.getOperationInfo();

        // Gives this tab the GENERAL_TAB name.
        setName(GENERAL_TAB);
        setLayout(new BorderLayout());

        // The order in which rows are added is the order in which they appear.
        FormRowPanel formRowPanel = new FormRowPanel();
        // Add various form rows
        formRowPanel.addFormRow(getIdentificationRow(opInfo));

        formRowPanel.addFormRow(getRuntimeInfoRow(opInfo));

        OperationCycle cycle = getOperation().getCycle();
        // The backup row appears only when the cycle has an associated backup with a non-null id
        // and the cycle is not itself a backup. A clone made from a backup therefore shows that
        // backup's label and id, while a backup operation never shows this row.
        if (cycle.getAssociatedBackup() != null &&
                cycle.getAssociatedBackup().getId() != null &&
                !cycle.isBackup()) {
            formRowPanel.addFormRow(getBackupPerformedOnRow(opInfo));
        }

        // Called once, after the last row has been added.
        formRowPanel.finish();

        add(formRowPanel, BorderLayout.CENTER);

    }

    /**
     * Each pair shares gridy = y for its label, and the value cell then uses y++ to move to the
     * next row. For a Clone this gives rows 0 ID, 1 label, 2 comment, 3 type, 4 profile and 5 SID.
     * For an operation that is neither a Backup nor a Clone it gives 0 ID, 1 type and 2 profile.
     */
    private FormRow getIdentificationRow(OperationInfo opInfo) {
        FormRow row = new FormRow();
        row.setTitle(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_OPERATION_TAB_GENERAL_OPERATION_INFO));

        JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);

        int y = 0;
        // Adds 5 pixels of internal height to every cell, so the rows keep the same spacing in all
        // three row builders.
        int ipady = 5;

        GridBagConstraints gbc = new GridBagConstraints();

        gbc.gridx = 0;
        gbc.gridy = y;
        // Both columns get weight 1, so spare width is split evenly between them. WEST and EAST
        // anchors then push labels to the left edge and values to the right edge.
        gbc.weightx = 1;
        gbc.ipady = ipady;
        gbc.anchor = GridBagConstraints.WEST;
        JLabel idLabel = new JLabel(
                MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_OPERATION_TAB_GENERAL_OPERATION_INFO_ID));
        panel.add(idLabel, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = y++;
        gbc.weightx = 1;
        gbc.ipady = ipady;
        // The negative right inset gives the ID field 2 pixels more room on its right side than a
        // zero inset would.
        gbc.insets = new Insets(0, 0, 0, -2);
        gbc.anchor = GridBagConstraints.EAST;
        // A non-editable, non-opaque text field looks like a label but still lets the user select
        // the ID text. The leading space pads the ID away from the field's edge.
        JTextField idTextLabel = new FocusableTextField(" " + opInfo.getOperationId().getRawId());
        idTextLabel.setEditable(false);
        idTextLabel.setOpaque(false);
        panel.add(idTextLabel, gbc);

        Operation operation = getOperation();
        // Label and comment rows are shown only for Backup and Clone. This is also the only place
        // where commentTextField is assigned.
        if (operation instanceof Backup || operation instanceof Clone) {

            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = y;
            gbc.weightx = 1;
            gbc.ipady = ipady;
            gbc.anchor = GridBagConstraints.WEST;
            JLabel labelLabel = new JLabel(
                    MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_OPERATION_TAB_GENERAL_OPERATION_INFO_LABEL));
            panel.add(labelLabel, gbc);

            gbc = new GridBagConstraints();
            gbc.gridx = 1;
            gbc.gridy = y++;
            gbc.weightx = 1;
            gbc.ipady = ipady;
            gbc.anchor = GridBagConstraints.EAST;
            JLabel labelValue = new JLabel(opInfo.getLabel());
            panel.add(labelValue, gbc);

            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = y;
            gbc.weightx = 1;
            gbc.ipady = ipady;
            gbc.anchor = GridBagConstraints.WEST;
            JLabel commentLabelLabel = new JLabel(
                    MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_COMMENT_LABEL));            
            panel.add(commentLabelLabel, gbc);

            gbc = new GridBagConstraints();
            gbc.gridx = 1;
            gbc.gridy = y++;
            gbc.weightx = 1;
            gbc.ipady = ipady;
            gbc.anchor = GridBagConstraints.EAST;
            String comment = opInfo.getComments();
            // The column count from LAFProperties sets the field's preferred width.
            commentTextField = new JTextField(comment, LAFProperties.PROPERTIES_COMMENT_COLUMNS);
            // A newly created field has zero size, so any positive preferred width makes the
            // comment the tooltip at this point.
            generateCommentToolTipText(commentTextField, comment);
            // Every insert, removal or attribute change marks the dialog as changed. The owning
            // dialog must implement Changeable, or the cast in changed() throws ClassCastException
            // on the first edit.
            commentTextField.getDocument().addDocumentListener(new DocumentListener() {
                public void changedUpdate(DocumentEvent e) {
                    changed();
                }

                public void insertUpdate(DocumentEvent e) {
                    changed();
                }

                public void removeUpdate(DocumentEvent e) {
                    changed();
                }

                // Shared by all three document callbacks so that each kind of edit reports the
                // change the same way.
                private void changed() {
                    ((Changeable) getPropertiesDialog()).changed();
                }
            });
            panel.add(commentTextField, gbc);
        }

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = y;
        gbc.weightx = 1;
        gbc.ipady = ipady;
        gbc.anchor = GridBagConstraints.WEST;
        JLabel typeLabel = new JLabel(
                MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_OPERATION_TAB_GENERAL_OPERATION_INFO_TYPE));
        panel.add(typeLabel, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = y++;
        gbc.weightx = 1;
        gbc.ipady = ipady;
        gbc.anchor = GridBagConstraints.EAST;
        JLabel typeValue = new JLabel(opInfo.getOperationName());
        panel.add(typeValue, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = y;
        gbc.weightx = 1;
        gbc.ipady = ipady;
        gbc.anchor = GridBagConstraints.WEST;
        JLabel profileLabel = new JLabel(
                MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_OPERATION_TAB_GENERAL_OPERATION_INFO_PROFILE));
        panel.add(profileLabel, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = y++;
        gbc.weightx = 1;
        gbc.ipady = ipady;
        gbc.anchor = GridBagConstraints.EAST;
        JLabel profileValue = new JLabel(opInfo.getProfileName());
        panel.add(profileValue, gbc);

        // The new SID row is added only for Clone operations, after the profile row.
        if (operation instanceof Clone) {

            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = y;
            gbc.weightx = 1;
            gbc.ipady = ipady;
            gbc.anchor = GridBagConstraints.WEST;
            JLabel sidLabel = new JLabel(
                    MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_OPERATION_TAB_GENERAL_OPERATION_INFO_CLONE_SID));
            panel.add(sidLabel, gbc);

            gbc = new GridBagConstraints();
            gbc.gridx = 1;
            gbc.gridy = y++;
            gbc.weightx = 1;
            gbc.ipady = ipady;
            gbc.anchor = GridBagConstraints.EAST;
            String sid = ((Clone) operation).getNewSid();
            JLabel sidValue = new JLabel(sid);
            panel.add(sidValue, gbc);

        }

        // The whole grid becomes one component of the row, so its cells stay aligned with each
        // other.
        row.addComponent(panel);
        return row;
    }

    /**
     * Get the runtime information row for the general tab
     * 
     * @param opInfo
     *            Operation information needed
     * @return The FormRow to be added to the relevant FormRowPanel
     */
    private FormRow getRuntimeInfoRow(OperationInfo opInfo) {
        // Builds seven label/value pairs in rows 0 to 6: status, start, end, forced, client user,
        // effective user and schedule.
        FormRow row = new FormRow();
        row.setTitle(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_OPERATION_TAB_GENERAL_OPERATION_RUNTIME_INFO));

        JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);

        int y = 0;
        int ipady = 5;

        GridBagConstraints gbc = new GridBagConstraints();

        gbc.gridx = 0;
        gbc.gridy = y;
        gbc.weightx = 1;
        gbc.ipady = ipady;
        gbc.anchor = GridBagConstraints.WEST;
        JLabel statusLabelLabel = new JLabel(
                MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_OPERATION_TAB_GENERAL_OPERATION_RUNTIME_INFO_STATUS));
        panel.add(statusLabelLabel, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = y++;
        gbc.weightx = 1;
        gbc.ipady = ipady;
        gbc.anchor = GridBagConstraints.EAST;
        // The status is stored in a field because it is the value most likely to change while the
        // dialog is open.
        statusLabel = new JLabel(opInfo.getOperationStatus().getStatus().toLocalizedString());
        panel.add(statusLabel, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = y;
        gbc.weightx = 1;
        gbc.ipady = ipady;
        gbc.anchor = GridBagConstraints.WEST;
        JLabel startLabel = new JLabel(
                MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_OPERATION_TAB_GENERAL_OPERATION_RUNTIME_INFO_START));
        panel.add(startLabel, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = y++;
        gbc.weightx = 1;
        gbc.ipady = ipady;
        gbc.anchor = GridBagConstraints.EAST;
        // getStartDate() supplies a getTime() Date for the formatter; a null start date shows as
        // an empty string.
        JLabel startValue = new JLabel(opInfo.getStartDate() != null ? shortDateFormat.format(opInfo.getStartDate().getTime()) : "");
        panel.add(startValue, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = y;
        gbc.weightx = 1;
        gbc.ipady = ipady;
        gbc.anchor = GridBagConstraints.WEST;
        JLabel endLabel = new JLabel(
                MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_OPERATION_TAB_GENERAL_OPERATION_RUNTIME_INFO_END));
        panel.add(endLabel, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = y++;
        gbc.weightx = 1;
        gbc.ipady = ipady;
        gbc.anchor = GridBagConstraints.EAST;
        // SimpleDateFormat.format(Object) accepts a Number as epoch milliseconds, so this
        // millisecond value formats the same way as the Date used for the start date.
        endValue = new JLabel(opInfo.getEndDate() != null ? shortDateFormat.format(opInfo.getEndDate().getTimeInMillis())
                : "");
        panel.add(endValue, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = y;
        gbc.weightx = 1;
        gbc.ipady = ipady;
        gbc.anchor = GridBagConstraints.WEST;
        JLabel forceLabel = new JLabel(
                MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_OPERATION_TAB_GENERAL_OPERATION_INFO_FORCE));
        panel.add(forceLabel, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = y++;
        gbc.weightx = 1;
        gbc.ipady = ipady;
        gbc.anchor = GridBagConstraints.EAST;
        // The forced flag is shown as a localized Yes or No.
        JLabel forceValue = new JLabel(
                opInfo.isForced() ? MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_YES)
                        : MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_NO));
        panel.add(forceValue, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = y;
        gbc.weightx = 1;
        gbc.ipady = ipady;
        gbc.anchor = GridBagConstraints.WEST;
        JLabel clientUserLabel = new JLabel(MessageBundle
                .localizeMessage(GuiMsgKey.UI_GUI_OPERATION_TAB_GENERAL_OPERATION_INFO_CLIENT_USER));
        panel.add(clientUserLabel, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = y++;
        gbc.weightx = 1;
        gbc.ipady = ipady;
        gbc.anchor = GridBagConstraints.EAST;
        // Only a null client user is replaced by the localized "none" text; an empty string is
        // shown as blank. The same applies to the effective user and schedule rows below.
        JLabel clientUserValue = new JLabel(opInfo.getClientUser() == null
                ? MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_NONE) : opInfo.getClientUser());
        panel.add(clientUserValue, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = y;
        gbc.weightx = 1;
        gbc.ipady = ipady;
        gbc.anchor = GridBagConstraints.WEST;
        JLabel effectiveUserLabel = new JLabel(MessageBundle
                .localizeMessage(GuiMsgKey.UI_GUI_OPERATION_TAB_GENERAL_OPERATION_INFO_EFFECTIVE_USER));
        panel.add(effectiveUserLabel, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = y++;
        gbc.weightx = 1;
        gbc.ipady = ipady;
        gbc.anchor = GridBagConstraints.EAST;
        JLabel effectiveUserValue = new JLabel(opInfo.getEffectiveUser() == null
                ? MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_NONE) : opInfo.getEffectiveUser());
        panel.add(effectiveUserValue, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = y;
        gbc.weightx = 1;
        gbc.ipady = ipady;
        gbc.anchor = GridBagConstraints.WEST;
        JLabel scheduleLabel = new JLabel(
                MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_OPERATION_TAB_GENERAL_OPERATION_INFO_SCHEDULE));
        panel.add(scheduleLabel, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = y++;
        gbc.weightx = 1;
        gbc.ipady = ipady;
        gbc.anchor = GridBagConstraints.EAST;
        JLabel scheduleValue = new JLabel(opInfo.getScheduleName() == null
                ? MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_NONE) : opInfo.getScheduleName());
        panel.add(scheduleValue, gbc);

        row.addComponent(panel);
        return row;

    }

    /**
     * Get the backup performed on row
     * 
     * @param opInfo
     *            Operation information needed
     * @return The FormRow to be added to the relevant FormRowPanel
     */
    private FormRow getBackupPerformedOnRow(OperationInfo opInfo) {
        // Shows the associated backup's label and ID, read from opInfo. The constructor builds
        // this row only after its cycle check has passed.
        FormRow row = new FormRow();
        row.setTitle(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_OPERATION_TAB_BACKUP_BACKUP_INFO));

        JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);

        int y = 0;
        int ipady = 5;

        GridBagConstraints gbc = new GridBagConstraints();

        gbc.gridx = 0;
        gbc.gridy = y;
        gbc.weightx = 1;
        gbc.ipady = ipady;
        gbc.anchor = GridBagConstraints.WEST;
        JLabel labelLabel = new JLabel(
                MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_OPERATION_TAB_BACKUP_BACKUP_INFO_LABEL));
        panel.add(labelLabel, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = y++;
        gbc.weightx = 1;
        gbc.ipady = ipady;
        gbc.anchor = GridBagConstraints.EAST;
        JLabel labelValue = new JLabel(opInfo.getAssociatedBackupLabel());
        panel.add(labelValue, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = y;
        gbc.weightx = 1;
        gbc.ipady = ipady;
        gbc.anchor = GridBagConstraints.WEST;
        JLabel idLabel = new JLabel(
                MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_OPERATION_TAB_BACKUP_BACKUP_INFO_ID));
        panel.add(idLabel, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = y++;
        gbc.weightx = 1;
        gbc.ipady = ipady;
        gbc.insets = new Insets(0, 0, 0, -2);
        gbc.anchor = GridBagConstraints.EAST;
        // Uses the same selectable, label-like field style as the operation ID.
        JTextField idTextLabel = new FocusableTextField(" " + opInfo.getAssociatedBackupId().getRawId());
        idTextLabel.setEditable(false);
        idTextLabel.setOpaque(false);
        panel.add(idTextLabel, gbc);

        row.addComponent(panel);

        return row;

    }

    // Nothing to validate
    public void validateInput() throws ValidationException {
    }

    /**
     * The comment field is the only control this tab can enable or disable. When there is no
     * comment row, this method does nothing.
     */
    @Override
    public void setEnabledAll(boolean enabled) {
        if (commentTextField != null) {
            commentTextField.setEnabled(enabled);
        }
    }    
        
    /**
     * Generate a tooltip text for a component if needed. This method does only the
     * work if the component is rendered to be truncated.
     * @param c Component to generate, and set, the tooltip text
     * @param comment Tool tip text to set
     */
    public void generateCommentToolTipText(JComponent c, String comment) {
        // Compares preferred width with current width. For example, 300 preferred against 200
        // actual sets the tooltip, while 300 against 400 clears it, because setting null removes
        // the tooltip.
        int preferredWidth = c.getPreferredSize().width;
        int actualWidth = c.getSize().width;
        if (preferredWidth > actualWidth) {
            c.setToolTipText(comment);
        }
        else
            c.setToolTipText(null);
    }
    
    /**
     * Updates only the status, the end date and, for a Backup, the comment; the other values keep
     * what the constructor showed.
     */
    @Override
    public void refreshGUI(Operation operation) {
        statusLabel.setText(operation.getStatus());
        Date endDate = operation.getEndDate();
        // As in the constructor, a missing end date shows as an empty string, and the millisecond
        // value is formatted as a Number.
        endValue.setText(endDate != null ? shortDateFormat.format(endDate.getTime()) : "");
        if (operation instanceof Backup) {
            // Only a Backup's comment is refreshed, so a Clone keeps the text it had when the tab
            // was built.
            commentTextField.setText(operation.getComment());
        }
        // Reapplies the current look-and-feel to this panel after the text changes.
        updateUI();
    }
    
    /**
     * Returns whatever text is in the field at the time of the call, including edits the user has
     * not yet saved.
     */
    public String getComment() throws ValidationException {
        return commentTextField.getText();
    }
}
