package com.soltevo.snapfile.connect;

import com.soltevo.snapfile.model.StorageComponent;
import com.soltevo.snapfile.steps.StepConstructor;

/**
 * Builds connection steps for components it accepts.
 */
public interface ConnectionStepConstructor extends StepConstructor {

	boolean canConstruct(StorageComponent storageComponent, ConnectionStepParameters stepParameters);
}
