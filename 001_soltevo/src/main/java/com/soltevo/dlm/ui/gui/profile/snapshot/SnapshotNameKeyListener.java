/*
 * Keeps the snapshot name model in step with direct typing in the panel's format output field.
 * Each key press and release sends the field's full text and a caret-based position to
 * updateSnapshotFormatWithChar. Lone Shift or Control, and Shift with Left or Right, are skipped
 * because they only change the text selection.
 */
package com.soltevo.dlm.ui.gui.profile.snapshot;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

public class SnapshotNameKeyListener extends KeyAdapter {
    /**
     * Set only by the deferred keyPressed task; keyReleased reuses whatever value that task last
     * stored.
     */
    private int caretPos;
    public SnapshotNamePanel snapshotNamePanel;

    public SnapshotNameKeyListener(SnapshotNamePanel snapshotNamePanel) {
        this.snapshotNamePanel = snapshotNamePanel;
    }

    @Override
    public void keyPressed(final KeyEvent e) {
        // Deferred so the caret is read after the field has handled the key, giving the position
        // after the edit.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                caretPos = snapshotNamePanel.getFormatOutputField().getCaretPosition();
                update(e);
            }
        });
    }

    @Override
    public void keyReleased(final KeyEvent e) {
        update(e);
    }

    private void update(KeyEvent e) {
        if (!(isLeftOrRightArrowWithShift(e) || isShift(e) || isControl(e))) {
            if (isBackspace(e)) {
                // Backspace sends the caret position itself.
                if (caretPos >= 0) {
                    snapshotNamePanel.updateSnapshotFormatWithChar(snapshotNamePanel.getFormatOutputField().getText(), caretPos);
                }
            } else if (isDelete(e)) {
                if (caretPos <= snapshotNamePanel.getSnapshotNameFormat().length()) {
                    // Delete sends one past the caret; for example, a caret at 3 sends 4.
                    snapshotNamePanel.updateSnapshotFormatWithChar(snapshotNamePanel.getFormatOutputField().getText(), caretPos + 1);
                }
            } else {
                snapshotNamePanel.updateSnapshotFormatWithChar(snapshotNamePanel.getFormatOutputField().getText(), caretPos);
            }
        }
    }

    private boolean isShift(KeyEvent e) {
        return e.getKeyCode() == KeyEvent.VK_SHIFT;
    }

    private boolean isControl(KeyEvent e) {
        return e.getKeyCode() == KeyEvent.VK_CONTROL;
    }

    private boolean isBackspace(KeyEvent e) {
        return e.getKeyCode() == KeyEvent.VK_BACK_SPACE;
    }

    private boolean isDelete(KeyEvent e) {
        return e.getKeyCode() == KeyEvent.VK_DELETE;
    }

    private boolean isLeftOrRightArrowWithShift(KeyEvent e) {
        return (e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_LEFT)
               && (e.getModifiers() & KeyEvent.SHIFT_MASK) != 0;
    }

}
