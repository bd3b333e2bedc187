package com.soltevo.common.flow;

/**
 * Where a workflow operation stands.
 */
public enum OperationState
{
    RUNNING, COMPLETE, FAILED
}
