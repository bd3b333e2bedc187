package com.soltevo.snapfile.steps;

/**
 * Something that builds steps; constructors are tried in the order of this priority.
 */
public interface StepConstructor {

	Priority getStepConstructorKeyPriority();
}
