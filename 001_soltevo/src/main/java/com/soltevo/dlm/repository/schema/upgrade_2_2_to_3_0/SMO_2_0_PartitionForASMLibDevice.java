package com.soltevo.dlm.repository.schema.upgrade_2_2_to_3_0;

import com.soltevo.snapfile.model.BaseDevice;
import com.soltevo.snapfile.model.LUN;
import com.soltevo.snapfile.model.Partition;

/**
 * A Linux ASMLib disk (path ORCL:label) recorded by SnapManager 2.0, which kept only its path and its LUN, not the partition
 * device behind it. The upgrade stands the recorded path in for the partition and for the whole device on the LUN;
 * the class name keeps such partitions apart from ones found on a host.
 */
@SuppressWarnings("serial")
class SMO_2_0_PartitionForASMLibDevice extends Partition {

    SMO_2_0_PartitionForASMLibDevice(String path, LUN lun) {
        super(new PlatformIndependentFile(path), new BaseDevice(new PlatformIndependentFile(path), lun), 0, null);
    }
}
