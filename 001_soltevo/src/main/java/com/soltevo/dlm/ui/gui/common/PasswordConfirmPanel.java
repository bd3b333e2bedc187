/*
 * Shows a password and its confirmation as two stacked fields, displaying six asterisks in place
 * of a stored password so it need not be retyped. One document listener, shared by both fields,
 * watches edits: inserting the asterisks arms it, the first typed text then replaces the asterisks
 * in that field and blanks the other, and an early deletion that leaves text blanks both, with
 * field changes deferred to the event thread and a Changeable notified. getPassword maps the
 * asterisks back to the stored password. validatePasswords compares the fields only while the
 * panel is selected and restores the display on failure.
 */
package com.soltevo.dlm.ui.gui.common;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.ui.gui.profile.multiple.UpdateListener;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

import netapp.sumo.toolkit.validate.ValidationException;

/**
 * A pair of password fields (password and confirmation) that show asterisks
 * in place of an already known password.
 */
public class PasswordConfirmPanel extends JPanel{
    private static NALogger logger = NALogger.getLogger(PasswordConfirmPanel.class);
    
    private Changeable changeable;
    /**
     * Stored password that the asterisks stand for; returned by getPassword while the first field
     * still holds exactly the asterisks.
     */
    private String password;
    /**
     * Gates validatePasswords and refreshGUI: when false, validation checks nothing and refresh
     * does nothing.
     */
    private boolean selected;
    
    private JPasswordField password1Field;
    private JPasswordField password2Field;
    
    /**
     * One instance serves both fields, so its edited and asterisks flags are shared between them.
     */
    private PasswordEditListener passwordEditListener;
    private UpdateListener updateListener;
    
    private static  final String ASTERISKS = "******";
    /**
     * When true, an empty stored password is shown as empty fields rather than asterisks.
     */
    private boolean originalPasswordKnown;
    
    public PasswordConfirmPanel(boolean selected,
                                boolean originalPasswordKnown,
                                String originalPassword, 
                                Changeable changeable,
                                int columns, int gap){
        setSelected(selected);
        this.originalPasswordKnown=originalPasswordKnown;
        setPassword(originalPassword);
        this.changeable = changeable;
        passwordEditListener = new PasswordEditListener();
        // Text passed here goes in before the listener is attached, so it raises no event.
        password1Field = new JPasswordField(getPasswordDisplay(), columns);
        password1Field.getDocument().addDocumentListener(passwordEditListener);
        password2Field = new JPasswordField(getPasswordDisplay(), columns);
        password2Field.getDocument().addDocumentListener(passwordEditListener);
        
        // Setting the text again after attaching the listener sends the insert of "******" through
        // it, arming it (asterisks true, edited false); an empty display arms nothing, so typing
        // is then taken as is.
        password1Field.setText(getPasswordDisplay());
        password2Field.setText(getPasswordDisplay());

        setLayout(new GridBagLayout());
        setOpaque(false);
        
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridy=0;
        gbc.insets= new Insets(0,0, gap,0);
        
        add(password1Field, gbc);
        gbc = new GridBagConstraints();
        gbc.gridy=1;
        add(password2Field, gbc);
    }
    
    /**
     * Only the first field feeds key events to this listener; it is also reset on validation
     * failure and on deselect.
     */
    public void setUpdateListener(UpdateListener ul){
        this.updateListener=ul;
        if(updateListener!=null){
            password1Field.addKeyListener(updateListener);
        }
    }

    /**
     * Example: a known original with an empty password gives ""; an unknown original gives
     * "******" even for null, as in main.
     */
    private String getPasswordDisplay() {
        if(originalPasswordKnown && com.soltevo.dlm.common.Utils.isEmpty(password)){ return ""; }
        else{ return ASTERISKS;}
    }
    
    /**
     * On failure both fields return to the display of the stored password, which re-arms the edit
     * listener, and focus goes back to the first field.
     */
    public void validatePasswords() throws ValidationException {
        try{
            if(isSelected())
                Utils.validatePasswords(new String(password1Field.getPassword()), new String(password2Field.getPassword()));
        }
        catch(ValidationException e){
            password1Field.setText(getPasswordDisplay());
            password2Field.setText(getPasswordDisplay());
            password1Field.requestFocus();
            if(updateListener!=null)
                updateListener.reset();
            // The original message is kept with the reset notice appended; the cause is not
            // chained.
            throw new ValidationException(e.getLocalizedMessage() + " Passwords have been reset to original values.");
        }
    }
    
    /**
     * As validatePasswords(), but with resetOnFailure false a failure is rethrown as it is and the
     * fields keep what was typed (for dialogs where the fields hold no original value).
     */
    public void validatePasswords(boolean resetOnFailure) throws ValidationException {
        if (resetOnFailure) {
            validatePasswords();
        } else if (isSelected()) {
            Utils.validatePasswords(new String(password1Field.getPassword()), new String(password2Field.getPassword()));
        }
    }

    /**
     * Aids in the pattern of using ****** as the display for a password field.
     */
    class PasswordEditListener implements DocumentListener{ 
        /**
         * Set once typed text has replaced the asterisks; later edits pass untouched until the
         * asterisks are inserted again.
         */
        private boolean edited;
        /**
         * Set when exactly "******" is inserted into either field and never cleared, so after that
         * only edited decides whether an insert is taken.
         */
        private boolean asterisks;
        public void changedUpdate(DocumentEvent e) { changed(e); }
        public void insertUpdate(DocumentEvent e) { changed(e); }
        public void removeUpdate(DocumentEvent e) { changed(e); }
        private void changed(DocumentEvent e){
            final String newPassword;
            final JPasswordField changedField;
            final JPasswordField otherField;
            if(e.getDocument().equals(password1Field.getDocument())) {
                changedField = password1Field;
                otherField = password2Field;
            } else {
                changedField = password2Field;
                otherField = password1Field;
            }
            if(e.getType().equals(DocumentEvent.EventType.INSERT)){
                try {
                    final String newText = e.getDocument().getText(e.getOffset(), e.getLength());
                    if(newText.equals(ASTERISKS)){
                        setAsterisks(true);
                        setEdited(false);
                        return;
                    }
                    
                    if(!isAsterisks()){
                        return; //we're not clearing out the asterisks from the last edit
                    } 
                    
                    if(isEdited()) return;                    
                    // Only the inserted chunk survives: typing "a" after "******" leaves
                    // "******a", and the deferred update sets the field to "a".
                    newPassword = newText;
                    setEdited(true);
                } catch (BadLocationException e1) {
                    logger.warn(GuiMsgKey.UI_GUI_ERROR_MESSAGE_ERROR_GETTING_TEXT_MESSAGE, new Object[]{com.soltevo.dlm.common.Utils.niceThrowableMessageWithStacktrace(e1)});
                    return;
                }
            } else if(e.getType().equals(DocumentEvent.EventType.REMOVE)){
                // While edited is false, a removal that leaves text, such as backspace on "******"
                // leaving "*****", empties both fields.
                if(isEdited()) return;
                String currentText = new String(changedField.getPassword());
                if(com.soltevo.dlm.common.Utils.isEmpty(currentText)) return;
                newPassword="";
            } else return;
            
            // The documents cannot be modified while they are notifying listeners,
            // so the fields are updated later on the event thread
            SwingUtilities.invokeLater(new Runnable() {
                // The setText calls here raise events of their own, but they return early because
                // edited is already true or the field is left empty, so no loop starts.
                public void run() {
                    changedField.setText(newPassword);
                    // Emptying the other field forces the confirmation to be retyped against the
                    // new entry.
                    if(!newPassword.equals(ASTERISKS))
                        otherField.setText("");
                }
            });
            if(changeable!=null){
                changeable.changed();
            }
        }
        public boolean isEdited() {
            return edited;
        }
        public void setEdited(boolean edited) {
            this.edited = edited;
        }
        public boolean isAsterisks() {
            return asterisks;
        }
        public void setAsterisks(boolean clearing) {
            this.asterisks = clearing;
        }        
    }

    /**
     * Only the first field is read; the confirmation matters only to validatePasswords.
     */
    public String getPassword() {
        String retVal = new String(password1Field.getPassword());
        // Exactly "******" means unchanged, so the stored password, possibly null, is returned.
        if(retVal.equals(ASTERISKS))
            retVal=password;
        return retVal;
    }

    private void setPassword(String password) {
        this.password = password;
    }
    
    @Override
    public void setEnabled(boolean enabled){
        // Enabling also selects the panel; disabling leaves the selection alone, which deselect
        // clears itself.
        if(enabled) setSelected(true);
        password1Field.setEnabled(enabled);
        password2Field.setEnabled(enabled);
    }
    
    public void deselect(){
        setPassword("");
        password1Field.setText("");
        password2Field.setText("");
        setEnabled(false);
        setSelected(false);
        if(updateListener!=null)
            updateListener.reset();
    }
    
    /**
     * Replaces the stored password and redisplays it; ignored while unselected.
     */
    public void refreshGUI(String password){
        if(isSelected()){
            setPassword(password);
            password1Field.setText(getPasswordDisplay());
            password2Field.setText(getPasswordDisplay());
        }
    }
    public void refreshGUI() { 
        
        if(isSelected()) {
            // Adopts what was typed as the stored password, then shows the display again, which
            // re-arms the edit listener.
            String currentPassword = getPassword();
            setPassword(currentPassword);
            password1Field.setText(getPasswordDisplay());
            password2Field.setText(getPasswordDisplay());
        }
    }
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean inUse) {
        this.selected = inUse;
    }
    
    /**
     * Demo: an unselected panel with an unknown original and no Changeable, so both fields start
     * as "******".
     */
    public static void main(String []args){
        JFrame f = new JFrame();
        f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        f.setContentPane(new PasswordConfirmPanel(false, false, null, null,10, 4));
        f.pack();
        f.setVisible(true);
    }
}
