/*
 * Provides the frame for the one-click clone wizard's backup tabs: a transparent panel whose
 * center holds a main panel and whose bottom can hold a bulleted message list. Subclasses supply
 * their content through setMainComponent and may add messages and a button row. The row always
 * ends with a reset button, which asks for confirmation before calling the subclass's reset.
 * showOriginals and hideOriginals switch the main panel between the content alone and a vertical
 * split with a scrolled originals text area below it, and they keep the divider position between
 * switches.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.oneclick.tab;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;
import com.soltevo.dlm.ui.gui.wizards.clone.oneclick.OneClickCloneWizard;
import com.soltevo.dlm.ui.gui.wizards.common.SelectedLineBorder;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.validate.ValidationException;

public abstract class OneClickBackupTab extends JPanel {
    private OneClickCloneWizard wizard;
    private JPanel mainPanel;
    private JSplitPane splitPane;
    private JTextArea originalsTA;

    private JComponent topComponent;
    /**
     * -1 means no position has been recorded yet. The first showOriginals call replaces it with
     * two thirds of the tab height, and hideOriginals saves the current position so the next show
     * restores it.
     */
    private int dividerLocation = -1;

    public static final String HTML_BEGIN = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TAB_BACKUPTAB_HTML_BEGIN);
    public static final String HTML_END = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TAB_BACKUPTAB_HTML_END);
    public static final String HTML_UL_BEGIN = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TAB_BACKUPTAB_HTML_UL_BEGIN);
    public static final String HTML_UL_END = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TAB_BACKUPTAB_HTML_UL_END);

    public static final String HTML_LI_BEGIN = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TAB_BACKUPTAB_HTML_LI_BEGIN);
    public static final String HTML_LI_END = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TAB_BACKUPTAB_HTML_LI_END);


    private static final String ACTION_LABEL_RESET_TAB =
        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TAB_BACKUPTAB_ACTION_LABEL_RESET_TAB);

    private static final String TOP_COMPONENT =
        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TAB_BACKUPTAB_MESSAGE_PANE_TITLE);

    private static final String MESSAGE_PANEL =
        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TAB_BACKUPTAB_MESSAGE_PANE_TITLE);

    private static final String MAIN_PANEL =
        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TAB_BACKUPTAB_MAIN_PANE_TITLE);

    private static final String SPLIT_PANE =
        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TAB_BACKUPTAB_SPLIT_PANE_TITLE);

    private static final String ORIGINALS_PANEL =
        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TAB_BACKUPTAB_ORIGINALS_PANE_TITLE);

    private static final String NOT_APPLICABLE =
        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TAB_BACKUPTAB_MESSAGE_NOT_APPLICABLE);

    /**
     * Static, so it is localized on the first reset click in any tab and then shared by all of
     * them.
     */
    private static String messageDialogPrereset;

    private static final String WARNING = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_MESSAGE_WARNING);

    public OneClickBackupTab(OneClickCloneWizard wizard) {
        setOpaque(false);

        setLayout(new BorderLayout());
        this.wizard = wizard;

        mainPanel = new JPanel(new BorderLayout());
        mainPanel.setOpaque(false);
        mainPanel.setName(MAIN_PANEL);

        // The split pane and the scrolled originals area are built here but not attached; only
        // mainPanel is added to the tab, and showOriginals puts the split into it.
        splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        splitPane.setName(SPLIT_PANE);
        splitPane.setBorder(BorderFactory.createEmptyBorder());
        // Extra height goes one third to the top: if the split grows by 300 px, the top gets about
        // 100 px and the bottom about 200 px.
        splitPane.setResizeWeight(0.33);

        this.originalsTA = new JTextArea(NOT_APPLICABLE);
        originalsTA.setMargin(new Insets(0, 5, 0, 5));
        originalsTA.setOpaque(true);
        originalsTA.setName(ORIGINALS_PANEL);


        // Assigned here although the field is declared further down; showOriginals relies on it
        // being set.
        scrollPane = new JScrollPane(originalsTA);
        scrollPane.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createEmptyBorder(10, 10, 10, 10),
            BorderFactory.createLineBorder(Color.LIGHT_GRAY)));
        add(mainPanel, BorderLayout.CENTER);
    }

    public String toString() {
        return getTabName();
    }

    /**
     * Accepts all input by default; an override rejects input by throwing ValidationException.
     */
    public void validateInput() throws ValidationException {
    }

    public Wizard getWizard() {
        return wizard;
    }

    public abstract String getTabName();

    public abstract void onEntry();

    public void onNext() {
    }

    public void onSave() {
    }

    public abstract void reset();

    /**
     * The component is also kept in topComponent, because hideOriginals and showOriginals clear
     * mainPanel and re-add it either alone or as the split's top.
     */
    protected void setMainComponent(JComponent c) {
        topComponent = c;
        c.setName(TOP_COMPONENT);
        mainPanel.add(c, BorderLayout.CENTER);
    }

    protected void setOriginalsText(String originalsText) {
        originalsTA.setText(originalsText);
    }

    /**
     * Adds nothing when Utils.isEmpty reports the array empty. Otherwise each string becomes one
     * bullet-icon label in a single full-width column, in array order, and the panel goes to the
     * tab's south side.
     */
    protected void addMessage(String[] messages) {
        if (!Utils.isEmpty(messages)) {
            JPanel messagePanel = new JPanel();
            messagePanel.setOpaque(false);
            messagePanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
            messagePanel.setBackground(Color.GREEN);
            messagePanel.setLayout(new GridBagLayout());
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.weightx = 1.0;
            // The -2 top and bottom insets pull neighbouring rows 4 px closer than their natural
            // spacing.
            gbc.insets = new Insets(-2, 2, -2, 2);

            JLabel label;

            for (String string : messages) {
                label = new JLabel(ImagesResourceManager.getInstance().getIcon("BULLET"), SwingConstants.LEFT);
                label.setText(string);
                label.setOpaque(false);
                label.setBackground(Color.BLUE);
                messagePanel.add(label, gbc);
            }
            messagePanel.setName(MESSAGE_PANEL);
            add(messagePanel, BorderLayout.SOUTH);
        }
    }

    /**
     * Buttons for the given actions come first, in list order, and the reset button always comes
     * last. An empty list, as the script tabs pass, gives a row with only the reset button.
     */
    protected JComponent createButtonComponent(List<Action> actions) {
        JPanel buttonPanel = new JPanel();
        buttonPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0),
            new SelectedLineBorder(Color.LIGHT_GRAY, 1, 4)));
        buttonPanel.setOpaque(false);

        for (Action action : actions) {
            JButton button = new JButton(action);
            button.setOpaque(false);
            buttonPanel.add(button);
        }

        JButton button = new JButton(resetTabAction);
        button.setBackground(null);
        buttonPanel.add(button);
        return buttonPanel;
    }

    /**
     * This field initializer runs before the constructor body, so the action already exists when a
     * subclass constructor calls createButtonComponent.
     */
    private Action resetTabAction = new AbstractAction(ACTION_LABEL_RESET_TAB) {
        public void actionPerformed(ActionEvent e) {
            if (messageDialogPrereset == null){
                messageDialogPrereset = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_TASK_MESSAGE_WARNING_RESET);
            }
            // Only a Yes answer calls the subclass's reset; No or closing the dialog leaves the
            // tab unchanged.
            if (JOptionPane.showConfirmDialog(OneClickBackupTab.this,
                messageDialogPrereset,
                WARNING,
                JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
                reset();
        }
    };

    public void hideOriginals() {
        // The position is read first, while the split still holds the component, so the next
        // showOriginals call can restore it.
        dividerLocation = splitPane.getDividerLocation();
        mainPanel.removeAll();
        mainPanel.add(topComponent);
        mainPanel.updateUI();
    }

    private JScrollPane scrollPane;
    public void showOriginals() {
        mainPanel.removeAll();
        splitPane.setTopComponent(topComponent);
        splitPane.setBottomComponent(scrollPane);
        // to adjust the size of the two tabs
        if (dividerLocation == -1) {
            // Uses integer arithmetic: for a 600 px tall tab the divider is placed at 400, so the
            // content gets the top two thirds; for 100 px it is placed at 66.
            dividerLocation = 2 * getHeight() / 3;
        }
        splitPane.setDividerLocation(dividerLocation);

        mainPanel.add(splitPane);
        mainPanel.updateUI();
    }
}
