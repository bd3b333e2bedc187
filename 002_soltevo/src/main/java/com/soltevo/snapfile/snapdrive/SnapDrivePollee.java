package com.soltevo.snapfile.snapdrive;

import com.soltevo.snapdrive.common.v_1.JobResult;
import com.soltevo.snapdrive.common.v_1.JobStatus;

/**
 * Something that started a storage-agent job and can report on it.
 */
public interface SnapDrivePollee {

	JobStatus getJobStatus(String jobId);

	JobResult getJobResult(String jobId);
}
