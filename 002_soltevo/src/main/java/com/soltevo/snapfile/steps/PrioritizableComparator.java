/*
 * Orders Prioritizable objects by the declaration order of their Priority, so HIGHEST sorts before
 * LOWEST.
 */
package com.soltevo.snapfile.steps;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Most preferred first.
 */
public class PrioritizableComparator implements Comparator<Prioritizable>, Serializable {

	private static final long serialVersionUID = 1L;

	@Override
	public int compare(Prioritizable p1, Prioritizable p2) {
		return p1.getPriority().compareTo(p2.getPriority());
	}
}
