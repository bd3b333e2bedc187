/*
 * Base for operations on selected profile nodes. execute collects the selected hierarchies on the
 * Swing thread, asks for credentials for each profile, and marks each authenticated but not yet
 * loaded profile as loaded before refreshing it in the tree state. If anything was selected it
 * updates the open profiles for the first selection's repository and then runs the subclass step,
 * doExecute. A failure while collecting the selection is logged and doExecute is skipped.
 */
package com.soltevo.dlm.ui.gui.profile;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.ui.gui.common.CBPRHierarchy;
import com.soltevo.dlm.ui.gui.common.GUICredentialManager;
import com.soltevo.dlm.ui.gui.common.SwingRunnableException;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.TreeStateManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.List;

import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.util.SumoTreeOperation;

public abstract class BaseProfileOperation  extends SumoTreeOperation{
    private static final NALogger logger = NALogger.getLogger(BaseProfileOperation.class);

  
    public BaseProfileOperation(STreeComponent stree) {
        super(stree);  
      }

      public void execute(){
          try {

              RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(this);
              SwingRunnableHandler.invokeAndWait(runnable);                
              List<CBPRHierarchy> bprs = runnable.getBprs();
              for (CBPRHierarchy bpr : bprs) {
                  // Each hierarchy node must be an AbstractProfileNode, or the cast throws.
                  AbstractProfileNode pNode = (AbstractProfileNode)bpr.getNode();
                  if(authenticateProfile(pNode)){
                  Profile profile = pNode.getObject();
                  // Marking the profile loaded before the refresh means a later execute on the
                  // same profile does not refresh it again.
                  if(!profile.isLoaded()){
                      profile.setLoaded(true);
                      TreeStateManager.getInstance().refreshProfile(profile);
                  }
                }
              }
              // Only emptiness is checked here, so doExecute runs for a non-empty selection even
              // when no profile authenticated.
              if (!bprs.isEmpty()) {
                  SnapManager.updateOpenProfiles(bprs.get(0).getRepository());
                  doExecute();
              }
          } catch (SwingRunnableException e) {
              logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e);
          }
      }
                
       protected boolean isSingleSelectionProfileNode() {
           // True when exactly one node of any of the three profile node kinds is selected.
           return isSingleSelection(ProfileNode.class) || isSingleSelection(MonitorProfileNode.class)|| isSingleSelection(ScheduledProfileNode.class);
       }
       
       protected boolean isHomogenousSelectionProfileNode() {
           // True when every selected node is of one of these kinds, with all of the same kind.
           return isHomogenousSelection(ProfileNode.class) || isHomogenousSelection(MonitorProfileNode.class)|| isHomogenousSelection(ScheduledProfileNode.class);
       }
       protected abstract void doExecute();
       
       private boolean authenticateProfile(AbstractProfileNode profileNode){
           return GUICredentialManager.getInstance().authenticateForProfile(profileNode.getObject());
       }
}
