/*
 * Keeps the subject model in step with typing in the panel's format text field by passing the
 * field's text and a caret position to updateSubjectFormatWithChar. keyPressed defers its work
 * with invokeLater until the field has applied the key, then records the caret in the shared
 * caretPos and updates. keyReleased updates at once using the caretPos from the latest deferred
 * run, so one keystroke normally produces two updates. Shift, Control and Shift-arrow keys cause
 * no update.
 */
package com.soltevo.dlm.ui.gui.profile.subject;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

public class SubjectKeyListener extends KeyAdapter
{
    /**
     * Written only by the deferred keyPressed task on the event thread, and read by both update
     * paths.
     */
    private int caretPos;

    public SubjectPanel subjectPanel;

    public SubjectKeyListener(SubjectPanel subjectPanel)
    {
	    this.subjectPanel = subjectPanel;
    }
    
    public void keyPressed(final KeyEvent e)
    {
	    // Deferring means the caret and text are read after the field has handled the key, not
	    // before.
	    SwingUtilities.invokeLater(new Runnable()
	    {
		    public void run()
		    {
			    caretPos = subjectPanel.getFormatOutputField().getCaretPosition();

			    update(e);
		    }
	    });
    }

    public void keyReleased(KeyEvent e)
    {
        update(e);  
    }

    private void update(KeyEvent e)
    {
        if (isLeftOrRightArrowWithShift(e) || isShift(e) || isControl(e))
        {
			// selection and modifier keys leave the subject format unchanged
        }
        else
        {
            if (isBackspace(e))
            {
                if (caretPos >= 0)
                {
                    subjectPanel.updateSubjectFormatWithChar(subjectPanel.getFormatOutputField().getText(), caretPos);
                }
            }
            else if (isDelete(e))
            {
                // Delete passes the position one past the caret; for example, caret 1 is sent as
                // 2.
                if (caretPos <= subjectPanel.getSubjectFormat().length())
                {
                    subjectPanel.updateSubjectFormatWithChar(subjectPanel.getFormatOutputField().getText(), caretPos+1);
                }
            }
            else
            {
                subjectPanel.updateSubjectFormatWithChar(subjectPanel.getFormatOutputField().getText(), caretPos);
            }
        }
    }

	private boolean isShift(KeyEvent e)
	{
		return e.getKeyCode() == KeyEvent.VK_SHIFT;
	}

	private boolean isControl(KeyEvent e)
	{
		return e.getKeyCode() == KeyEvent.VK_CONTROL;
	}

	private boolean isBackspace(KeyEvent e)
    {
        return (e.getKeyCode() == KeyEvent.VK_BACK_SPACE);
    }
    
    private boolean isDelete(KeyEvent e)
    {
        return (e.getKeyCode() == KeyEvent.VK_DELETE);
    }

    /**
     * Shift with Left or Right only extends the text selection, so the format is not re-parsed.
     */
    private boolean isLeftOrRightArrowWithShift(KeyEvent e)
    {
        return ((e.getKeyCode() == KeyEvent.VK_RIGHT) || (e.getKeyCode() == KeyEvent.VK_LEFT))
            && ((e.getModifiers() & KeyEvent.SHIFT_MASK) != 0);
    }

}
