/*
 * Lets a user build a snapshot name format from variable tokens and free text. It is backed by a
 * SnapshotNameModel that also serves as the list model of the hidden selectedList. The available
 * table lists every SnapshotNameToken, and the Add, Remove, Left, Right, Default and Reset actions
 * edit the model, while subclasses place these actions and redraw through refreshDisplay. Every
 * model change returns through the ListDataListener methods, which select the affected element,
 * copy that selection into the model and call refreshDisplay; selection and property changes
 * re-run enableDisableActions.
 */
package com.soltevo.dlm.ui.gui.profile.snapshot;

import com.soltevo.dlm.process.operation.SnapshotNameToken;
import com.soltevo.dlm.ui.gui.common.Changeable;
import com.soltevo.dlm.ui.gui.common.StringTableCellRenderer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.table.SortedTable;

public abstract class AbstractSnapshotNamePanel extends JPanel
        implements ListDataListener {
    private SnapshotNameModel model;
    private SortedTable availableList;
    private JList selectedList;
    private Action leftAction;
    private Action rightAction;
    private Action addAction;
    private Action removeAction;
    private Action defaultAction;
    private Action resetAction;
    /**
     * May be null; when set, it is told about content changes that alter the pattern.
     */
    private Changeable changeable;

    public AbstractSnapshotNamePanel(String snapnamePattern, String profile, String dbname,
            String dbsid, String dbhost, Changeable changeable) {
        setOpaque(false);
        this.changeable = changeable;

        model = new SnapshotNameModel(snapnamePattern, profile, dbname, dbsid, dbhost);
        // Actions must exist before any listener is attached, because ChangeListener calls
        // enableDisableActions, which uses the left, right and remove actions.
        initializeActions();
        createSelectedList();
        createAvailableList();
        // Registered only after both lists exist, because every callback reads selectedList.
        model.addListDataListener(this);
        ChangeListener cl = new ChangeListener();
        selectedList.addListSelectionListener(cl);
        selectedList.addPropertyChangeListener(cl);
        // Selection changes in availableList also recompute which actions are enabled, but the
        // model's selection is always taken from selectedList.
        availableList.getSelectionModel().addListSelectionListener(cl);
        availableList.addPropertyChangeListener(cl);
    }

    public void setOriginalSnapnamePattern(String originalSnapnamePattern) {
        model.setOriginalSnapnamePattern(originalSnapnamePattern);
    }

    public void updateProfileSettings(String profile, String dbname,
            String dbsid, String dbhost) {
        model.updateProfileSettings(profile, dbname, dbsid, dbhost);
    }

    public void changesSaved() {
        model.changesSaved();
    }

    class ChangeListener implements PropertyChangeListener, ListSelectionListener {
        public void propertyChange(PropertyChangeEvent evt) {
            enableDisableActions();
        }

        public void valueChanged(ListSelectionEvent e) {
            enableDisableActions();
            // Waits for the last event of an adjusting sequence before syncing the model and
            // redrawing.
            if (!e.getValueIsAdjusting()) {
                model.setSelectedElement(selectedList.getSelectedIndex());
                refreshDisplay();
            }
        }
    }

    public void contentsChanged(ListDataEvent e) {
        selectedList.setSelectedIndex(e.getIndex0());
        model.setSelectedElement(selectedList.getSelectedIndex());
        // Only content changes, not adds or removes, notify changeable, and only when the model
        // reports that the pattern changed.
        if (changeable != null && model.patternChanged()) {
            changeable.changed();
        }
        refreshDisplay();
    }

    public void intervalAdded(ListDataEvent e) {
        selectedList.setSelectedIndex(e.getIndex0());
        model.setSelectedElement(selectedList.getSelectedIndex());
        refreshDisplay();
    }

    public void intervalRemoved(ListDataEvent e) {
        selectedList.setSelectedIndex(e.getIndex0());
        model.setSelectedElement(selectedList.getSelectedIndex());
        refreshDisplay();
    }

    protected abstract void refreshDisplay();

    private JComponent createAvailableList() {
        availableList = new SortedTable();
        availableList.setShowGrid(false);
        availableList.setIntercellSpacing(new Dimension(0, 0));
        availableList.getTableHeader().setBackground(LookAndFeel.getPropertyBackgroundColor());
        availableList.setModel(new VariableListModel());
        // Starts with the first token row selected; selection mode 0 is single selection.
        availableList.getSelectionModel().setSelectionInterval(0, 0);
        availableList.setSelectionMode(0);
        // Both columns share this renderer, so every cell shows its full text as a tooltip.
        TableColumn col = availableList.getColumnModel().getColumn(0);
        col.setCellRenderer(new VariableRenderer());
        col = availableList.getColumnModel().getColumn(1);
        col.setCellRenderer(new VariableRenderer());
        return availableList;
    }

    static class VariableRenderer extends StringTableCellRenderer {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object o, boolean isSelected, boolean hasFocus, int row, int col) {
            JComponent jc = (JComponent)super.getTableCellRendererComponent(table, o, isSelected, hasFocus, row, col);
            jc.setToolTipText(o.toString());
            return jc;
        }

        @Override
        public String getStringValue(Object object) {
            return object.toString();
        }
    }

    static class VariableListModel extends AbstractTableModel {
        public int getColumnCount() {
            return 2;
        }

        public int getRowCount() {
            // One row per SnapshotNameToken constant, in enum declaration order.
            return SnapshotNameToken.values().length;
        }

        @Override
        public String getColumnName(int col) {
            return col == 0 ? "Variable Token" : "Description";
        }

        public Object getValueAt(int rowIndex, int columnIndex) {
            // Column 0 gives the token with its delimiters, which AddAction maps back to the
            // token; any other column index gives the description.
            SnapshotNameToken snapshotNameToken = SnapshotNameToken.values()[rowIndex];
            String retVal = "";
            if (columnIndex == 0) {
                retVal = snapshotNameToken.getVariableNameIncludingDelimeters();
            } else {
                retVal = snapshotNameToken.getDescription();
            }
            return retVal;
        }
    }

    private JComponent createSelectedList() {
        selectedList = new JList();
        selectedList.setModel(model);
        selectedList.setSelectionMode(0);
        // The list is created hidden. It holds the current elements and the selection that the
        // actions read, while the display is left to refreshDisplay.
        selectedList.setVisible(false);
        return selectedList;
    }

    public String getExample() {
        return model.getExample();
    }

    public String getSnapshotNameFormat() {
        return model.getSnapshotNameFormat();
    }

    public void updateSnapshotFormat(String snapshotFormat) {
        model.loadSnapshotFormat(snapshotFormat);
    }

    public void updateSnapshotFormatWithChar(String snapshotFormat, int pos) {
        model.loadSnapshotFormatWithChar(snapshotFormat, pos);
    }

    public int[] getSelectedTextRange() {
        return model.getSelectedTextRange();
    }

    public int getSelectedElement() {
        return model.getSelectedElement();
    }

    class AddAction extends AbstractAction {
        public AddAction() {
            super("Add");
            putValue(MNEMONIC_KEY, KeyEvent.VK_A);
        }

        public void actionPerformed(ActionEvent e) {
            int selectedRow = availableList.getSelectedRow();
            if (selectedRow < 0) {
                return;
            }
            // The column 0 text maps back to its token through
            // findTokenByVariableNameIncludingDelimeters.
            String value = (String)availableList.getValueAt(selectedRow, 0);
            SnapshotNameToken token = value != null
                    ? SnapshotNameToken.findTokenByVariableNameIncludingDelimeters(value) : null;
            String userText = null;
            if (SnapshotNameToken.USER_TEXT.equals(token)) {
                // Cancel returns null and aborts the add. OK with an empty field returns an empty
                // string, which is still added.
                userText = JOptionPane.showInputDialog(null, "Enter specific text",
                                                       "User Text",
                                                       JOptionPane.PLAIN_MESSAGE);
                if (userText == null) {
                    return;
                }
            }
            // When the format reads "(varies)", element 0 is removed before the new token is
            // added.
            if (model.getSnapshotNameFormat().equals("(varies)")) {
                model.remove(0);
            }
            if (value != null) {
                if (token.equals(SnapshotNameToken.USER_TEXT)) {
                    model.addText(userText);
                } else {
                    model.addVariable(token);
                }
            }
        }
    }

    class RemoveAction extends AbstractAction {
        public RemoveAction() {
            super("Remove");
            putValue(MNEMONIC_KEY, KeyEvent.VK_E);
        }

        public void actionPerformed(ActionEvent e) {
            // getSelectedValue is null when nothing is selected, and then nothing is removed.
            String value = (String)selectedList.getSelectedValue();
            int currentSelectionIndex = selectedList.getSelectedIndex();
            if (value != null) {
                model.remove(currentSelectionIndex);
            }
        }
    }

    class LeftAction extends AbstractAction {
        public LeftAction() {
            super("Left");
            putValue(MNEMONIC_KEY, KeyEvent.VK_L);
        }

        public void actionPerformed(ActionEvent e) {
            int currentIndex = selectedList.getSelectedIndex();
            // Moves one step toward the start; for example, index 2 goes to 1, and index 0 is left
            // in place.
            if (currentIndex >= 1) {
                model.move(currentIndex, currentIndex - 1);
            }
        }
    }

    class RightAction extends AbstractAction {
        public RightAction() {
            super("Right");
            putValue(MNEMONIC_KEY, KeyEvent.VK_R);
        }

        public void actionPerformed(ActionEvent e) {
            int currentIndex = selectedList.getSelectedIndex();
            // Moves one step toward the end unless the element is already last; with 3 elements,
            // index 1 goes to 2 and index 2 stays.
            if (currentIndex >= 0 && currentIndex < selectedList.getModel().getSize() - 1) {
                model.move(currentIndex, currentIndex + 1);
            }
        }
    }

    private void initializeActions() {
        addAction = new AddAction();
        removeAction = new RemoveAction();
        leftAction = new LeftAction();
        rightAction = new RightAction();
        defaultAction = new AbstractAction("Default") {
            public void actionPerformed(ActionEvent e) {
                model.defaultSnapshotFormat();
            }
        };
        resetAction = new AbstractAction("Reset") {
            public void actionPerformed(ActionEvent e) {
                model.resetSnapshotFormat();
            }
        };
    }

    public void enableDisableActions() {
        // An empty selection gives -1, which disables all three actions. With 3 elements, index 0
        // enables Right and Remove, index 2 enables Left and Remove, and index 1 enables all
        // three. With 1 element at index 0, only Remove is enabled.
        int currentIndex = selectedList.getSelectedIndex();
        if (currentIndex <= 0) {
            leftAction.setEnabled(false);
        } else {
            leftAction.setEnabled(true);
        }

        int lastIndex = selectedList.getModel().getSize() - 1;
        if (currentIndex != lastIndex && currentIndex >= 0) {
            rightAction.setEnabled(true);
        } else {
            rightAction.setEnabled(false);
        }
        removeAction.setEnabled(currentIndex >= 0);
    }

    public Action getAddAction() {
        return addAction;
    }

    public Action getRightAction() {
        return rightAction;
    }

    public Action getRemoveAction() {
        return removeAction;
    }

    public Action getLeftAction() {
        return leftAction;
    }

    public Action getDefaultAction() {
        return defaultAction;
    }

    public Action getResetAction() {
        return resetAction;
    }

    public SortedTable getAvailableList() {
        return availableList;
    }

    public void setEnabledAll(boolean enabled) {
        // Applies the same flag to every action regardless of the selection. The next selection or
        // property change runs enableDisableActions again and narrows Left, Right and Remove.
        availableList.setEnabled(enabled);
        selectedList.setEnabled(enabled);
        addAction.setEnabled(enabled);
        removeAction.setEnabled(enabled);
        leftAction.setEnabled(enabled);
        rightAction.setEnabled(enabled);
        resetAction.setEnabled(enabled);
        defaultAction.setEnabled(enabled);
    }
}
