package com.soltevo.dlm.ui.gui.profile.snapshot;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.util.Focus;

/**
 * Renders list items as labels with alternating row colors.
 */

public class StringListCellRenderer extends DefaultListCellRenderer {
  private Color selectionForeground;
  private Color selectionBackground;
  private Color nonSelectionForeground;
  /**
   * Applied on every render, replacing the border set in the constructor and the one the
   * superclass sets.
   */
  private static final Border BORDER = new EmptyBorder(0, 5, 0, 5);
  
  public StringListCellRenderer() {
    // Colours are read once from UIManager here; a later look-and-feel change does not reach
    // existing renderers.
    selectionForeground = (Color)UIManager.get("List.selectionForeground");
    selectionBackground = (Color)UIManager.get("List.selectionBackground");    
    nonSelectionForeground = (Color)UIManager.get("List.foreground");
    setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 0));    
  }

  protected Color getSelectionForeground() {
    return selectionForeground;
  }

  protected Color getSelectionBackground() {
    return selectionBackground;
  }

  protected Color getNonSelectionForeground() {
    return nonSelectionForeground;
  }
  
  /**
   * When {@link #getListCellRendererComponent} processes a selected cell it calls back to this method to set the appropriate foreground and background colors.
   * If the list has the focus then we show the "active" selection colors, otherwise we show the unfocused selection colors.
   */   
  protected void setSelectionColors(boolean hasFocus) {
    if (hasFocus) {
      setForeground(getSelectionForeground());
      setBackground(getSelectionBackground());
    } else {
      setForeground(getNonSelectionForeground());
      setBackground(LookAndFeel.getSelectionWithoutFocusColor());
    }  
  }

  @Override
  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
    // The superclass returns this renderer itself, so label and this are the same component.
    JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

    label.setBorder(BORDER);

    if (isSelected) {
      // Focus of the list, not cellHasFocus, chooses between focused and unfocused selection
      // colours.
      setSelectionColors(Focus.isPermanentFocusOwner(list));
    } else {
      setForeground(getNonSelectionForeground());
      // Unselected rows alternate: even indexes, starting at 0, use the list background, and odd
      // indexes use the alternate row colour.
      if (index %2 == 0)
        setBackground(list.getBackground());
      else
        setBackground(LookAndFeel.getAlternateTableRowColor());
    }

    return this;
  }

}
