/*
 * A panel that only stores the notification properties it is given and returns them on request.
 * The constructor sets no layout and adds no components.
 */
package com.soltevo.dlm.ui.gui.repository.tab;

import com.soltevo.dlm.ui.gui.repository.NotificationProperties;

import javax.swing.JPanel;

public class NotificationTab extends JPanel {
    
    private NotificationProperties properties;

    public NotificationTab(NotificationProperties properties) {
        this.properties = properties;
    }
    

    /**
     * @return the properties
     */
    public NotificationProperties getProperties() {
        return properties;
    }

}
