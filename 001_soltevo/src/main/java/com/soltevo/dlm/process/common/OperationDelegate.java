/*
 * Defines an empty abstract class with no fields or methods.
 */
package com.soltevo.dlm.process.common;

/**
 * Being abstract, it cannot be instantiated directly.
 */
public abstract class OperationDelegate {

}
