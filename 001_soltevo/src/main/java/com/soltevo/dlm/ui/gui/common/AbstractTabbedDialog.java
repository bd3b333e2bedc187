/*
 * Builds a tabbed dialog in which each tab's component is wrapped in a PaddedPanel. Leaving a tab
 * requires that tab's content, a ValidatableTab, to pass validateInput. If validation fails, an
 * error dialog is shown and the selection is switched back, so the user cannot leave a tab with
 * invalid input.
 */
package com.soltevo.dlm.ui.gui.common;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.utilities.GuiMsgKey;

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

public abstract class AbstractTabbedDialog extends AbstractBaseTabbedDialog
{
    /**
     * Field initializers run after the superclass constructor, so the top panel exists when
     * TabManager adds the tabbed pane to it.
     */
    private TabManager tabManager = new TabManager( this );

    public AbstractTabbedDialog( JFrame parent )
    {
        super( parent );
    }

    public void addTab( String text, JComponent component )
    {
        tabManager.addTab( text, component );
    }

    class TabManager
    {
        private JTabbedPane tabbedPane;
        /**
         * Stays -1 until the first change event, such as the one fired when the first tab is
         * added; that event only records the index.
         */
        private int selectedIndex = -1;

        TabManager( AbstractTabbedDialog dialog )
        {
            tabbedPane = new JTabbedPane();
            tabbedPane.setBackground( LookAndFeel.getPropertyBackgroundColor() );
            tabbedPane.addChangeListener( new TabChangeListener() );
            getTopPanel().add( tabbedPane );
        }

        /**
         * The component must implement ValidatableTab, because it is cast when the user leaves its
         * tab.
         */
        public void addTab( String text, JComponent component )
        {
            PaddedPanel panel = new PaddedPanel();
            panel.setOpaque( false );
            panel.getInnerPanel().add( component );
            tabbedPane.addTab( text, panel );
        }

        class TabChangeListener implements ChangeListener
        {
            public void stateChanged( ChangeEvent e )
            {
                JTabbedPane jTabbedPane = (JTabbedPane) e.getSource();
                int newSelectedIndex = jTabbedPane.getSelectedIndex();

                // The first event only records the index, so no validation runs before any tab has
                // been shown.
                if( selectedIndex == -1 )
                {
                    selectedIndex = newSelectedIndex;
                }
                else if( newSelectedIndex != selectedIndex )
                {
                    try
                    {
                        // The tab being left is validated, not the one being selected;
                        // selectedIndex moves only if that tab passes.
                        getTabByIndex( jTabbedPane, selectedIndex ).validateInput();
                        selectedIndex = newSelectedIndex;
                    }
                    catch( ValidationException ve )
                    {
                        Dialog.showErrorDialog( null, MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_INVALID_INPUT_TITLE ), ve.getMessage() );
                        // Switching back fires this listener again, but the new index then equals
                        // selectedIndex, so nothing more happens and no loop results.
                        jTabbedPane.setSelectedIndex( selectedIndex );
                    }
                }
            }

            private ValidatableTab getTabByIndex( JTabbedPane tabbedPane, int index )
            {
                // Relies on the wrapping done by addTab: the tab's PaddedPanel holds the user
                // component as the first child of its inner panel.
                PaddedPanel paddedPanel = (PaddedPanel) tabbedPane.getComponentAt( index );
                Component c = paddedPanel.getInnerPanel().getComponent( 0 );
                return (ValidatableTab) c;
            }
        }
    }
}
