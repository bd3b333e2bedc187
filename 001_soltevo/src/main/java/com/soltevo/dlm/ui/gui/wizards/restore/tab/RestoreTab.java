/*
 * Abstract Swing panel that the restore wizard's tabs build on. A subclass supplies its main
 * component through setMainComponent, may add bulleted messages along the bottom, and gets a
 * button row that always ends with a reset button. A read-only area of "originals" text can be
 * shown under the main component in a vertical split pane, or hidden again, with the divider
 * position kept between toggles. The reset button asks for confirmation and then calls the
 * subclass's reset.
 */
package com.soltevo.dlm.ui.gui.wizards.restore.tab;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;
import com.soltevo.dlm.ui.gui.wizards.common.SelectedLineBorder;
import com.soltevo.dlm.ui.gui.wizards.restore.RestoreWizard;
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

import netapp.sumo.toolkit.validate.ValidationException;

public abstract class RestoreTab extends JPanel{
	private RestoreWizard wizard;
	private JPanel mainPanel;
	private JSplitPane splitPane;
	private JTextArea originalsTA;
	private JComponent topComponent;
	/**
	 * Holds -1 until a divider position has been recorded or computed; showOriginals checks for
	 * that value.
	 */
	private int dividerLocation=-1;
	public static final String HTML_BEGIN = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TAB_BACKUPTAB_HTML_BEGIN);
    public static final String HTML_END = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TAB_BACKUPTAB_HTML_END);
    public static final String HTML_UL_BEGIN= MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TAB_BACKUPTAB_HTML_UL_BEGIN);
    public static final String HTML_UL_END = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TAB_BACKUPTAB_HTML_UL_END);
    public static final String HTML_LI_BEGIN = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TAB_BACKUPTAB_HTML_LI_BEGIN);
    public static final String HTML_LI_END = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TAB_BACKUPTAB_HTML_LI_END);
	private static final String ACTION_LABEL_RESET_TAB = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TAB_BACKUPTAB_ACTION_LABEL_RESET_TAB);
	private static final String TOP_COMPONENT = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TAB_BACKUPTAB_MESSAGE_PANE_TITLE);
	private static final String MESSAGE_PANEL =  MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TAB_BACKUPTAB_MESSAGE_PANE_TITLE);
	private static final String MAIN_PANEL =  MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TAB_BACKUPTAB_MAIN_PANE_TITLE);
	private static final String SPLIT_PANE =  MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TAB_BACKUPTAB_SPLIT_PANE_TITLE);
	private static final String ORIGINALS_PANEL =  MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TAB_BACKUPTAB_ORIGINALS_PANE_TITLE);
	private static final String NOT_APPLICABLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TAB_BACKUPTAB_MESSAGE_NOT_APPLICABLE);
	/**
	 * Static and filled in lazily on the first reset click, so every tab shares the same localized
	 * text.
	 */
	private static String messageDialogPrereset = null;
	private static final String WARNING = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_MESSAGE_WARNING);

	
	public RestoreTab (RestoreWizard wizard){
		setOpaque(false);
		setLayout(new BorderLayout());
		this.wizard = wizard;
		mainPanel = new JPanel(new BorderLayout());
		mainPanel.setOpaque(false);
		mainPanel.setName(MAIN_PANEL);
		splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		splitPane.setName(SPLIT_PANE);
		splitPane.setBorder(BorderFactory.createEmptyBorder());
		// When the split pane grows or shrinks, the top component takes a third of the change in
		// height.
		splitPane.setResizeWeight(.33);
		// The scroll pane built around this area is not added here; it only appears once
		// showOriginals puts it into the split pane.
		originalsTA = new JTextArea(NOT_APPLICABLE); //When the tab is first loaded, no originals
		originalsTA.setMargin(new Insets (0,5,0,5));
		originalsTA.setOpaque(true);
		originalsTA.setName(ORIGINALS_PANEL);
		scrollPane =new JScrollPane(originalsTA);
		scrollPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(10,10,10,10), BorderFactory.createLineBorder(Color.LIGHT_GRAY)));
		add(mainPanel, BorderLayout.CENTER);

	}


	/**
	 * Returns the tab name, so anything that shows the tab as plain text shows its name.
	 */
	public String toString(){
		return getTabName();
	}
	
	/**
	 * Does nothing by default; subclasses override it and throw ValidationException to reject the
	 * tab's input.
	 */
	public void validateInput () throws ValidationException{
		
	}
	
	/**
	 * Must be called before showOriginals or hideOriginals, because both of them reuse the stored
	 * component.
	 */
	protected void setMainComponent(JComponent component){
		this.topComponent = component;
		component.setName(TOP_COMPONENT);
		mainPanel.add(component, BorderLayout.CENTER);
	}
       
	protected void addMessage(String [] messages){
		// Null or empty input adds nothing. Otherwise every message becomes one bulleted row in a
		// panel placed along the tab's bottom edge.
		if (!Utils.isEmpty(messages)){
			JPanel messagePanel = new JPanel();
			messagePanel.setOpaque(false);
			messagePanel.setBorder(BorderFactory.createEmptyBorder(0, 5 ,0 ,5));
			messagePanel.setBackground(Color.GREEN);
			messagePanel.setLayout(new GridBagLayout());
			GridBagConstraints gbc = new GridBagConstraints();
			// A fixed gridx with the default relative gridy stacks the labels in a single column,
			// one per row.
			gbc.gridx =0;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.weightx =1;
			// The negative top and bottom insets pull neighbouring rows 4 pixels closer together
			// than they would otherwise sit.
			gbc.insets = new Insets (-2, 2 ,-2,2);
			for (String string: messages){
				JLabel label = new JLabel(ImagesResourceManager.getInstance().getIcon("BULLET"), JLabel.LEFT);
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
	 * Adds one button per action in list order, then the reset button last, so an empty list
	 * yields a row with only the reset button.
	 */
	protected JComponent createButtonComponent(List<Action> actions){
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder(BorderFactory.createCompoundBorder( BorderFactory.createEmptyBorder( 0, 0, 10, 0), new SelectedLineBorder(Color.LIGHT_GRAY,1,4)));
		buttonPanel.setOpaque(false);
		for(Action action: actions){
			JButton button = new JButton(action);
			button.setOpaque(false);
			buttonPanel.add(button);
		}
		JButton button = new JButton(resetTabAction);
		button.setBackground(null);
		buttonPanel.add(button);	
		return buttonPanel;
	}
	
	private Action resetTabAction = new AbstractAction (ACTION_LABEL_RESET_TAB){

		@Override
		public void actionPerformed(ActionEvent e) {
			if (null ==  messageDialogPrereset){
				messageDialogPrereset =  MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_TASK_MESSAGE_WARNING_RESET);
			}
			// Only a Yes answer resets the tab; choosing No or closing the dialog leaves it
			// unchanged.
			int confirmationValue =  JOptionPane.showConfirmDialog(RestoreTab.this, messageDialogPrereset,WARNING,JOptionPane.YES_NO_OPTION);
			if (confirmationValue==JOptionPane.YES_OPTION){
			   reset();	
			}	
		}
	};
	
	public RestoreWizard getWizard (){
		return wizard;
	}
	
	public abstract String getTabName ();
	
	public abstract void onEntry ();
	
	/**
	 * Empty hook that subclasses may override.
	 */
	public void onNext(){
		
	}
	
	public void onSave(){
		
	}
	

	private JScrollPane scrollPane;
	public abstract void reset();
	
	/**
	 * Replaces the placeholder text the area starts with.
	 */
	protected void setOriginalsText (String originalsText){
		this.originalsTA.setText(originalsText);
	}
	

	public void hideOriginals (){
		// Saves the current divider position so the next showOriginals restores it. Because this
		// overwrites the -1 value, the height-based default applies only when showOriginals runs
		// before any hideOriginals.
		dividerLocation = splitPane.getDividerLocation();
		mainPanel.removeAll();
		mainPanel.add(topComponent);
		// Refreshes the panel so the newly swapped child is displayed.
		mainPanel.updateUI();
	}
	
	public void showOriginals (){
		mainPanel.removeAll();
		splitPane.setTopComponent(topComponent);
		splitPane.setBottomComponent(scrollPane);
		// The first default puts the divider two thirds of the way down the tab. For a height of
		// 600 that gives 400; before the tab has been laid out its height is 0, which gives 0.
		if(dividerLocation == -1){
			dividerLocation = (2 * this.getHeight())/3;
		}
		splitPane.setDividerLocation(dividerLocation);
		mainPanel.add(splitPane);
		mainPanel.updateUI();
	}
}
