/*
 * Lets the user build an ordered list of scripts. The left list shows the plugins passed to the
 * constructor, and the add and remove actions copy wrappers into the shared ScriptModel, which
 * backs the right list; the up and down actions reorder it. ScriptModel also feeds the parameters
 * table below the lists through ScriptParameterTableModel. When ScriptModel reports a list change,
 * this panel (its ListDataListener) moves the right list's selection to a clamped index, updates
 * which actions are enabled and refreshes the table, and ChangeListener does the same for
 * selection changes in either list. The view action opens a modal ScriptHandlerPage for the chosen
 * script, using the stored host.
 */
package com.soltevo.dlm.ui.gui.wizards.common.script;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.PluginArtifactInfo;
import com.soltevo.dlm.process.common.specs.xmlbeans.TaskCollectionType;
import com.soltevo.dlm.ui.gui.common.FixedSizeButton;
import com.soltevo.dlm.ui.gui.common.FixedSizeLabel;
import com.soltevo.dlm.ui.gui.common.FocusableList;
import com.soltevo.dlm.ui.gui.common.FocusableScrollPane;
import com.soltevo.dlm.ui.gui.wizards.common.MouseClickHandler;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.table.SortedTable;
import netapp.sumo.toolkit.gui.table.SumoTableCellRenderer;
import netapp.sumo.toolkit.gui.wizard.Wizard;

public class ScriptChooserPanel extends JPanel implements ListDataListener 
{
    private static final String AVILABLE_SCRIPTS          = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_COMMON_SCRIPT_CHOOSER_PANEL__AVAILABLE_SCRIPTS_LABEL);
    private static final String SELECTED_SCRIPTS          = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_COMMON_SCRIPT_CHOOSER_PANEL_SELECTED_SCRIPTS_LABEL);
    private static final String SELECT_ALL                = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_COMMON_SCRIPT_CHOOSER_PANEL_SELECT_ALL_SCRIPT_LABEL);
    private static final String SELECT_ONE                = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_COMMON_SCRIPT_CHOOSER_PANEL_SELECT_ONE_SCRIPT_LABEL);
    private static final String REMOVE_ALL                = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_COMMON_SCRIPT_CHOOSER_PANEL_REMOVE_ALL_SCRIPT_LABEL);
    private static final String REMOVE_ONE                = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_COMMON_SCRIPT_CHOOSER_PANEL_REMOVE_ONE_SCRIPT_LABEL);
    private static final String MOVE_UP                   = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_COMMON_SCRIPT_CHOOSER_PANEL_SCRIPT_MOVE_UP_LABEL);
    private static final String MOVE_DOWN                 = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_COMMON_SCRIPT_CHOOSER_PANEL_SCRIPT_MOVE_DOWN_LABEL);
    private static final String VIEW_SCRIPT               = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_COMMON_SCRIPT_CHOOSER_PANEL_SCRIPT_VIEW_LABEL);

    /**
     * Left list; its model is an AvailableScriptsModel built from the constructor's plugins, and
     * the actions cast its elements to PluginArtifactInfoWrapper.
     */
    private FocusableList availableScripts;
    /**
     * Right list; its model is scriptModel itself, so the add, remove and move actions only change
     * scriptModel and the list repaints from the model's events.
     */
    private FocusableList selectedScripts;
    private JButton viewEditButton;
    private JTable parametersTable;

    /**
     * Shared state for the whole panel: the right list's model, the parameter table's source and
     * the place that remembers the selected script index.
     */
    public  ScriptModel  scriptModel;
    
    /**
     * Holds the most recently opened script dialog; each view action replaces it.
     */
    ScriptHandlerPage shpage;
    private ScriptParameterTableModel scriptParameterTableModel;

	/**
	 * A width of 0 with a height of 157 is used as both size and preferred size of the two list
	 * panels, so their height is fixed and GridBag weights decide their width.
	 */
	private Dimension listDimension = new Dimension(0, 157);
    private static final int TABLE_ROW_HEIGHT = 15;
    
    /**
     * The host that this panel's view action passes to ScriptHandlerPage.
     */
    private String host;

	/**
	 * Only forwards to scriptModel; no table refresh or action update is done here.
	 */
	public void setTaskCollection(TaskCollectionType taskCollection) {
		scriptModel.setTaskCollection(taskCollection);
	}
    
	/**
	 * Registered on both lists, so a selection or property change in either list recomputes the
	 * enabled actions.
	 */
	class ChangeListener implements PropertyChangeListener, ListSelectionListener
	{

		@Override
		public void propertyChange(PropertyChangeEvent evt)
		{
			updateActionState();
		}

		@Override
		public void valueChanged(ListSelectionEvent e)
		{
			updateActionState();

	        // Acts only once a selection gesture has finished, not on every intermediate event of
	        // a drag.
	        if (!e.getValueIsAdjusting()) 
	        {
	            // The index is always read from the right list, even when the event came from the
	            // left list's selection model, so scriptModel keeps tracking the right-hand
	            // selection.
	            int selectedIndex = selectedScripts.getSelectedIndex();
	            // With an empty right list, any stale index is replaced by -1 and the selection is
	            // cleared, so scriptModel never points past the list.
	            if (selectedScripts.getModel().getSize() == 0)
	            {
	                selectedIndex = -1;
	                selectedScripts.clearSelection();
	            }
	            scriptModel.setSelectedScriptIndex(selectedIndex);
	            refreshDisplay();
	        }
		}
		
	}
	
    @SuppressWarnings("serial")
    public ScriptChooserPanel(PluginArtifactInfo[] plugins, String host)
    {
    	
    	this.host = host;
    	// A null plugin array is treated as empty, so the left list is built with no entries
    	// instead of failing.
    	if (plugins == null)
    	{
    		plugins = new PluginArtifactInfo[0];
    	}
        setLayout(new GridBagLayout());
        setOpaque(false);
        // Must exist before createRightList and createParamsTableComponent below, which bind the
        // right list and the table model to it.
        scriptModel = new ScriptModel();
        
        JPanel topPanel = new JPanel(new GridBagLayout());
        topPanel.setOpaque(false);
        
        GridBagConstraints gbc = new GridBagConstraints();
        // topPanel grid: column 0 holds the left list, column 1 the add and remove buttons and
        // column 2 the right list, with the second row holding the button strips under the lists.
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.NORTH;
        topPanel.add(createLeftList(plugins), gbc);
        
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.NORTH;
        JPanel buttons = createEmptyButton();
        topPanel.add(buttons, gbc);
        
    	gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.weightx = 0.0;
        gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.NORTH;
        topPanel.add(createAddRemoveButtons(), gbc);
        
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.NORTH;
        topPanel.add(createRightList(), gbc);
        
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.NORTH;
        buttons = createUpAndDownButton();
        topPanel.add(buttons, gbc);
        
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.NORTH;
        buttons = createViewAndEditButton();
        topPanel.add(buttons, gbc);
        
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(6, 10, 0, 0);
        add(topPanel, gbc);
        
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = .5;
        gbc.weighty = .5;
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.insets = new Insets(10, 10, 0, 0);
        // The parameters table goes in a second row of the outer panel; its weights of .5 let it
        // share extra vertical space, while topPanel's weighty of 0 keeps the lists at their fixed
        // height.
        add(createParamsTableComponent(), gbc);

        // Registered only after every component exists, since the ListDataListener callbacks touch
        // selectedScripts and the table model.
        scriptModel.addListDataListener(this);

        // The first refresh must come after createParamsTableComponent has set
        // scriptParameterTableModel.
        refreshDisplay();
        

        updateActionState();

        // Selection listeners are attached last, so building the lists above does not trigger
        // valueChanged before the model and table are ready.
        ChangeListener cl = new ChangeListener();

        // register for right selection list changes
        selectedScripts.addListSelectionListener(cl);
        selectedScripts.addPropertyChangeListener(cl);
        
        // register for left selection list changes
        availableScripts.getSelectionModel().addListSelectionListener(cl);
        availableScripts.addPropertyChangeListener(cl);
        
    }

    /**
     * Recomputes every action's enabled flag from the current sizes and selected indexes of both
     * lists; it is called after each model or selection change.
     */
    public void updateActionState()
    {

        int availableIndex = availableScripts.getModel().getSize();
        int  selectedAvailableIndex = availableScripts.getSelectedIndex();
        int  selectedSelectedIndex = selectedScripts.getSelectedIndex();
        int selectedSize = selectedScripts.getModel().getSize();
        // Worked case: with 3 selected scripts and index 2 chosen, up is enabled (2 > 0) and down
        // is not (2 < 2 is false); with nothing chosen (-1), neither up, down nor remove is
        // enabled.
        addAllAction.setEnabled(availableIndex > 0);
        addAction.setEnabled(selectedAvailableIndex > -1);
        removeAction.setEnabled(selectedSelectedIndex > -1 && selectedSize > 0);
        removeAllAction.setEnabled(selectedSize > 0);
        upAction.setEnabled(selectedSize > 0 && selectedSelectedIndex > 0);
        downAction.setEnabled(selectedSelectedIndex < selectedSize - 1 && selectedSelectedIndex > -1);
        // View follows the left list's selection, because the view action reads availableScripts.
        viewEditAction.setEnabled(selectedAvailableIndex > -1);

    }
    
	private JComponent createRightList() 
    {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setOpaque(false);
        panel.setSize(listDimension);
        panel.setPreferredSize(listDimension);
        
        JLabel nameLabel = new JLabel(SELECTED_SCRIPTS,JLabel.CENTER);
        panel.add(nameLabel, BorderLayout.NORTH);

        selectedScripts = new FocusableList();
        selectedScripts.setModel(scriptModel);
        selectedScripts.setVisibleRowCount(5);
        // The right list always shows a vertical scrollbar, while the left one shows it only when
        // needed.
        FocusableScrollPane jsp =  new FocusableScrollPane(selectedScripts,ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        selectedScripts.setScrollPane(jsp);
        panel.add(jsp, BorderLayout.CENTER);
        return panel;
    }

	private JComponent createLeftList(PluginArtifactInfo[] plugins) 
    {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setOpaque(false);
        panel.setSize(listDimension);
        panel.setPreferredSize(listDimension);

        JLabel nameLabel = new JLabel(AVILABLE_SCRIPTS,JLabel.CENTER);
        panel.add(nameLabel, BorderLayout.NORTH);

        availableScripts = new FocusableList();
        availableScripts.setModel(new AvailableScriptsModel(plugins));
        availableScripts.setVisibleRowCount(5);
        FocusableScrollPane jsp =  new FocusableScrollPane(availableScripts,ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        availableScripts.setScrollPane(jsp);
        panel.add(jsp, BorderLayout.CENTER);
        return panel;
    }

	private JComponent createParamsTableComponent() {
		JPanel tablePanel = new JPanel(new BorderLayout());
		tablePanel.setBackground(Color.GREEN);
		tablePanel.setOpaque(true);

		// Set up the parameters table
		parametersTable = new SortedTable();
		// The table model reads from the same scriptModel, so refreshDisplay only has to fire a
		// data change for the table to show the current script's parameters.
		scriptParameterTableModel = new ScriptParameterTableModel(scriptModel);
		parametersTable.setModel(scriptParameterTableModel);
		parametersTable.setShowGrid(false);
		parametersTable.setIntercellSpacing(new Dimension(0, 0));
		parametersTable.setRowHeight(TABLE_ROW_HEIGHT);
		SumoTableCellRenderer sumoTableCellRenderer = new SumoTableCellRenderer();
		sumoTableCellRenderer.setAlignmentX(0.0f);
		parametersTable.setDefaultRenderer(Object.class, sumoTableCellRenderer);
		parametersTable.addMouseListener(new MouseClickHandler());

		JScrollPane jsp = new JScrollPane(parametersTable,
				ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// The header is set on the scroll pane explicitly so the column headers stay visible while
		// rows scroll.
		jsp.setColumnHeaderView(parametersTable.getTableHeader());
		jsp.getViewport().setBackground(LookAndFeel.getPropertyBackgroundColor());
		jsp.setBackground(Wizard.WIZARD_BEIGE);
		tablePanel.add(jsp, BorderLayout.CENTER);

		return tablePanel;
	}
	
	private JPanel createAddRemoveButtons() {
		JPanel result = new JPanel(new GridBagLayout());
		result.setOpaque(false);

		// All four add and remove buttons share one fixed 50 by 24 size with zero margins; only
		// the GridBag insets space them, with extra gap above the first and none below the last.
		Dimension dimension = new Dimension(50, 24);
		Insets insets       = new Insets(0, 0, 0, 0);

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.insets = new Insets(15, 5, 2, 5);
		
		// The action fields already exist here because instance field initializers run before the
		// constructor body.
		JButton addAllButton   = new FixedSizeButton(addAllAction, dimension, insets);
		result.add(addAllButton, gbc);

		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.insets = new Insets(2, 5, 2, 5);
		JButton addButton      = new FixedSizeButton(addAction, dimension, insets);
		result.add(addButton, gbc);
		
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.insets = new Insets(2, 5, 2, 5);
		JButton removeButton   = new FixedSizeButton(removeAction, dimension, insets);
		result.add(removeButton, gbc);
		
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.insets = new Insets(2, 5, 0, 5);
		JButton removeAllButton   = new FixedSizeButton(removeAllAction, dimension, insets);
		result.add(removeAllButton, gbc);
		
		return result;
	}
	
	private JPanel createUpAndDownButton() {
		JPanel result = new JPanel();
		result.setOpaque(false);
		
		Dimension  dimension = new Dimension(44, 24);
		Insets     insets    = new Insets(0, 0, 0, 0);
		
		JButton upButton       = new FixedSizeButton(upAction, dimension, insets);
		result.add(upButton);
		JButton downButton     = new FixedSizeButton(downAction, dimension, insets);
		result.add(downButton);
		
		return result;
	}
	
	private JPanel createEmptyButton() {
		JPanel result = new JPanel();
		result.setOpaque(false);
		
		Dimension  dimension = new Dimension(44, 24);
		
		JLabel label = new FixedSizeLabel(dimension);
		result.add(label);
		label            = new FixedSizeLabel(dimension);
		result.add(label);
		
		return result;
	}
	
	private JPanel createViewAndEditButton() {
		JPanel result = new JPanel();
		result.setOpaque(false);
		
		Dimension dimension = new Dimension(64, 24);
		Insets insets = new Insets(0, 0, 0, 0);
		
		viewEditButton   = new FixedSizeButton(viewEditAction, dimension, insets);
		// Disabled at creation; afterwards updateActionState controls it through viewEditAction.
		viewEditButton.setEnabled(false);
		result.add(viewEditButton);
		
		return result;
	}
	
	/**
	 * Only the table needs an explicit refresh; the lists repaint from their own model events.
	 */
	protected void refreshDisplay() 
	{
		// table display
		scriptParameterTableModel.fireTableDataChanged();
	}
	
	@Override
	public void contentsChanged(ListDataEvent e)
	{
        // Clamps the event's first index to the last valid index so the selection stays on a real
        // row. For example, after the third of three scripts is removed, index0 is 2 and the size
        // is 2, so the selection moves to index 1. When the list becomes empty, maxIndex is -1 and
        // the selection is cleared.
        int index0 = e.getIndex0();
        int maxIndex = scriptModel.getSize() - 1;
        int newIndex = Math.min(index0, maxIndex);
        scriptModel.setSelectedScriptIndex(newIndex);
        if (newIndex < 0) 
        {
            selectedScripts.clearSelection();
        } else 
        {
            // Setting the right list's selection can also fire ChangeListener.valueChanged, which
            // stores the same index in scriptModel again and refreshes the table.
            selectedScripts.setSelectedIndex(newIndex);

        }

		updateActionState();
        refreshDisplay();
	}
	
	@Override
	public void intervalAdded(ListDataEvent e)
	{
        // Same clamping as contentsChanged, so a newly added script at index0 becomes the selected
        // one.
        int index0 = e.getIndex0();
        int maxIndex = scriptModel.getSize() - 1;
        int newIndex = Math.min(index0, maxIndex);
        scriptModel.setSelectedScriptIndex(newIndex);
        if (newIndex < 0) 
        {
            selectedScripts.clearSelection();
        } else 
        {
            selectedScripts.setSelectedIndex(newIndex);
        }

		updateActionState();
        refreshDisplay();
	}
	
	@Override
	public void intervalRemoved(ListDataEvent e)
	{
        // Same clamping as contentsChanged; removing a middle row keeps the selection on the row
        // that moved into its place.
        int index0 = e.getIndex0();
        int maxIndex = scriptModel.getSize() - 1;
        int newIndex = Math.min(index0, maxIndex);
        scriptModel.setSelectedScriptIndex(newIndex);
        if (newIndex < 0) 
        {
            selectedScripts.clearSelection();
        } else 
        {
            selectedScripts.setSelectedIndex(newIndex);
        }

    	updateActionState();
        refreshDisplay();	
    }

    /**
     * Each action below changes only scriptModel; the listener callbacks above then update
     * selection, action states and the table.
     */
    private Action addAllAction = new AbstractAction(SELECT_ALL)
    {

        @Override
        public void actionPerformed(ActionEvent e)
        {

            // Copies every left-list entry in order; whether duplicates are allowed is decided by
            // scriptModel.add.
            for (int i = 0; i < availableScripts.getModel().getSize(); i++)
            {

                scriptModel.add( (PluginArtifactInfoWrapper)availableScripts.getModel().getElementAt(i));
            }

        }
    
    };
    
    private Action addAction = new AbstractAction(SELECT_ONE)
    {

        @Override
        public void actionPerformed(ActionEvent e)
        {
            // Adds every selected left-list entry, in list order, so a multi-selection is added in
            // one step.
            Object[] selectedValues = availableScripts.getSelectedValues();
            for (Object script : selectedValues)
            {

                scriptModel.add( (PluginArtifactInfoWrapper) script);
            } 
            
        } 
    
    };
    
    
    private Action removeAction = new AbstractAction(REMOVE_ONE)
    {

        @Override
        public void actionPerformed(ActionEvent e)
        {
            // Reads the right list's selection; updateActionState enables this action only when
            // that index is above -1.
            int selectedIndex = selectedScripts.getSelectedIndex();
            scriptModel.remove(selectedIndex);       
        }
    
    };
    
    
    private Action removeAllAction = new AbstractAction(REMOVE_ALL)
    {

        @Override
        public void actionPerformed(ActionEvent e)
        {
            scriptModel.clear();
        }
    
    };

    private Action upAction = new AbstractAction(MOVE_UP)
    {

        @Override
        public void actionPerformed(ActionEvent e)
        {
        	int selectedIndex = selectedScripts.getSelectedIndex();

        	// Enabled only when the index is above 0, so the target index is never below 0.
        	scriptModel.move(selectedIndex, selectedIndex - 1);
        }
    
    };
    
    
    private Action downAction = new AbstractAction(MOVE_DOWN)
    {
 
        @Override
        public void actionPerformed(ActionEvent e)
        {
        	int selectedIndex = selectedScripts.getSelectedIndex();      
        	// Enabled only when the index is below size minus 1, so the target stays within the
        	// list.
        	scriptModel.move(selectedIndex, selectedIndex + 1);
        }
    
    };


    private Action viewEditAction = new AbstractAction(VIEW_SCRIPT){

        @Override
        public void actionPerformed(ActionEvent e)
        {
			// Passes each selected left-list script to scriptModel.view; the file name and path
			// for the dialog are then read back from scriptModel.
			Object[] selectedValues = availableScripts.getSelectedValues();
			for (Object script : selectedValues) {
				scriptModel.view((PluginArtifactInfoWrapper) script);
			}

            // The dialog fetches the script content for this host in its constructor, before it is
            // shown.
            shpage = new ScriptHandlerPage(scriptModel.getSelectedFileName(),scriptModel.getSelectedFilePath(),host);
            shpage.setTitle(scriptModel.getSelectedFileName());
            Component parent = shpage.getParent();
            shpage.setSize(500,500);
            shpage.setLocationRelativeTo(parent);
            // The dialog is modal, so this call returns only after the user closes it.
            shpage.setVisible(true);
            
        }
    };
    
}
