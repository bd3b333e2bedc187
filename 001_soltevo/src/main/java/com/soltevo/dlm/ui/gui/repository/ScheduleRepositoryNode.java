package com.soltevo.dlm.ui.gui.repository;

import com.soltevo.dlm.ui.gui.host.AbstractHostNode;
import com.soltevo.dlm.ui.gui.snapmanager.model.Host;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;

import netapp.sumo.toolkit.gui.tree.SumoTreeModel;

/**
 * Repository node whose host children are built as schedule host nodes rather than the default
 * kind.
 */
public class ScheduleRepositoryNode extends AbstractRepositoryNode {
  /**
   * ScheduleRepositoryNode constructor.
   * 
   * @param repos
   *          the Repository object
   * @param model
   *          the tree model the node is added to
   */
  public ScheduleRepositoryNode(Repository repos, SumoTreeModel model) {
    super(repos, model);
  }

  @Override
  public AbstractHostNode createHostNode(Host host) {
    return host.createHostNodeForSchedule();
  }

}
