/*
 * Copies the code and description of a message exception and records it as the cause. It also
 * keeps, as given and even if null, the job result that came with the failed request.
 */
package com.soltevo.snapfile.snapdrive;

import com.soltevo.snapdrive.common.v_1.JobResult;

/**
 * A job result request failed; carries whatever result came back.
 */
public class SnapDrivePolleeMessageException extends SnapDriveMessageException {

	private static final long serialVersionUID = 1L;

	private final JobResult jobResult;

	public SnapDrivePolleeMessageException(SnapDriveMessageException cause, JobResult jobResult) {
		super(cause.getErrorCode(), cause.getDescription());
		initCause(cause);
		this.jobResult = jobResult;
	}

	public JobResult getJobResult() {
		return jobResult;
	}
}
