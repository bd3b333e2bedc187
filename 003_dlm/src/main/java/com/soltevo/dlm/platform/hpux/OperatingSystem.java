/*
 * Supplies the HP-UX values that the shared POSIX platform layer needs: the ps flags for the
 * process check, the SHLIB_PATH library variable, the oratab location and VxVM as the volume
 * manager type. It also creates new storage-show, raw device mapper and df command objects.
 * Methods return fixed values or fresh objects, so no state is kept.
 */
package com.soltevo.dlm.platform.hpux;

import com.soltevo.dlm.platform.common.PosixOperatingSystem;
import com.soltevo.dlm.services.execution.DFResult;
import com.soltevo.dlm.services.execution.HPUXDFCommand;
import com.soltevo.dlm.services.execution.SDUStorageShowResult;
import com.soltevo.dlm.services.execution.StorageShowResult;
import com.soltevo.dlm.services.vhi.RawDeviceMapper;
import com.soltevo.dlm.services.vhi.SysVRawDeviceMapper;
import com.soltevo.dlm.services.vhi.VolumeManagerType;

import java.io.File;
import java.util.List;

public class OperatingSystem extends PosixOperatingSystem
{
	@Override
	protected String getPsOptions()
	{
		// isProcessRunning builds "ps -p <pid>" from this and treats a second output line as a
		// running process.
		return "-p";
	}

	@Override
	public String getLibraryEnvironmentName()
	{
		return "SHLIB_PATH";
	}

	@Override
	public File getOratabFileLocation()
	{
		return new File("/etc/oratab");
	}

	@Override
	public StorageShowResult createStorageShowResult(String displayText)
	{
		return new SDUStorageShowResult(displayText);
	}

	@Override
	public VolumeManagerType getCanonicalVolumeManagerType()
	{
		return VolumeManagerType.VXVM;
	}

	@Override
	public RawDeviceMapper createRawDeviceMapper()
	{
		return new SysVRawDeviceMapper();
	}
	
	@Override
	public DFResult runDFCommand(List <File> fileList)
	{
		return (DFResult) createLocalExecutor().execute(new HPUXDFCommand(fileList));
	}
}
