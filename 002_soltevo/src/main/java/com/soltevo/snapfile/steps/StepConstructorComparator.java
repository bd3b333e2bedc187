package com.soltevo.snapfile.steps;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Most preferred first; equal priorities are ordered by class name so the order is stable.
 */
public class StepConstructorComparator implements Comparator<StepConstructor>, Serializable {

	private static final long serialVersionUID = 1L;

	@Override
	public int compare(StepConstructor c1, StepConstructor c2) {
		int result = c1.getStepConstructorKeyPriority().compareTo(c2.getStepConstructorKeyPriority());
		return result != 0 ? result : c1.getClass().getName().compareTo(c2.getClass().getName());
	}
}
