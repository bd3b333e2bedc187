package com.soltevo.dlm.ui.gui.wizards.common.fatTree;

/**
 * This class declares the skeleton of the DatabaseStructureLoadingThread
 * producer.
 * 
 * Nodes of the FilesAndTablespacesTree should be able to obtain a
 * DatabaseStructureLoadingThread in case they need to get files. This declares
 * the way for it, thanks to the method getLoadingThread.
 */
public interface LoadingThreadProducer {
  /**
   * Nothing here says whether each call gives a new or a shared thread, so callers should assume
   * neither.
   */
  public DatabaseStructureLoadingThread getLoadingThread();
}
