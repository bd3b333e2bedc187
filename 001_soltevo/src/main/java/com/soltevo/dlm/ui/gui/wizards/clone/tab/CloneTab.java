/*
 * Common panel for the clone wizard's tabs. A subclass hands its form to setMainComponent, and the
 * tab then switches between showing that form alone and splitting it above a scrollable text area
 * of original values, filled through setOriginalsText. Subclasses supply the tab name and the
 * entry and reset behaviour; the validation, next and save hooks do nothing here unless
 * overridden. addMessage places a bulleted list along the bottom edge. createButtonComponent
 * builds a strip that always ends with a Reset button, which asks for confirmation before calling
 * reset.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.tab;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneWizard;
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

/**
 * Base for all tabs
 *
 */
public abstract class CloneTab extends JPanel {
	/**
	 * Held for subclasses, which reach the wizard's settings through getWizard.
	 */
	private CloneWizard wizard;
	
	private JPanel mainPanel;
	private JSplitPane splitPane;
	private JTextArea originalsTA;
	private JComponent topComponent;
	/**
	 * Divider position in pixels saved by hideOriginals; -1 means nothing has been recorded yet,
	 * and showOriginals then derives a position from the tab height.
	 */
	private int dividerLocation = -1;

	public final static String HTML_BEGIN = "<html>";
	public final static String HTML_END = "</html>";
	public final static String HTML_UL_BEGIN = "<ul>";
	public final static String HTML_UL_END = "</ul>";
	public final static String HTML_LI_BEGIN = "<li>";
	public final static String HTML_LI_END = "</li>";
	
	private final static String ACTION_LABEL_RESET_TAB = "Reset";
	/**
	 * Static and filled lazily on the first Reset click, so every tab shares one localized text.
	 */
	private static String messageDialogPrereset;
	/**
	 * Resolved once when the class loads and used as the confirmation dialog's title.
	 */
	private final static String WARNING = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_MESSAGE_WARNING);
	
	public CloneTab(CloneWizard wizard) {
		super();
		setOpaque(false);
		setLayout(new BorderLayout());
		
		this.wizard = wizard;
		
		mainPanel = new JPanel(new BorderLayout());
		mainPanel.setOpaque(false);
		mainPanel.setName("Main Panel");

		// By default the originals panel shows a single line of text.
		splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		splitPane.setName("Split Pane");
		splitPane.setBorder(BorderFactory.createEmptyBorder());
		// Gives the top component a third of any extra space when the split pane is resized.
		splitPane.setResizeWeight(0.33);
		originalsTA = new JTextArea("Not applicable");
		originalsTA.setMargin(new Insets(0, 5, 0, 5));
		originalsTA.setOpaque(true);
		originalsTA.setName("Originals Panel");
		
		// The field is declared at the bottom of the class; it is built here so that showOriginals
		// can place it under the form.
		scrollPane = new JScrollPane(originalsTA);
		scrollPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createEmptyBorder(10, 10, 10, 10),
				BorderFactory.createLineBorder(Color.LIGHT_GRAY)));
		
		// Only mainPanel is attached; the split pane appears only after showOriginals.
		add(mainPanel,  BorderLayout.CENTER);
	}

	@Override
	public String toString() {
		return getTabName();
	}

	public abstract String getTabName();

	public CloneWizard getWizard() {
		return wizard;
	}

	public void validateInput() throws ValidationException { }

	public abstract void onEntry();

	public void onNext() { }

	public void onSave() { }

	public abstract void reset();

	/**
	 * Must run before hideOriginals or showOriginals, because both move topComponent around.
	 */
	protected void setMainComponent(JComponent c) {
		topComponent = c;
		topComponent.setName("Top Component");
		mainPanel.add(c, BorderLayout.CENTER);
	}
	
	protected void setOriginalsText(String originalsText) {
		originalsTA.setText(originalsText);
	}

	/**
	 * Saves the current divider position so that the next showOriginals restores it, then rebuilds
	 * mainPanel with the form alone.
	 */
	public void hideOriginals() {
		dividerLocation = splitPane.getDividerLocation();
		mainPanel.removeAll();
		mainPanel.add(topComponent);
		mainPanel.updateUI();
	}
	
	/**
	 * With no saved position, the divider is placed at two thirds of the current height. For
	 * example, a 600-pixel-high tab gets the divider at 2*600/3 = 400.
	 */
	public void showOriginals() {
		mainPanel.removeAll();
		splitPane.setTopComponent(topComponent);
		splitPane.setBottomComponent(scrollPane);
		if (dividerLocation == -1) {
			dividerLocation = 2 * getHeight()/3;
		}
		splitPane.setDividerLocation(dividerLocation);

		mainPanel.add(splitPane);
		mainPanel.updateUI();
	}

	/**
	 * Nothing is added when Utils.isEmpty reports the array empty; otherwise each string becomes
	 * one bulleted label row.
	 */
	protected void addMessage(String[] messages) {
		if (!Utils.isEmpty(messages)) {
			JPanel messagePanel = new JPanel();
			messagePanel.setOpaque(false);
			messagePanel.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));
			messagePanel.setBackground(Color.GREEN);
			messagePanel.setLayout(new GridBagLayout());
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.weightx = 1.0;
			// Negative top and bottom insets pull the label rows closer together.
			gbc.insets = new Insets(-2,2,-2,2);
			for (String string : messages) {
				JLabel label = new JLabel(ImagesResourceManager.getInstance().getIcon("BULLET"), SwingConstants.LEFT);
				label.setText(string);
				label.setOpaque(false);
				label.setBackground(Color.BLUE);
				messagePanel.add(label, gbc);
			}
			messagePanel.setName("Message Panel");
			add(messagePanel, BorderLayout.SOUTH);
		}
	}

	/**
	 * Buttons appear in list order, followed by the Reset button.
	 */
	protected JComponent createButtonComponent(List<Action> actions) {
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createEmptyBorder(0,0,10,0),
				new SelectedLineBorder(Color.LIGHT_GRAY, 1, 4)));
		buttonPanel.setOpaque(false);
		// add button for each action passed in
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
	 * Only a YES answer calls reset; choosing No or closing the dialog leaves the tab unchanged.
	 */
	private Action resetTabAction = new AbstractAction(CloneTab.ACTION_LABEL_RESET_TAB) {
		public void actionPerformed(ActionEvent e) {
			if (messageDialogPrereset == null) {
				messageDialogPrereset = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_MESSAGE_WARNING_STORAGE_RESET);
			}
    		if (JOptionPane.showConfirmDialog(CloneTab.this, messageDialogPrereset, WARNING, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
    			reset();
    		}
		}
	};
	private JScrollPane scrollPane;

}
