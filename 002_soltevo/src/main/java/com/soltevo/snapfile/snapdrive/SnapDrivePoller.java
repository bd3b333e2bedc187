package com.soltevo.snapfile.snapdrive;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.ConfigBundle;
import com.soltevo.common.util.ConfigProperty;
import com.soltevo.snapdrive.common.v_1.JobResult;
import com.soltevo.snapdrive.common.v_1.JobStatus;

/**
 * Waits for a storage-agent job: asks for its status until it is no longer running, then fetches
 * its result. A failed job surfaces as the exception the pollee throws for the result.
 */
public class SnapDrivePoller<T extends JobResult> {

	private static final NALogger logger = NALogger.getLogger(SnapDrivePoller.class);

	/** Milliseconds between status requests. */
	static final ConfigProperty<Long> POLL_INTERVAL = ConfigProperty.longProperty("snapdrive.job.poll.interval", 5000L);
	/** Milliseconds to wait at most; 0 waits without limit. */
	static final ConfigProperty<Long> POLL_TIMEOUT = ConfigProperty.longProperty("snapdrive.job.poll.timeout", 0L);

	private final ConfigBundle configBundle;

	public SnapDrivePoller(ConfigBundle configBundle) {
		this.configBundle = configBundle;
	}

	@SuppressWarnings("unchecked")
	public T poll(SnapDrivePollee pollee, String jobId) {
		long interval = configBundle == null ? 5000L : POLL_INTERVAL.lookup(configBundle);
		long timeout = configBundle == null ? 0L : POLL_TIMEOUT.lookup(configBundle);
		long start = System.currentTimeMillis();
		while (true) {
			JobStatus status = pollee.getJobStatus(jobId);
			logger.internal("Job %s status %s", jobId, status);
			if (!isRunning(status)) {
				break;
			}
			if (timeout > 0 && System.currentTimeMillis() - start > timeout) {
				throw new SnapDriveException("Timed out waiting for storage job " + jobId);
			}
			try {
				Thread.sleep(interval);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				throw new SnapDriveException("Interrupted while waiting for storage job " + jobId, e);
			}
		}
		return (T) pollee.getJobResult(jobId);
	}

	/** A job is running while its status names a running or queued state. */
	static boolean isRunning(JobStatus status) {
		if (status == null) {
			return false;
		}
		String name = status.toString().toUpperCase();
		return name.contains("RUNNING") || name.contains("QUEUED") || name.contains("PENDING")
				|| name.contains("STARTED") || name.contains("IN_PROGRESS") || name.contains("INPROGRESS");
	}
}
