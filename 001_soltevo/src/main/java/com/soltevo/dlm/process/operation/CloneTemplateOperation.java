/*
 * Builds a clone specification template as XML text from a backup. doExecute loads the backup's
 * operation cycle by id or label and fails unless its current status is success. It then has a
 * CloneSpecificationWrapper generate the template from that backup, using the injected
 * SnapFileArtifactInspector. The resulting document is serialized with the default namespace and
 * pretty printing, and returned inside a CloneTemplateResult.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.CloneTemplateResult;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.process.common.NonOpCycleOperation;
import com.soltevo.dlm.process.common.specs.CloneSpecificationWrapper;
import com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.snapfile.api.SnapFileArtifactInspector;

import java.rmi.RemoteException;

import org.apache.xmlbeans.XmlOptions;
import org.springframework.beans.factory.annotation.Autowired;

public class CloneTemplateOperation extends NonOpCycleOperation<CloneTemplateResult>
{
    private static final NALogger logger = NALogger.getLogger( CloneTemplateOperation.class );

    private String backupLabel;
    private OperationId backupId;

    /**
     * Injected by Spring field injection, so it is set only when the container wires this
     * instance; it is handed to generateTemplate for every template built.
     */
    @Autowired
    private SnapFileArtifactInspector snapFileArtifactInspector;

    public CloneTemplateOperation( SnapManagerSession snapManagerSession, String profileName,
                                   String backupLabel, OperationId backupId )
    {
        super( snapManagerSession, profileName);
        this.backupLabel = backupLabel;
        this.backupId = backupId;

    }

    protected CloneTemplateResult doExecute()
    {
        //
        // Look up the backup operation cycle.
        //
        BackupOperationCycle backupOperationCycle = lookupRequiredOperationCycle( BackupOperationCycle.class,
                                                                                  backupId, backupLabel );
        // If the backup was NOT successful, fail the operation.
        if ( !backupOperationCycle.getCurrentStatus().isSuccess() )
        {
            // The error gives the backup's label, its id and its localized current status, so the
            // user can see why the backup was rejected.
            throw new OperationException( logger.error( MsgKey.PROCESS_OPERATION_CLONE_TEMPLATE_BACKUP_MUST_BE_SUCCESSFUL,
                                                        backupOperationCycle.getLabel(), backupOperationCycle.getId(),
                                                        backupOperationCycle.getCurrentStatus().toSoapStatus().toLocalizedString() ) );
        }

        // Generate the CloneSpecificationWrapper from the specified backup's artifacts.
        CloneSpecificationWrapper cloneSpecificationWrapper = createCloneSpecificationWrapper( backupOperationCycle );
        CloneSpecificationDocument cloneSpecificationDocument = cloneSpecificationWrapper.
                getCloneSpecificationDocument();

        // The default namespace and pretty printing shape the returned text only; they do not
        // change the document's content.
        XmlOptions xmlOptions = new XmlOptions();
        xmlOptions.setUseDefaultNamespace();
        xmlOptions.setSavePrettyPrint();
        // Code 0 and a null message mark success; unlike the other operations, the message list
        // here is null rather than empty.
        return new CloneTemplateResult(0, null, null, getOperationId(),
                            cloneSpecificationDocument.xmlText(xmlOptions));
    }

    public String getName()
    {
        return "Clone Template Operation";
    }

    /**
     * Performs no argument checks; the backup label and id are used only by the lookup in
     * doExecute.
     */
    public void validate()
    {
    }

    /**
     * Create a clone specification wrapper.
     * 
     * @return a new instance
     */
    protected CloneSpecificationWrapper createCloneSpecificationWrapper( BackupOperationCycle backupOperationCycle )
    {
        // Protected and overridable, so a subclass can supply a different wrapper.
        // generateTemplate must run before the document is read in doExecute.
        CloneSpecificationWrapper cloneSpecificationWrapper = new CloneSpecificationWrapper();

        // Generate the template.
        cloneSpecificationWrapper.generateTemplate( backupOperationCycle, snapFileArtifactInspector );

        return cloneSpecificationWrapper;
    }

    /**
     * Repository access is required for the backup operation-cycle lookup.
     */
    protected boolean wantsRepository()
    {
        return true;
    }

    /**
     * Runs anywhere, unlike the split estimate, which checks that the clone's host is the local
     * machine.
     */
    public void assertRunnableOnLocalhost( ) throws RemoteException
    {
        // No host restriction for this operation.
    }

}
