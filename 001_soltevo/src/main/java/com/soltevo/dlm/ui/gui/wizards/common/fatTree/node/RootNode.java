package com.soltevo.dlm.ui.gui.wizards.common.fatTree.node;

import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;

/**
 * Has no load() override, so expanding it adds nothing; its two children are added by buildTree.
 */
public class RootNode extends FilesAndTablespacesNode {

  private static final long serialVersionUID = -5191065374565696431L;

  /**
   * Constructor for the root node. Only it has the specific icon on the
   * FilesAndTablespacesTree.
   * 
   * @param name
   *          The node's title
   */
  public RootNode(String name) {
    super(name);
    setSmallIcon(ImagesResourceManager.getInstance().getIcon("VOLUME"));
  }

  public boolean isSelectable() {
    return false;
  }

}
