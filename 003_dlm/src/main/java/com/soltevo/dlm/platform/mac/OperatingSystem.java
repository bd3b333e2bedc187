/*
 * Gives a partial macOS platform: getPID returns -1 and the library variable is LD_LIBRARY_PATH.
 * The oratab, storage, volume manager, raw device and df methods throw RuntimeException.
 * getPsOptions also throws, so the inherited isProcessRunning fails here, while kill and the
 * executor factories are inherited unchanged.
 */
package com.soltevo.dlm.platform.mac;

import com.soltevo.dlm.platform.common.PosixOperatingSystem;
import com.soltevo.dlm.services.execution.DFResult;
import com.soltevo.dlm.services.execution.StorageShowResult;
import com.soltevo.dlm.services.vhi.RawDeviceMapper;
import com.soltevo.dlm.services.vhi.VolumeManagerType;

import java.io.File;
import java.util.List;

/**
 * This is actually an incomplete stub class to support DLM on a Mac.
 *
 */
public class OperatingSystem extends PosixOperatingSystem
{
	@Override
	public Long getPID()
	{
		// No real PID is available on this platform
		return -1L;
	}

	@Override
	protected String getPsOptions()
	{
		// isProcessRunning calls this while building its command string, so it throws before any
		// ps command runs.
		throw new RuntimeException("Method not implemented!");
	}

	@Override
	public String getLibraryEnvironmentName()
	{
		return "LD_LIBRARY_PATH";
	}

	@Override
	public File getOratabFileLocation()
	{
		throw new RuntimeException("Method not implemented!");
	}

	@Override
	public StorageShowResult createStorageShowResult(String displayText)
	{
		throw new RuntimeException("Method not implemented!");
	}

	@Override
	public VolumeManagerType getCanonicalVolumeManagerType()
	{
		throw new RuntimeException("Method not implemented!");
	}

	@Override
	public RawDeviceMapper createRawDeviceMapper()
	{
		throw new RuntimeException("Method not implemented!");
	}

	@Override
	public DFResult runDFCommand(List <File> fileList)
	{
		throw new RuntimeException("Method not implemented!");
	}

}
