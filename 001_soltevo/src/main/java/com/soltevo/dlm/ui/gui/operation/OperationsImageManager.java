/*
 * An eagerly created singleton that supplies the small icon stored under the key OPERATIONS,
 * fetched through the inherited static image lookup.
 */
package com.soltevo.dlm.ui.gui.operation;

import com.soltevo.dlm.ui.gui.common.ImageManager;

import javax.swing.ImageIcon;

public class OperationsImageManager extends ImageManager {

    private static OperationsImageManager instance = new OperationsImageManager();

    private OperationsImageManager() {
    }

    /**
     * Access the unique instance of OperationsImageManager.
     * 
     * @return OperationsImageManager.
     */
    public synchronized static OperationsImageManager getInstance() {
        return instance;
    }

    public ImageIcon getSmallIcon() {
        return ImageManager.getImageIcon("OPERATIONS");
    }
}
