/*
 * Holds the process handling and executor creation shared by the Unix-like platforms, and leaves
 * each subclass to supply its ps flags and other platform values. getPID and kill go through the
 * native PosixJNI bridge. isProcessRunning instead runs ps through a local executor and reads its
 * output. Executors created here are UnixLocalExecutor instances, which a subclass may replace, as
 * the Linux platform does.
 */
package com.soltevo.dlm.platform.common;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.common.jni.PosixJNI;
import com.soltevo.dlm.platform.OperatingSystem;
import com.soltevo.dlm.platform.PlatformException;
import com.soltevo.dlm.repository.profile.HostCredential;
import com.soltevo.dlm.services.execution.ExecutorFactory;
import com.soltevo.dlm.services.execution.LocalCommand;
import com.soltevo.dlm.services.execution.LocalExecutor;
import com.soltevo.dlm.services.execution.LocalResult;
import com.soltevo.dlm.services.execution.UnixLocalExecutor;
import com.soltevo.dlm.services.vsi.snapdrive.SnapDrive;
import com.soltevo.dlm.services.vsi.snapdrive.SnapDriveUnix;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

public abstract class PosixOperatingSystem extends OperatingSystem
{
	private static final SMOLogger	logger		= SMOLogger
														.getLogger(PosixOperatingSystem.class);

	/**
	 * Total attempts kill makes before giving up, counting the first one.
	 */
	private static final int		KILL_RETRIES	= 5;

	@Override
	public Long getPID()
	{
		return PosixJNI.getPID();
	}

	@Override
	public void kill(long pid, int signal)
	{
		logger.info(MsgKey.PLATFORM_ATTEMPTING_KILL,
				Utils.numberToStringNoCommas(pid));

		boolean isKilled = false;
		int tries = KILL_RETRIES;
		// Each pass sends the signal once, so with KILL_RETRIES at 5 there are at most 5 attempts.
		// A 300 ms sleep follows every failed attempt, the last one included.
		do
		{
			isKilled = PosixJNI.kill(pid, signal);
			if (!isKilled)
			{
				try
				{
					//Wait briefly before retrying the kill
					Thread.sleep(300L);
					logger.internal("Retrying kill of PID "
							+ Utils.numberToStringNoCommas(pid));
				} catch (InterruptedException e)
				{
					logger.internal("Interrupted while sleeping", e);
					// Restores the interrupt flag so callers can still see it. The loop goes on
					// with its remaining attempts.
					Thread.currentThread().interrupt();
				}
			}
		} while (!isKilled && --tries > 0);

		if (isKilled)
		{
			logger.info(MsgKey.PLATFORM_KILLED_PROCESS, Utils
					.numberToStringNoCommas(pid));
		} else
		{
			// Reached only after every attempt fails. The value logger.error returns for the PID
			// and the attempt count becomes the exception's argument.
			throw new PlatformException(logger.error(MsgKey.PLATFORM_CANNOT_KILL, pid,
					KILL_RETRIES));
		}
	}

	@Override
	public boolean isProcessRunning(Long pid)
	{
		LocalExecutor localExecutor = ExecutorFactory.getInstance()
				.createLocalExecutor();
		LocalResult psResult = (LocalResult) localExecutor.execute(new LocalCommand(
				"ps " + getPsOptions() + " " + pid));

		// ps prints a header line before any process line, so output of only the header gives
		// false, and a header plus one process line gives true.
		if (psResult.getStdOutput().size() < 2) return false;
		return true;
	}
	
	/**
	 * Flags placed between "ps" and the PID. They must make ps select that PID so that the line
	 * count in isProcessRunning is meaningful.
	 */
	protected abstract String getPsOptions();

	@Override
	public SnapDrive createSnapDrive()
	{
		return new SnapDriveUnix();
	}
	
	@Override
	public LocalExecutor createLocalExecutor(long defaultTimeout)
	{
		return new UnixLocalExecutor(defaultTimeout);
	}

	@Override
	public LocalExecutor createLocalExecutor(HostCredential hostCredential,
			long defaultTimeout)
	{
		return new UnixLocalExecutor(hostCredential, defaultTimeout);
	}
}
