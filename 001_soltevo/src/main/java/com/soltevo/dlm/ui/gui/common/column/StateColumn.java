/*
 * Report column that turns a state string from the subclass into a presentation node, named with
 * the state in camel case and given a matching icon. Success, Failed and Running are matched
 * ignoring case, and every other state gets the unknown icon.
 */
package com.soltevo.dlm.ui.gui.common.column;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;
import com.soltevo.dlm.ui.gui.operation.OperationNode;
import com.soltevo.dlm.ui.gui.snapmanager.model.CloneSplit;
import com.soltevo.dlm.ui.gui.snapmanager.model.Operation;

import netapp.sumo.toolkit.gui.node.PresentationNode;

public abstract class StateColumn extends ReportColumn {
    
    /**
     * The doubled percent sign is a literal percent for String.format, so a progress of 40 yields
     * "40% Completed".
     */
    private static final String PERCENT_COMPLETED="%s%% Completed";
    
    public StateColumn(){
        setPreferredWidth(60);
    }
    
    public abstract String getState(Object row);
    
    @Override
    public Object getValueObject(Object row) {
        // The converted state is compared with equalsIgnoreCase, so the checks below do not depend
        // on the exact case the conversion produces.
        String status = Utils.getCamelCase(getState(row));
        PresentationNode node = new PresentationNode();
        node.setName(status);
        if("Success".equalsIgnoreCase(status)){
            node.setSmallIcon(ImagesResourceManager.getInstance().getIcon("OPERATION_STATUS_SUCCESS"));
        }
        else if("Failed".equalsIgnoreCase(status)){
            node.setSmallIcon(ImagesResourceManager.getInstance().getIcon("OPERATION_STATUS_FAILED"));
        }
        else if("Running".equalsIgnoreCase(status)){
            node.setSmallIcon(ImagesResourceManager.getInstance().getIcon("OPERATION_STATUS_INCOMPLETE"));
            // Only operation rows carry an operation (a clone split shows its progress); the rows of
            // the schedule reports are ScheduledOperationNodes.
            Operation op = row instanceof OperationNode ? ((OperationNode)row).getObject() : null;
            if(op instanceof CloneSplit){
                // For a running clone split, the progress text replaces the state name, and the
                // incomplete icon set above stays.
                node.setName(String.format(PERCENT_COMPLETED, ((CloneSplit)op).getProgress()));
            }
        }
        else{
            node.setSmallIcon(ImagesResourceManager.getInstance().getIcon("OPERATION_STATUS_UNKNOWN"));
        }
        return node;
    }
}
