package com.soltevo.snapfile.connect;

import com.soltevo.snapfile.model.StorageComponent;

import java.util.Set;

/**
 * Builds the step connecting a T on top of the steps connecting the U components it sits on.
 */
public interface ChainingConnectionStepConstructor<T extends StorageComponent, U extends StorageComponent>
		extends ConnectionStepConstructor {

	ConnectionStep<T, ?> constructChainingStep(T sourceStorageComponent, Set<ConnectionStep<U, ?>> diskwardSteps,
			ConnectionStepParameters stepParameters);
}
