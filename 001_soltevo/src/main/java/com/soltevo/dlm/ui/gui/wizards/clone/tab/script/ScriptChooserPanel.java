/*
 * Lets the user build an ordered list of scripts by copying entries from a left list of available
 * plugin artifacts into a right list backed by ScriptModel. The parameters of the highlighted
 * selected script appear in a table below. The six actions change ScriptModel, which reports each
 * change back to this panel as a ListDataListener. The panel then works out the highlighted index,
 * sets it in both the model and the right list, re-enables the actions and refreshes the table.
 * Clicks in either list reach the same updates through ChangeListener.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.tab.script;

import com.soltevo.dlm.api.soap.PluginArtifactInfo;
import com.soltevo.dlm.process.common.specs.xmlbeans.TaskCollectionType;
import com.soltevo.dlm.ui.gui.common.FixedSizeButton;
import com.soltevo.dlm.ui.gui.common.FixedSizeLabel;
import com.soltevo.dlm.ui.gui.common.FocusableList;
import com.soltevo.dlm.ui.gui.common.FocusableScrollPane;

import java.awt.BorderLayout;
import java.awt.Color;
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
import javax.swing.SwingConstants;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.table.SortedTable;
import netapp.sumo.toolkit.gui.table.SumoTableCellRenderer;
import netapp.sumo.toolkit.gui.wizard.Wizard;

/*
 * This panel allows selecting available scripts to apply.
 */
public class ScriptChooserPanel extends JPanel implements javax.swing.event.ListDataListener {

    /**
     * Left list. Its model is an AvailableScriptsModel of PluginArtifactInfoWrapper entries, which
     * is why the add actions cast to that type.
     */
    private FocusableList availableScripts;
    /**
     * Right list. Its model is scriptModel itself, so its rows are TaskWrapper entries and its
     * selection index is copied into scriptModel.
     */
    private FocusableList selectedScripts;

    private JTable parametersTable;
    /**
     * Shared by the right list, the parameter table model and the actions. It is created early in
     * the constructor because the builder methods use it.
     */
    private ScriptModel scriptModel;
    private ScriptParameterTableModel scriptParameterTableModel;

    /**
     * Both list panels get zero preferred width and a 157 pixel height, so their widths come from
     * the grid weights.
     */
    private Dimension listDimension = new Dimension(0, 157);
    private static final int TABLE_ROW_HEIGHT = 15;

    /**
     * Listens to both lists. Property changes only refresh which actions are enabled, while
     * selection changes also copy the right list's selection into scriptModel once adjusting has
     * finished.
     */
    class ChangeListener implements PropertyChangeListener, ListSelectionListener {

        public void propertyChange(PropertyChangeEvent evt) {
            updateActionState();
        }

        public void valueChanged(ListSelectionEvent e) {
            updateActionState();

            // Skipping adjusting events keeps intermediate indexes out of the model while the user
            // drags.
            if (!e.getValueIsAdjusting()) {
                // The right list's index is read even when the event came from the left list, so
                // the model follows the right list either way.
                int selectedIndex = selectedScripts.getSelectedIndex();
                if (selectedScripts.getModel().getSize() == 0) {
                    // don't display selectedScripts index 0 if there are no
                    // selectedScripts.
                    selectedIndex = -1;
                    selectedScripts.clearSelection();
                }
                scriptModel.setSelectedScriptIndex(selectedIndex);
                refreshDisplay();
            }
        }
    } ;

    /**
     * Add all available scripts to the selected scripts
     */
    private Action addAllAction = new AbstractAction(">>") {

        // Each add fires its own event and nothing checks for duplicates, so pressing this twice
        // appends every available script twice.
        public void actionPerformed(ActionEvent e) {
            for (int i = 0; i < availableScripts.getModel().getSize(); i++) {
                scriptModel.add((PluginArtifactInfoWrapper) availableScripts.getModel().getElementAt(i));
            }
        }
    } ;

    /**
     * Add the highlighted available scripts to the selected scripts
     */
    private Action addAction = new AbstractAction(">") {

        public void actionPerformed(ActionEvent e) {
            // Appends each highlighted script as a new task in list order. The panel's listener
            // then highlights the last row added.
            Object[] selectedValues = availableScripts.getSelectedValues();
            for (Object script : selectedValues) {
                scriptModel.add((PluginArtifactInfoWrapper) script);
            }
        }
    } ;

    /**
     * Remove the highlighted script from the selected scripts
     */
    private Action removeAction = new AbstractAction("<") {

        public void actionPerformed(ActionEvent e) {
            // This action is enabled only when the right list has a selection, so the index is at
            // least 0. Afterwards the row before it, or row 0, is highlighted, or nothing if the
            // list is now empty.
            int selectedIndex = selectedScripts.getSelectedIndex();
            scriptModel.remove(selectedIndex);
        }
    } ;

    /**
     * Remove all scripts from the selected scripts
     */
    private Action removeAllAction = new AbstractAction("<<") {

        public void actionPerformed(ActionEvent e) {
            scriptModel.clear();
        }
    } ;
    /**
     * Move the highlighted selected script up by one position
     */
    private Action upAction = new AbstractAction("Up") {

        public void actionPerformed(ActionEvent e) {
            // Enabled only when the index is above 0, so the target never drops below 0. For
            // example, index 3 moves to 2 and stays highlighted there.
            int selectedIndex = selectedScripts.getSelectedIndex();
            scriptModel.move(selectedIndex, selectedIndex - 1);
        }
    } ;
    /**
     * Move the highlighted selected script down by one position
     */
    private Action downAction = new AbstractAction("Down") {

        public void actionPerformed(ActionEvent e) {
            // Enabled only when the index is below the last row, so index + 1 stays inside the
            // list.
            int selectedIndex = selectedScripts.getSelectedIndex();
            scriptModel.move(selectedIndex, selectedIndex + 1);
        }
    } ;

    /**
     * Replaces the right list with the tasks of this collection and selects the first task, if any.
     */
    public void setTaskCollection(TaskCollectionType taskCollection) {
        // Delegates entirely to the model. Its two events make the listener first clear the
        // selection and then highlight row 0 when the collection has tasks.
        this.scriptModel.setTaskCollection(taskCollection);;
    }

    public ScriptChooserPanel(PluginArtifactInfo[] plugins) {
        super();

        // A null plugin array is treated as no available scripts.
        if (plugins == null) {
            plugins = new PluginArtifactInfo[0];
        }

        setLayout(new GridBagLayout());
        setOpaque(false);

        scriptModel = new ScriptModel();

        GridBagConstraints gbc;
        JPanel topPanel = new JPanel(new GridBagLayout());
        topPanel.setOpaque(false);

        // The top panel is a three-column grid: the left list above two placeholder labels, the
        // add and remove buttons in the middle, and the right list above the Up and Down buttons.
        gbc = new GridBagConstraints();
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
        // Zero weight keeps the button column at its preferred width, while both lists share any
        // extra space.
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
        add(createParamsTableComponent(), gbc);

        // Listeners are attached only after every component exists, because the callbacks touch
        // both lists and the table model.
        scriptModel.addListDataListener(this);
        // Brings the table and the enabled actions in line with the empty model before any user
        // input.
        refreshDisplay();
        updateActionState();
        ChangeListener cl = new ChangeListener();
        selectedScripts.addListSelectionListener(cl);
        selectedScripts.addPropertyChangeListener(cl);
        // The left list gets the listener through its selection model, the right list through its
        // own addListSelectionListener; both paths end in valueChanged.
        availableScripts.getSelectionModel().addListSelectionListener(cl);
        availableScripts.addPropertyChangeListener(cl);
    }

    /**
     * Recomputes which actions are enabled from the two selections; addAllAction is never disabled
     * here. With 3 selected scripts and row 2 highlighted, Up is on and Down is off, since 2 < 3 -
     * 1 fails. With nothing highlighted (-1), Remove, Up and Down are all off.
     */
    protected void updateActionState() {
        int selectedAvailableIndex = availableScripts.getSelectedIndex();
        int selectedSelectedIndex = selectedScripts.getSelectedIndex();
        int selectedSize = selectedScripts.getModel().getSize();
        addAction.setEnabled(selectedAvailableIndex > -1);
        removeAction.setEnabled(selectedSelectedIndex > -1);
        removeAllAction.setEnabled(selectedSize > 0);
        upAction.setEnabled((selectedSize > 0) && (selectedSelectedIndex > 0));
        downAction.setEnabled((selectedSelectedIndex < selectedSize - 1) && (selectedSelectedIndex > -1));
    }

    private JComponent createRightList() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setOpaque(false);
        panel.setSize(listDimension);
        panel.setPreferredSize(listDimension);
        JLabel nameLabel = new JLabel("Selected Scripts", SwingConstants.CENTER);
        panel.add(nameLabel, BorderLayout.NORTH);

        selectedScripts = new FocusableList();
        selectedScripts.setModel(scriptModel);
        selectedScripts.setVisibleRowCount(5);
        // Only this list always shows its vertical scroll bar; the left one shows it as needed.
        FocusableScrollPane jsp = new FocusableScrollPane(selectedScripts, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        selectedScripts.setScrollPane(jsp);
        panel.add(jsp, BorderLayout.CENTER);
        return panel;
    }

    private JComponent createLeftList(PluginArtifactInfo[] plugins) {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setOpaque(false);
        panel.setSize(listDimension);
        panel.setPreferredSize(listDimension);
        JLabel nameLabel = new JLabel("Available Scripts", SwingConstants.CENTER);
        panel.add(nameLabel, BorderLayout.NORTH);

        availableScripts = new FocusableList();
        availableScripts.setModel(new AvailableScriptsModel(plugins));
        availableScripts.setVisibleRowCount(5);
        FocusableScrollPane jsp = new FocusableScrollPane(availableScripts, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        availableScripts.setScrollPane(jsp);
        panel.add(jsp, BorderLayout.CENTER);
        return panel;
    }

    private JComponent createParamsTableComponent() {
        JPanel tablePanel = new JPanel(new BorderLayout());
        tablePanel.setBackground(Color.GREEN);
        tablePanel.setOpaque(true);

        // A toolkit SortedTable is held as a plain JTable, and its model is built around
        // scriptModel.
        parametersTable = new SortedTable();
        scriptParameterTableModel = new ScriptParameterTableModel(scriptModel);
        parametersTable.setModel(scriptParameterTableModel);
        // Draws no grid lines and leaves no spacing between cells, with a fixed row height of 15
        // pixels.
        parametersTable.setShowGrid(false);

        parametersTable.setIntercellSpacing(new java.awt.Dimension(0, 0));

        int rowHeight = TABLE_ROW_HEIGHT;

        parametersTable.setRowHeight(rowHeight);
        SumoTableCellRenderer sumoTableCellRenderer = new SumoTableCellRenderer();
        sumoTableCellRenderer.setAlignmentX(.0f);
        parametersTable.setDefaultRenderer(Object.class, sumoTableCellRenderer);

        JScrollPane jsp = new JScrollPane(parametersTable, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        jsp.setColumnHeaderView(parametersTable.getTableHeader());
        jsp.getViewport().setBackground(LookAndFeel.getPropertyBackgroundColor());
        jsp.setBackground(Wizard.WIZARD_BEIGE);
        tablePanel.add(jsp, java.awt.BorderLayout.CENTER);

        return tablePanel;
    }

    private JPanel createAddRemoveButtons() {

        JPanel result = new JPanel(new GridBagLayout());
        result.setOpaque(false);
        GridBagConstraints gbc;

        // All four add and remove buttons share one 50 by 24 size with zero margins. Only the
        // outer insets differ: the first button gets a 15 pixel top gap and the last gets no
        // bottom gap.
        Dimension dimension = new Dimension(50, 24);
        Insets insets = new Insets(0, 0, 0, 0);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.insets = new Insets(15, 5, 2, 5);

        JButton addAllButton = new FixedSizeButton(addAllAction, dimension, insets);
        result.add(addAllButton, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.insets = new Insets(2, 5, 2, 5);

        JButton addButton = new FixedSizeButton(addAction, dimension, insets);
        result.add(addButton, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.insets = new Insets(2, 5, 2, 5);

        JButton removeButton = new FixedSizeButton(removeAction, dimension, insets);
        result.add(removeButton, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.insets = new Insets(2, 5, 0, 5);

        JButton removeAllButton = new FixedSizeButton(removeAllAction, dimension, insets);
        result.add(removeAllButton, gbc);

        return result;
    }

    private JPanel createUpAndDownButton() {
        JPanel result = new JPanel();
        result.setOpaque(false);
        Dimension dimension = new Dimension(44, 24);
        Insets insets = new Insets(0, 0, 0, 0);

        JButton upButton = new FixedSizeButton(upAction, dimension, insets);
        result.add(upButton);

        JButton downButton = new FixedSizeButton(downAction, dimension, insets);
        result.add(downButton);

        return result;
    }

    /**
     * Fills the cell under the left list with two blank labels the same 44 by 24 size as the Up
     * and Down buttons.
     */
    private JPanel createEmptyButton() {
        JPanel result = new JPanel();
        result.setOpaque(false);
        Dimension dimension = new Dimension(44, 24);

        JLabel label = new FixedSizeLabel(dimension);
        result.add(label);

        label = new FixedSizeLabel(dimension);
        result.add(label);

        return result;
    }

    /**
     * Tells the parameter table that its whole model changed, so it redraws from scriptModel.
     */
    protected void refreshDisplay() {
        scriptParameterTableModel.fireTableDataChanged();
    }

    /**
     * ScriptModel delivers every event, whatever its type, through this method. The new highlight
     * is the event's first index, clamped to the last row. After removing row 2 of 4, the event
     * carries 1 and row 1 is highlighted. After clear, the last row is -1, so the selection is
     * cleared.
     */
    public void contentsChanged(ListDataEvent e) {
        int index0 = e.getIndex0();
        int maxIndex = scriptModel.getSize() - 1;

        // potentially adjust the selection as a result of contents being modified.
        int newIndex = Math.min(index0, maxIndex);
        scriptModel.setSelectedScriptIndex(newIndex);
        // A negative index means the model is empty, so there is nothing to highlight.
        if (newIndex < 0) {
            selectedScripts.clearSelection();
        } else {
            selectedScripts.setSelectedIndex(newIndex);
        }
        updateActionState();
        refreshDisplay();
    }

    /**
     * Applies the same selection logic as contentsChanged.
     */
    public void intervalAdded(ListDataEvent e) {
        int index0 = e.getIndex0();
        int maxIndex = scriptModel.getSize() - 1;
        int newIndex = Math.min(index0, maxIndex);
        scriptModel.setSelectedScriptIndex(newIndex);
        if (newIndex < 0) {
            selectedScripts.clearSelection();
        } else {
            selectedScripts.setSelectedIndex(newIndex);
        }
        updateActionState();
        refreshDisplay();
    }

    /**
     * Applies the same selection logic as contentsChanged.
     */
    public void intervalRemoved(ListDataEvent e) {
        int index0 = e.getIndex0();
        int maxIndex = scriptModel.getSize() - 1;
        int newIndex = Math.min(index0, maxIndex);
        scriptModel.setSelectedScriptIndex(newIndex);
        if (newIndex < 0) {
            selectedScripts.clearSelection();
        } else {
            selectedScripts.setSelectedIndex(newIndex);
        }
        updateActionState();
        refreshDisplay();
    }
}
