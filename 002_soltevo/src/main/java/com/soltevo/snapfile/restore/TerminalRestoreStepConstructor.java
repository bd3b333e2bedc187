package com.soltevo.snapfile.restore;

/**
 * Builds a step that restores a component by itself.
 */
public interface TerminalRestoreStepConstructor extends RestoreStepConstructor {

	boolean canConstructTerminalStep(TerminalRestoreStepConstructorKey<?> key);

	RestoreStep constructTerminalStep(TerminalRestoreStepConstructorKey<?> key);
}
