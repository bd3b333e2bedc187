/*
 * Swing panel for editing a profile's snapshot name pattern. It shows an instruction note, a table
 * of available variables with Add, Remove, Left and Right buttons, an editable format field with
 * an example below it, and a Default button, plus a Reset button for existing values. As a list
 * data listener, it uses refreshDisplay to rewrite the format field and example from the current
 * pattern, keep the caret and selection, and highlight the selected element. When a mouse press
 * ends in the format field, the field text and caret position go to updateSnapshotFormatWithChar.
 * validateSnapshotNamePattern checks the trimmed pattern for each required variable.
 */
package com.soltevo.dlm.ui.gui.profile.snapshot;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.text.SubstitutionPattern;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.operation.SnapshotName;
import com.soltevo.dlm.process.operation.SnapshotNameToken;
import com.soltevo.dlm.ui.gui.common.Changeable;
import com.soltevo.dlm.ui.gui.common.FixedSizeButton;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListDataListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;

import netapp.sumo.toolkit.gui.table.SortedTable;
import netapp.sumo.toolkit.validate.ValidationException;

public class SnapshotNamePanel extends AbstractSnapshotNamePanel implements ListDataListener {

  private static NALogger logger = NALogger.getLogger(SnapshotNamePanel.class);

  private JLabel exampleOutputLabel;
  private JTextField formatOutputField;
  /**
   * Light blue painter that refreshDisplay uses to mark the selected element's text in the format
   * field.
   */
  private DefaultHighlighter.DefaultHighlightPainter highlightPainter = new DefaultHighlighter.DefaultHighlightPainter(
      new Color(60, 190, 255));

  /**
   * Localized once when the class loads and shared by every panel.
   */
  private static final String FORMAT_LABEL_TEXT = MessageBundle.localizeMessage(
      GuiMsgKey.UI_GUI_WIZARDS_PROFILE_SNAPSHOT_NAME_FORMAT_LABEL);
  private static final String EXAMPLE_LABEL_TEXT = MessageBundle.localizeMessage(
      GuiMsgKey.UI_GUI_WIZARDS_PROFILE_SNAPSHOT_NAME_EXAMPLE_LABEL);

  public SnapshotNamePanel(String snapnamePattern, String profile, String dbname, String dbsid, String dbhost,
      Changeable changeable, boolean existingValues) {
    super(snapnamePattern, profile, dbname, dbsid, dbhost, changeable);

    setLayout(new GridBagLayout());
    setOpaque(false);
    GridBagConstraints gbc;

    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    // Spans all three grid columns so the note gets the full panel width.
    gbc.gridwidth = 3;
    gbc.weightx = 1.0;
    gbc.weighty = 0;
    gbc.insets = new Insets(10, 0, 0, 0);
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.NORTH;
    String msg = "<html>To change the naming convention used for this profile's snapshots, " + "select a variable in the table "
        + "and then select \"Add\", \"Remove\", "
        + "\"Left\", or \"Right\", " + "or edit the text directly.</html>";
    JLabel noteLabel = new JLabel(msg);
    add(noteLabel, gbc);

    // Variable table with the buttons below it
    JPanel topPanel = new JPanel(new GridBagLayout());
    topPanel.setOpaque(false);
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    topPanel.add(createList(), gbc);

    // create panel of buttons for the add, remove, left and right behavior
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
    // Zero vertical weight keeps the table and its buttons at their preferred height.
    gbc.weighty = 0.0;
    gbc.insets = new Insets(10, 0, 0, 0);
    add(topPanel, gbc);

    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 2;
    gbc.gridwidth = 3;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.weightx = 1.0;
    gbc.weighty = 0;
    gbc.anchor = GridBagConstraints.NORTH;
    gbc.insets = new Insets(5, 0, 0, 0);
    add(createOutputComponent(), gbc);

    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 3;
    gbc.gridwidth = 3;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.weightx = 1.0;
    // This last row takes all extra vertical space (weight 1, fill both), so the rows above stay
    // packed at the top of the panel.
    gbc.weighty = 1.0;
    gbc.anchor = GridBagConstraints.NORTH;
    gbc.insets = new Insets(0, 0, 0, 0);
    // Reset returns to the profile's current pattern, so it is offered only when existingValues is
    // true.
    if (existingValues)
      add(createResetAndDefaultButtons(), gbc);
    else
      add(createDefaultButton(), gbc);

    // Must run after every component exists, because refreshDisplay writes to exampleOutputLabel
    // and formatOutputField.
    refreshDisplay();
  }

  private JComponent createList() {

    JPanel panel = new JPanel(new BorderLayout());
    panel.setOpaque(true);
    panel.setBackground(Color.RED);

    // Giving the size, minimum, maximum and preferred size the same 300 by 120 keeps GridBagLayout
    // from stretching or shrinking the table area.
    Dimension dimension = new Dimension(300, 120);
    panel.setSize(dimension);
    panel.setMaximumSize(dimension);
    panel.setMinimumSize(dimension);
    panel.setPreferredSize(dimension);

    SortedTable availableList = getAvailableList();
    // Scroll bars appear only when the table outgrows the fixed area.
    JScrollPane jsp = new JScrollPane(availableList, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
        ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    panel.add(jsp, BorderLayout.CENTER);

    return panel;
  }

  private JComponent createOutputComponent() {
    JPanel outputPanel = new JPanel(new GridBagLayout());
    outputPanel.setOpaque(false);

    GridBagConstraints gbc;

    // Format label
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(5, 0, 5, 5);
    gbc.fill = GridBagConstraints.NONE;
    gbc.weightx = 0;
    JLabel formatLabel = new JLabel(FORMAT_LABEL_TEXT);
    Font oldFont = formatLabel.getFont();
    // Bold version of the label's own face and size, reused for the example label below.
    Font newFont = new Font(oldFont.getName(), Font.BOLD, oldFont.getSize());
    formatLabel.setFont(newFont);
    outputPanel.add(formatLabel, gbc);

    // Format field
    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 0;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(5, 0, 5, 0);
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.weightx = 1.0;
    formatOutputField = new JTextField();
    // Only mouse releases trigger this call; typing alone sends nothing from here.
    formatOutputField.addMouseListener(new MouseAdapter() {

      @Override
      public void mouseReleased(MouseEvent e) {
        updateSnapshotFormatWithChar(formatOutputField.getText(), formatOutputField.getCaretPosition());
      }
    });
    outputPanel.add(formatOutputField, gbc);

    // Example label
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(5, 0, 5, 5);
    gbc.fill = GridBagConstraints.NONE;
    gbc.weightx = 0;
    JLabel exampleLabel = new JLabel(EXAMPLE_LABEL_TEXT);
    exampleLabel.setFont(newFont);
    outputPanel.add(exampleLabel, gbc);

    // Example field
    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 1;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(5, 0, 5, 0);
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.weightx = 1;
    // The example is a label, not a text field, so the user cannot edit it.
    exampleOutputLabel = new JLabel();
    exampleOutputLabel.putClientProperty("html.disable", Boolean.TRUE); // to prevent db(sid) text being parsed as HTML
    outputPanel.add(exampleOutputLabel, gbc);

    return outputPanel;
  }

  private JPanel createButtons() {
    JPanel result = new JPanel(new GridBagLayout());
    result.setOpaque(false);

    // All four buttons share one fixed 50 by 28 size with zero margins; their behavior comes from
    // the actions supplied by the superclass.
    Dimension dimension = new Dimension(50, 28);
    Insets insets = new Insets(0, 0, 0, 0);

    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.insets = new Insets(5, 5, 5, 5);
    JButton addButton = new FixedSizeButton(getAddAction(), dimension, insets);
    addButton.setToolTipText("Adds selected list token to format string");
    result.add(addButton, gbc);

    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 0;
    gbc.insets = new Insets(5, 5, 5, 5);
    JButton removeButton = new FixedSizeButton(getRemoveAction(), dimension, insets);
    removeButton.setToolTipText("Removes highlighted format string token from format string");
    result.add(removeButton, gbc);

    gbc = new GridBagConstraints();
    gbc.gridx = 2;
    gbc.gridy = 0;
    gbc.insets = new Insets(5, 5, 5, 5);
    JButton leftButton = new FixedSizeButton(getLeftAction(), dimension, insets);
    leftButton.setToolTipText("Shifts selected format string token to the left by one token");
    result.add(leftButton, gbc);

    gbc = new GridBagConstraints();
    gbc.gridx = 3;
    gbc.gridy = 0;
    gbc.insets = new Insets(5, 5, 5, 5);
    JButton rightButton = new FixedSizeButton(getRightAction(), dimension, insets);
    rightButton.setToolTipText("Shifts selected format string token to the right by one token");
    result.add(rightButton, gbc);

    return result;
  }

  private JPanel createDefaultButton() {
    JPanel result = new JPanel();
    result.setOpaque(false);

    Dimension dimension = new Dimension(44, 28);
    Insets insets = new Insets(0, 0, 0, 0);

    JButton defaultButton = new FixedSizeButton(getDefaultAction(), dimension, insets);
    defaultButton.setToolTipText("Set the snapname pattern back to its default value");
    result.add(defaultButton);

    return result;
  }

  private JPanel createResetAndDefaultButtons() {
    JPanel result = new JPanel();
    result.setOpaque(false);

    Dimension dimension = new Dimension(44, 28);
    Insets insets = new Insets(0, 0, 0, 0);

    JButton defaultButton = new FixedSizeButton(getDefaultAction(), dimension, insets);
    defaultButton.setToolTipText("Set the snapname pattern back to its default value");
    result.add(defaultButton);

    JButton resetButton = new FixedSizeButton(getResetAction(), dimension, insets);
    resetButton.setToolTipText("Reset the snapname pattern back to the profile's current value");
    result.add(resetButton);
    return result;
  }

  /**
   * Refresh the example and the format text, and highlight the currently selected element in the formatOutputField, if one is selected.
   */
  @Override
  protected void refreshDisplay() {

    // The example also goes into the tooltip, so a name cut off by the label width can still be
    // read in full.
    String exampleText = getExample();
    exampleOutputLabel.setText(exampleText);
    exampleOutputLabel.setToolTipText(exampleText);

    // Caret and selection are read before setText, because replacing the text moves the caret.
    int selectionStart = formatOutputField.getSelectionStart();
    int selectionEnd = formatOutputField.getSelectionEnd();
    String formatText = getSnapshotNameFormat();
    int caretPosition = formatOutputField.getCaretPosition();

    formatOutputField.setText(formatText);
    // The caret is restored only while the field has focus, so a refresh started from a button
    // leaves an unfocused field's caret where setText put it.
    if (formatOutputField.hasFocus()) {
      formatOutputField.setCaretPosition(caretPosition);
    }

    // JTextComponent clamps these positions to the new text length, so a selection taken from a
    // longer old text cannot run past the end.
    formatOutputField.setSelectionStart(selectionStart);
    formatOutputField.setSelectionEnd(selectionEnd);

    try {
      if (getSelectedElement() >= 0) {

        // A range outside the current text makes addHighlight throw BadLocationException, which is
        // logged as a warning and not rethrown.
        int[] selectedTextRange = getSelectedTextRange();

        formatOutputField.getHighlighter().addHighlight(selectedTextRange[0], selectedTextRange[1], highlightPainter);
      }
    } catch (BadLocationException e) {
      logger.warn(GuiMsgKey.UI_GUI_ERROR_MESSAGE_ERROR_GETTING_TEXT_MESSAGE,
          new Object[] { Utils.niceThrowableMessageWithStacktrace(e) });
    }

  }

  public JTextField getFormatOutputField() {
    return formatOutputField;
  }

  @Override
  public void setEnabledAll(boolean enabled) {
    super.setEnabledAll(enabled);
    // Beyond what the superclass switches, the format field created in this class is enabled or
    // disabled too.
    formatOutputField.setEnabled(enabled);
  }

  public void validateSnapshotNamePattern() throws ValidationException {

    // The trimmed pattern is parsed without validation so that its variable names can be checked
    // here.
    SubstitutionPattern pattern = SnapshotName.createUnvalidatedSnapNameSubstitutionPattern(getPattern());
    Set<String> variableNames = pattern.getVariableNames();

    // Stops at the first missing required variable and names only that one, so a pattern missing
    // several variables reports them one validation at a time.
    for (String requiredVariableName : SnapshotNameToken.getRequiredVarableNames()) {

      if (!variableNames.contains(requiredVariableName)) {

        throw new ValidationException(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_SNAPSHOT_NAME)
            + " does not contain the required variable " + '"' + requiredVariableName + '"');
      }
    }
  }

  public String getPattern() {
    // validateSnapshotNamePattern parses this value, so validation and callers see the same text.
    return com.soltevo.dlm.ui.gui.common.Utils.getTrimmedNonNullText(getSnapshotNameFormat());
  }

}
