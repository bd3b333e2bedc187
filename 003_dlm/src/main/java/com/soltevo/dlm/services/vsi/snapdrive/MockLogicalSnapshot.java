/*
 * Logical snapshot with a fixed physical side: every lookup yields one mock snapshot built in the
 * test's mock repository with placeholder filer, volume and snapshot names.
 */
package com.soltevo.dlm.services.vsi.snapdrive;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.filer.LogicalSnapshot;
import com.soltevo.dlm.repository.filer.Snapshot;
import com.soltevo.dlm.repository.host.LogicalStorageEntity;

import java.util.HashSet;
import java.util.Set;

class MockLogicalSnapshot extends LogicalSnapshot
{
    MockLogicalSnapshot(SnapDriveUnixTest test, Repository repository)
    {
        super(repository);
        this.test = test;
    }

    /**
     * The entity argument is ignored, and each call builds a new set holding a new snapshot
     * object.
     */
    public Set<Snapshot> getPhysicalSnapshots(LogicalStorageEntity logicalStorageEntity)
    {
        Set<Snapshot> snapshots = new HashSet<Snapshot>();
        MockSnapshot snapshot = new MockSnapshot(test.getMockRepository(), "aFiler", "aVolume", "aSnapshot"); //NOI18N
        // setName replaces the snapshot name that was given to the constructor.
        snapshot.setName("SMO_rac1_P_H_20060124143713EST_8abc01fd08fdeb380108fdeb43ac0001"); //NOI18N
        snapshots.add(snapshot);
        return snapshots;
    }

    final SnapDriveUnixTest test;

}
