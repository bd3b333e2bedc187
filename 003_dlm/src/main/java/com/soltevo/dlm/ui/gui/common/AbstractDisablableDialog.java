/*
 * Base dialog that draws a background image behind a see-through content area and guards the OK
 * action. The constructor builds the content area at once: it slips a painting holder panel
 * between the root pane and the panel that subclasses fill, then clears opacity down the tree so
 * the image shows through. While onOk runs, the dialog can disable its fields through the
 * subclass's setEnabledAll and show a wait cursor. Both are undone in a finally block whatever the
 * outcome. Each flag defaults to on.
 */
package com.soltevo.dlm.ui.gui.common;

import com.soltevo.dlm.ui.gui.SMO;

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

import netapp.sumo.toolkit.gui.form.OCDialog;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * 
 * Abstract class which extends OCDialog and includes additional features for
 * value-added dialogs
 * 
 * <pre>
 * Features:
 *   
 *  * Disables all fields, buttons, and menu items when ok button is pressed
 *  * Shows a wait cursor when ok button is pressed
 *  * Paints a background image behind a transparent content pane
 * 
 * </pre>
 * 
 */
public abstract class AbstractDisablableDialog extends OCDialog {

    /*
     * Pseudo-properties
     */
    private boolean showWaitCursor = true;
    /**
     * Both flags are read again in onOk's finally block, so changing one while super.onOk runs
     * makes the restore step differ from the setup step.
     */
    private boolean disableAll = true;

    /*
     * GUI Components
     */
    private JPanel contentPaneHolder;
    /**
     * The panel handed to subclasses through getContentPane; it sits in the center of
     * contentPaneHolder, which the root pane shows.
     */
    private JPanel contentPane;

    /*
     * Statics
     */
    protected static final Image BACKGROUND_IMAGE = ImagesResourceManager.getInstance().getIcon("LOGIN_BACKGROUND").getImage();

    /**
     * Shared preferred sizes for form fields, width by height in pixels.
     */
    public static final Dimension DEFAULT_BOX_DIMENSION = new Dimension(150, 20);
    public static final Dimension PORT_LENGTH = new Dimension(80, 20);
    public static final Dimension SID_LENGTH = new Dimension(80, 20);

    //~ Constructors ---------------------------------------------------------------------------------------------------

    public AbstractDisablableDialog(JFrame owner) {
        // A null owner falls back to the application browser window, so the dialog always has a
        // parent frame.
        super(((owner == null) ? (JFrame) SMO.getSMO().getBrowser() : owner));

        // Calling getContentPane here builds the holder and the inner panel before any subclass
        // code runs.
        setAllTransparent();
    }

    //~ Other Methods --------------------------------------------------------------------------------------------------

    /**
     * Pushes the content into the held transparent area instead of the actual contentPane
     */
    public void setContentPane(Container contentPane) {
        // contentPaneHolder must already exist, which getContentPane guarantees; the container is
        // added to the holder rather than to the root pane.
        contentPaneHolder.add(contentPane, BorderLayout.CENTER);
    }

    /**
     * Return the subclass's contentPane
     */
    public Container getContentPane() {
        // Built once; later calls return the same panel.
        if (contentPane == null) {
            contentPane = new JPanel();

            if (contentPaneHolder == null) {
                contentPaneHolder = new JPanel(new BorderLayout()) {

                    protected void paintComponent(Graphics g) {
                        if (!isBlankImage()) {
                            int dialogHeight = getHeight();
                            int imageHeight = BACKGROUND_IMAGE.getHeight(null);
                            // The image is anchored to the bottom-left corner: with a panel 300
                            // pixels tall and an image 120 tall, it is drawn at y = 180.
                            g.drawImage(BACKGROUND_IMAGE, 0, dialogHeight - imageHeight, null);
                        } else {
                            super.paintComponent(g);
                        }
                    }

                };

                // The holder becomes the real content pane, so the painted image sits behind
                // everything subclasses add.
                getRootPane().setContentPane(contentPaneHolder);
            }

            // This goes through the overridden setContentPane, so the inner panel lands in the
            // holder's center.
            setContentPane(contentPane);
        }

        return contentPane;
    }

    protected boolean isBlankImage() {
        // Image.getWidth(null) and getHeight(null) return -1 while the size is unknown, so an
        // image not yet loaded also counts as blank, as does a 1x1 placeholder.
        return (BACKGROUND_IMAGE == null) || ((BACKGROUND_IMAGE.getWidth(null) <= 1) && (BACKGROUND_IMAGE.getHeight(null) <= 1));
    }

    protected void setAllTransparent() {
        setAllTransparent(getContentPane());
    }

    protected void setAllTransparent(Container c) {
        // Walks the tree depth-first; a JButton and everything inside it keeps its opacity.
        for (Component comp : c.getComponents()) {
            // make sure buttons are unaffected
            if (!(comp instanceof JButton)) {
                if (comp instanceof Container) {
                    setAllTransparent((Container) comp);
                } else if (comp instanceof JComponent) {
                    ((JComponent) comp).setOpaque(false);
                }
            }
        }

        // The container itself is cleared last, after its children.
        if (c instanceof JComponent) {
            ((JComponent) c).setOpaque(false);
        }
    }

    @Override
    protected void onOk() throws ValidationException {
        // Fields are disabled before the wait cursor appears; the finally block restores the
        // cursor first and re-enables fields second, even when super.onOk throws a
        // ValidationException.
        try {
            if (disableAll) {
                setEnabledAll(false);
            }

            if (showWaitCursor) {
                showWaitCursor();
            }

            super.onOk();
        } finally {
            if (showWaitCursor) {
                hideWaitCursor();
            }

            if (disableAll) {
                setEnabledAll(true);
            }
        }
    }

    /**
     * Subclasses decide which fields, buttons and menu items are toggled; onOk calls this with
     * false and then with true.
     */
    protected abstract void setEnabledAll(boolean enabled);

    protected void showWaitCursor() {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    protected void hideWaitCursor() {
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    //~ Accessors ------------------------------------------------------------------------------------------------------

    protected boolean isDisableAll() {
        return disableAll;
    }

    protected void setDisableAll(boolean disableAll) {
        this.disableAll = disableAll;
    }

    protected boolean isShowWaitCursor() {
        return showWaitCursor;
    }

    protected void setShowWaitCursor(boolean showWaitCursor) {
        this.showWaitCursor = showWaitCursor;
    }

}
