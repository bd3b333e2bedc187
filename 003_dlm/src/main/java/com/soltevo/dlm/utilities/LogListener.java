package com.soltevo.dlm.utilities;

/**
  * Interface to provide one or more classes notification when a message is logged
  */
public interface LogListener {

    /**
     * Notify about a message at a particular level
     */
    void notify(RawLogMessage logMsg);
}
