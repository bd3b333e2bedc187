package com.soltevo.dlm.ui.gui.profile.multiple;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.utilities.GuiMsgKey;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

/**
 * Watches a text field that may show the varies text and replaces that text
 * as soon as the user starts editing the field.
 */
public class TextVariesListener implements DocumentListener
{
	private static NALogger logger = NALogger.getLogger(TextVariesListener.class);
	
	private boolean edited;
	private JTextField myField;
	private boolean varies;

	/**
	 * Make a new TextVariesListener.
	 * 
	 * @param myField the text field to watch, must be non null
	 */
	public TextVariesListener(JTextField myField)
	{
		this.myField = myField;
	}
	
	/**
	 * Interface DocumentListener changedUpdate method.  Delegates to changed(DocumentEvent).
	 *
	 * @param e - the document event
	 */
	public void changedUpdate(DocumentEvent e)
	{
		changed(e);
	}

	/**
	 * Interface DocumentListener insertUpdate method.  Delegates to changed(DocumentEvent).
	 *
	 * @param e - the document event
	 */
	public void insertUpdate(DocumentEvent e)
	{
		changed(e);
	}

	/**
	 * Interface DocumentListener removeUpdate method.  Delegates to changed(DocumentEvent).
	 *
	 * @param e - the document event
	 */
	public void removeUpdate(DocumentEvent e)
	{
		changed(e);
	}

	/**
	 * Core of the class.  Inserting the varies text marks the field as varying.
	 * While the field varies and has not been edited yet, the first insert replaces
	 * the whole field with the inserted text and the first remove clears the field.
	 */
	private void changed(DocumentEvent e)
	{
		String newText = null;
		
		if (e.getType().equals(DocumentEvent.EventType.INSERT))
		{

			try
			{
				// This is only the inserted fragment, not the whole field text.
				newText = e.getDocument().getText(e.getOffset(), e.getLength());
				
				// An insert of exactly the varies text starts a new varying cycle and clears the
				// edited flag.
				if (newText.equals(ValidatableMPUTab.VARIES_TEXT))
				{
					setVaries(true);
					setEdited(false);

					return;
				}

				if (! isVaries())
				{
					setEdited(true);
					
					return;
				}
				
				if (isEdited())
				{
					return;
				}
				// This is the first edit of a varying field. For example, typing "a" after
				// "(varies)" makes the field just "a".
				setEdited(true);
			}
			catch (BadLocationException e1)
			{
				logger.warn(GuiMsgKey.UI_GUI_ERROR_MESSAGE_ERROR_GETTING_TEXT_MESSAGE, 
						new Object[] {Utils.niceThrowableMessageWithStacktrace(e1)});
			}
		}

		else if (e.getType().equals(DocumentEvent.EventType.REMOVE))
		{
			// once the field has been edited, removals are left alone
			if (isEdited())
				return;

			// The setText call below fires its own remove and insert events. Because edited is
			// already true by then, those events return early and do not loop.
			String currentText = myField.getText(); 
			// An empty field needs no clearing. This also stops the remove fired by setText("")
			// from scheduling another clear.
			if (Utils.isEmpty(currentText))
				return;
			
			newText = "";
		}
		
		if (newText != null)
		{
			final String newText2 = newText;
			// Deferred because Swing does not allow a document to be changed while it is notifying
			// its listeners.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					myField.setText(newText2);
				}
			});
		}
	}

	/**
	 * @return Returns true if the user has changed this text box
	 */
	public boolean isEdited()
	{
		return edited;
	}

	/**
	 * a basic setter method
	 * 
	 * @param edited Set to true to indicate that the box has been edited.
	 */
	public void setEdited(boolean edited)
	{
		this.edited = edited;
	}

	public boolean isVaries()
	{
		return varies;
	}

	public void setVaries(boolean varies)
	{
		this.varies = varies;
	}
}
