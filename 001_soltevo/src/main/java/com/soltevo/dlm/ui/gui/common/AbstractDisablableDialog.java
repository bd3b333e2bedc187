/*
 * Dialog base that paints one shared background image behind its content. It does this by placing
 * a custom holder panel between the root pane and the real content panel, and by making components
 * non-opaque so the image shows through. It also tracks edits through a shared document listener.
 * During OK it disables the inputs and shows a wait cursor, and restores both in a finally block.
 */
package com.soltevo.dlm.ui.gui.common;

import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import netapp.sumo.toolkit.gui.form.OCDialog;
import netapp.sumo.toolkit.validate.ValidationException;

public abstract class AbstractDisablableDialog extends OCDialog
{
    private boolean showWaitCursor = true;
    private boolean disableAll = true;
    private JPanel contentPaneHolder;
    private JPanel contentPane;
    private InputListener inputListener;
    private int verticalImageShift;
    /**
     * Loaded once when the class loads and shared by every dialog of this kind.
     */
    protected static final Image BACKGROUND_IMAGE = ImagesResourceManager.getInstance().getIcon("LOGIN_BACKGROUND").getImage();
	
	public static final int HEIGHT = 20;
	public static final Dimension DEFAULT_BOX_DIMENSION = 
		new Dimension( 150, HEIGHT );
	public static final Dimension PORT_LENGTH = new Dimension( 80, HEIGHT );
	public static final Dimension SID_LENGTH = new Dimension( 80, HEIGHT );

    public AbstractDisablableDialog( JFrame owner )
    {
        super( owner != null ? owner : SnapManager.getCurrentApp().getParentFrame() );
        setAllTransparent();
    }

    /**
     * Adds the container into the holder's centre instead of replacing the root pane's content
     * pane; the holder must already exist, which getContentPane guarantees.
     */
    public void setContentPane(Container contentPane) 
    {
        contentPaneHolder.add( contentPane, BorderLayout.CENTER );
    }

    public Container getContentPane() 
    {
        // Lazy setup: the first call creates the inner panel and the image-painting holder,
        // installs the holder as the root pane's content pane, then places the panel in the
        // holder's centre. Later calls return the same panel.
        if (contentPane == null)
        {
	    contentPane = new JPanel();

	    if( contentPaneHolder == null )
	    {
		contentPaneHolder = new JPanel( new BorderLayout() )
		{
		    protected void paintComponent( Graphics g ) 
		    {
		        if( !isBlankImage() )
		        {
			    int dialogHeight = getHeight();
			    int imageHeight = BACKGROUND_IMAGE.getHeight( null );
			    // The image is aligned to the bottom edge, with y = dialogHeight - imageHeight +
			    // shift: a 270-pixel dialog with a 300-pixel image and shift 0 draws at y = -30,
			    // clipping 30 pixels from the top. The superclass painting is skipped in this
			    // case.
			    g.drawImage( BACKGROUND_IMAGE, 0, dialogHeight - imageHeight + verticalImageShift, null );
		        }
		        else
			    super.paintComponent( g );
		    }
                };
                getRootPane().setContentPane( contentPaneHolder );
	    }
            setContentPane( contentPane );
        }
        return contentPane;
    }

    /**
     * A positive shift moves the image down; a negative one moves it up.
     */
    protected void setVerticalImageShift( int verticalImageShift )
    { this.verticalImageShift = verticalImageShift; }

    /**
     * Image.getWidth and getHeight return -1 while the size is unknown, so an image that is not
     * loaded also counts as blank, as does a 1x1 placeholder.
     */
    protected boolean isBlankImage()
    { return BACKGROUND_IMAGE == null || (BACKGROUND_IMAGE.getWidth( null ) <= 1 && BACKGROUND_IMAGE.getHeight( null ) <= 1); }

    protected void setAllTransparent()
    { setAllTransparent( getContentPane() ); }

    /**
     * Buttons and everything inside them are skipped. Containers are handled depth-first, each
     * made non-opaque after its children. At construction the content pane is still empty, so
     * components added later stay as they are unless this runs again.
     */
    protected void setAllTransparent( Container c ) 
    {
	for( Component comp : c.getComponents() )
	{
            if( comp instanceof JButton )
                continue;

		if( comp instanceof Container )
                    setAllTransparent( (Container)comp );
		else if (comp instanceof JComponent)
                    ((JComponent)comp).setOpaque(false);
	}

	if( c instanceof JComponent )
            ((JComponent)c).setOpaque(false);
    }

    /*
     * A listener that will listen to keystrokes in the OCA dialog and track
     * if any user editable field in the panel has been modified
     */
    protected DocumentListener getInputListener() 
    {
        // One listener is created on first use and then shared by every document it is added to.
        if( inputListener == null ) 
            inputListener = new InputListener();
        return inputListener;
    }

    /**
     * Insertions and removals mark the dialog as changed; changedUpdate reports attribute changes
     * only, so it is ignored.
     */
    private class InputListener implements DocumentListener 
    {
        private void documentChanged() { setHasPendingChanges(true); }
        public void changedUpdate( DocumentEvent e ) { }
        public void insertUpdate( DocumentEvent e ) { documentChanged(); }
        public void removeUpdate( DocumentEvent e ) { documentChanged(); }
    }

    protected void onOk() throws ValidationException 
    { 
        try 
	{
            // Order matters: inputs are disabled and the cursor changed before super.onOk. The
            // finally block restores both even when validation throws, so the user can correct the
            // input.
            if( disableAll )
            	setEnabledAll( false );
          
            if( showWaitCursor )
                showWaitCursor();

            super.onOk();
        }
        finally 
	{
            if( showWaitCursor )
                hideWaitCursor();

            if( disableAll )
            	setEnabledAll( true ); 
        }
    }

    protected abstract void setEnabledAll( boolean b );

    protected void showWaitCursor() 
    { setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) ); }

    protected void hideWaitCursor() 
    { setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) ); }

    protected boolean isDisableAll() 
    { return disableAll; }

    protected void setDisableAll( boolean b) 
    { disableAll = b; }


    protected boolean isShowWaitCursor() 
    { return showWaitCursor; }

    protected void setShowWaitCursor( boolean b ) 
    { showWaitCursor = b; }
}
