/*
 * Builds an authentication dialog from a column of labelled text fields, then one password field
 * and an optional checkbox, all laid out with GridBagLayout on the inherited top panel. The
 * constructor lays out the rows, marks the dialog as having pending changes, listens to the
 * password document, sizes the dialog from the background image and centres it. On confirmation,
 * saveSettings calls authenticate, which checks the password and then calls the subclass's
 * doAuthenticate; after that it runs the processCheckBox hook, clears the cancelled flag and hides
 * the dialog. Cancel and Escape set the flag and hide the dialog, so the creator reads
 * isCancelledOrAborted once the dialog closes.
 */
package com.soltevo.dlm.ui.gui.common;

import com.soltevo.dlm.ui.gui.help.HelpTopicKeyProducer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentListener;

import netapp.sumo.toolkit.gui.util.WindowUtil;
import netapp.sumo.toolkit.validate.ValidationException;

public abstract class AbstractAuthenticationDialog extends AbstractDisablableDialog implements HelpTopicKeyProducer
{
    /**
     * Starts false; saveSettings sets it to false after a successful authentication, while
     * onCancel and the Escape action set it to true.
     */
    boolean                 isCancelledOrAborted;
    /**
     * Holds one text field per label except the last one, because the last label always belongs to
     * the password field.
     */
    private JTextField[]    fields;
    private JPasswordField  passwordField;
    private JCheckBox       checkBox;
    /**
     * Keeps the checkbox state given at construction, so a subclass can compare it with
     * isCheckBoxSelected after the user confirms.
     */
    private boolean         checkBoxInitialValue;

    public static final String USER_COMPONENT = "USER_COMPONENT";
    public static final String PASSWORD_COMPONENT = "PASSWORD_COMPONENT";
    public static final String AUTHENTICATION_DIALOG = "AUTHENTICATION_DIALOG";

    /**
     * The arrays are parallel: n labels give n-1 text fields plus the password row, so values
     * needs at least n entries and editables at least n-1. focusIndex may be replaced by the index
     * of the first empty value.
     */
    public AbstractAuthenticationDialog( JFrame owner, String[] labels, 
                                         String[] values, boolean[] editables, 
                                         int focusIndex, String checkBoxLabel,
                                         Boolean checkBoxSelected )
    {
        super( owner );

        setName( AUTHENTICATION_DIALOG );
        addWindowListener( this );
        setResizable( false );

        JPanel topPanel = getTopPanel();
        topPanel.setLayout( new GridBagLayout() );
        topPanel.setOpaque( false );

        initTopPanel( topPanel, labels, values, editables, focusIndex, checkBoxLabel, checkBoxSelected );

        // Marks the dialog as changed from the start, so it does not wait for the first keystroke
        // in the password field.
        setHasPendingChanges( true );
        registerInputListeners();

        pack();

        // Overrides the size that pack chose: a 400x300 image gives a 370x270 dialog.
        if( !isBlankImage() )
            setSize( BACKGROUND_IMAGE.getWidth( null ) - 30, BACKGROUND_IMAGE.getHeight( null ) - 30 );

        WindowUtil.centerWindow( this, WindowUtil.getParentFrame( this ) );
    }

    /**
     * Builds a two-row dialog: a read-only user row and an editable password row with no initial
     * value.
     */
    public AbstractAuthenticationDialog( JFrame owner, String usernameLabel, 
                                         String usernameValue, String inputLabel ) 
    { 
        this( owner, new String[]{ usernameLabel, inputLabel },
                     new String[]{ usernameValue, null },
                     new boolean[]{ false, true }, 1, null, null );

        // Adds a second focus request for the password field on every activation, on top of the
        // one initTopPanel registered, which may target the user field when its value is empty.
        activateWindowListener( passwordField );
    }  

    protected void initTopPanel( JPanel topPanel, String[] labels, 
                                 String[] values, boolean[] editables, 
                                 int focusIndex, String checkBoxLabel,
                                 Boolean checkBoxSelected )
    {
        // With labels {"User", "Password"} this makes one text field; a single label gives no text
        // fields at all.
        fields = new JTextField[labels.length - 1];

        // The break keeps the first empty value. For example, values {"scott", ""} sets focusIndex
        // to 1, which equals fields.length, so the password field gets focus.
        for( int i = 0; i < values.length; i++ )
        {
            if( com.soltevo.dlm.common.Utils.isEmpty( values[i] ) )
            {
                focusIndex = i;
                break;
            }
        }

        GridBagConstraints c;

        // Every row gets a 5-pixel bottom inset, and only the first row gets a 4-pixel top inset.
        int bottom = 5;

        for( int i = 0; i < fields.length; i++ )
        {
            int top = 0;
            if( i == 0 )
                top = 4;

            JLabel label = new JLabel( labels[i] );
            c = new GridBagConstraints();
            c.gridx = 0;
            c.gridy = i;
            c.weightx = 1;
            // RELATIVE makes the label the next-to-last cell, and REMAINDER on the field closes
            // the row.
            c.gridwidth = GridBagConstraints.RELATIVE;
            c.anchor = GridBagConstraints.EAST;
            c.insets = new Insets( top, 0, bottom, 0 );
            topPanel.add( label, c );

            fields[i] = new JTextField( values[i] );
            fields[i].setEditable( editables[i] );
            // All text fields share the same component name; only the password field is named
            // differently.
            fields[i].setName( USER_COMPONENT );
            fields[i].setPreferredSize( DEFAULT_BOX_DIMENSION );
            c.gridx = 1;
            c.weightx = 0.2;
            c.gridwidth = GridBagConstraints.REMAINDER;
            c.anchor = GridBagConstraints.WEST;
            c.insets = new Insets( top, 6, bottom, 0 );
            topPanel.add( fields[i], c );
        }

        // The password row sits directly under the text fields, at gridy fields.length, and uses
        // the last label.
        JLabel label = new JLabel( labels[fields.length] );
        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = fields.length;
        c.weightx = 1;
        c.gridwidth = GridBagConstraints.RELATIVE;
        c.anchor = GridBagConstraints.EAST;
        c.insets = new Insets( 0, 0, bottom, 0 );
        topPanel.add( label, c );

        // values[fields.length] is the password's initial text; null leaves the field empty.
        passwordField = new JPasswordField( values[fields.length] );
        passwordField.setName( PASSWORD_COMPONENT );
        passwordField.setPreferredSize( DEFAULT_BOX_DIMENSION );
        c.gridx = 1;
        c.weightx = 0.2;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets( 0, 6, bottom, 0 );
        topPanel.add( passwordField, c );

        // A focusIndex at or past fields.length selects the password field; a negative index would
        // throw ArrayIndexOutOfBoundsException.
        if( focusIndex < fields.length )
            activateWindowListener( fields[focusIndex] );
        else
            activateWindowListener( passwordField );

        // When checkBoxLabel is non-null, checkBoxSelected must also be non-null, because it is
        // unboxed when stored.
        if( checkBoxLabel != null )
        {
            c = new GridBagConstraints();
            c.gridx = 0;
            c.gridy = fields.length + 1;
            c.weightx = 0.2;
            c.gridwidth = GridBagConstraints.REMAINDER;
            c.anchor = GridBagConstraints.EAST;
            c.insets = new Insets( 10, 0, bottom, 20 );

            checkBox = new JCheckBox( checkBoxLabel );
            checkBox.setOpaque( false );
            checkBoxInitialValue = checkBoxSelected;
            checkBox.setSelected( checkBoxInitialValue );
            topPanel.add( checkBox, c );
        }
    }

    // We need event processing to set the focus, otherwise it does not
    // recognize focus calls before this window is shown. Focus is requested
    // each time the window is activated.
    protected void activateWindowListener( JComponent component )
    {
        // The final copy lets the anonymous listener capture the component. Each call adds one
        // more listener, and none are removed.
        final JComponent c = component;
        addWindowListener( new WindowAdapter()
                              {
                                  public void windowActivated( WindowEvent e )
                                  { c.requestFocusInWindow(); }
                              } );
    }
        
    private void registerInputListeners()
    {
       // Only edits to the password mark pending changes; typing in the text fields does not.
       DocumentListener inputListener = getInputListener();
       passwordField.getDocument().addDocumentListener( inputListener );
    }

    public void saveSettings() throws ValidationException
    {
        // If authenticate throws, the remaining steps are skipped: the flag stays unchanged and
        // the dialog stays visible.
        authenticate();
        processCheckBox();
        setIsCancelledOrAborted( false );
        setVisible( false );
    }

    protected void authenticate() throws ValidationException
    {
        // The same entered password is passed as both arguments to the validation. On failure the
        // field is cleared and the same exception is rethrown to the caller.
        String password = getPassword();

        try
        {
            Utils.validatePasswords( password, password );
        }
        catch( ValidationException e )
        {
            resetPassword();
            throw e;
        }

        doAuthenticate();               
    }

    /**
     * Runs only after the password passed validation; throwing ValidationException stops
     * saveSettings before the dialog is hidden.
     */
    protected abstract void doAuthenticate() throws ValidationException;

    public void onCancel()
    {
        // We cancelled. setIsCancelledOrAborted so our creator can tell.
        setIsCancelledOrAborted( true );
        setVisible( false );
    }

    protected void resetPassword()
    {
        passwordField.setText( null );
        passwordField.setCaretPosition( 0 );
    }

    /**
     * The checkbox is not included, so it stays enabled while the other inputs are disabled during
     * OK.
     */
    protected void setEnabledAll( boolean b )
    {
        for( JTextField field : fields )
            field.setEnabled( b );
        passwordField.setEnabled( b );
    }

    private void setIsCancelledOrAborted( boolean isCancelledOrAborted )
    { this.isCancelledOrAborted = isCancelledOrAborted; }

   /**
    * Returns true if this frame was cancelled or aborted and the data it
    * collected should be ignored.  Otherwise it returns false.
    */
    public boolean isCancelledOrAborted()
    { return isCancelledOrAborted; }

    /**
     * The index refers to the text fields only, in label order; the password is read with
     * getPassword.
     */
    protected String getFieldValue( int index )
    { return fields[index].getText(); }

    protected String getPassword()
    { return new String( passwordField.getPassword() ); }

    /**
     * checkBox exists only when a checkBoxLabel was given; otherwise this throws
     * NullPointerException.
     */
    protected boolean isCheckBoxSelected()
    { return checkBox.isSelected(); }

    /**
     * Empty hook; it runs only after authentication succeeds.
     */
    protected void processCheckBox() {}

    protected boolean getCheckBoxInitialValue()
    { return checkBoxInitialValue; }

     /**
      * Swing calls createRootPane while the dialog is being constructed, before this class's
      * constructor body runs. Escape repeats what onCancel does. Both keys are bound
      * WHEN_IN_FOCUSED_WINDOW, so they work whichever child has focus.
      */
     protected JRootPane createRootPane()
     {
         ActionListener escapeActionListener =
                new ActionListener()
                {
                    public void actionPerformed( ActionEvent actionEvent )
                    {
                        setIsCancelledOrAborted( true );
                        setVisible( false );
                    }
                };
 
          ActionListener returnActionListener = getReturnActionListener();
 
          KeyStroke stroke = KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 );
          JRootPane rootPane = new JRootPane();
          rootPane.registerKeyboardAction( escapeActionListener, stroke,
                                           JComponent.WHEN_IN_FOCUSED_WINDOW );
 
          stroke = KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, 0 );
          rootPane.registerKeyboardAction( returnActionListener, stroke,
                                           JComponent.WHEN_IN_FOCUSED_WINDOW );
 
          return rootPane;
     }
}
