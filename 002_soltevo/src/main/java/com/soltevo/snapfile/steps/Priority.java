package com.soltevo.snapfile.steps;

/**
 * Preference among steps and step constructors. Declared from most to least preferred, so a
 * smaller compareTo means preferred.
 */
public enum Priority {
	HIGHEST, HIGH, MEDIUM, LOW, LOWEST
}
