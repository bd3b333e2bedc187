/*
 * File container for RMAN tests whose snapshot name drives the copy name that RMAN.pruneBackupSet
 * and uncatalog use. With snapName set, getSnappedBy returns a mock container of that name, so the
 * snapshot name is used; with it null, the container's own name is used through getRmanCopyName.
 */
package com.soltevo.dlm.services.vdi.oracle.rman;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.database.Container;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.database.FileContainerType;
import com.soltevo.dlm.repository.host.LogicalStorageEntity;

class RMANTestSnapshotContainer extends FileContainer {

    final String snapName;
    final FileContainerType type;
    final RMANTest test;
    
    RMANTestSnapshotContainer (RMANTest test, Repository repository, String snapName, FileContainerType type) {
        super (repository);
        this.test = test;
        this.snapName = snapName;
        this.type = type;
    }
    
    @Override
    public FileContainer doDuplicate(Container newParent, LogicalStorageEntity lse) {
        // Returns the same instance rather than a copy, so the test keeps one object per file.
        return this;
    }    

    @Override
    public String getRmanCopyName() {
        return getName();
    }
    
    @Override
    public FileContainer getSnappedBy() {
        if (snapName!=null) {
            // Each call builds a new mock container from the test; callers such as pruneBackupSet
            // only read its name.
            return test.newMockFileContainer (type, snapName, null);
        }
        return null;
    }
}
