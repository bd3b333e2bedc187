/*
 * Builds the Swing panel for editing a subject format. It holds a token list in a scroll pane, a
 * row of add, remove, left and right buttons, a format text field with an example line under it,
 * and a row of OK, default and, for existing values, reset buttons. The list, the actions, the
 * format string and the example all come from AbstractSubjectPanel; this class lays them out.
 * refreshDisplay copies the current format and example into the field and label, keeps the user's
 * selection and highlights the selected element. validateSubjectPattern checks the trimmed format
 * against the required variable names.
 */
package com.soltevo.dlm.ui.gui.profile.subject;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.operation.Subject;
import com.soltevo.dlm.process.operation.SubjectToken;
import com.soltevo.dlm.ui.gui.common.Changeable;
import com.soltevo.dlm.ui.gui.common.FixedSizeButton;
import com.soltevo.dlm.ui.gui.wizards.profile.SubjectFormat;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListDataListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;

import netapp.sumo.toolkit.gui.table.SortedTable;
import netapp.sumo.toolkit.validate.ValidationException;

public class SubjectPanel extends AbstractSubjectPanel implements ListDataListener
{

	private static NALogger logger = NALogger.getLogger(SubjectPanel.class);

	private JLabel exampleOutputLabel;
	private JTextField formatOutputField;

	/**
	 * The caller's button, kept so that its tooltip text can choose which OK action this panel's
	 * OK button gets. It must have a tooltip, because both button builders call equals on
	 * getToolTipText().
	 */
	private JButton button;

	/**
	 * Light blue painter used by refreshDisplay to mark the selected element's span in the format
	 * field.
	 */
	private DefaultHighlighter.DefaultHighlightPainter highlightPainter = 
		new DefaultHighlighter.DefaultHighlightPainter(new Color(60, 190, 255));

	/**
	 * Localized once, when the class is initialised, and shared by every instance.
	 */
	private static final String FORMAT_LABEL_TEXT
		= MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_SUBJECT_FORMAT_LABEL);

	private static final  String EXAMPLE_LABEL_TEXT
		= MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_SUBJECT_EXAMPLE_LABEL);

	/**
	 * existingValues picks the bottom row: OK, Default and Reset when editing existing values,
	 * otherwise Default and OK.
	 */
	public SubjectPanel(SubjectFormat subjectFormat, JButton button, String subjectPattern, String profile,
	                    String dbname, String dbsid, String dbhost, Changeable changeable, boolean existingValues)
	{
		super(button, subjectFormat, subjectPattern, profile, dbname, dbsid, dbhost, changeable);

		this.button = button;

		this.setLayout(new GridBagLayout());
		this.setOpaque(false); 
		
		// Row 0 is the note label, spanning three columns and stretching horizontally.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 3;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0; 
		gbc.insets = new Insets(10, 20, 10, 20);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.NORTH;

		JLabel noteLabel = new JLabel(MessageBundle.localizeMessage
		                                           (GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_SUBJECT_NOTE_LABEL));
		this.add(noteLabel, gbc);

		// topPanel stacks the token list (row 0) above the button row (row 1) and is then placed
		// as row 1 of this panel.
		JPanel topPanel = new JPanel(new GridBagLayout());
		topPanel.setOpaque(false);

		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.weightx = 1.0; 
		gbc.weighty = 1.0; 	
		topPanel.add(createList(), gbc);
		
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridwidth = 1;
		gbc.weightx = 1.0; 
		gbc.weighty = 1.0; 	
		gbc.insets = new Insets(10, 0, 0, 0);
		topPanel.add(createButtons(), gbc);
		
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridwidth = 3;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		gbc.insets = new Insets(10, 0, 0, 0);
		this.add(topPanel, gbc);

		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.gridwidth = 3;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.insets = new Insets(5, 0, 0, 0);
		
		// Row 2 holds the format field and example label. It must be built before refreshDisplay
		// at the end of the constructor, which writes to both.
		this.add(createOutputComponent(), gbc);

		// The button row is the only row with weighty 1.0, so it takes all spare vertical space
		// and keeps the rows above packed at the top.
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.gridwidth = 3;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.insets = new Insets(0, 20, 0, 20);

		if (existingValues)
		{
			this.add(createOkResetAndDefaultButtons(), gbc);
		}
		else
		{
			this.add(createDefaultButton(), gbc);
		}

		this.refreshDisplay();
	}

	
	/**
	 * Wraps the superclass's sorted table in a scroll pane inside a panel pinned to 300x120.
	 * Setting the size, minimum, maximum and preferred size together stops GridBagLayout from
	 * growing or shrinking the list.
	 */
	private JComponent createList()
	{	
		JPanel panel = new JPanel(new BorderLayout());
		panel.setOpaque(true);
		panel.setBackground(Color.RED);
		
		Dimension dimension = new Dimension(300, 120);
		panel.setSize(dimension);
		panel.setMaximumSize(dimension);
		panel.setMinimumSize(dimension);
		panel.setPreferredSize(dimension);
		
		SortedTable availableList = getAvailableList();
		JScrollPane jsp = new JScrollPane(availableList, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		panel.add(jsp, BorderLayout.CENTER);
		return panel;
	}	

	
	/**
	 * Lays out a two-column grid. The bold labels sit in column 0 with weightx 0. The format field
	 * and example label sit in column 1 with weightx 1, so all extra width goes to them.
	 */
	private JComponent createOutputComponent()
	{
		JPanel outputPanel = new JPanel(new GridBagLayout());
		outputPanel.setOpaque(false);
		
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(5, 20, 5, 25);
		gbc.fill = GridBagConstraints.NONE;
		gbc.weightx = 0.0;

		JLabel formatLabel = new JLabel(FORMAT_LABEL_TEXT);

		// Derives a bold copy of the label's own font, which is reused for the example label
		// below.
		Font oldFont = formatLabel.getFont();
		
		Font newFont = new Font(oldFont.getName(), Font.BOLD, oldFont.getSize());
		formatLabel.setFont(newFont);
		
		outputPanel.add(formatLabel, gbc);

		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(5, 20, 5, 20);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;

		formatOutputField = new JTextField();
		// On mouse release, the field's text and caret offset are passed to
		// updateSubjectFormatWithChar. Swing's caret has already moved to the click point by
		// release, so the offset reflects where the user clicked.
		formatOutputField.addMouseListener(new MouseAdapter() 
		{
			@Override
			public void mouseReleased(MouseEvent e) 
			{
				updateSubjectFormatWithChar
						(formatOutputField.getText(), formatOutputField.getCaretPosition());
			}
		});

		outputPanel.add(formatOutputField, gbc);

		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(5, 20, 5, 25);
		gbc.fill = GridBagConstraints.NONE;
		gbc.weightx = 0.0;
		JLabel exampleLabel = new JLabel(EXAMPLE_LABEL_TEXT);
		exampleLabel.setFont(newFont);
		outputPanel.add(exampleLabel, gbc);

		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(5, 20, 5, 20);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;

		exampleOutputLabel = new JLabel();

		// Disables HTML rendering, so an example that starts with "<html>" is shown as plain text.
		exampleOutputLabel.putClientProperty("html.disable", Boolean.TRUE);
		outputPanel.add(exampleOutputLabel, gbc);

		return outputPanel;
	}

	/**
	 * Four 50x28 buttons in columns 0 to 3 of one row, bound to the superclass's add, remove, left
	 * and right actions.
	 */
	private JPanel createButtons()
	{
		JPanel result = new JPanel(new GridBagLayout());
		result.setOpaque(false);
		Dimension dimension = new Dimension(50, 28);
		Insets insets = new Insets(0, 0, 0, 0);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(5, 5, 5, 5);
		JButton addButton = new FixedSizeButton(getAddAction(), dimension, insets);
		addButton.setToolTipText(MessageBundle.localizeMessage(
GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_SUBJECT_OKBUTTON_TOOL_TIP));
		result.add(addButton, gbc);
		
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.insets = new Insets(5, 5, 5, 5);
		JButton removeButton = new FixedSizeButton(getRemoveAction(), dimension, insets);
		removeButton.setToolTipText(MessageBundle.localizeMessage(
GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_SUBJECT_REMOVEBUTTON_TOOL_TIP));
		result.add(removeButton, gbc);

		gbc = new GridBagConstraints();
		gbc.gridx = 2;
		gbc.gridy = 0;
		gbc.insets = new Insets(5, 5, 5, 5);
		JButton leftButton = new FixedSizeButton(getLeftAction(), dimension, insets);
		leftButton.setToolTipText(MessageBundle.localizeMessage(
GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_SUBJECT_LEFTBUTTON_TOOL_TIP));
		result.add(leftButton, gbc);
		
		gbc = new GridBagConstraints();
		gbc.gridx = 3;
		gbc.gridy = 0;
		gbc.insets = new Insets(5, 5, 5, 5);
		JButton rightButton = new FixedSizeButton(getRightAction(), dimension, insets);
		rightButton.setToolTipText(MessageBundle.localizeMessage(
GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_SUBJECT_RIGHTBUTTON_TOOL_TIP));
		result.add(rightButton, gbc);
		
		return result;
	}

	
	/**
	 * Used when there are no existing values. The OK action is chosen by comparing the caller's
	 * button tooltip with localized strings, and the first match wins. For example, a tooltip
	 * equal to the notification-tab success text gets getProfileNotificationTabOk1Action. Any
	 * unmatched tooltip falls to getMultipleProfileNotificationTabOk1Action.
	 */
	private JPanel createDefaultButton()
	{
		JPanel result = new JPanel();
		result.setOpaque(false);
		Dimension dimension = new Dimension(44, 28);
		Insets insets = new Insets(0, 0, 0, 0);
		JButton defaultButton = new FixedSizeButton(getDefaultAction(), dimension, insets);
		defaultButton.setToolTipText(MessageBundle.localizeMessage
		                                  (GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_SUBJECT_DEFAULTBUTTON_TOOL_TIP));
		
		JButton okButton;
		// Both sides are localized messages, so the match only holds if the caller's tooltip was
		// set from the same bundle.
		if (button.getToolTipText().equals(MessageBundle.localizeMessage
(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_FAILURE_ADVANCE_BUTTON_TOOL_TIP)))
		{
			okButton = new FixedSizeButton(getOk2Action(), dimension, insets);
		}
		else if (button.getToolTipText().equals(MessageBundle.localizeMessage
(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_SUCCESS_ADVANCE_BUTTON_TOOL_TIP)))
		{
			okButton = new FixedSizeButton(getOk1Action(), dimension, insets);
		}
		else if (button.getToolTipText().equals(MessageBundle.localizeMessage
(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_TAB_FAILURE_ADVANCE_BUTTON_TOOL_TIP)))
		{
			okButton = new FixedSizeButton(getProfileNotificationTabOk2Action(), dimension, insets);
		}
		else if (button.getToolTipText().equals(MessageBundle.localizeMessage
(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_TAB_SUCCESS_ADVANCE_BUTTON_TOOL_TIP)))
		{
			okButton = new FixedSizeButton(getProfileNotificationTabOk1Action(), dimension, insets);
		}
		else if (button.getToolTipText().equals(MessageBundle.localizeMessage
(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_MPU_NOTIFICATION_TAB_FAILURE_ADVANCE_BUTTON_TOOL_TIP)))
		{
			okButton = new FixedSizeButton(getMultipleProfileNotificationTabOk2Action(), dimension, insets);
		}
		else
		{
			okButton = new FixedSizeButton(getMultipleProfileNotificationTabOk1Action(), dimension, insets);
		}
		
		// The OK button's tooltip is replaced after construction, so the chosen action's own
		// tooltip does not show.
		okButton.setToolTipText(MessageBundle.localizeMessage
		                            (GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_SUBJECT_OKBUTTON_TOOL_TIP));
		okButton.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent event)
			{
			}

		});
		// JPanel's default FlowLayout shows buttons in insertion order, so this row reads Default
		// then OK.
		result.add(defaultButton);
		result.add(okButton);

		return result;
	}

	
	/**
	 * Same OK-action selection as createDefaultButton, but the row reads OK, Default, Reset and
	 * adds the reset action for editing existing values.
	 */
	private JPanel createOkResetAndDefaultButtons()
	{
		JPanel result = new JPanel();
		result.setOpaque(false);
		Dimension dimension = new Dimension(44, 28);
		Insets insets = new Insets(0, 0, 0, 0);

		JButton okButton;
		if (button.getToolTipText().equals(MessageBundle.localizeMessage
(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_FAILURE_ADVANCE_BUTTON_TOOL_TIP)))
		{
			okButton = new FixedSizeButton(getOk2Action(), dimension, insets);
		}
		else if (button.getToolTipText().equals(MessageBundle.localizeMessage
(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_SUCCESS_ADVANCE_BUTTON_TOOL_TIP)))
		{
			okButton = new FixedSizeButton(getOk1Action(), dimension, insets);
		}
		else if (button.getToolTipText().equals(MessageBundle.localizeMessage
(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_TAB_FAILURE_ADVANCE_BUTTON_TOOL_TIP)))
		{
			okButton = new FixedSizeButton(getProfileNotificationTabOk2Action(), dimension, insets);
		}
		else if (button.getToolTipText().equals(MessageBundle.localizeMessage
(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_TAB_SUCCESS_ADVANCE_BUTTON_TOOL_TIP)))
		{
			okButton = new FixedSizeButton(getProfileNotificationTabOk1Action(), dimension, insets);
		}
		else if (button.getToolTipText().equals(MessageBundle.localizeMessage
(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_MPU_NOTIFICATION_TAB_FAILURE_ADVANCE_BUTTON_TOOL_TIP)))
		{
			okButton = new FixedSizeButton(getMultipleProfileNotificationTabOk2Action(), dimension, insets);
		}
		else
		{
			okButton = new FixedSizeButton(getMultipleProfileNotificationTabOk1Action(), dimension, insets);
		}
		okButton.setToolTipText(MessageBundle.localizeMessage(
GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_SUBJECT_OKBUTTON_TOOL_TIP));
		result.add(okButton);

		JButton defaultButton = new FixedSizeButton(getDefaultAction(), dimension, insets);
		defaultButton.setToolTipText(MessageBundle.localizeMessage
		                                  (GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_SUBJECT_DEFAULTBUTTON_TOOL_TIP));
		result.add(defaultButton);

		JButton resetButton = new FixedSizeButton(getResetAction(), dimension, insets);
		resetButton.setToolTipText(MessageBundle.localizeMessage
		                                 (GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_SUBJECT_RESETBUTTON_TOOL_TIP));
		result.add(resetButton);

		return result;
	}

	/**
	 * Pushes the superclass's current example and format into the UI. It is called at the end of
	 * the constructor and also overrides the superclass hook.
	 */
	@Override
	protected void refreshDisplay()
	{
		String exampleText = getExample();

		// The example is also set as the tooltip, so a long example that the label cuts off can
		// still be read in full.
		exampleOutputLabel.setText(exampleText);
		exampleOutputLabel.setToolTipText(exampleText);

		// Selection and caret are read before setText, because replacing the text resets them.
		int selectionStart = formatOutputField.getSelectionStart();
		int selectionEnd = formatOutputField.getSelectionEnd();

		String formatText = getSubjectFormat();

		int caretPosition = formatOutputField.getCaretPosition();

		formatOutputField.setText(formatText);
		// The caret is restored only while the field has focus, so a refresh caused by clicking
		// elsewhere does not move it.
		if (formatOutputField.hasFocus())
		{
			formatOutputField.setCaretPosition(caretPosition);
		}

		// JTextComponent clamps selection offsets to the text length, so if the new format is
		// shorter, the restored range is trimmed rather than rejected.
		formatOutputField.setSelectionStart(selectionStart);
		formatOutputField.setSelectionEnd(selectionEnd);

		try
		{
			// A negative index means no element is selected, so nothing is highlighted.
			// getSelectedTextRange gives start and end offsets into the format text.
			if (getSelectedElement() >= 0)
			{
				int[] selectedTextRange = getSelectedTextRange();
				// Highlight the currently selected element in the format field.
				formatOutputField.getHighlighter().addHighlight
						(selectedTextRange[0], selectedTextRange[1], highlightPainter);
			}
		}
		catch (BadLocationException e)
		{
			// A range outside the text raises BadLocationException. It is only logged, so the
			// field keeps its text without a highlight.
			logger.warn(GuiMsgKey.UI_GUI_ERROR_MESSAGE_ERROR_GETTING_TEXT_MESSAGE, new Object[]{Utils
					.niceThrowableMessageWithStacktrace(e)});
		}
	}

	public JTextField getFormatOutputField()
	{
		return formatOutputField;
	}

	/**
	 * Extends the superclass's enabling to the format field, which this class owns.
	 */
	@Override
	public void setEnabledAll(boolean enable)
	{
		super.setEnabledAll(enable);
		formatOutputField.setEnabled(enable);
	}

	/**
	 * Parses the trimmed format into an unvalidated substitution pattern and collects its variable
	 * names. It throws for the first required name, in getRequiredVarableNames order, that the
	 * pattern lacks. For example, if a and b are required and the pattern holds only a, the
	 * message names "b". The message joins the localized subject label with fixed English text.
	 */
	public void validateSubjectPattern() throws ValidationException
	{
		final String pattern = getPattern();
		final Set<String> variableNames
				= Subject.createUnvalidatedSubjectSubstitutionPattern(pattern).getVariableNames();

		for (String requiredVariableName : SubjectToken.getRequiredVarableNames())
		{
			if (!variableNames.contains(requiredVariableName))
			{
				throw new ValidationException(MessageBundle.localizeMessage(
GuiMsgKey.UI_GUI_PROFILE_SUBJECT) + " does not contain " + "the required variable "
				                              + "\"" + requiredVariableName + "\"");
			}
		}
	}

	/**
	 * Returns the current subject format passed through getTrimmedNonNullText from the common GUI
	 * Utils. That is a different class from the Utils imported at the top.
	 */
	public String getPattern()
	{
		return com.soltevo.dlm.ui.gui.common.Utils.getTrimmedNonNullText(this.getSubjectFormat());
	}
}
