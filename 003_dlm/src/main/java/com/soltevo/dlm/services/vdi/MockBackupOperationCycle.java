/*
 * Backup operation cycle for tests whose getId returns a settable field, starting at a fixed
 * default, instead of the inherited id.
 */
package com.soltevo.dlm.services.vdi;

import com.soltevo.dlm.repository.processing.BackupOperationCycle;

public class MockBackupOperationCycle extends BackupOperationCycle
{
    private String id = "DEFAULT_MOCK_BACKUP_OP_CYCLE_ID";

    public MockBackupOperationCycle()
    {
        super();
    }
    
    public void setId( String newId )
    {
        this.id = newId;
    }
    
    @Override
    public String getId()
    {
        return id;
    }
}
