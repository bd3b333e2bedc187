/*
 * Test task that records its start and end in a shared call-sequence list around one DEBUG message
 * sent to the callback. The order of entries in the list shows whether this call was held back by
 * another thread's logging.
 */
package com.soltevo.dlm.process.common;

import com.soltevo.dlm.repository.processing.LogLevel;
import com.soltevo.dlm.utilities.RawLogMessage;

import java.util.List;

class LoggingRunnable implements Runnable {
    final List callSequence;
    final LogToRepoCallback callback;
    final LogToRepoCallbackTest test;

    LoggingRunnable(
            LogToRepoCallbackTest test,
            final List list,
            LogToRepoCallback callback) {
        this.test = test;
        this.callSequence = list;
        this.callback = callback;
    }

    public void run() {
        callSequence.add("r1.run start");
        callback.notify(
                new RawLogMessage(
                        "utilities.internalDebugMessage",
                        null,
                        null,
                        LogLevel.DEBUG,
                        false));
        callSequence.add("r1.run done");
    }
};
