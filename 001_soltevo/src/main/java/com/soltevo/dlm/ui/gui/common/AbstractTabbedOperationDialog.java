/*
 * Base for tabbed dialogs about one operation. It builds detailed operation info from the
 * operation's cycle, using two helpers from the Spring context, and supplies that info to callers.
 * refresh reloads the operation and rebuilds the info.
 */
package com.soltevo.dlm.ui.gui.common;

import com.soltevo.dlm.api.soap.OperationInfo;
import com.soltevo.dlm.process.operation.OperationShowOperation;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.TreeStateManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Operation;

import javax.swing.JFrame;

public abstract class AbstractTabbedOperationDialog extends AbstractBaseTabbedDialog implements OperationInfoProducer
{
	private OperationInfo  operationInfo;
	private Operation operation;
	
	public AbstractTabbedOperationDialog( JFrame parent, Operation operation )
	{
		super( parent );
		this.operation = operation;
        // The operation must be non-null, because its cycle is read here before the dialog is
        // used.
        this.operationInfo = OperationShowOperation.createDetailedOperationInfo(operation.getCycle(), SnapManager.getSpringContext().getSnapFileArtifactInspector() , SnapManager.getSpringContext().getConnectMappingsSerializer());
	}
	
	public OperationInfo getOperationInfo()
	{
		return operationInfo;	
	}
	
    public void refresh()
    {
        // Order matters: the tree state manager refreshes the operation first, so the rebuilt info
        // reads the refreshed cycle.
        TreeStateManager.getInstance().refreshOperationForDetailsWithInit ( operation );
        this.operationInfo = OperationShowOperation.createDetailedOperationInfo ( operation.getCycle(), SnapManager.getSpringContext().getSnapFileArtifactInspector() , SnapManager.getSpringContext().getConnectMappingsSerializer());
    }
}
