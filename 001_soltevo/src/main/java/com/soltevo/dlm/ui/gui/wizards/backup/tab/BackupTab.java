/*
 * Base panel for a backup wizard tab. Its center holds an inner panel that shows either the
 * subclass's main component alone or a vertical split with that component above a scrolling
 * originals text area. Subclasses must call setMainComponent before showOriginals or hideOriginals
 * is used. They may add a bulleted message strip at the bottom with addMessage and get a button
 * row from createButtonComponent, whose last button asks for confirmation and then calls the
 * subclass's reset.
 */
package com.soltevo.dlm.ui.gui.wizards.backup.tab;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;
import com.soltevo.dlm.ui.gui.wizards.backup.BackupWizard;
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

import netapp.sumo.toolkit.validate.ValidationException;

public abstract class BackupTab extends JPanel {
	private BackupWizard wizard;
	private JPanel mainPanel;
	private JSplitPane splitPane;

	private JTextArea originalsTA;

	private JComponent topComponent;
	/**
	 * Divider position saved by hideOriginals; -1 means none is saved yet, which makes
	 * showOriginals compute a default.
	 */
	private int dividerLocation = -1;
	
	public static final String HTML_BEGIN = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TAB_BACKUPTAB_HTML_BEGIN);
	public static final String HTML_END = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TAB_BACKUPTAB_HTML_END);
	public static final String HTML_UL_BEGIN = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TAB_BACKUPTAB_HTML_UL_BEGIN);
	public static final String HTML_UL_END = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TAB_BACKUPTAB_HTML_UL_END);
	public static final String HTML_LI_BEGIN = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TAB_BACKUPTAB_HTML_LI_BEGIN);
	public static final String HTML_LI_END = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TAB_BACKUPTAB_HTML_LI_END);

	private static final String ACTION_LABEL_RESET_TAB = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TAB_BACKUPTAB_ACTION_LABEL_RESET_TAB);
	private static final String TOP_COMPONENT = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TAB_BACKUPTAB_MESSAGE_PANE_TITLE);
	private static final String MESSAGE_PANEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TAB_BACKUPTAB_MESSAGE_PANE_TITLE);
	private static final String MAIN_PANEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TAB_BACKUPTAB_MAIN_PANE_TITLE);
	private static final String SPLIT_PANE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TAB_BACKUPTAB_SPLIT_PANE_TITLE);
	private static final String ORIGINALS_PANEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TAB_BACKUPTAB_ORIGINALS_PANE_TITLE);
	private static final String NOT_APPLICABLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TAB_BACKUPTAB_MESSAGE_NOT_APPLICABLE);
	/**
	 * Localized confirmation text, filled on the first Reset click and then shared by every tab
	 * because the field is static.
	 */
	private static String messageDialogPrereset;
	private static final String WARNING = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_MESSAGE_WARNING);

	public BackupTab(BackupWizard wizard) {
		setOpaque(false);
		setLayout(new BorderLayout());
		
		this.wizard = wizard;

		////
		// main panel for what needs to be hidden/displayed
		////
		mainPanel = new JPanel(new BorderLayout());
		mainPanel.setOpaque(false);
		mainPanel.setName(MAIN_PANEL);
		{ // on mainPanel
			////
			// split pane
			////
			splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
			splitPane.setName(SPLIT_PANE);
			splitPane.setBorder(BorderFactory.createEmptyBorder());
			// A resize weight of 0.33 gives the top component a third of any extra height when the
			// split pane grows.
			splitPane.setResizeWeight(0.33);

			////
			// originals text area
			////
			originalsTA = new JTextArea(NOT_APPLICABLE);
			originalsTA.setMargin(new Insets(0, 5, 0, 5));
			originalsTA.setOpaque(true);
			originalsTA.setName(ORIGINALS_PANEL);

			////
			// scroll pane (for the originals text area)
			////
			scrollPane = new JScrollPane(originalsTA);
			scrollPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10), BorderFactory.createLineBorder(Color.LIGHT_GRAY)));
		}

		// Only the inner panel is attached now; the split and scroll panes stay detached until
		// showOriginals, and the main component arrives later through setMainComponent.
		add(mainPanel, BorderLayout.CENTER);
	}

	public String toString() {
		return getTabName();
	}

	public BackupWizard getWizard() {
		return wizard;
	}

	/**
	 * Gets the name of the tab.<br>
	 */
	public abstract String getTabName();

	/**
	 * Both showOriginals and hideOriginals use topComponent, so this must be called before either
	 * of them.
	 */
	protected void setMainComponent(JComponent c) {
		topComponent = c;
		topComponent.setName(TOP_COMPONENT);
		mainPanel.add(c, BorderLayout.CENTER);
	}

	public void onNext() {

	}

	public void onSave() {

	}

	/**
	 * Called when the tab is the most recently selected tab. The subclass tabs can react to the event respectively.
	 */
	public abstract void onEntry();

	/**
	 * Resets the tab status.
	 */
	public abstract void reset();

	protected void setOriginalsText(String originalsText) {
		originalsTA.setText(originalsText);
	}

	public void hideOriginals() {
		// Saving the divider position before the split pane is dropped lets the next showOriginals
		// restore it.
		dividerLocation = splitPane.getDividerLocation();
		mainPanel.removeAll();
		mainPanel.add(topComponent);
		mainPanel.updateUI();
	}

	public void showOriginals() {
		mainPanel.removeAll();
		// The split is rebuilt on each call, moving the main component into the top half and the
		// scroll pane into the bottom half.
		splitPane.setTopComponent(topComponent);
		splitPane.setBottomComponent(scrollPane);
		// With no saved position the divider goes two thirds down the tab; for a height of 600
		// pixels that is 2 * 600 / 3 = 400, using integer division.
		if (dividerLocation == -1) dividerLocation = 2 * getHeight() / 3;
		splitPane.setDividerLocation(dividerLocation);
		mainPanel.add(splitPane);
		mainPanel.updateUI();
	}

	/**
	 * Does nothing when Utils.isEmpty reports the array empty. Otherwise each string becomes one
	 * bulleted label; with gridx fixed at 0 each label lands on the next row, and the strip goes
	 * at SOUTH, below the inner panel.
	 */
	protected void addMessage(String[] messages) {
		if (!Utils.isEmpty(messages)) {
			JPanel messagePanel = new JPanel();
			messagePanel.setOpaque(false);
			messagePanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
			messagePanel.setBackground(Color.green);

			messagePanel.setLayout(new GridBagLayout());
			{ // onmessagePanel
				GridBagConstraints gbc = new GridBagConstraints();
				gbc.gridx = 0;
				gbc.fill = GridBagConstraints.HORIZONTAL;
				gbc.anchor = GridBagConstraints.WEST;
				gbc.weightx = 1.0;
				gbc.insets = new Insets(-2, 2, -2, 2);

				for (String string : messages) {
					JLabel label = new JLabel(ImagesResourceManager.getInstance().getIcon("BULLET"), SwingConstants.LEFT);
					label.setText(string);
					label.setOpaque(false);
					label.setBackground(Color.blue);
					messagePanel.add(label, gbc);
				}

				messagePanel.setName(MESSAGE_PANEL);
				add(messagePanel, BorderLayout.SOUTH);
			}
		}
	}

	/**
	 * Buttons for the given actions come first, in list order, and the Reset button is always
	 * appended last.
	 */
	protected JComponent createButtonComponent(List<Action> actions) {
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0), new SelectedLineBorder(Color.LIGHT_GRAY, 1, 4)));
		buttonPanel.setOpaque(false);
		{ // on buttonPanel
			for (Action action : actions) {
				JButton button = new JButton(action);
				button.setOpaque(false);
				buttonPanel.add(button);
			}

			JButton button = new JButton(resetTabAction);
			button.setBackground(null);
			buttonPanel.add(button);
		}

		return buttonPanel;
	}

	/**
	 * Field initializers run before the constructor body, so this action already exists when a
	 * subclass constructor calls createButtonComponent.
	 */
	private Action resetTabAction = new AbstractAction(ACTION_LABEL_RESET_TAB) {
		public void actionPerformed(ActionEvent e) {
			if (messageDialogPrereset == null) {
				messageDialogPrereset = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_TASK_MESSAGE_WARNING_RESET);
			}
			int reply = JOptionPane.showConfirmDialog(BackupTab.this, messageDialogPrereset, WARNING, JOptionPane.YES_NO_OPTION);
			// reset runs only on Yes; choosing No or closing the dialog leaves the tab unchanged.
			if (reply == JOptionPane.YES_OPTION) {
				reset();
			}
		}
	};

	/**
	 * Validates the inputs for the tab. This method does nothing by default.
	 * 
	 * @throws ValidationException
	 *             if any problem occurs.
	 */
	public void validateInput() throws ValidationException {
		// default implementation simply does nothing
	}

	/**
	 * Bottom half of the split; it is created in the constructor and attached only by
	 * showOriginals.
	 */
	private JScrollPane scrollPane;
}
