/*
 * Supplies the AIX values that the shared POSIX platform layer asks for: the ps flags for the
 * process check, the LIBPATH library variable, the oratab location and AIX as the volume manager
 * type. It also creates new storage-show results, raw device mappers and df command results. Each
 * method returns a fixed value or a new object, so instances keep no state.
 */
package com.soltevo.dlm.platform.aix;

import com.soltevo.dlm.platform.common.PosixOperatingSystem;
import com.soltevo.dlm.services.execution.AIXDFCommand;
import com.soltevo.dlm.services.execution.DFResult;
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
		// isProcessRunning builds "ps -fp <pid>" from this and counts a second output line as a
		// running process.
		return "-fp";
	}

	@Override
	public String getLibraryEnvironmentName()
	{
		return "LIBPATH";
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
		return VolumeManagerType.AIX;
	}

	@Override
	public RawDeviceMapper createRawDeviceMapper()
	{
		return new SysVRawDeviceMapper();
	}

	@Override
	public DFResult runDFCommand(List <File> fileList)
	{
		// Each call makes a new local executor and runs the AIX df command over the given files
		// with it.
		return (DFResult) createLocalExecutor().execute(new AIXDFCommand(fileList));
	}
}
