/*
 * Provides the Swing panel behind the subject-format dialog, where the user builds a subject
 * pattern as an ordered list of tokens and free text. A table lists every SubjectToken with its
 * description, and a hidden JList views a SubjectModel that holds the chosen entries. The add,
 * remove, left, right, default and reset actions change only the model. The model's ListData
 * events bring the panel back: it reselects the affected index, passes that index to the model,
 * reports real pattern changes to the Changeable and calls the subclass's refreshDisplay. The
 * selected index of the hidden list is the cursor shared by the actions, enableDisableActions and
 * the model.
 */
package com.soltevo.dlm.ui.gui.profile.subject;

import com.soltevo.dlm.process.operation.SubjectToken;
import com.soltevo.dlm.ui.gui.common.Changeable;
import com.soltevo.dlm.ui.gui.common.StringTableCellRenderer;
import com.soltevo.dlm.ui.gui.wizards.profile.ProfileNotificationPage;
import com.soltevo.dlm.ui.gui.wizards.profile.SubjectFormat;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.table.SortedTable;

/**
 * This is the base class for the Panel on the SubjectFormat dialog
 */
public abstract class AbstractSubjectPanel extends JPanel implements ListDataListener
{
	/**
	 * Holds the chosen entries and is the source for getSubjectFormat, getExample and
	 * getSelectedTextRange. It is also the JList's model, so each edit fires the ListData
	 * callbacks below.
	 */
	private SubjectModel model;

	private SortedTable availableList;

	/**
	 * Never shown; it exists only to hold the model and the current selection, which the actions
	 * and enableDisableActions read.
	 */
	private JList selectedList;

	private Action leftAction;

	private Action rightAction;

	private Action addAction;

	private Action removeAction;

	private Action defaultAction;

	private Action resetAction;

	private Action ok1Action, ok2Action, profileNotificationTabOk1Action, profileNotificationTabOk2Action, multipleProfileNotificationTabOk1Action, multipleProfileNotificationTabOk2Action;

	/**
	 * May be null, in which case pattern edits are not reported anywhere.
	 */
	private Changeable changeable;

    private JButton button;

	/**
	 * The dialog that every Ok action disposes.
	 */
	protected JDialog subjectFormat;

	public AbstractSubjectPanel(JButton button, SubjectFormat subjectFormat, String subjectPattern, String profile, String dbname, String dbsid, String dbhost, Changeable changeable)
	{
		setButton(button);
		this.subjectFormat = subjectFormat;

		setOpaque(false);

		this.changeable = changeable;

		model = new SubjectModel(button, subjectPattern, profile, dbname, dbsid, dbhost);
		// Actions must exist before any listener below can call enableDisableActions.
		initializeActions();

		createSelectedList();
		createAvailableList();

		// Registered only after both lists exist, because the ListData handlers read selectedList.
		model.addListDataListener(this);

		// this listens to everyone, but one listener is sufficient

		ChangeListener cl = new ChangeListener();
		// Any selection or property change on either list recomputes which actions are enabled.
		selectedList.addListSelectionListener(cl);
		selectedList.addPropertyChangeListener(cl);
		availableList.getSelectionModel().addListSelectionListener(cl);
		availableList.addPropertyChangeListener(cl);
	}

	public void setOriginalSubjectPattern(String originalSubjectPattern)
	{
		model.setOriginalSubjectPattern(originalSubjectPattern);
	}

	public void updateProfileSettings(String profile, String dbname, String dbsid, String dbhost)
	{
		model.updateProfileSettings(profile, dbname, dbsid, dbhost);
	}

	public void changesSaved()
	{
		model.changesSaved();
	}

	/**
	 * Recomputes enablement on every event but syncs the model and redraws only once a selection
	 * gesture stops adjusting. It reads selectedList even for events from the table, so a click in
	 * the table re-pushes the unchanged index and redraws.
	 */
	class ChangeListener implements PropertyChangeListener, ListSelectionListener
	{
		public void propertyChange(PropertyChangeEvent evt)
		{
			enableDisableActions();
		}

		public void valueChanged(ListSelectionEvent e)
		{
			enableDisableActions();

			if (!e.getValueIsAdjusting())
			{
				model.setSelectedElement(selectedList.getSelectedIndex());

				refreshDisplay();
			}
		}
	}

	public void contentsChanged(ListDataEvent e)
	{
		// If this changes the selection, the selection listener also syncs and refreshes; the
		// explicit calls here cover the case where the index stays the same.
		selectedList.setSelectedIndex(e.getIndex0());
		model.setSelectedElement(selectedList.getSelectedIndex());

		if (changeable != null)
		{
			// Only when model.patternChanged() returns true is the Changeable notified; removals
			// and additions do not reach this check.
			if (model.patternChanged())
			{
				changeable.changed();
			}
		}
		refreshDisplay();
	}

	public void intervalAdded(ListDataEvent e)
	{
		// moving the mouse over to the button knocks the selection to -1, so
		// always reset the selection here
		selectedList.setSelectedIndex(e.getIndex0());
		model.setSelectedElement(selectedList.getSelectedIndex());

		refreshDisplay();
	}

	public void intervalRemoved(ListDataEvent e)
	{
		// JList ignores an index at or past the list size, so removing the last entry leaves
		// whatever selection the list already holds, and that index is what goes to the model.
		selectedList.setSelectedIndex(e.getIndex0());
		model.setSelectedElement(selectedList.getSelectedIndex());

		refreshDisplay();
	}

	/**
	 * Called after each model edit and each settled selection change, so that subclasses redraw
	 * the format and example.
	 */
	protected abstract void refreshDisplay();

	private JComponent createAvailableList()
	{
		availableList = new SortedTable();

		availableList.setShowGrid(false);
		availableList.setIntercellSpacing(new Dimension(0, 0));
		availableList.getTableHeader().setBackground(LookAndFeel.getPropertyBackgroundColor());
		availableList.setModel(new VariableListModel());

		// The first row is preselected before ChangeListener is attached, so Add works at once and
		// no selection event fires here.
		availableList.getSelectionModel().setSelectionInterval(0, 0);
		availableList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		TableColumn col = availableList.getColumnModel().getColumn(0);
		col.setCellRenderer(new VariableRenderer());

		col = availableList.getColumnModel().getColumn(1);
		col.setCellRenderer(new VariableRenderer());

		return availableList;
	}

	/**
	 * Adds a tooltip with the full cell text, so a value cut off in a narrow column can still be
	 * read.
	 */
	static class VariableRenderer extends StringTableCellRenderer
	{
		public Component getTableCellRendererComponent(JTable table, Object o, boolean isSelected, boolean hasFocus, int row, int col)
		{
			JComponent jc = (JComponent) super.getTableCellRendererComponent(table, o, isSelected, hasFocus, row, col);

			jc.setToolTipText(o.toString());

			return jc;
		}

		/**
		 * Returns the string form of the value.
		 */
		public String getStringValue(Object object)
		{
			return object.toString();
		}
	}

	/**
	 * Row i is SubjectToken.values()[i]; column 0 holds the token name with its delimiters and
	 * column 1 its description. AddAction maps column 0 back to a token with
	 * findTokenByVariableNameIncludingDelimeters.
	 */
	static class VariableListModel extends AbstractTableModel
	{
		public int getColumnCount()
		{
			return 2;
		}

		public int getRowCount()
		{
			return SubjectToken.values().length;
		}

		public String getColumnName(int col)
		{
			return col == 0 ? "Variable Token" : "Description";
		}

		public Object getValueAt(int rowIndex, int columnIndex)
		{
			SubjectToken subjectToken = SubjectToken.values()[rowIndex];
			String retVal = "";

			if (columnIndex == 0)
            {
                retVal = subjectToken.getVariableNameIncludingDelimeters();
            }
	    else
	    {
		    retVal = subjectToken.getDescription();
	    }

			return retVal;
		}
	}

	private JComponent createSelectedList()
	{
		selectedList = new JList();

		selectedList.setModel(model);
		selectedList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		selectedList.setVisible(false);

		return selectedList;
	}

	public String getExample()
	{
		return model.getExample();
	}

	public String getSubjectFormat()
	{
		return model.getSubjectFormat();
	}
	
	public void updateSubjectFormat(String subjectFormat)
	{
		model.loadSubjectFormat(subjectFormat);
	}
	
	public void updateSubjectFormatWithChar(String subjectFormat, int pos)
	{
		model.loadSubjectFormatWithChar(subjectFormat, pos);
	}

	public int [] getSelectedTextRange()
	{
		return model.getSelectedTextRange();
	}
	
	public int getSelectedElement()
	{
		return model.getSelectedElement();
	}

	/**
	 * Adds the token picked in the table after the model's current entries. For USER_TEXT it first
	 * asks for the text, and Cancel returns null and stops before anything is changed. A format
	 * that reads "(varies)" has its first entry removed first, so the new entry replaces that
	 * placeholder instead of following it.
	 */
	class AddAction extends AbstractAction
	{
		public AddAction()
		{
			super("Add");
			putValue(Action.MNEMONIC_KEY, KeyEvent.VK_A);
		}

		public void actionPerformed(ActionEvent e)
		{
			int selectedRow = availableList.getSelectedRow();
			// No table row is selected, so there is nothing to add.
			if (selectedRow < 0)
			{
				return;
			}
			String value = (String) availableList.getValueAt(selectedRow, 0);
			String userText = null;
			if (value != null && SubjectToken.USER_TEXT.equals(SubjectToken.findTokenByVariableNameIncludingDelimeters(value)))
			{
				userText = JOptionPane.showInputDialog(null,"Enter specific text", "User Text", JOptionPane.PLAIN_MESSAGE);
				if (userText == null)
				{
					return;
				}
			}
			if (model.getSubjectFormat().equals("(varies)"))
            {
                model.remove(0);
            }
			if (value != null)
			{
				SubjectToken token = SubjectToken.findTokenByVariableNameIncludingDelimeters(value);

				if (token.equals(SubjectToken.USER_TEXT))
				{
					
					model.addText(userText);
				}
				else
				{
					model.addVariable(token);
				}
			}
		}
	}

	/**
	 * Removes the selected entry; with no selection getSelectedValue is null and nothing happens.
	 */
	class RemoveAction extends AbstractAction
	{
		public RemoveAction()
		{
			super("Remove");
			putValue(Action.MNEMONIC_KEY, KeyEvent.VK_E);
		}

		public void actionPerformed(ActionEvent e)
		{
			String value = (String) selectedList.getSelectedValue();
			int currentSelectionIndex = selectedList.getSelectedIndex();
			if (value != null)
			{
				model.remove(currentSelectionIndex);
			}
		}
	}

	/**
	 * Swaps the selected entry with the one before it, for example index 2 gives move(2, 1); index
	 * 0 or no selection is ignored.
	 */
	class LeftAction extends AbstractAction
	{
		public LeftAction()
		{
			super("Left");
			putValue(Action.MNEMONIC_KEY, KeyEvent.VK_L);
		}

		public void actionPerformed(ActionEvent e)
		{
			int currentIndex = selectedList.getSelectedIndex();

			if (currentIndex >= 1)
            {
                model.move(currentIndex, currentIndex - 1);
            }
		}
	}

	class RightAction extends AbstractAction
	{
		public RightAction()
		{
			super("Right");
			putValue(Action.MNEMONIC_KEY, KeyEvent.VK_R);
		}

		public void actionPerformed(ActionEvent e)
		{
			int currentIndex = selectedList.getSelectedIndex();

			// The last entry cannot move right: with 3 entries, index 1 gives move(1, 2), and
			// index 2 is ignored.
			if (currentIndex >= 0 && currentIndex < selectedList.getModel().getSize() - 1)
            {
                model.move(currentIndex, currentIndex + 1);
            }
		}
	}

	/**
	 * Builds every action once. The four tab Ok actions made here can later be replaced through
	 * their setters.
	 */
	private void initializeActions()
	{
		addAction = new AddAction();
		removeAction = new RemoveAction();
		leftAction = new LeftAction();
		rightAction = new RightAction();

		defaultAction = new AbstractAction("Default")
		{
			public void actionPerformed(ActionEvent e)
			{
				model.defaultSubjectFormat();
			}
		};

		resetAction = new AbstractAction("Reset")
		{
			public void actionPerformed(ActionEvent e)
			{
				model.resetSubjectFormat();
			}
		};

		// Each Ok action saves the changes and closes the dialog. The wizard page actions also
		// copy the format into the page's static success or fail subject field. The profile tab
		// and multiple-profile tab actions copy nothing: each tab copies the format into its own
		// field once the modal dialog's setVisible returns.
		ok1Action = new AbstractAction("Ok")
		{
			public void actionPerformed(ActionEvent e)
			{
				model.changesSaved();
				String subjectText = getSubjectFormat();
                ProfileNotificationPage.successOpSubjectField.setText(subjectText);
                subjectFormat.dispose();
			}
		};
		ok2Action = new AbstractAction("Ok")
		{
			public void actionPerformed(ActionEvent e)
			{
				model.changesSaved();
				String subjectText = getSubjectFormat();
				ProfileNotificationPage.failOpSubjectField.setText(subjectText);
				subjectFormat.dispose();
			}
		};
		profileNotificationTabOk1Action = new AbstractAction("Ok")
		{
			public void actionPerformed(ActionEvent e)
			{
				model.changesSaved();
				subjectFormat.dispose();
			}
		};

		profileNotificationTabOk2Action = new AbstractAction("Ok")
		{
			public void actionPerformed(ActionEvent e)
			{
				model.changesSaved();
				subjectFormat.dispose();
			}
		};
		multipleProfileNotificationTabOk1Action = new AbstractAction("Ok")
		{
			public void actionPerformed(ActionEvent e)
			{
				model.changesSaved();
				subjectFormat.dispose();
			}
		};

		multipleProfileNotificationTabOk2Action = new AbstractAction("Ok")
		{
			public void actionPerformed(ActionEvent e)
			{
				model.changesSaved();
				subjectFormat.dispose();
			}
		};
	}

	/**
	 * Left needs an entry before the selection, Right needs one after it, and Remove needs any
	 * selection. With 3 entries and index 0, Left is off and Right and Remove are on. With a
	 * single entry at index 0, only Remove is on. With index -1 all three are off.
	 */
	public void enableDisableActions()
	{
		int currentIndex = selectedList.getSelectedIndex();

		if (currentIndex <= 0)
        {
            leftAction.setEnabled(false);
        }
		else
        {
            leftAction.setEnabled(true);
        }

		int lastIndex = selectedList.getModel().getSize()-1;
		if (currentIndex == lastIndex || currentIndex < 0)
        {
            rightAction.setEnabled(false);
        }
		else
        {
            rightAction.setEnabled(true);
        }

		removeAction.setEnabled(currentIndex >= 0);
	}

	public Action getAddAction()
	{
		return addAction;
	}

	public Action getRightAction()
	{
		return rightAction;
	}

	public Action getRemoveAction()
	{
		return removeAction;
	}

	public Action getLeftAction()
	{
		return leftAction;
	}

	public Action getDefaultAction()
	{
		return defaultAction;
	}

	public Action getResetAction()
	{
		return resetAction;
	}

	public Action getOk1Action()
	{
		return ok1Action;
	}

	public Action getOk2Action()
	{
		return ok2Action;
	}

	public SortedTable getAvailableList()
	{
		return availableList;
	}

	/**
	 * Works on whatever Ok actions are installed at the time, including any set through the
	 * setters.
	 */
	public void setEnabledAll(boolean enabled)
	{
		availableList.setEnabled(enabled);
		selectedList.setEnabled(enabled);
		addAction.setEnabled(enabled);
		removeAction.setEnabled(enabled);
		leftAction.setEnabled(enabled);
		rightAction.setEnabled(enabled);
		resetAction.setEnabled(enabled);
		defaultAction.setEnabled(enabled);
		ok1Action.setEnabled(enabled);
		ok2Action.setEnabled(enabled);
		profileNotificationTabOk1Action.setEnabled(enabled);
		profileNotificationTabOk2Action.setEnabled(enabled);
		multipleProfileNotificationTabOk1Action.setEnabled(enabled);
		multipleProfileNotificationTabOk2Action.setEnabled(enabled);
	}

	public void setButton(JButton button)
	{
		this.button = button;
	}

	public JButton getButton()
	{
		return button;
	}

	public void setProfileNotificationTabOk1Action(Action profileNotificationTabOk1Action)
	{
		this.profileNotificationTabOk1Action = profileNotificationTabOk1Action;
	}

	public Action getProfileNotificationTabOk1Action()
	{
		return profileNotificationTabOk1Action;
	}

	public void setProfileNotificationTabOk2Action(Action profileNotificationTabOk2Action)
	{
		this.profileNotificationTabOk2Action = profileNotificationTabOk2Action;
	}

	public Action getProfileNotificationTabOk2Action()
	{
		return profileNotificationTabOk2Action;
	}

	public void setMultipleProfileNotificationTabOk1Action(Action multipleProfileNotificationTabOk1Action)
	{
		this.multipleProfileNotificationTabOk1Action = multipleProfileNotificationTabOk1Action;
	}

	public Action getMultipleProfileNotificationTabOk1Action()
	{
		return multipleProfileNotificationTabOk1Action;
	}

	public void setMultipleProfileNotificationTabOk2Action(Action multipleProfileNotificationTabOk2Action)
	{
		this.multipleProfileNotificationTabOk2Action = multipleProfileNotificationTabOk2Action;
	}

	public Action getMultipleProfileNotificationTabOk2Action()
	{
		return multipleProfileNotificationTabOk2Action;
	}
}
