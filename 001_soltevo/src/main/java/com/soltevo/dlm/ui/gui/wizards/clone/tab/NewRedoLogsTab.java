/*
 * A wizard tab for editing the redo log groups of a clone specification. A list on the left shows
 * one label per group, and choosing a group sends its index to updateView, which loads the group's
 * files into an editable one-column table and its size into a spinner and a unit combo. The
 * spinner and combo write any change straight back into the selected group's XML size element.
 * RedologsModel wraps the specification's Redologs object together with a parallel list of display
 * labels. It holds the selected group index that the selection listeners, the four add and remove
 * actions and updateView all share. onEntry creates the models, so it must run before the user can
 * interact with the tab.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.tab;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType;
import com.soltevo.dlm.process.common.specs.xmlbeans.FileType;
import com.soltevo.dlm.process.common.specs.xmlbeans.SizeType;
import com.soltevo.dlm.process.common.specs.xmlbeans.UnitType;
import com.soltevo.dlm.ui.gui.common.FixedSizeComboBox;
import com.soltevo.dlm.ui.gui.common.FixedSizeSpinner;
import com.soltevo.dlm.ui.gui.common.FocusableList;
import com.soltevo.dlm.ui.gui.common.FocusableMutableList;
import com.soltevo.dlm.ui.gui.common.FocusableScrollPane;
import com.soltevo.dlm.ui.gui.common.mutableList.MutableListModel;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneSettings;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneSpecificationForm;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneSpecificationModel;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneWizard;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.AbstractListModel;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.CellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import netapp.sumo.toolkit.gui.LookAndFeel;

/**
 * The inherited setMainComponent, addMessage, setOriginalsText and createButtonComponent(List) tie
 * this panel into the surrounding wizard.
 */
public class NewRedoLogsTab extends CloneTab {

	protected static final String DEFAULT_REDOLOG_FILENAME =
			MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_DEFAULT_REDO_LOG_FILE_LABEL);
	protected static final String DEFAULT_REDOLOG_SIZE = "-1";
	protected static final UnitType.Enum DEFAULT_REDOLOG_UNIT = UnitType.M;
	protected static final String DEFAULT_REDOLOG_NUMBER = "-1";
    /**
     * Placeholder path given to every file the tab creates, both by "+ File" and as the single
     * starting file of a group made by "+ Group".
     */
    private static final String NEW_REDOLOG_FILE_PATH = "--new redolog file--";
    private static final String TAB_NAME =
            MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_TAB_REDOLOGS);

    private AddGroupAction addGroupAction;
    private RemoveGroupAction removeGroupAction;

    private AddFileAction addFileAction;
    private RemoveFileAction removeFileAction;

    private CloneSpecificationForm formPanel = new CloneSpecificationForm(20, false);

    /**
     * Stays null until onEntry builds it from the wizard settings, and every listener and action
     * below dereferences it without a check.
     */
    private RedologsModel redologsModel;
    private FocusableList redoLogList;
    private FocusableMutableList pathList;
    /**
     * Holds the FileType objects themselves rather than their path strings, which is why the
     * custom renderer and editor cast each cell value to FileType.
     */
    private MutableListModel pathListModel;
    private JSpinner sizeSpinner;
    private JComboBox unitsField;

	public NewRedoLogsTab(CloneWizard wizard) {
		super(wizard);

        // createMainPanel has to run before anything calls setEnabledState, because it is what
        // creates all four actions and the list, table, spinner and combo they read.
        formPanel.setOpaque(false);
        formPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        formPanel.setLargeComponent(createMainPanel());
        formPanel.addExtraUpperComponent(createButtonComponent());
        formPanel.finish();

        setMainComponent(formPanel);

        addMessage(new String[]{
            "Double-click file paths to enable editing"
        });

    }

    private JPanel createMainPanel() {

        JPanel mainPanel = new JPanel(new GridBagLayout());
        mainPanel.setOpaque(false);
        GridBagConstraints gbc;

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0d;
        gbc.gridwidth = 1;
        gbc.insets = new Insets(3, 5, 3, 5);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHWEST;

        JLabel noteLabel = new JLabel("Select a Redo Group to view and/or edit its files and size");
        noteLabel.setOpaque(false);
        mainPanel.add(noteLabel, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridheight = 1;
        gbc.gridwidth = 2;
        gbc.weightx = 1.0d;
        gbc.weighty = 1.0d;
        // Only this row has weighty, so the group list takes all extra vertical space while the
        // configuration panel below keeps its preferred height.
        gbc.fill = GridBagConstraints.VERTICAL;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(0, 5, 0, 5);
        mainPanel.add(createGroupComponent(), gbc );

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.weightx = 1.0d;
        gbc.gridwidth = 2;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        mainPanel.add(createConfigurationComponent(), gbc);

        return mainPanel;

    }

    private JComponent createGroupComponent() {

    	JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);
    	GridBagConstraints gbc = new GridBagConstraints();
    	gbc.gridx = 0;
    	gbc.gridy = 0;
    	gbc.gridwidth = 1;
        gbc.insets = new Insets(0, 4, 0, 5);
    	gbc.anchor = GridBagConstraints.NORTHWEST;

    	addGroupAction = new AddGroupAction();
    	removeGroupAction = new RemoveGroupAction();
    	panel.add(createButtonPanel(new Action[]{addGroupAction, removeGroupAction}), gbc);

    	redoLogList = new FocusableList();
        // Listener that moves the editor to the chosen group; it skips the intermediate events
        // fired while a mouse drag is still adjusting the selection.
        redoLogList.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting()) {
                	DefaultListSelectionModel model = (DefaultListSelectionModel) e.getSource();
                	// The anchor is the index most recently clicked or set. Under single-interval
                	// selection this is the group the user just chose, even when a range is
                	// selected.
                	int index = model.getAnchorSelectionIndex();
                    updateView(index);
                }
            }
        });
        // This listener has no adjusting check, so it refreshes the group and file button states
        // on every selection event, including empty selections.
        redoLogList.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
            	removeGroupAction.setEnabledState();
            	addFileAction.setEnabledState();
            	removeGroupAction.setEnabledState();
            }
        });
        redoLogList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        redoLogList.setVisibleRowCount(3);

    	gbc = new GridBagConstraints();
    	gbc.gridx = 0;
    	gbc.gridy = 1;
    	gbc.weightx = 0.5;
    	gbc.weighty = 1.0;
    	gbc.gridwidth = 1;
    	gbc.fill = GridBagConstraints.BOTH;
    	gbc.anchor = GridBagConstraints.NORTHWEST;
        JPanel listPanel = new JPanel(new BorderLayout());
        listPanel.setOpaque(false);
        TitledBorder groupsBorder = BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), "Redo Groups");
        groupsBorder.setTitleColor(Color.BLACK);
        listPanel.setBorder(groupsBorder);
        FocusableScrollPane listScrollPane = new FocusableScrollPane(redoLogList);
        listScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        redoLogList.setScrollPane(listScrollPane);
        // Fixes the preferred size at its current computed value, so later changes to the list
        // contents no longer change the layout.
        listScrollPane.setPreferredSize(listScrollPane.getPreferredSize());
        listPanel.add(listScrollPane, BorderLayout.CENTER);
        panel.add(listPanel, gbc);

    	return panel;
    }

    private JComponent createConfigurationComponent() {

        JPanel configurationPanel = new JPanel(new GridBagLayout());
        configurationPanel.setOpaque(false);
        configurationPanel.setBorder(BorderFactory.createTitledBorder("Redo Group Configuration"));
        GridBagConstraints gbc;

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.weighty = 1.0d;
        gbc.insets = new Insets(0, 6, 0, 5);
        gbc.anchor = GridBagConstraints.NORTHWEST;
        addFileAction = new AddFileAction();
        removeFileAction = new RemoveFileAction();
        configurationPanel.add(createButtonPanel(new Action[]{addFileAction, removeFileAction}), gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.weightx = 1.0d;
        gbc.weighty = 1.0d;
        gbc.insets = new Insets(0, 3, 0, 5);
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        pathList = new FocusableMutableList();
        pathList.setShowGrid(false);
        pathList.setTableHeader(null); // no header
        pathList.setIntercellSpacing(new Dimension(0, 0));
        pathList.setColumnSelectionAllowed(false);
        pathList.setRowSelectionAllowed(true);
        pathList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        pathList.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
        			public void valueChanged(ListSelectionEvent e) {
        				removeFileAction.setEnabledState();
        			}
                }
        );
        // When the table loses focus, for example because a button is clicked, any open cell edit
        // is committed so the typed path is not left in the editor.
        pathList.addFocusListener(new FocusListener() {
			public void focusLost(FocusEvent e) {
				if (pathList.isEditing()) {
					pathList.getCellEditor().stopCellEditing();
				}
			}

			public void focusGained(FocusEvent e) {

			}});
        // About 200 by 60 pixels, which shows only a few path rows before the scroll pane starts
        // scrolling.
        pathList.setPreferredScrollableViewportSize(new Dimension(200, 60));
        JPanel panel = new JPanel(new BorderLayout());
        panel.setOpaque(false);
        TitledBorder filesBorder = BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), "Files");
        filesBorder.setTitleColor(Color.BLACK);
        panel.setBorder(filesBorder);
        FocusableScrollPane listScrollPane = new FocusableScrollPane(pathList);
        pathList.setScrollPane(listScrollPane);
        listScrollPane.setPreferredSize(listScrollPane.getPreferredSize());
        listScrollPane.getViewport().setBackground(LookAndFeel.getPropertyBackgroundColor());
        panel.add(listScrollPane, BorderLayout.CENTER);
        configurationPanel.add(panel, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(0, 3, 0, 5);
        configurationPanel.add(createSizeComponent(), gbc);

        return configurationPanel;
    }

    private JComponent createButtonPanel(Action[] actions) {

        JPanel buttonPanel = new JPanel(new GridBagLayout());
        buttonPanel.setOpaque(false);
        GridBagConstraints gbc = new GridBagConstraints();

        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.gridwidth = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        for (Action action : actions) {
            // gridx is incremented before each add, so the buttons sit in columns 1, 2 and so on,
            // side by side. Each has weightx 1.0 and takes an equal share of the spare width.
            gbc.gridx += 1;
            JButton button = new JButton(action);
            button.setOpaque(false);
            buttonPanel.add(button, gbc);
        }

        return buttonPanel;
    }

    @edu.umd.cs.findbugs.annotations.SuppressWarnings("DLS")
    private JComponent createSizeComponent() {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);
        TitledBorder filesBorder = BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), "Size");
        filesBorder.setTitleColor(Color.BLACK);
        panel.setBorder(filesBorder);
        GridBagConstraints gbc;

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weighty = 1.0d;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(0, 0, 0, 0);
        // Size
        sizeSpinner = new FixedSizeSpinner(new SpinnerNumberModel(Integer.valueOf(1),  // initial
                                    Integer.valueOf(1),  // min
                                    null,  // max
                                    Integer.valueOf(1)), // step
                                    new Dimension(70, 20));
        // Writes every spinner change into the selected group's size text. The setValue call in
        // updateView also fires this listener, which then writes back the value it has just read.
        sizeSpinner.getModel().addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent e) {
                SpinnerNumberModel source = (SpinnerNumberModel) e.getSource();
                Integer value = (Integer) source.getValue();
                // For example, spinning from 50 to 51 stores the string "51" in the group's size.
                // The unit is left unchanged.
                redologsModel.getSelectedGroup().getSize().setStringValue(value.toString());
            }
        });
        panel.add(sizeSpinner, gbc);

        // Unit
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0d;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(0, 0, 0, 0);
        // Only byte, K, M and G units are offered. updateView selects the group's stored unit, and
        // a stored unit outside these four is not shown as selected.
        unitsField = new FixedSizeComboBox(
                new UnitType.Enum[] {UnitType.B, UnitType.K, UnitType.M, UnitType.G},
                new Dimension(36, 20));
        // setSelectedItem in updateView fires this listener as well, so loading a group writes its
        // own unit back into it.
        unitsField.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                JComboBox source = (JComboBox) e.getSource();
                UnitType.Enum value = (UnitType.Enum) source.getSelectedItem();
                redologsModel.getSelectedGroup().getSize().setUnit(value);
            }
        });
        panel.add(unitsField, gbc);

        return panel;
    }

    /**
     * Passes an empty list to the inherited overload, so the upper button area holds no buttons of
     * its own.
     */
    private JComponent createButtonComponent() {
        List<Action> actions = new ArrayList<Action>();
        return createButtonComponent(actions);
    }

    /**
     * Called after each action and on entry so that all four buttons reflect the current group
     * count, selections and file count.
     */
    protected void setEnabledState() {
    	addGroupAction.setEnabledState();
    	removeGroupAction.setEnabledState();
    	addFileAction.setEnabledState();
        removeFileAction.setEnabledState();
    }

    class AddGroupAction extends AbstractAction {

    	AddGroupAction() {
    		super("+ Group");
    	}

    	public void actionPerformed(ActionEvent e) {
    		// Appends a group with default contents and a fresh label. The list selection does not
    		// change, so the editor keeps showing the previously selected group.
    		redologsModel.addRedoGroup();
    		setEnabledState();
    	}

    	/**
    	 * Adding a group is always allowed, so no upper limit on the number of groups is enforced
    	 * here.
    	 */
    	public void setEnabledState() {
			setEnabled(true);
    	}
    }

    class RemoveGroupAction extends AbstractAction {

    	RemoveGroupAction() {
    		super("- Group");
    	}

    	public void actionPerformed(ActionEvent e) {
    		// If the last row is selected, the index to reselect moves up one so it stays in range
    		// after removal. With 3 groups and row 2 selected, row 1 is selected afterwards.
    		int selectedIndex = redoLogList.getSelectedIndex();
    		if (selectedIndex == redoLogList.getModel().getSize() - 1) {
    			selectedIndex--;
    		}
    		// Removes the group at the model's selected index, then lowers that index by one.
    		redologsModel.removeSelectedRedoGroup();
    		updateView(redologsModel.getSelectedGroupIndex());
    		// Setting the list selection fires the selection listener, which calls updateView
    		// again with the anchor index, so the editor ends up on the reselected row.
    		redoLogList.setSelectedIndex(selectedIndex);
    		NewRedoLogsTab.this.setEnabledState();
    	}

    	public void setEnabledState() {
			// Removal needs more than two groups, so the specification can never be reduced below
			// two groups from this tab.
			setEnabled(redologsModel.getSize() > 2 &&
					!redoLogList.isSelectionEmpty());
    	}
    }

    class AddFileAction extends AbstractAction {

    	AddFileAction() {
    		super("+ File");
    	}

    	public void actionPerformed(ActionEvent e) {
    		// The new file goes into the selected group's XML. updateView then rebuilds the table
    		// so the placeholder row appears at the end.
    		FileType newFile = redologsModel.getSelectedGroup().addNewFile();
    		newFile.setStringValue(NEW_REDOLOG_FILE_PATH);
    		updateView(redologsModel.getSelectedGroupIndex());
    		NewRedoLogsTab.this.setEnabledState();
    	}

    	public void setEnabledState() {
			setEnabled(!redoLogList.isSelectionEmpty());
    	}
    }

    class RemoveFileAction extends AbstractAction {

    	RemoveFileAction() {
    		super("- File");
    	}

    	public void actionPerformed(ActionEvent e) {
    		// The selected row's FileType is read before the index is adjusted, because the index
    		// is reused afterwards as the row to reselect.
    		int selectedIndex = pathList.getSelectedRow();
            Object selectedFile = pathList.getModel().getValueAt(selectedIndex, 0);
            if (selectedIndex == pathList.getModel().getRowCount() - 1) {
                selectedIndex--;
            }
            DatabaseSpecificationType.Redologs.Redogroup selectedGroup = redologsModel.getSelectedGroup();
            // The file is found in the group's file list by the object taken from the table, so
            // its position in the group decides what gets removed.
            selectedGroup.removeFile(selectedGroup.getFileList().indexOf(selectedFile));
            updateView(redologsModel.getSelectedGroupIndex());
            // With 2 files and the last row selected, the reselected row becomes 0, which is the
            // remaining file.
            pathList.getSelectionModel().setSelectionInterval(selectedIndex, selectedIndex);
    		NewRedoLogsTab.this.setEnabledState();
    	}

    	public void setEnabledState() {
			// Enabled only when a row is selected and the group has at least two files, so each
			// group keeps one file or more.
			setEnabled(redologsModel.getSelectedGroup().getFileList().size() > 1 &&
					!pathList.getSelectionModel().isSelectionEmpty());
    	}

    }

	@Override
	public void onEntry() {

		CloneSettings settings = getWizard().getSettings();
		// The models are rebuilt only when the SID or the loaded specification has changed.
		// Otherwise, returning to the tab keeps the edits and the selection as they were.
		if ((settings.isSidChanged()) || (settings.isLoadedChanged())) {

	        DatabaseSpecificationType.Redologs redologs =
	        		getWizard().getSettings().getCloneSpecificationModel().getRedologs();
	        redologsModel = new RedologsModel(redologs);
	        redoLogList.setModel(redologsModel);
	        pathListModel = new MutableListModel();
	        pathList.setModel(pathListModel);
	        // Renderer and editor are attached after setModel so they apply to the column built
	        // for the new model.
	        TableColumn col = pathList.getColumnModel().getColumn(0);
	        col.setCellRenderer(new FileTypeCellRenderer());
	        col.setCellEditor(new FileTypeCellEditor());

			// Starts with the first group shown. This assumes the specification has at least one
			// group, since getSelectedGroup indexes the list directly.
			updateView(0);

		}
        // Rebuilt on every entry from the untouched original redo logs, independent of any edits
        // made in this tab.
        setOriginalsText(createOriginalsText());
		setEnabledState();
	}

	private String createOriginalsText() {
		StringBuilder sb = new StringBuilder();
		List<DatabaseSpecificationType.Redologs.Redogroup> originalRedologs =
				getWizard().getSettings().getCloneSpecificationModel().getOriginalRedologs().getRedogroupList();
		for (DatabaseSpecificationType.Redologs.Redogroup redogroup : originalRedologs) {
			// Each group gets a header line with its number, then one four-space indented line per
			// file.
			sb.append("Redogoup #" + redogroup.getNumber().intValue()).append("\n");
			for (FileType file : redogroup.getFileList()) {
				sb.append("    ").append(file.getStringValue()).append("\n");
			}
			SizeType size = redogroup.getSize();
			// The size string is followed directly by the unit's text, with no separating space.
			sb.append("    Size: ").append(size.getStringValue()).append(size.getUnit()).append("\n");
		}
		return sb.toString();
	}

	private void updateView(int index) {
        // The index is stored in the model first, because getSelectedGroup and the spinner and
        // combo listeners fired below all read it.
        redologsModel.setSelectedGroupIndex(index);
        DatabaseSpecificationType.Redologs.Redogroup redoGroup = redologsModel.getSelectedGroup();
        pathListModel.clear();
        for (FileType path : redoGroup.getFileList()) {
            pathListModel.addValue(path);
        }
        String size =redoGroup.getSize().getStringValue();
        // The stored size must be a plain decimal integer string, otherwise Integer.valueOf
        // throws. Groups created by this tab store "50".
        Integer integer = Integer.valueOf(size);
        sizeSpinner.setValue(integer);
        unitsField.setSelectedItem(redoGroup.getSize().getUnit());
    }

	@Override
	public String getTabName() {
		return TAB_NAME;
	}

	@Override
	public void reset() {
        CloneSpecificationModel cloneSpecificationModel =
                getWizard().getSettings().getCloneSpecificationModel();
		// Restores the specification's redo log files to their defaults, then rebuilds the labels
		// from the updated groups and shows group 0.
		cloneSpecificationModel.resetRedoLogsFiles();
		// The label list is replaced with a new DefaultListModel. The list's listeners stay on the
		// old one, so updateUI is called next to refresh the list's display.
		redologsModel.reloadModel();
		redoLogList.updateUI();
        updateView(0);
	}

    /**
     * List model whose size and elements come from an internal DefaultListModel of labels such as
     * "Redo Group #2". These labels are kept in step by index with the Redologs group list, and
     * every add and remove changes both.
     */
    static class RedologsModel extends AbstractListModel {

        private DatabaseSpecificationType.Redologs redoLogs;
        private int selectedGroupIndex;
        /**
         * Listener registration is delegated to this list, so its addElement and remove events
         * reach the JList directly.
         */
        private DefaultListModel redoLogsListModel;

        public RedologsModel(DatabaseSpecificationType.Redologs redoLogs) {
            this.redoLogs = redoLogs;
            selectedGroupIndex = 0;
            redoLogsListModel = new DefaultListModel();
            for (DatabaseSpecificationType.Redologs.Redogroup redoGroup : this.redoLogs.getRedogroupList()) {
                redoLogsListModel.addElement("Redo Group #" + redoGroup.getNumber());
            }
        }

        public void reloadModel() {
            selectedGroupIndex = 0;
            redoLogsListModel = new DefaultListModel();
            for (DatabaseSpecificationType.Redologs.Redogroup redoGroup : this.redoLogs.getRedogroupList()) {
                redoLogsListModel.addElement("Redo Group #" + redoGroup.getNumber());
            }
        }

        public DatabaseSpecificationType.Redologs getRedoLogs() {
            return redoLogs;
        }

        public void setRedoLogs(DatabaseSpecificationType.Redologs redoLogs) {
            this.redoLogs = redoLogs;
        }

        public void addRedoGroup() {
            // addNewRedogroup appends the group at once, so it is already in the list scanned
            // below. It is skipped by the equals check, which keeps its unset number out of the
            // set.
            DatabaseSpecificationType.Redologs.Redogroup newRedoGroup = redoLogs.addNewRedogroup();
            newRedoGroup.addNewFile().setStringValue(NEW_REDOLOG_FILE_PATH);
            SizeType size = newRedoGroup.addNewSize();
            size.setStringValue("50");
            size.setUnit(UnitType.M);
            // Pick the lowest group number not used by another group
            Set<BigInteger> numbers = new HashSet<BigInteger>();
            for (DatabaseSpecificationType.Redologs.Redogroup sibling : redoLogs.getRedogroupList()) {
                if (!newRedoGroup.equals(sibling)) {
                    numbers.add(sibling.getNumber());
                }
            }
            // Counts up from 1 until a number is not taken. With existing groups 1, 2 and 4 the
            // loop tries 1, 2 and 3 and assigns 3, and with no other groups it assigns 1.
            int counter = 0;
            BigInteger newNumber = null;
            do {
                newNumber = new BigInteger(Integer.toString(++counter));
            } while(numbers.contains(newNumber));
            newRedoGroup.setNumber(newNumber);
            // The label is appended last, matching the position of the group that addNewRedogroup
            // appended.
            redoLogsListModel.addElement("Redo Group #" + newNumber);
        }

        public void removeRedoGroup(int i) {
            redoLogs.removeRedogroup(i);
            redoLogsListModel.remove(i);
        }

        public void removeSelectedRedoGroup() {
            // The post-decrement removes the group at the current index and then moves the index
            // one lower. Removing index 2 leaves the index at 1.
            removeRedoGroup(selectedGroupIndex--);
        }

        public int getSelectedGroupIndex() {
            return selectedGroupIndex;
        }

        public void setSelectedGroupIndex(int selectedGroupIndex) {
            this.selectedGroupIndex = selectedGroupIndex;
        }

        public DatabaseSpecificationType.Redologs.Redogroup getSelectedGroup() {
            // No bounds check is done, so the index must point at an existing group or the list
            // lookup throws.
            return redoLogs.getRedogroupList().get(selectedGroupIndex);
        }

        @Override
        public void addListDataListener(ListDataListener l) {
            redoLogsListModel.addListDataListener(l);
        }

        @Override
        public Object getElementAt(int index) {
            return redoLogsListModel.getElementAt(index);
        }

        @Override
        public int getSize() {
            return redoLogsListModel.getSize();
        }

        @Override
        public void removeListDataListener(ListDataListener l) {
            redoLogsListModel.removeListDataListener(l);
        }

    }

    /**
     * Opens a plain text field that has no margin. It is filled with the path string of the
     * FileType being edited rather than with the object's own text form.
     */
    public static class FileTypeCellEditor extends DefaultCellEditor implements CellEditor {

        public FileTypeCellEditor() {
            super(new JTextField());
            ((JTextField) getComponent()).setMargin(new Insets(0, 0, 0, 0));
        }

	    @Override
	    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
	        return super.getTableCellEditorComponent(table, ((FileType) value).getStringValue(), isSelected, row, column);
	    }

	}

    public static class FileTypeCellRenderer extends DefaultTableCellRenderer {

    	/**
    	 * A single shared padding border, so rendered paths are inset 5 pixels left and right.
    	 */
    	private final Border border = new EmptyBorder(0, 5, 0, 5);

        @Override
        public Component getTableCellRendererComponent(JTable table, Object o, boolean isSelected, boolean hasFocus, int row, int col) {
            FileType file = (FileType) o;
            Component c = super.getTableCellRendererComponent(table, file.getStringValue(), isSelected, hasFocus, row, col);
            // The border is set only when the renderer's component is a JComponent, which is the
            // only kind that accepts one.
            if (c instanceof JComponent) {
            	((JComponent) c).setBorder(border);
            }
            return c;
        }
    }

}
