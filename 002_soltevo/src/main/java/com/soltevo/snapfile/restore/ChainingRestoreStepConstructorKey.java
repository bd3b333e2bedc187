/*
 * Holds the same component, scope, snap point, parameters and scope calculations as its base key
 * and adds nothing; its type marks a request for canConstructChainingStep and
 * constructChainingStep.
 */
package com.soltevo.snapfile.restore;

import com.soltevo.snapfile.model.SnapPoint;
import com.soltevo.snapfile.model.StorageComponent;
import com.soltevo.snapfile.restore.scope.RestoreScope;
import com.soltevo.snapfile.restore.scope.RestoreScopeCalculation;

import java.util.Map;

public class ChainingRestoreStepConstructorKey<T extends StorageComponent> extends RestoreStepConstructorKey<T> {

	public ChainingRestoreStepConstructorKey(T storageComponent, RestoreScope restoreScope, SnapPoint snapPoint,
			RestoreStepParameters restoreStepParameters, Map<StorageComponent, RestoreScopeCalculation> restoreScopeCalculations) {
		// The base constructor stores all five values as given, including the scope-calculation
		// map, which is not copied.
		super(storageComponent, restoreScope, snapPoint, restoreStepParameters, restoreScopeCalculations);
	}
}
