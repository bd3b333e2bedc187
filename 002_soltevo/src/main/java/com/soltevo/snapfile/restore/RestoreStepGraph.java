package com.soltevo.snapfile.restore;

import com.soltevo.snapfile.steps.Priority;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The restore steps to run, by their root (outermost) steps.
 */
public class RestoreStepGraph {

	private final Set<RestoreStep> rootRestoreSteps;

	public RestoreStepGraph(Set<RestoreStep> rootRestoreSteps) {
		this.rootRestoreSteps = Collections.unmodifiableSet(new LinkedHashSet<RestoreStep>(rootRestoreSteps));
	}

	public Set<RestoreStep> getRootRestoreSteps() {
		return rootRestoreSteps;
	}

	/** The least preferred terminating priority among the roots; HIGHEST for an empty graph. */
	public Priority getTerminatingPriority() {
		Priority worst = Priority.HIGHEST;
		for (RestoreStep step : rootRestoreSteps) {
			if (step.getTerminatingPriority().compareTo(worst) > 0) {
				worst = step.getTerminatingPriority();
			}
		}
		return worst;
	}
}
