/*
 * Shows a modal dialog with the split estimate for one clone of a profile. The constructor stores
 * the clone and profile and then builds the content, so addComponents can read those fields. The
 * numbers come from an AbstractSplitEstimationPanel subclass whose getContent turns a
 * SplitEstimateResult into rows of labelled values. The outer panel stacks that estimation panel
 * above a Close button, is packed, and is centred last so the window already has its final size.
 */
package com.soltevo.dlm.ui.gui.clone.split;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.SplitEstimateResult;
import com.soltevo.dlm.ui.gui.common.AbstractSplitEstimationPanel;
import com.soltevo.dlm.ui.gui.common.DisplayField;
import com.soltevo.dlm.ui.gui.common.GUIConfigManager;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.common.Utils;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Clone;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.SDialog;
import netapp.sumo.toolkit.gui.util.WindowUtil;

/**
 * Class to compute Split Estimation for a clone.
 */
public class CloneSplitEstimateDialog extends SDialog {
    /**
     * Localized once when the class loads and used as the title of every dialog instance.
     */
    public static final String PAGE_TITLE = MessageBundle.localizeMessage(
            GuiMsgKey.UI_GUI_CLONE_SPLIT_ESTIMATE_TITLE);

    private Clone clone;
    private Profile profile;
    /**
     * The date pattern comes from the GUI configuration's DATE_TIME_FORMAT entry and is used to
     * print the clone's start date in getContent.
     */
    private SimpleDateFormat shortDateFormat = new SimpleDateFormat(
            GlobalContext.getGUIConfigManager().getConfigAsString(GUIConfigManager.ConfigEnum.DATE_TIME_FORMAT));

    /**
     * HTML non-breaking space entity; MAIN_INDENTION repeats it five times and TAB_INDENTION
     * twice.
     */
    public static final String NBSP = "&nbsp;";
    public static final String MAIN_INDENTION = NBSP + NBSP + NBSP + NBSP + NBSP;
    public static final String TAB_INDENTION = NBSP + NBSP;
    public static final String COLON_SPACE =  ": ";
    public static final String HTML_BREAK = "<br>";


    /**
     * Creates the modal estimate dialog for the given clone.
     *
     * @param parent
     */
    public CloneSplitEstimateDialog(JFrame parent, Clone clone, Profile profile) {
        // A null parent makes the dialog attach to the current application's parent frame; the
        // final true makes it modal, so setVisible(true) blocks the caller until the dialog
        // closes.
        super((parent == null) ? SnapManager.getCurrentApp().getParentFrame() :
                parent, PAGE_TITLE, true);
        setResizable(false);
        this.clone = clone;
        this.profile = profile;
        // Must follow the field assignments above, because the estimation panel reads profile and
        // clone while it is being built.
        addComponents();
        centerDialog();
    }


    /**
     * As an instance field initializer this runs before the constructor body, so the action
     * already exists when addComponents creates the Close button.
     */
    private Action closeAction = new AbstractAction("Close") {
        public void actionPerformed(ActionEvent e) {
            dispose();
        }
    };


    /**
     * Form a panel
     */
    private void addComponents() {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setFont(new Font("Arial", Font.PLAIN, 11));
        panel.setPreferredSize(new Dimension(LAFProperties.CLONESPLIT_ESTIMATE_DIALOG_WIDTH, LAFProperties.CLONESPLIT_ESTIMATE_DIALOG_HEIGHT));
        panel.setOpaque(false);
        // The estimation panel receives the profile name, the host the clone runs on and the clone
        // id; the null third argument is passed as is.
        JPanel estimationPanel = new AbstractSplitEstimationPanel(
                profile.getName(), clone.getHostRunUpon(), null,
                clone.getId()) {

            // Lays out one column, bumping gridy after each add: created on (row 0), clone age
            // (1), available space (2), shared space (3) and required space (4). The three space
            // values are printed with toString, so each must be non-null in the result.
            @Override
            public JPanel getContent(SplitEstimateResult splitEstimateInfo) {
                JPanel contentPanel = new JPanel(new GridBagLayout());
                contentPanel.setSize(new Dimension(LAFProperties.CLONESPLIT_ESTIMATE_DIALOG_WIDTH, LAFProperties.CLONESPLIT_ESTIMATE_DIALOG_HEIGHT));
                GridBagConstraints estimationGBC = new GridBagConstraints();
                estimationGBC.weightx = 1.0;
                estimationGBC.weighty = 0.2;
                estimationGBC.anchor = GridBagConstraints.NORTH;
                estimationGBC.fill = GridBagConstraints.HORIZONTAL;
                estimationGBC.insets = new Insets(2, 2, 2, 2);
                estimationGBC.gridx = 0;
                estimationGBC.gridy = 0;

                // A clone without a start date shows an empty value instead of being formatted.
                String startDate = (clone.getStartDate() != null) ?
                        shortDateFormat.format(clone.getStartDate().getTime())
                        : "";

                DisplayField createdOn = new DisplayField(
                        MessageBundle.localizeMessage(
                                GuiMsgKey.UI_GUI_WIZARDS_CLONE_CREATEDON),
                        startDate);


                contentPanel.add(createdOn, estimationGBC);

                estimationGBC.gridx = 0;
                estimationGBC.gridy++;

                // The age is the day count Utils.getDiffInDays returns for the clone's end date,
                // made into text by concatenation, so 12 becomes "12".
                DisplayField cloneAge = new DisplayField(
                        MessageBundle.localizeMessage(
                                GuiMsgKey.UI_GUI_WIZARDS_CLONE_CLONEAGE),
                        "" + Utils.getDiffInDays(clone.getEndDate()));

                contentPanel.add(cloneAge, estimationGBC);

                estimationGBC.gridx = 0;
                estimationGBC.gridy++;

                DisplayField availableSpace = new DisplayField(
                        MessageBundle.localizeMessage(
                                GuiMsgKey.UI_GUI_WIZARDS_CLONE_AVAILABLE_SPACE),
                        splitEstimateInfo.getSpaceAvailable().toString());
                contentPanel.add(availableSpace,
                        estimationGBC);

                estimationGBC.gridx = 0;
                estimationGBC.gridy++;

                DisplayField sharedSpace = new DisplayField(
                        MessageBundle.localizeMessage(
                                GuiMsgKey.UI_GUI_WIZARDS_CLONE_SHARED_SPACE),
                        splitEstimateInfo.getSpaceSharedWithParent().toString());
                contentPanel.add(sharedSpace, estimationGBC);
                estimationGBC.gridx = 0;
                estimationGBC.gridy++;
                DisplayField requiredSpace = new DisplayField(
                        MessageBundle.localizeMessage(
                                GuiMsgKey.UI_GUI_WIZARDS_CLONE_REQUIRED_SPACE),
                        splitEstimateInfo.getSpaceTakenByClone().toString());
                contentPanel.add(requiredSpace, estimationGBC);
                contentPanel.setBorder(BorderFactory.createTitledBorder(
                        MessageBundle.localizeMessage(
                                GuiMsgKey.UI_GUI_WIZARDS_CLONE_SPLIT_ESTIMATE_LABEL)));

                contentPanel.setBorder(BorderFactory.createTitledBorder(
                        MessageBundle.localizeMessage(
                                GuiMsgKey.UI_GUI_WIZARDS_CLONE_SPLIT_ESTIMATE_LABEL)));

                return contentPanel;
            }
        };
        // When the estimation panel's name is "Error", the dialog keeps its width but uses the
        // exception height instead of the normal one.
        if ("Error".equals(estimationPanel.getName())) {
            panel.setPreferredSize(new Dimension(LAFProperties.CLONESPLIT_ESTIMATE_DIALOG_WIDTH, LAFProperties.CLONESPLIT_ESTIMATE_EXCEPTION_DIALOG_HEIGHT));
        }
        // Row 0 holds the estimation panel, which fills both directions and takes all extra space
        // through weights of 1.0.
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.BOTH;
        constraints.anchor = GridBagConstraints.NORTH;
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        panel.add(estimationPanel, constraints);
        // Row 1 holds the Close button with zero weights, so it keeps its natural size at the
        // bottom with a 10-pixel margin; the insets are set only now, so the estimation panel has
        // none.
        constraints.fill = GridBagConstraints.VERTICAL;
        constraints.anchor = GridBagConstraints.SOUTH;
        constraints.gridy = 1;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.insets = new Insets(10, 10, 10, 10);
        panel.add(new JButton(closeAction), constraints);
        setContentPane(panel);
        // Sizes the dialog from the preferred size chosen above, normal or exception height.
        pack();
    }

    /**
     * Center the dialog
     */
    protected void centerDialog() {
        // Called after pack in the constructor, so the centred position uses the final dialog
        // size.
        WindowUtil.centerWindow(this, null);
    }
}
