/*
 * Anything that PrioritizableComparator can order by its Priority.
 */
package com.soltevo.snapfile.steps;

public interface Prioritizable {

	Priority getPriority();
}
