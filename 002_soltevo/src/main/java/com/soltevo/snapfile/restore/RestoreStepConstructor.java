package com.soltevo.snapfile.restore;

import com.soltevo.snapfile.steps.StepConstructor;

/**
 * Builds restore steps; either terminal (restores a component by itself) or chaining (restores a
 * component on top of the steps for the components below it).
 */
public interface RestoreStepConstructor extends StepConstructor {
}
