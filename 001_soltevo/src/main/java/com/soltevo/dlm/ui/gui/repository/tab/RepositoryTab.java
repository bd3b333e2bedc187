/*
 * Base panel for repository property tabs: it stores the RepositoryProperties passed to its
 * constructor and returns that same object from getProperties.
 */
package com.soltevo.dlm.ui.gui.repository.tab;

import com.soltevo.dlm.ui.gui.repository.RepositoryProperties;

import javax.swing.JPanel;

@SuppressWarnings("serial")
public class RepositoryTab extends JPanel {
        private RepositoryProperties properties;

        public RepositoryTab(RepositoryProperties properties) {
                this.properties = properties;
        }

        public RepositoryProperties getProperties() {
                return properties;
        }

}
