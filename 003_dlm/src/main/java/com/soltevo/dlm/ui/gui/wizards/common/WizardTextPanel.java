package com.soltevo.dlm.ui.gui.wizards.common;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * WizardTextPanel is a simple panel that, by default, centers a text JLabel. A lower component may
 * be added below the text.
 */
public class WizardTextPanel extends JPanel
{
    private JLabel label;

    /**
     * The default tags make a JLabel render the text as HTML; only setHTMLText applies them.
     */
    private String startTag = "<html>";

    private String endTag = "</html>";

    private Component lowerComponent;

    /**
     * Default constructor.
     */
    public WizardTextPanel()
    {
        setLayout(new BorderLayout());
        // Leaves a 20-pixel empty margin on every side of the text.
        setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
        label = new JLabel();
        add(label, BorderLayout.CENTER);
    }

    /**
     * Constructor.
     * 
     * @param text the text to set
     */
    public WizardTextPanel(String text)
    {
        this();
        setText(text);
    }

    /**
     * Set the component to place in the SOUTH location of the layout. Note that this
     * component will follow the text, and will not align itself to the BOTTOM of
     * the panel.
     * @param lowerComponent the component to add at SOUTH
     */
    public void setLowerComponent(Component lowerComponent)
    {
        // Without this removal, the old component would stay a child of the panel after a new one
        // takes SOUTH.
        if (this.lowerComponent != null) {
            remove(this.lowerComponent);
        }
        this.lowerComponent = lowerComponent;
        add(this.lowerComponent, BorderLayout.SOUTH);
    }

    /**
     * Set the text of the label.
     * @param text the text to set
     */
    public void setText(String text)
    {
        label.setText(text);
    }

    /**
     * Set the text of the label, enclosed in the start and end tags.
     * @param htmlText HTML text to set
     */
    public void setHTMLText(String htmlText)
    {
        // Tags are read at call time, so setStartTag and setEndTag affect only later calls. For
        // example, "Hi" becomes "<html>Hi</html>".
        setText(startTag + htmlText + endTag);
    }

    /**
     * Set the start HTML tag. The default is <code>&lt;html&gt;</code>. This method should thus
     * be used to change the default.
     * @param startTag the HTML start tag
     */
    public void setStartTag(String startTag)
    {
        this.startTag = startTag;
    }

    /**
     * Set the end HTML tag. The default is <code>&lt;/html&gt;</code>. This method should thus
     * be used to change the default.
     * @param endTag the HTML end tag
     */
    public void setEndTag(String endTag)
    {
        this.endTag = endTag;
    }
}
