/*
 * Gives fixed operating-system answers without querying the host: a PID of -1, a fixed version and
 * architecture, no process ever reported as running, and every version reported as supported.
 * Executors are Unix local executors and raw devices use the Linux mapper. The oratab lookup,
 * storage-show parsing, volume manager type, df and kill each throw a RuntimeException when
 * called.
 */
package com.soltevo.dlm.platform.mock;

import com.soltevo.dlm.repository.profile.HostCredential;
import com.soltevo.dlm.services.execution.DFResult;
import com.soltevo.dlm.services.execution.LocalExecutor;
import com.soltevo.dlm.services.execution.StorageShowResult;
import com.soltevo.dlm.services.execution.UnixLocalExecutor;
import com.soltevo.dlm.services.vhi.LinuxRawDeviceMapper;
import com.soltevo.dlm.services.vhi.RawDeviceMapper;
import com.soltevo.dlm.services.vhi.VolumeManagerType;
import com.soltevo.dlm.services.vsi.snapdrive.MockSnapDrive;
import com.soltevo.dlm.services.vsi.snapdrive.SnapDrive;

import java.io.File;
import java.util.List;

public class OperatingSystem extends com.soltevo.dlm.platform.OperatingSystem {

    /**
     * OpCycleOperation.start stores this PID on the operation cycle, so cycles started while this
     * platform is active carry -1.
     */
    public Long getPID() {
        return -1L;
    }

    public String getLibraryEnvironmentName() {
        return "LD_LIBRARY_PATH";
    }

    public String getVersion() {
        return "1";
    }

    public String getArch() {
        return "arch";
    }

    public File getOratabFileLocation() {
        throw new RuntimeException("Method not implemented!");
    }

    public StorageShowResult createStorageShowResult(String displayText) {
        throw new RuntimeException("Method not implemented!");
    }

    public VolumeManagerType getCanonicalVolumeManagerType() {
        throw new RuntimeException("Method not implemented!");
    }

    public RawDeviceMapper createRawDeviceMapper() {
        return new LinuxRawDeviceMapper();
    }

    /**
     * Each call builds a new MockSnapDrive, so no instance is shared between callers.
     */
    public SnapDrive createSnapDrive() {
        MockSnapDrive snapDrive = new MockSnapDrive();
        return snapDrive;
    }

    /**
     * Returns false for any pid, null included, without looking at the host.
     */
    public boolean isProcessRunning(Long pid) {
        return false;
    }

    public boolean isSupportedVersion() {
        return true;
    }

    /**
     * Both overloads pass the timeout unchanged to UnixLocalExecutor, and the credential overload
     * also passes the host credential.
     */
    public LocalExecutor createLocalExecutor(long defaultTimeout) {
        return new UnixLocalExecutor(defaultTimeout);
    }

    public LocalExecutor createLocalExecutor(HostCredential hostCredential,
                                             long defaultTimeout) {
        return new UnixLocalExecutor(hostCredential, defaultTimeout);
    }

    public DFResult runDFCommand(List<File> fileList) {
        throw new RuntimeException("Method not implemented!");
    }

    public void kill(long pid, int signal) {
        throw new RuntimeException("Method not implemented!");
    }
}
