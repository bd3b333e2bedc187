/*
 * Builds a panel that, at construction, asks the facade for the given host for a clone split
 * estimate and shows the subclass's rendering of it. If the request fails, it shows the error
 * message instead.
 */
package com.soltevo.dlm.ui.gui.common;

import com.soltevo.dlm.api.soap.SplitEstimateResult;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTextArea;

public abstract class AbstractSplitEstimationPanel extends JPanel
{
    private SplitEstimateResult splitEstimateInfo;
    private String title = "Estimation";

    /**
     * Called from the constructor, before the subclass's own fields are initialized, so an
     * implementation must not rely on them.
     */
    abstract public JPanel getContent(SplitEstimateResult splitEstimateInfo);

    public AbstractSplitEstimationPanel(String profileName, String hostName, String cloneLabel, String cloneId )
    {
        setLayout( new BorderLayout() );
        setOpaque( false );

        SMGUIFacade smoFacade = SnapManager.createFacade( hostName );

        // Any exception, including one thrown by getContent, replaces the content with a wrapping,
        // read-only text area holding the message. The panel is renamed "Error" so the failure can
        // be told apart.
        try
        {
            splitEstimateInfo  = smoFacade.cloneSplitEstimate( profileName, hostName, cloneLabel, cloneId );
            add( getContent(splitEstimateInfo), BorderLayout.CENTER );
        }
        catch( Exception e )
        {
            JTextArea errorTextArea= new JTextArea( e.getMessage() );
            errorTextArea.setLineWrap( true );
            errorTextArea.setEditable( false );
            errorTextArea.setBackground( getBackground() );
            errorTextArea.setDragEnabled( true );
            setName( "Error" );
            add( errorTextArea, BorderLayout.CENTER );
        }
    }

    public void setTitle( String s )
    {
        title = s;
    }

    public String getTitle()
    {
        return title;
    }
}
