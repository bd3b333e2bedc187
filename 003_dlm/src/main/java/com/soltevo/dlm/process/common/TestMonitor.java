package com.soltevo.dlm.process.common;

/**
 * Shared flag showing that a delaying callback has already started waiting, so only the first
 * caller blocks.
 */
class TestMonitor {
    boolean inDelay;
};
