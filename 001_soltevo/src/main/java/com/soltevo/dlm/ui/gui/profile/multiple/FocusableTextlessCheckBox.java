/*
 * Wraps a text-less checkbox in a panel so that focus is shown as the panel's border. The embedded
 * checkbox swaps that border whenever it gains or loses focus. The setters forward to the
 * checkbox, creating it first if it does not exist yet.
 */
package com.soltevo.dlm.ui.gui.profile.multiple;

import com.soltevo.dlm.ui.gui.common.LAFProperties;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class FocusableTextlessCheckBox extends JPanel {
    private JCheckBox checkBox;
    public FocusableTextlessCheckBox () {
        super();
        // The checkbox must exist before it is made transparent and added below.
        initializeCheckBox();

        setLayout(new BorderLayout());

        setBorder(LAFProperties.UNFOCUS_BORDER);

        // A transparent checkbox lets the panel's background and focus border show through it.
        checkBox.setOpaque(false);

        add(checkBox, BorderLayout.CENTER);
    }

    protected void initializeCheckBox() {
        checkBox = new JCheckBox() {
            // Any focus event other than FOCUS_GAINED restores the unfocused border. Calling super
            // afterwards keeps the checkbox's normal focus handling and listeners.
            public void processFocusEvent(FocusEvent event) {
                // the surrounding panel shows the focus border
                if (event.getID() == FocusEvent.FOCUS_GAINED) {
                    FocusableTextlessCheckBox.this.setBorder(LAFProperties.FOCUS_BORDER);
                } else {
                    FocusableTextlessCheckBox.this.setBorder(LAFProperties.UNFOCUS_BORDER);
                }
                super.processFocusEvent(event);
            }
        };
    }

    public JCheckBox getCheckBox() {
        if (checkBox == null) {
            initializeCheckBox();
        }
        return checkBox;
    }

    public void setSelected(boolean b) {
        if (checkBox == null) {
            initializeCheckBox();
        }
        checkBox.setSelected(b);
    }

	public void setOpaque(boolean isOpaque) {
        if (checkBox == null) {
            initializeCheckBox();
        }
		checkBox.setOpaque(isOpaque);
		// Opacity and enabled state are applied to both the checkbox and the panel, so the two
		// always match.
		super.setOpaque(isOpaque);
	}

	public void setEnabled( boolean enabled ) {
        if (checkBox == null) {
            initializeCheckBox();
        }
		checkBox.setEnabled(enabled);
		super.setEnabled(enabled);
	}

    public void addActionListener(ActionListener listener) {
        if (checkBox == null) {
            initializeCheckBox();
        }
    	checkBox.addActionListener(listener);
    }

}
