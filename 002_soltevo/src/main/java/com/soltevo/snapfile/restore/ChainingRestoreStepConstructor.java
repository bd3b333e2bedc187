package com.soltevo.snapfile.restore;

import java.util.Set;

/**
 * Builds a step that restores a component on top of the steps for the components below it.
 */
public interface ChainingRestoreStepConstructor extends RestoreStepConstructor {

	boolean canConstructChainingStep(ChainingRestoreStepConstructorKey<?> key);

	RestoreStep constructChainingStep(ChainingRestoreStepConstructorKey<?> key, Set<RestoreStep> diskwardSteps);
}
