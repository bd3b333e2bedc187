/*
 * Exposes the JTree that TreePopupHandler hit-tests and shows its popup over.
 */
package com.soltevo.dlm.ui.gui.wizards.clone;

import javax.swing.JTree;

public interface TreeProducer {
    JTree getTree();
}
