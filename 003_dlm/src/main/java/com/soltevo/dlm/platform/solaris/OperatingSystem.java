/*
 * Solaris platform layer built on the shared POSIX behaviour. It places the oratab at
 * /var/opt/oracle/oratab, treats VxVM as the canonical volume manager, and builds Solaris-specific
 * storage-show parsers and raw device mappers. Disk usage comes from running a SolarisDFCommand
 * through a new local executor.
 */
package com.soltevo.dlm.platform.solaris;

import com.soltevo.dlm.platform.common.PosixOperatingSystem;
import com.soltevo.dlm.services.execution.DFResult;
import com.soltevo.dlm.services.execution.SolarisDFCommand;
import com.soltevo.dlm.services.execution.SolarisStorageShowResult;
import com.soltevo.dlm.services.execution.StorageShowResult;
import com.soltevo.dlm.services.vhi.RawDeviceMapper;
import com.soltevo.dlm.services.vhi.SolarisRawDeviceMapper;
import com.soltevo.dlm.services.vhi.VolumeManagerType;

import java.io.File;
import java.util.List;

public class OperatingSystem extends PosixOperatingSystem {

    /**
     * Overrides the ps options of PosixOperatingSystem: -f gives a full listing and -p selects by
     * process id.
     */
    protected String getPsOptions() {
        return "-fp";
    }

    public String getLibraryEnvironmentName() {
        return "LD_LIBRARY_PATH";
    }

    public File getOratabFileLocation() {
        return new File("/var/opt/oracle/oratab");
    }

    public StorageShowResult createStorageShowResult(String displayText) {
        return new SolarisStorageShowResult(displayText);
    }

    public VolumeManagerType getCanonicalVolumeManagerType() {
        return VolumeManagerType.VXVM;
    }

    public RawDeviceMapper createRawDeviceMapper() {
        return new SolarisRawDeviceMapper();
    }

    /**
     * The cast expects this command's result to be a DFResult, and any other result type fails
     * with a ClassCastException.
     */
    public DFResult runDFCommand(List<File> fileList) {
        return (DFResult)
                createLocalExecutor().execute(
                        new SolarisDFCommand(fileList));
    }
}
