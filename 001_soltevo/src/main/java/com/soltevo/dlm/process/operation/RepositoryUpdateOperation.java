package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.repository.schema.SchemaUpdater;
import com.soltevo.dlm.ui.facade.PasswordlessConnectionInfo;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.snapfile.serialization.ConnectMappingsSerializer;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Upgrades the repository schema to the current version, delegating the work to SchemaUpdater.
 * 
 * @see com.soltevo.dlm.repository.schema.SchemaUpdater
 */
public class RepositoryUpdateOperation extends RepositoryOperation {

    /**
     * Injected by Spring and not set by the constructor. It is handed to SchemaUpdater as it stands.
     */
    @Autowired
    private ConnectMappingsSerializer connectMappingsSerializer;

    private boolean isForced;

    /**
     * Only the connection info is taken; no profile is involved.
     */
    public RepositoryUpdateOperation(SnapManagerSession snapManagerSession,
            PasswordlessConnectionInfo repositoryInfo, boolean isForced) {
        super(snapManagerSession, repositoryInfo);
        this.isForced = isForced;
    }

    /**
     * Upgrades the schema at the supplied connection. Unlike the delete operation, descriptor
     * files are left as they are.
     */
    protected SnapManagerResult doExecute() {
        // Operation Cycles keep records of Profile operations
        // Repository operations should not create OpCycles
        SchemaUpdater schemaUpdater = new SchemaUpdater(getRepositoryDescriptor(), connectMappingsSerializer);
        schemaUpdater.update(isForced);
        return constructGoodResult();
    }

    @Override
    public String getName() {
        return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_REPOSITORY_UPDATE_OPERATION_NAME);
    }
}
