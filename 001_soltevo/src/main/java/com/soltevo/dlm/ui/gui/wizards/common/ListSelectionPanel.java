/*
 * Builds a two-part panel in which a single-selection list on the left picks which component is
 * shown on the right. addTab puts a component into both the list model and a CardLayout panel,
 * using its toString as the card name. The list's selection listener shows the card with that same
 * name, so that string is the only link between a list entry and its view. addAction stacks
 * buttons under the list, and initSelection selects the first entry once the tabs are in.
 */
package com.soltevo.dlm.ui.gui.wizards.common;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ListSelectionPanel extends JPanel
{

    private JList selectionList;
    private JPanel viewPanel;
    private DefaultListModel listModel;
    private JPanel selectionPanel;
    private JPanel buttonPanel;

    public ListSelectionPanel()
    {
        //use composite pattern to implement this class
        setLayout(new BorderLayout());
        setOpaque(false);
        buttonPanel = new JPanel(new GridBagLayout());
        selectionPanel = new JPanel(new GridBagLayout());
        selectionPanel.setOpaque(false);
        // The inner empty border adds 10 pixels of padding on the right, inside the outer
        // SelectedLineBorder.
        selectionPanel.setBorder(BorderFactory.createCompoundBorder(new SelectedLineBorder(Color.LIGHT_GRAY, 1, 8),
                BorderFactory.createEmptyBorder(0, 0, 0, 10)));

        //add up the left hand side selection panel
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        // Weights of 1 give the list all spare space in the selection panel. The button panel
        // below gets weight 0, so only the list grows.
        gbc.weightx = 1d;
        gbc.weighty = 1d;
        selectionList = new JList();
        selectionList.setCellRenderer(new ListSelectionRenderer());
        selectionList.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY, 1));

        listModel = new DefaultListModel();

        selectionList.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        selectionList.setModel(listModel);
        selectionList.addListSelectionListener(new ListSelectionListener()
        {

            public void valueChanged(ListSelectionEvent e)
            {
                // Skips the interim events fired while a selection is still changing, so the card
                // switches once per selection. A null value means nothing is selected, and the
                // current card stays.
                if (!e.getValueIsAdjusting()) {
                    JList list = (JList) e.getSource();
                    Object tab = list.getSelectedValue();
                    if (tab != null) {
                        // The field is read when the event fires rather than when the listener is
                        // created, so it is already set even though it is assigned at the end of
                        // the constructor.
                        Container vp = viewPanel;
                        ((CardLayout) vp.getLayout()).show(vp, tab.toString());
                    }
                }
            }
        });
        selectionPanel.add(selectionList, gbc);

        gbc.gridx = 0;
        // Reuses gbc after the list was added. GridBagLayout copies constraints on add, so these
        // changes affect only the button panel, placed in row 1 with 5 pixels above it.
        gbc.gridy = 1;
        gbc.weighty = 0d;
        gbc.weightx = 0d;
        gbc.insets = new Insets(5, 0, 0, 0);
        selectionPanel.add(buttonPanel, gbc);

        add(selectionPanel, BorderLayout.WEST);

        // add the right hand side view panel
        viewPanel = new JPanel(new CardLayout());
        viewPanel.setOpaque(false);
        add(viewPanel, BorderLayout.CENTER);
    }

    public void addAction(Action action)
    {
        JButton button = new JButton(action);
        GridBagConstraints gbc = new GridBagConstraints();
        // gridx 0 with the default relative gridy puts each new button below the previous one in a
        // single column. fill BOTH stretches each button to the column's width.
        gbc.gridx = 0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.CENTER;
        buttonPanel.add(button, gbc);
    }

    /**
     * The tab's toString must be fixed before this call and not change afterwards, because it
     * names the card. Two tabs with equal strings share one card name.
     */
    public void addTab(JComponent tab)
    {
        listModel.addElement(tab);
        viewPanel.add(tab, tab.toString());
    }

    public void initSelection()
    {
        // Selecting index 0 fires the listener above, which shows the first tab's card. On an
        // empty list nothing happens.
        if (selectionList.getModel().getSize() > 0) {
            selectionList.setSelectedIndex(0);
        }
    }

    /**
     * Makes each region opaque in its own colour so that its bounds can be seen on screen.
     */
    private void initForDebug()
    {
        setOpaque(true);
        setBackground(Color.GREEN);
        viewPanel.setOpaque(true);
        viewPanel.setBackground(Color.CYAN);
        selectionList.setOpaque(true);
        selectionPanel.setOpaque(true);
        selectionPanel.setBackground(Color.BLUE);
        buttonPanel.setOpaque(true);
        buttonPanel.setBackground(Color.YELLOW);

    }

    public static void main(String[] args)
    {
        // Shows the panel with no tabs or buttons in a 400 by 400 frame.
        ListSelectionPanel listSelectionPanel = new ListSelectionPanel();
        listSelectionPanel.setPreferredSize(new Dimension(400, 400));
        JFrame frame = new JFrame("List Selection Panel Test");
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.setContentPane(listSelectionPanel);
        frame.pack();
        frame.setVisible(true);
    }
}
