/*
 * Dialog whose page area is a tab pane that checks a tab before the user may leave it. TabManager
 * creates the tab pane, places it in the dialog's top panel and wraps each added tab in a
 * transparent padded panel. Its change listener remembers the last accepted index. On each switch
 * it asks the outgoing tab's ValidatableTab to validate, and if that fails it shows an error and
 * moves the selection back.
 */
package com.soltevo.dlm.ui.gui.common;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.form.PaddedPanel;
import netapp.sumo.toolkit.gui.util.Dialog;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 *
 * This is an abstract dialog constructed from tabs.
 *
 * Certain behaviors are provided, such as showing a message if a tab is being switched in the middle of an invalid state.
 */
public abstract class AbstractTabbedDialog extends AbstractBaseTabbedDialog {

    private TabManager tabManager;

    public AbstractTabbedDialog(JFrame parent) {
        super(parent);
        // Created after the super constructor, so the top panel already exists when the tab pane
        // is added to it.
        tabManager = new TabManager(this);
    }

    @Override
    public void addTab(String text, JComponent component) {
        // All tabs go through the manager, so each one is wrapped in the way getTabByIndex
        // expects.
        tabManager.addTab(text, component);
    }

    class TabManager {

        private JTabbedPane tabbedPane;
        /**
         * -1 means no selection has been recorded yet; the first change event only stores the
         * index.
         */
        private int selectedIndex = -1;

        TabManager(AbstractTabbedDialog dialog) {
            tabbedPane = new JTabbedPane();
            tabbedPane.setBackground(LookAndFeel.getPropertyBackgroundColor());
            tabbedPane.addChangeListener(new TabChangeListener());
            dialog.getTopPanel().add(tabbedPane);
        }

        public void addTab(String text, JComponent component) {
            PaddedPanel panel = new PaddedPanel();
            panel.setOpaque(false);
            // The given component must be the inner panel's first child and implement
            // ValidatableTab, or the cast in getTabByIndex fails.
            panel.getInnerPanel().add(component);
            tabbedPane.addTab(text, panel);
        }

        class TabChangeListener implements ChangeListener {

            public void stateChanged(ChangeEvent e) {
                JTabbedPane jTabbedPane = (JTabbedPane) e.getSource();
                final int newSelectedIndex = jTabbedPane.getSelectedIndex(); //new tab

                if (selectedIndex == -1) { //first switch
                    selectedIndex = newSelectedIndex;
                } else {
                    if (newSelectedIndex != selectedIndex) {

                        // Find the old tab and validate
                        try {
                            // The tab being left is validated, not the one being entered.
                            getTabByIndex(jTabbedPane, selectedIndex).validateInput();
                            selectedIndex = newSelectedIndex; // set if valid
                        } catch (ValidationException ve) {
                            Dialog.showErrorDialog(null, "Invalid Input", ve.getMessage());
                            // This fires stateChanged again, but the new index then equals
                            // selectedIndex and nothing happens: leaving invalid tab 0 for tab 2
                            // returns to 0 after the error.
                            jTabbedPane.setSelectedIndex(selectedIndex); // set old tab
                        }
                    }
                }
            }


            private ValidatableTab getTabByIndex(JTabbedPane tabbedPane, final int index) {
                final PaddedPanel paddedPanel = (PaddedPanel) tabbedPane.getComponentAt(index);
                final Component c = paddedPanel.getInnerPanel().getComponent(0);
                return (ValidatableTab) c;
            }

        }

    }

}
